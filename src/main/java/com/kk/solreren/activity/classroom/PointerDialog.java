/*
 * Shows a full-screen, dismissible dialog with a student's avatar, a name and a row of up to five
 * stars, where showNum decides how many stars appear. The constructor stores the values and makes
 * the dialog cancelable. onCreate then inflates the layout, stretches the window to the display
 * size and fills the views. Stars before position showNum are simply made visible, and only the
 * star at position showNum gets the bounce-in scale animation.
 */
package com.kk.solreren.activity.classroom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import solreren.kk.com.mylibrary.util.LogUtil;

public class PointerDialog extends BaseDialog {
    /**
     * Kept from the constructor for the display metrics in initValues and for the Glide request in
     * initView.
     */
    private Context context = null;

    private CircleImageView circleImageView = null;
    private TextView nameView = null;
    private ImageView starImageView1 = null;
    private ImageView starImageView2 = null;
    private ImageView starImageView3 = null;
    private ImageView starImageView4 = null;
    private ImageView starImageView5 = null;

    /**
     * Star count, read only in initView; 1 to 5 reveal stars, and any other value, 0 included,
     * leaves every star view as the layout inflated it.
     */
    private int showNum = 0;
    private String studentName;
    private String headiconUrl;

    private Handler handler = new Handler();

    public PointerDialog(@NonNull Context context,  int theme, int showNum, String studentName, String headiconUrl) {
        super(context, theme);
        this.context = context;
        this.showNum = showNum;
        this.studentName = studentName;
        this.headiconUrl = headiconUrl;
        // Runs during construction, before onCreate, so the cancel flags are in place before the
        // dialog is first shown.
        init();
    }

    private void init(){
        // Both flags are set, so a tap outside the content or the back key dismisses the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls would otherwise
        // return null and fail on first use.
        setContentView(R.layout.layout_classroom_point);
        initValues();
        initView();
    }

    private void initValues(){
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height come straight from the display metrics in pixels; for example, a
        // 1080x1920 display gives a 1080x1920 window, centred by the gravity below.
        params.width = (int) metrics.widthPixels;
        params.height = (int) metrics.heightPixels;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void initView() {
        circleImageView = (CircleImageView)findViewById(R.id.image_headicon);
        nameView = (TextView)findViewById(R.id.text_name);
        starImageView1 = (ImageView)findViewById(R.id.image_star1);
        starImageView2 = (ImageView)findViewById(R.id.image_star2);
        starImageView3 = (ImageView)findViewById(R.id.image_star3);
        starImageView4 = (ImageView)findViewById(R.id.image_star4);
        starImageView5 = (ImageView)findViewById(R.id.image_star5);
        LogUtil.e("jjq","name -> " + studentName +"   headicon -> "+ headiconUrl);
        // A null or empty name leaves whatever text the layout defines.
        if (studentName != null && studentName.length() > 0) {
            nameView.setText(studentName);
        }
        // Only null selects the default avatar; any non-null string, including an empty one, is
        // handed to Glide, and DiskCacheStrategy.ALL caches both the source image and the resized
        // result.
        if (headiconUrl != null) {
            Glide.with(context).load(headiconUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(circleImageView);
        } else {
            circleImageView.setImageResource(R.drawable.unite_headicon_default);
        }
        // The star at position showNum animates and the ones before it appear at once; for
        // example, showNum 3 shows stars 1 and 2 and bounces star 3 into place.
        if (showNum == 1) {
            setAnim(starImageView1);
        } else if (showNum == 2) {
            starImageView1.setVisibility(View.VISIBLE);
            setAnim(starImageView2);
        } else if (showNum == 3) {
            starImageView1.setVisibility(View.VISIBLE);
            starImageView2.setVisibility(View.VISIBLE);
            setAnim(starImageView3);
        } else if (showNum == 4) {
            starImageView1.setVisibility(View.VISIBLE);
            starImageView2.setVisibility(View.VISIBLE);
            starImageView3.setVisibility(View.VISIBLE);
            setAnim(starImageView4);
        } else if (showNum == 5) {
            starImageView1.setVisibility(View.VISIBLE);
            starImageView2.setVisibility(View.VISIBLE);
            starImageView3.setVisibility(View.VISIBLE);
            starImageView4.setVisibility(View.VISIBLE);
            setAnim(starImageView5);
        }
    }

    /**
     * Shows the star shrinking from 3x to 1x around its centre over 1000 ms with a bounce.
     * fillAfter keeps the final 1x scale once the animation ends.
     */
    private void setAnim(final ImageView imageView) {
        // Made visible before the animation starts so that the scaled star is actually drawn.
        imageView.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(3.0f, 1.0f, 3.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        imageView.startAnimation(scaleAnimation);
    }
}
