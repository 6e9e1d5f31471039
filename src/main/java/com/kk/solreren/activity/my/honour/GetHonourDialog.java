/*
 * Shows one honour in a full-width, centered dialog. It fills an icon, a title, the condition text
 * and a "+point" label from the HonourVO. It then plays an entrance: the content drops in, dips
 * further and settles back, while six images burst into place and three of them spin without end.
 * When the honour's type is 1, tapping the point area posts a claim request. A success code swaps
 * the claim area for the OK view and tells the ShareListener, if one is set, to refresh that
 * achievement.
 */
package com.kk.solreren.activity.my.honour;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.HonourVO;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.DensityUtil;

import retrofit2.Response;

public class GetHonourDialog extends BaseDialog{
    private Context context;
    /**
     * Runs the delayed entrance posted in initView; its pending callbacks are cleared in
     * setOnDismissListener.
     */
    private Handler handler = new Handler();
    private ImageView closeView;
    private ImageView contentImageView;
    private TextView titleView;
    private TextView descView;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;
    private ImageView imageView6;
    private RelativeLayout contentLayout;
    private TextView pointTextView;
    /**
     * Built in showShakeAnimation and shared by three images in boomImages, so it must exist
     * before the burst ends; it stays null until the shake starts.
     */
    private Animation rotateAnim;
    private HonourVO honourVO;
    private RelativeLayout pointLayout;
    private RelativeLayout pointContentLayout;
    private TextView okView;
    private LinearLayout shareLayout;
    /**
     * Optional and may be null; it is checked before refreshHonours is called.
     */
    private ShareListener shareListener;

    public void setOnShareListener(ShareListener shareListener){
        this.shareListener=shareListener;
    }
    /**
     * Callbacks to the host; refreshHonours receives the achievement id after a successful claim.
     */
    public interface ShareListener{
        void clickShare();
        void refreshHonours(int achievementId);
    }


