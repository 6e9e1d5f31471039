/*
 * Fragment for a poster on which the user places a photo of their choice, over a card that has a
 * code image drawn onto it. A tap on the camera area or on the modify text first checks storage
 * and camera permissions on API 23 and up, then opens ImageSelectorActivity. The picked image
 * comes back as an EventBus event with code 3030, and that event shows the photo and swaps the
 * camera area for the modify text. setBitmapContent draws the code image onto the card drawable
 * and sets the name text. createPoster hides the edit controls and renders the content layout to a
 * bitmap. The fragment registers with EventBus in initContent and unregisters in onDestroy.
 */
package com.kk.solreren.activity.invite.posters;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.kk.solreren.R;
import com.kk.solreren.app.BaseFragment;
import com.kk.solreren.app.MyApplication;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.ZxingUtils;
import com.solreren.framework.image.view.ImageSelectorActivity;
import com.solreren.framework.model.event.EventMonthReportFragment1;
import com.solreren.framework.util.CommCache;
import com.tencent.stat.StatService;

import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PosterFragment1 extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.image_card1)
    ImageView cardImageView;

    @BindView(R.id.layout_content)
    RelativeLayout contentLayout;

    @BindView(R.id.layout_camera)
    RelativeLayout cameraLayout;

    @BindView(R.id.text_modify)
    TextView modifyTextView;

    @BindView(R.id.text_name)
    TextView nameView;

    /**
     * Becomes true after the first successful pick and is never reset. onResume uses it to decide
     * which edit control to show again.
     */
    private boolean hasPicture=false;

    private PhotoView imageView;

    /**
     * Holds the card with the code image drawn on it, from the last setBitmapContent call that had
     * a non-empty URL.
     */
    private Bitmap noAlbumBitmap;

    /**
     * The request code passed to EasyPermissions, which hands it back to the grant and deny
     * callbacks.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 10;

    @Override
    protected void initHead() {
        imageView = (PhotoView) findViewByIds(R.id.image);
    }

    public PosterFragment1() {
        super(R.layout.fragment_poster1);
    }

    @Override
    protected void initContent() {
        // Needed so that onMessage receives the picker's result. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initLogic() {
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event carries entrance=1. The modify text's listener opens the
                // same picker but sends no event.
                Properties p=new Properties();
                p.setProperty("entrance","1");
                StatService.trackCustomKVEvent(getActivity(), "share_makePoster", p);
                // Below API 23, permissions are granted at install time, so the picker opens at
                // once.
                if(Build.VERSION.SDK_INT>=23){
                    verifyStoragePermissions(getActivity());
                }else{
                    ImageSelectorActivity.start(getActivity(), 1, 2, true, true, false, false,1,1);
                }
            }
        });
        modifyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Build.VERSION.SDK_INT>=23){
                    verifyStoragePermissions(getActivity());
                }else{
                    ImageSelectorActivity.start(getActivity(), 1, 2, true, true, false, false,1,1);
                }
            }
        });
    }

    /**
     * Opens the picker at once only if all three permissions are already held. Otherwise it asks
     * for them with a rationale, and the answer returns through onRequestPermissionsResult to
     * onPermissionsGranted or onPermissionsDenied.
     */
    public void verifyStoragePermissions(Activity activity) {
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSIONS_STORAGE)) {
            ImageSelectorActivity.start(getActivity(), 1, 2, true, true, false, false,1,1);
        } else {
            EasyPermissions.requestPermissions(this, ResourceUtil.getString(R.string.rationale_storage) , REQUEST_EXTERNAL_STORAGE, PERMISSIONS_STORAGE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMonthReportFragment1 event) {
        // 3030: result of the image picker
        if(event.getCode()==3030){
            // A failed pick leaves the photo and both controls as they were.
            if(event.isSuccess()){
                imageView.setVisibility(View.VISIBLE);
                // The event's path is parsed as a URI and shown in the zoomable PhotoView.
                imageView.setImageURI(Uri.parse(event.getPath()));
                cameraLayout.setVisibility(View.GONE);
                modifyTextView.setVisibility(View.VISIBLE);
                hasPicture=true;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void checkCameraLayoutVisible(){

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on to EasyPermissions is what makes it call the grant and deny
        // callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ImageSelectorActivity.start(getActivity(), 1, 2, true, true, false, false,1,1);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial sends the user to the app settings screen. A plain denial does
        // nothing, and the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    public void setBitmapContent(String url){
        if(url!=null && url.length()>0){
            Bitmap zxing=ZxingUtils.createBitmap(url,getActivity());
            // The card is decoded fresh from the application's resources on each call, and the
            // result also replaces what cardImageView shows.
            noAlbumBitmap=mergeBitmap(BitmapFactory.decodeResource(MyApplication.getApplicationInstance().getResources(),R.drawable.share_poster1),zxing);
            cardImageView.setImageBitmap(noAlbumBitmap);
        }
    }

    /**
     * Positions are scaled from an 810x1080 reference. For a 1620x2160 card, left=1190, top=1680
     * and the square is 310x310. Multiplying before dividing keeps the integer result exact.
     */
    private Bitmap mergeBitmap(Bitmap card,Bitmap zxing){
        Bitmap combinedBitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), card.getConfig());

        Canvas canvas = new Canvas(combinedBitmap);
        canvas.drawBitmap(card, new Matrix(), null);

        Rect srcRect = new Rect(0, 0, card.getWidth(), card.getHeight());
        Rect dstRect = new Rect(0, 0, card.getWidth(), card.getHeight());

        int left=card.getWidth()*595/810;
        int top=card.getHeight()*840/1080;
        int width=card.getWidth()*155/810;
        int height=card.getHeight()*155/1080;
        // A null source rect draws the whole code image, scaled to fit the destination square.
        canvas.drawBitmap(zxing, null, new Rect(left, top, left+width, top+height), null);

        String name= "";
        // Falls back to a string resource when the student info or its English nickname is null.
        if(CommCache.getInstance().getUserInfo().getStudentInfo()!=null
                && CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname()!=null){
            name=CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname();
        }else{
            name= ResourceUtil.getString(R.string.unite_baby);
        }

        // The name goes into a text view over the card and is not drawn into the returned bitmap.
        nameView.setText(name);

        return combinedBitmap;
    }

    public Bitmap createPoster(){
        // Hides the edit controls so they do not appear in the rendered poster. They stay hidden
        // until onResume shows one of them again.
        cameraLayout.setVisibility(View.GONE);
        modifyTextView.setVisibility(View.GONE);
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


    @Override
    public void onResume() {
        super.onResume();
        // Shows only one edit control, depending on whether a photo has been picked. The other
        // keeps whatever visibility it already had.
        if(hasPicture){
            modifyTextView.setVisibility(View.VISIBLE);
        }else{
            cameraLayout.setVisibility(View.VISIBLE);
        }

    }

}
