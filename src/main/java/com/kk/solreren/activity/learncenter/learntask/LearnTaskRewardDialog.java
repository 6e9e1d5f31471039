/*
 * Shows a fullscreen reward popup built from a GetRewardBean. onCreate drops the title bar and
 * sets the fullscreen flag, then initView inflates the layout, fills the title and picture
 * according to the reward type, plays an APNG on the oval image and starts a rotation on the light
 * image. onStart hides the status and navigation bars each time the dialog starts. onClick handles
 * two buttons: close dismisses the dialog, and go-get calls back into the ILearningTaskView passed
 * to the constructor.
 */
package com.kk.solreren.activity.learncenter.learntask;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.solreren.R;
import com.kk.solreren.activity.learncenter.learntask.presenter.ILearningTaskView;
import com.solreren.framework.apng.ApngDrawable;
import com.solreren.framework.apng.ApngImageLoader;
import com.solreren.framework.apng.assist.ApngListener;
import com.solreren.framework.model.GetRewardBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;

public class LearnTaskRewardDialog extends BaseDialog implements View.OnClickListener{
    private Context context;
    private GetRewardBean getRewardBean;
    private ILearningTaskView learningTaskView;

    private TextView tvTitle;
    private ImageView imgLight;
    private ImageView imgOval;
    private ImageView imgContent;
    private TextView tvGoGet;
    private ImageView imgClose;

    public LearnTaskRewardDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor stores the context, the reward data and the callback view that
     * initView and onClick read; the other two constructors leave those fields null.
     */
    public LearnTaskRewardDialog(@NonNull Context context,int themeResId, GetRewardBean getRewardBean,ILearningTaskView learningTaskView) {
        super(context, themeResId);
        this.context = context;
        this.getRewardBean = getRewardBean;
        this.learningTaskView = learningTaskView;
    }

    protected LearnTaskRewardDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Runs on every start, so the fullscreen flag and the hidden status and navigation bars are
     * applied again each time the dialog is shown, on top of the flag already set in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        //设置对话框全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /*
        SYSTEM_UI_FLAG_HIDE_NAVIGATION：隐藏虚拟按键(导航栏)
        SYSTEM_UI_FLAG_IMMERSIVE：沉浸模式
        SYSTEM_UI_FLAG_FULLSCREEN：隐藏状态栏
        SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION、SYSTEM_UI_FLAG_LAYOUT_STABLE：布局延伸到导航栏区域并保持稳定
         */
        final int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * The no-title feature has to be requested before any content is set, so it comes before
     * super.onCreate and before init calls setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        initView();
    }

    /**
     * Inflates the layout, wires both buttons to onClick, stretches the window to MATCH_PARENT in
     * both directions and fills the views from getRewardBean.
     */
    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_learn_task_reward, null);
        setContentView(inflate);
        tvTitle = inflate.findViewById(R.id.tv_title);
        imgLight = inflate.findViewById(R.id.img_light);
        imgOval = inflate.findViewById(R.id.img_oval);
        imgContent = inflate.findViewById(R.id.img_content);
        tvGoGet = inflate.findViewById(R.id.tv_go_get);
        imgClose = inflate.findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);
        tvGoGet.setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        //1蜂蜜；2星星
        if (getRewardBean.getData().getRewardType() == 1){
            tvTitle.setText(context.getResources().getString(R.string.congratulation_get)+getRewardBean.getData().getRewardCount()+context.getResources().getString(R.string.g_honey));
            tvGoGet.setVisibility(View.VISIBLE);
            imgClose.setVisibility(View.GONE);
            imgContent.setImageResource(R.drawable.content_get_reward_honey);
        }else {
            tvTitle.setText(context.getResources().getString(R.string.congratulation_get)+getRewardBean.getData().getRewardCount()+context.getResources().getString(R.string.num_stars));
            imgContent.setImageResource(R.drawable.content_get_reward_star);
            tvGoGet.setVisibility(View.GONE);
            imgClose.setVisibility(View.VISIBLE);
        }
        ApngImageLoader.getInstance(context).displayApng("assets://learncenter/bg_get_reward_oval.png", imgOval, new ApngImageLoader.ApngConfig(-1, true, false), new ApngListener() {
            @Override
            public void onAnimationStart(ApngDrawable apngDrawable) {

            }

            @Override
            public void onAnimationEnd(ApngDrawable apngDrawable) {
            }
        });
        imgClose.setOnClickListener(this);
        // An outside touch does not close the dialog, which leaves the visible button to handle
        // closing or claiming.
        setCanceledOnTouchOutside(false);
        //加载旋转动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_get_reward);
        // A linear interpolator keeps the light's rotation at a constant speed instead of easing
        // in and out.
        LinearInterpolator lin = new LinearInterpolator();
        hyperspaceJumpAnimation.setInterpolator(lin);
        imgLight.setAnimation(hyperspaceJumpAnimation);//给控件设置动画
        //开始动画
        imgLight.startAnimation(hyperspaceJumpAnimation);
    }


    @Override
    public void onClick(View view) {
        // Close dismisses only while the dialog is showing; go-get hands off to learningTaskView
        // and does not dismiss the dialog here.
        switch (view.getId()){
            case R.id.img_close:
                if (isShowing()){
                    this.dismiss();
                }
                break;
            case R.id.tv_go_get:
                learningTaskView.onClickGetReward();
                break;
        }
    }
}