    /**
     * honourVO may be null; initView then wires only the close button and skips the content, the
     * claim handler and the animation.
     */
    public GetHonourDialog(Context context, int themeResId, HonourVO honourVO) {
        super(context, themeResId);
        this.context = context;
        this.honourVO=honourVO;
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_get_honour);
        initValues();
        initView();
    }

    /**
     * Sets the window to the screen's full pixel width, centered; the height is left as it is.
     */
    private void initValues() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width= (int) context.getResources().getDisplayMetrics().widthPixels;
        lp.gravity= Gravity.CENTER;
        window.setAttributes(lp);
    }



    private void initView() {
        closeView=findViewById(R.id.image_get_honour_close);
        imageView1=findViewById(R.id.view_honour1);
        imageView2=findViewById(R.id.view_honour2);
        imageView3=findViewById(R.id.view_honour3);
        imageView4=findViewById(R.id.view_honour4);
        imageView5=findViewById(R.id.view_honour5);
        imageView6=findViewById(R.id.view_honour6);
        contentLayout=findViewById(R.id.layout_honour_content);
        contentImageView=findViewById(R.id.image_honour_content);
        titleView=findViewById(R.id.text_honour_title);
        descView=findViewById(R.id.text_honour_desc);
        pointTextView=findViewById(R.id.text_get_honour_point);
        pointLayout=findViewById(R.id.layout_point);
        pointContentLayout=findViewById(R.id.layout_point_content);
        shareLayout=findViewById(R.id.layout_share);
        okView=findViewById(R.id.text_ok);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Without an honour there is nothing to bind, so the point click handler and the entrance
        // animation are never set up.
        if(honourVO==null){
            return;
        }


        Glide.with(context).load(honourVO.getTwoIcon()).into(contentImageView);
        pointTextView.setText("+"+honourVO.getPoint());
        descView.setText(honourVO.getCondition());
        titleView.setText(honourVO.getKey());
        pointLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 1 can be claimed. Disabling the area before the request blocks
                // repeated taps while it is in flight; the callbacks enable it again on failure.
                if(honourVO.getType()==1){
                    //领取
                    pointLayout.setEnabled(false);
                    obtainAchievement();

                }
            }
        });

        // Type 1 shows the claim area. Any other type hides it and shows the OK view. The share
        // layout is hidden in both branches.
        if(honourVO.getType()==1){
            pointLayout.setEnabled(true);
            pointContentLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.GONE);
        }else{
            pointLayout.setEnabled(false);
            pointContentLayout.setVisibility(View.GONE);
            okView.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.GONE);
        }

        // Waits 300 ms before the entrance. The -9 only has to be negative, because
        // showShakeAnimation returns at once for zero or positive offsets.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showShakeAnimation(contentLayout,-9);
            }
        },300);

    }

    /**
     * Sends the achievement id and point value to the claim endpoint; the UI is updated from the
     * callbacks.
     */
    private void obtainAchievement() {
        if(honourVO==null){
            return;
        }
        KKTalkeeHttpApi.requestRestfulPost(HttpRequestFormer.obtainAchievement(honourVO.getAchievementId(), honourVO.getPoint()), new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
            @Override
            protected void onHttpFailure(Throwable t, int errorCode) {
                // A network failure enables the point area again so the user can retry.
                Util.showToast(R.string.net_not_work);
                pointLayout.setEnabled(true);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, BaseBean body) {
                // Only this exact code string counts as success. Any other code leaves the claim
                // area visible and tappable again.
                if(body.getCode().equals("00000000")){
                    Util.showToast(R.string.get_success);
                    pointLayout.setEnabled(false);
                    pointContentLayout.setVisibility(View.GONE);
                    okView.setVisibility(View.VISIBLE);
                    shareLayout.setVisibility(View.GONE);
                    if(shareListener!=null){
                        shareListener.refreshHonours(honourVO.getAchievementId());
                    }
                }else{
                    pointLayout.setEnabled(true);
                }
            }
        });
    }


    /**
     * 晃动动画
     *
     * @param view
     * @param offset
     */
    private void showShakeAnimation(final View view, final int offset) {

        // offset is used only as this guard: a non-negative value skips the whole entrance,
        // including the image burst.
        if (offset >= 0) {
            return;
        }
        // Three chained drops, in dp converted to pixels. The first runs 0 to 130 dp over 400 ms
        // with a strong overshoot, the second 130 to 200 dp over 200 ms, and the third back to 130
        // dp over 500 ms with a milder overshoot. fillAfter keeps each end point, so the next step
        // starts where the last one stopped: 1100 ms in all.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, DensityUtil.dip2px(context, 130));
        anim.setInterpolator(new OvershootInterpolator(5));
        anim.setDuration(400);
        anim.setFillAfter(true);

        final TranslateAnimation anim2 = new TranslateAnimation(0, 0, DensityUtil.dip2px(context, 130), DensityUtil.dip2px(context, 200));
        anim2.setDuration(200);
        anim2.setFillAfter(true);

        final TranslateAnimation anim3 = new TranslateAnimation(0, 0, DensityUtil.dip2px(context, 200), DensityUtil.dip2px(context, 130));
        anim3.setInterpolator(new OvershootInterpolator(3));
        anim3.setDuration(500);
        anim3.setFillAfter(true);

        // Makes one full turn about the view's center every 5000 ms, repeats without end and
        // starts after a 10 ms wait.
        rotateAnim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        rotateAnim.setDuration(5000);
        rotateAnim.setRepeatCount(Animation.INFINITE);// 设置重复次数
        rotateAnim.setFillAfter(true);
        rotateAnim.setStartOffset(10);// 执行前的等待时间


        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Reveals the content as the drop begins.
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Listeners chain the steps, so each one starts only after the one before it ends.
                view.startAnimation(anim2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(anim3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(anim);
        // The burst starts 200 ms into the 400 ms drop, so the two overlap. This uses a new
        // Handler, not the field, so clearing the field's callbacks does not cancel it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boomImages();
            }
        },200);
    }

    /**
     * Moves six images together over 300 ms each, with offsets in raw pixels, not dp. Images 1, 3
     * and 5 move out from their layout spot; for example, image 1 ends 200 px left and 200 px up.
     * Images 2, 4 and 6 start displaced and slide back; for example, image 2 starts 300 px right
     * and 100 px down.
     */
    private void boomImages() {
        TranslateAnimation animation1=new TranslateAnimation(0,-200,0,-200);
        TranslateAnimation animation2=new TranslateAnimation(300,0,100,0);
        TranslateAnimation animation3=new TranslateAnimation(0,-250,0,50);

        animation1.setDuration(300);
        animation2.setDuration(300);
        animation3.setDuration(300);


        TranslateAnimation animation4=new TranslateAnimation(-180,0,180,0);
        TranslateAnimation animation5=new TranslateAnimation(0,350,0,0);
        TranslateAnimation animation6=new TranslateAnimation(-220,0,-120,0);

        animation4.setDuration(300);
        animation5.setDuration(300);
        animation6.setDuration(300);


        animation1.setFillAfter(true);
        animation2.setFillAfter(true);
        animation3.setFillAfter(true);

        animation4.setFillAfter(true);
        animation5.setFillAfter(true);
        animation6.setFillAfter(true);

        // Only animation1 has a listener. All six share the same duration and start together, so
        // its start and end stand for the whole burst.
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.VISIBLE);
                imageView5.setVisibility(View.VISIBLE);
                imageView6.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // These three images end their inward slide at zero offset, so swapping the
                // translation for the rotation leaves them where they are.
                imageView2.startAnimation(rotateAnim);
                imageView4.startAnimation(rotateAnim);
                imageView6.startAnimation(rotateAnim);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        imageView1.startAnimation(animation1);
        imageView2.startAnimation(animation2);
        imageView3.startAnimation(animation3);
        imageView4.startAnimation(animation4);
        imageView5.startAnimation(animation5);
        imageView6.startAnimation(animation6);
    }


    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        // Clears the 300 ms entrance posted in initView when the listener is set, not when the
        // dialog is dismissed.
        handler.removeCallbacksAndMessages(null);
    }
}
