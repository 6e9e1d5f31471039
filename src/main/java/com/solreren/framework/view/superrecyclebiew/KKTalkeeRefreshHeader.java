/*
 * Pull-to-refresh header that grows an inner container horizontally or vertically as the user
 * drags, and moves through the BaseRefreshHeader states. onMove adds each drag delta to the
 * container's size and switches between normal and release-to-refresh once that size passes the
 * header's measured natural size. releaseAction decides whether to refresh and animates the
 * container either to the natural size or back to zero. refreshComplate shows the done state and
 * calls reset 500 ms later. The state lives in one field, and setState updates the message and the
 * frame animation on each change.
 */
package com.solreren.framework.view.superrecyclebiew;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solreren.framework.R;

/**
 * 下拉刷新Header（水平或垂直）
 */

public class KKTalkeeRefreshHeader extends LinearLayout implements BaseRefreshHeader{
    /**
     * The current state code, 0 to 3; only setState writes it.
     */
    private int state = STATE_NORMAL;
    private Context context;
    private AnimationDrawable animationDrawable;
    private TextView msg;
    /**
     * This value and measuredHeight come from initView's measure call, before the container
     * collapses. Each is the drag threshold for release-to-refresh and the size the header holds
     * while refreshing.
     */
    private int measuredWidth;
    private LinearLayout container;
    private int measuredHeight;
    private static final int TYPE_VERTICAL = 0;
    private static final int TYPE_HORIZONTAL = 1;
    /**
     * Left at 0 when it is not passed in. Only a value equal to TYPE_HORIZONTAL selects horizontal
     * mode, so every other value means vertical.
     */
    private int orientation;

    /**
     * The constructors without an orientation end up here and build the vertical layout.
     */
    public KKTalkeeRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public KKTalkeeRefreshHeader(Context context,int orientation) {
        super(context);
        this.context = context;
        this.orientation = orientation;
        initView();
    }

    public KKTalkeeRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private void initView() {
        if(isHoruzontal()){
            LayoutInflater.from(context).inflate(R.layout.kaws_refresh_header, this);
        }else {
            LayoutInflater.from(context).inflate(R.layout.y_kaws_refresh_header, this);
        }
        ImageView imageView = (ImageView) findViewById(R.id.img);
        // The layout's ImageView must hold an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if(animationDrawable.isRunning()){
            animationDrawable.stop();
        }
        msg = (TextView) findViewById(R.id.msg);
        // Measuring happens while the container still has its inflated size, so the recorded sizes
        // are the full header size.
        measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        setGravity(Gravity.CENTER_HORIZONTAL);
        container = (LinearLayout) findViewById(R.id.container);
        // The container starts at zero width, so nothing shows until the first drag enlarges it.
        container.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onMove(float deltaX) {
        if(isHoruzontal()){
            // A drag applies only while the container is already showing or the delta is positive,
            // so a backward drag on a hidden header is ignored.
            if(getVisiableWidth()>0 || deltaX > 0){
                // The cast truncates toward zero, so a delta of 0.9 adds nothing.
                int deltaXint = (int) deltaX;
                // getVisiableWidth returns the width from the last layout pass, not the params
                // just set, so several moves between layouts all add to the same base.
                setVisiableWidth(deltaXint + getVisiableWidth());
                // While refreshing or done, the size still follows the drag but the state stays
                // frozen. For example, with measuredWidth 120, a visible width of 100 plus a delta
                // of 30 gives 130 and switches to release-to-refresh; a later delta of -20 gives
                // 110 and switches back to normal.
                if(state<=STATE_RELEASE_TO_REFRESH){
                    if(getVisiableWidth()>measuredWidth){
                        setState(STATE_RELEASE_TO_REFRESH);
                    }else {
                        setState(STATE_NORMAL);
                    }
                }
            }
        }else {
            if(getVisiableHeight()>0 || deltaX > 0){
                int deltaXint = (int) deltaX;
                setVisiableHeight(deltaXint + getVisiableHeight());
                if(state<=STATE_RELEASE_TO_REFRESH){
                    if(getVisiableHeight()>measuredHeight){
                        setState(STATE_RELEASE_TO_REFRESH);
                    }else {
                        setState(STATE_NORMAL);
                    }
                }
            }
        }

    }

