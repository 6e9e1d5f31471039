/*
 * Fragment that builds a poster bitmap from a drawable card. It draws a code image made from a URL
 * at a fixed spot on the card and, when given, a round-cropped avatar. setBitmapContent composites
 * these and shows the result. It also fills text views over the card with a shortened nickname and
 * the month and day of the date fourteen days ahead. createPoster then renders the whole content
 * layout, text views included, into one bitmap.
 */
package com.kk.solreren.activity.invite.posters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseFragment;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.ZxingUtils;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DateUtils;

import java.util.Date;

public class PosterFragment2 extends BaseFragment {

    @BindView(R.id.image_card2)
    ImageView imageView;

    @BindView(R.id.layout_content)
    RelativeLayout contentLayout;

    @BindView(R.id.text_name)
    TextView nameView;

    @BindView(R.id.text_month)
    TextView monthView;

    @BindView(R.id.text_day)
    TextView dayView;

    /**
     * The last composited card, replaced on each call with a non-empty URL.
     */
    private Bitmap bitmap;

    public PosterFragment2() {
        super(R.layout.fragment_report2);
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initContent() {
        initPaints();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initLogic() {

    }

    /**
     * A null or empty URL skips everything, including the name and date text. A null avatar only
     * skips drawing the avatar.
     */
    public void setBitmapContent(String url,Bitmap avatar){
        if(url!=null && url.length()>0){
            Bitmap zxing=ZxingUtils.createBitmap(url,getActivity());
            bitmap=mergeBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.share_poster_2),zxing,avatar);

            imageView.setImageBitmap(bitmap);
        }
    }

    private Bitmap mergeBitmap(Bitmap card,Bitmap zxing,Bitmap avatar){
        Bitmap combinedBitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), card.getConfig());

        Canvas canvas = new Canvas(combinedBitmap);
        canvas.drawBitmap(card, new Matrix(), null);

        Rect srcRect = new Rect(0, 0, card.getWidth(), card.getHeight());
        Rect dstRect = new Rect(0, 0, card.getWidth(), card.getHeight());

        // For a 750x1028 card, left=(int)198.75+3=201, top=(int)729.08=729, and the code square is
        // 750*68/375=136 by 1028*68/514=136.
        int left=(int)(card.getWidth()*0.265)+3;
        int top=(int)(card.getHeight()*0.709225);
        int width=card.getWidth()*68/375;
        int height=card.getHeight()*68/514;
        canvas.drawBitmap(zxing, null, new Rect(left, top, left+width, top+height), null);

        String name= "";
        if(CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname()!=null){
            name=CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname();
        }else{
            name= ResourceUtil.getString(R.string.unite_baby);
        }

        // Names longer than 10 characters are cut to their first 9, so a 12-character name shows 9
        // characters. A name of exactly 10 is kept.
        if(name.length()>10){
            name=name.substring(0,9);
        }


        nameView.setText(name+"");

        // The date shown is the current time plus 14 days, formatted by DateUtils into separate
        // month and day strings.
        long curr = System.currentTimeMillis();
        Date date = new Date(curr);
        date = DateUtils.addDay(date, 14);
        monthView.setText(DateUtils.getMonth2(date));
        dayView.setText(DateUtils.getDay2(date));
        left=card.getWidth()*61/375;
        top=(int)(card.getHeight()*76/513.8);
        width=card.getWidth()*101/375;
        height=(int)(card.getHeight()*116/513.8);

        // Rect takes left, top, right and bottom, so width and height are used here as right and
        // bottom edges. For a 750x1028 card that gives 122,152 to 202,232, an 80x80 area.
        Rect rect=new Rect(left,top,width,height);

        if(avatar!=null){
            canvas.drawBitmap(toRoundBitmap(avatar), null, rect, null);
        }
        return combinedBitmap;
    }

    /**
     * Crops a centered square and masks it to a circle. A tall image keeps its top square. A wide
     * image is trimmed equally on both sides: for 200x100, clip=50, the source is 50..150 by
     * 0..100, and the output is 100x100 with radius 50. The radius comes from integer halving, so
     * an odd side loses its half pixel.
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;
        if (width <= height) {
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;

            float clip = (width - height) / 2;

            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;

            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xFF424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
        final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // Starts from fully transparent pixels, so everything outside the circle stays
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // With SRC_IN, the bitmap's pixels are kept only where the opaque circle was drawn, so the
        // gray color never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }


    private void initPaints(){


    }

    /**
     * The content layout must already be laid out, because a zero width or height makes
     * Bitmap.createBitmap throw. The white fill replaces transparent areas.
     */
    public Bitmap createPoster(){
        return loadBitmapFromView(contentLayout);
    }

    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

}
