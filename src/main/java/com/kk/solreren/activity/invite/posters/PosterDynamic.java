/*
 * Fragment for a poster that combines a card image loaded by Glide with a code image that
 * ZxingUtils builds from a URL. A caller fills the images with setBitmapContent and later calls
 * createPoster to render the content layout into a bitmap. The four init hooks of BaseFragment are
 * left empty here.
 */
package com.kk.solreren.activity.invite.posters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kk.solreren.R;
import com.kk.solreren.app.BaseFragment;
import com.kk.solreren.util.ZxingUtils;

public class PosterDynamic extends BaseFragment {

    @BindView(R.id.image_card)
    ImageView cardView;

    @BindView(R.id.image_zxing)
    ImageView zxingView;

    @BindView(R.id.layout_content)
    RelativeLayout contentLayout;

    public PosterDynamic() {
        super(R.layout.fragment_poster_dynamic);
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initLogic() {

    }

    public void setBitmapContent(String url,String cardUrl){
        // The views are null until ButterKnife binds them and again after unbind, so in those
        // states the call does nothing. Each argument is applied on its own, and a null or empty
        // string skips only that image.
        if(zxingView!=null){
            if(url!=null && url.length()>0){
                Bitmap bitmap= ZxingUtils.createBitmap(url,getActivity());
                zxingView.setImageBitmap(bitmap);
            }
            if(cardUrl!=null && cardUrl.length()>0){
                Glide.with(getActivity()).load(cardUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(cardView);
            }

        }

    }

    public Bitmap createPoster(){
        return loadBitmapFromView(contentLayout);
    }

    /**
     * The view must already be laid out, because a width or height of zero makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // A white fill first, so transparent parts of the layout come out white instead of
        // transparent.
        c.drawColor(Color.WHITE);
        // Places the view at the origin at its own size, so it draws into the canvas starting at
        // 0,0.
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }
}