    /**
     * Changes the text and animation for the target state and records it. A target equal to the
     * current state does nothing.
     */
    private void setState(int statea) {
        if(state == statea){
            return;
        }
        switch (statea){
            case STATE_RELEASE_TO_REFRESH:
                if(state != STATE_RELEASE_TO_REFRESH){
                    // The frame animation starts on release-to-refresh and stops only on a return
                    // to normal; the refreshing and done states leave it running.
                    if(!animationDrawable.isRunning()){
                        animationDrawable.start();
                    }
                    msg.setText(R.string.listview_header_hint_release);
                }
                break;
            case STATE_REFRESHING:
                //开始刷新
                msg.setText(R.string.refreshing);
                break;
            case STATE_NORMAL:
                if(animationDrawable.isRunning()){
                    animationDrawable.stop();
                }
                msg.setText(R.string.listview_header_hint_normal);
                break;

            case STATE_DONE:
                msg.setText(R.string.refresh_done);
                break;

        }
        state = statea;
    }

    @Override
    public boolean releaseAction() {
        boolean isNeedRefresh = false;
        if(isHoruzontal()){
            // A refresh starts only when the header is pulled past its natural size and the state
            // is below refreshing (2), so a refresh in progress or just finished is never started
            // again.
            if(getVisiableWidth()>measuredWidth && state < STATE_REFRESHING){
                setState(STATE_REFRESHING);
                isNeedRefresh = true;
            }
            // Example: pulled to 180 with measuredWidth 120, the header settles at 120 and the
            // method returns true. Pulled to 90, it animates to 0 and returns false. If a refresh
            // was already running, it stays at full size and the method returns false.
            smoothHoruzontalScrollTo(state == STATE_REFRESHING ? measuredWidth : 0);
        }else {
            if(getVisiableHeight()>measuredHeight && state < STATE_REFRESHING){
                setState(STATE_REFRESHING);
                isNeedRefresh = true;
            }
            smoothVerticalScrollTo(state == STATE_REFRESHING ? measuredHeight : 0);
        }
        return isNeedRefresh;
    }

    @Override
    public void refreshComplate() {
        setState(BaseRefreshHeader.STATE_DONE);
        // A Handler made with no arguments binds to the calling thread's Looper, so this method
        // must run on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 500);
    }

    public void reset() {
        if(isHoruzontal()){
            smoothHoruzontalScrollTo(0);
        }else {
            smoothVerticalScrollTo(0);
        }
        // The state goes back to normal at once, while the collapse animation is still running;
        // this stops the frame animation.
        setState(STATE_NORMAL);
    }

    private void smoothHoruzontalScrollTo(int destWidth) {
        // Animates from the width of the last layout to the target over 300 ms and resizes the
        // container on every frame.
        ValueAnimator animator = ValueAnimator.ofInt(getVisiableWidth(), destWidth);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisiableWidth((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void smoothVerticalScrollTo(int destHeight) {
        // This is the vertical counterpart: it animates the height from the current layout value
        // to the target over 300 ms.
        ValueAnimator animator = ValueAnimator.ofInt(getVisiableHeight(), destHeight);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisiableHeight((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setVisiableWidth(int width) {
        // Negative sizes clamp to zero, so dragging back past hidden leaves the container
        // collapsed.
        if (width < 0)
            width = 0;
        // A new params object is built on every call. The cross axis is MATCH_PARENT, so only the
        // dragged axis changes.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.width = width;
        container.setLayoutParams(layoutParams);
    }

    private void setVisiableHeight(int height) {
        if (height < 0)
            height = 0;
        // In vertical mode this replaces initView's zero width with MATCH_PARENT on the first
        // resize.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        layoutParams.height = height;
        container.setLayoutParams(layoutParams);
    }

    @Override
    public int getVisiableWidth() {
        return container.getWidth();
    }

    @Override
    public int getVisiableHeight() {
        return container.getHeight();
    }

    public int getState() {
        // Gives callers the current state code, 0 to 3.
        return state;
    }

    private boolean isHoruzontal(){
        return orientation == TYPE_HORIZONTAL;
    }

}
