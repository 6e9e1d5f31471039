/*
 * Banner that shows an avatar and nickname, slides in from the right, spins a light image while it
 * enters, and hides itself two seconds after the slide ends. It starts GONE; show() sets the data,
 * starts the slide and makes the view visible. The slide's listener starts the rotation, then
 * queues a delayed message on MyHandler whose handling sets visibility back to GONE.
 */
package com.kk.solreren.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.solreren.framework.view.MultiShapeView;

public class SendStarView extends PercentRelativeLayout {
    private Context context;
    //头像
    private MultiShapeView cimgPoster;
    //昵称
    private TextView tvNickName;
    private ImageView imgLight;

    /**
     * Created with the constructing thread's Looper; message 0 is the delayed hide request.
     */
    private MyHandler myHandler = new MyHandler();
    public SendStarView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SendStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SendStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Hidden until show() is called.
        setVisibility(View.GONE);
        LayoutInflater.from(context).inflate(R.layout.view_send_star, this);
        cimgPoster = findViewById(R.id.cimg_poster);
        tvNickName = findViewById(R.id.tv_nickName);
        imgLight = findViewById(R.id.img_light);
    }

    public void show(@NonNull String url, @NonNull String nickName) {
        tvNickName.setText(nickName);
        // Glide loads the avatar asynchronously, so the image may appear after the slide has
        // started.
        Glide.with(context).load(url).asBitmap().into(cimgPoster);

        //创建移动动画
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,1.0f,
                Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF,0f);
        //动画时长毫秒数
        translateAnimation.setDuration(500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Clearing first lets a repeated show() restart the rotation instead of stacking
                // animations.
                imgLight.clearAnimation();
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_get_reward);
                LinearInterpolator finalInterpolator = new LinearInterpolator();
                anim.setInterpolator(finalInterpolator);
                imgLight.setAnimation(anim);
                imgLight.startAnimation(anim);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing a pending hide first means a second show() within two seconds restarts
                // the countdown rather than hiding early.
                myHandler.removeMessages(0);
                myHandler.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The slide runs from one own width to the right (fromX 1.0 relative to self) back to the
        // laid-out position over 500 ms.
        this.startAnimation(translateAnimation);
        setVisibility(View.VISIBLE);
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            // Any message reaching this handler hides the whole banner.
            setVisibility(View.GONE);
        }
    }
}
