/*
 * Runs a matching game in which child 0 is the drop target and children 1 to 5 are answer
 * TextViews that the player drags onto the target or taps to send there. Touch events go through a
 * ViewDragHelper, which lets one free child move at a time. On release, the child's center is
 * tested against the target and its text against contentMap for the current answer position. A
 * correct child is hidden and locked, and a wrong one settles back to the left/top recorded at
 * layout. Taps run the same check through translate animations. refreshState must supply the
 * listener and answers before play, and results reach MoveResultLinstener with a per-answer score
 * that falls by 10 after each wrong answer.
 */
package com.kk.solreren.activity.game.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.kk.solreren.activity.game.GameActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：定义每个可拖拽视图的自定义容器
 */

public class DragViewGroup extends PercentRelativeLayout implements View.OnClickListener {

    private ViewDragHelper mDragHelper;
    private static final String TAG = "GZY_DragViewGroup";
    /**
     * One flag for all children: true after small() has run on some child and until big() runs. It
     * is not tracked per view.
     */
    private boolean isSmall = false;
    private MoveResultLinstener moveResultLinstener;

    /**
     * Score reported with the next correct answer. It starts at 100 and drops by 10 per wrong
     * answer, so after ten misses it stays at 0.
     */
    private int scores_single = 100;
    /**
     * Views that tryCaptureView refuses: the target, plus each answer already matched. A drop is
     * judged only once it is in this list.
     */
    private List<View> noMoveList = new ArrayList<>();

    private View targetLayout;//拖拽目标视图

    /**
     * One-based key into contentMap for the answer expected next. Each correct match advances it
     * by one.
     */
    private int position = 1; //匹配答案下标

    private View view1, view2, view3, view4, view5;//拖拽视图
    private View selectView; //选中的拖拽视图

    private PositionXY positionXY1, positionXY2, positionXY3, positionXY4, positionXY5;//拖拽视图坐标

    private Map<String, String> contentMap = new HashMap<>();//答案与拖拽目标视图的组合

    private boolean isRight = true;//是否全部答对

    private boolean includeWrongCount = true;// 是否累加错误次数


    private List<View> leftViewList = new ArrayList<>();//收集视图列表

    /**
     * One pulsing AnimatorSet per view, so that initAnimation can cancel the old set before it
     * starts a new one.
     */
    private Map<View, AnimatorSet> animatorMap = new HashMap<>();

    /**
     * When false, drops and taps skip scoring and every answer view just returns to its start.
     * refreshState sets this back to true.
     */
    public void setIncludeWrongCount(boolean includeWrongCount) {
        this.includeWrongCount = includeWrongCount;
    }

    //刷新数据与状态
    public void refreshState(MoveResultLinstener linstener, Map<String, String> contentMap, int result) {
        this.moveResultLinstener = linstener;
        // Child 0 must be the drop target. isInclude and onClick both measure against it.
        this.targetLayout = getChildAt(0);//拖拽目标视图为视图容器集合的第0个下标

        this.position = 1;
        this.scores_single = 100;
        this.contentMap = contentMap;
        this.isRight = true;

        noMoveList.clear();
        noMoveList.add(targetLayout);
        includeWrongCount = true;

        // Re-enables every answer view, because a tap may have left them disabled through
        // lockList.
        releasedList();
        // Clearing isReleased and selectView lets onTouchEvent feed the helper again and lets a
        // new capture happen.
        isReleased = false;
        selectView = null;

        // Restarts the pulse on every answer child. It starts at 1 so that the target is left out.
        for (int i = 1; i < getChildCount(); i++) {
            initAnimation(getChildAt(i));
        }
    }

    public DragViewGroup(Context context) {
        this(context, null);
    }

    public DragViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
            }

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Refuses the target and solved views, refuses everything while another child is
                // held or settling, and refuses a child that has a view Animation attached. A
                // pulsing child is still allowed, since its AnimatorSet is not a view Animation.
                Log.d(TAG, "tryCaptureView: ");
                //禁止目标视图及已被移动的拖拽视图再次被拖动
                if (noMoveList.contains(child)) {
                    return false;
                }

                if (selectView != null) {//同一时间只捕获一个view
                    return false;
                } else {
                    if (child.getAnimation() != null) {
                        return false;
                    }
                }
                child.clearAnimation();
                selectView = child;

                return true;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                super.onEdgeDragStarted(edgeFlags, pointerId);
                Log.d(TAG, "onEdgeDragStarted: " + edgeFlags);
            }

            @Override
            public void onEdgeTouched(int edgeFlags, int pointerId) {
                super.onEdgeTouched(edgeFlags, pointerId);
                Log.d(TAG, "onEdgeTouched: " + edgeFlags);
            }

            @Override
            public int getViewHorizontalDragRange(View view) {
                // A positive range makes the helper treat the child as draggable on this axis when
                // it checks touch slop before intercepting.
                return getMeasuredWidth() - view.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View view) {
                return getMeasuredHeight() - view.getMeasuredHeight();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                //控制横坐标的拖拽边界值
                final int leftBound = getPaddingLeft();
                // Keeps the held view inside the container. For example, with width 1000, a held
                // view 200 wide and no left padding, left is clamped to the range 0 to 800.
                final int rightBound = getWidth() - (selectView == null ? 0 : selectView.getWidth());
                final int newLeft = Math.min(Math.max(left, leftBound), rightBound);
                return newLeft;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                //控制纵坐标的拖拽边界值
                final int topBound = getPaddingTop();
                final int bottomBound = getHeight() - (selectView == null ? 0 : selectView.getHeight());
                final int newTop = Math.min(Math.max(top, topBound), bottomBound);
                return newTop;
            }

            @Override
            public synchronized void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                Log.d(TAG, "onViewReleased: ");
                // Restarts the pulse for the released child before the outcome is decided.
                initAnimation(releasedChild);
                if (!includeWrongCount) {//不累加错误次数，直接回到原位
                    // Sends the child back to the coordinates captured by its layout listener.
                    // isReleased then stops onTouchEvent from feeding the helper until
                    // computeScroll sees the settle finish.
                    mDragHelper.settleCapturedViewAt((int) getSelectXY(releasedChild).getmDragOriLeft()
                            , (int) getSelectXY(releasedChild).getmDragOriTop());
                    invalidate();
                    if (!noMoveList.contains(releasedChild)) {
                        big(releasedChild);
                    }
                    isReleased = true;
                    return;
                }
                // The text is checked only when the center lies inside the target, so isRight and
                // its penalty run only for drops on the target.
                if (isInclude(releasedChild) && isRight((TextView) releasedChild)) {//拖入区域
                    //将该view添加到不可移动集合中，不再拖拽该view
                    noMoveList.add(releasedChild);
                    //该view不再存在动画,且不可见
                    releasedChild.clearAnimation();
                    releasedChild.setVisibility(View.GONE);
                    // Clearing selectView at once frees capture for the next answer, since no
                    // settle follows a correct drop.
                    selectView = null;
                    moveResultLinstener.resultMsgCallBack(((TextView) releasedChild).getText().toString()
                            , scores_single);

                } else {

                    // A drop outside the target costs nothing and brings no error callback. It
                    // only returns the child.
                    if (isInclude(releasedChild)) {
                        moveResultLinstener.resultErrorCallBack();
                    }

                    //重置大小
                    if (!noMoveList.contains(releasedChild)) {
                        big(releasedChild);
                    }

                    mDragHelper.settleCapturedViewAt((int) getSelectXY(releasedChild).getmDragOriLeft()
                            , (int) getSelectXY(releasedChild).getmDragOriTop());
                    invalidate();
                    isReleased = true;
                }
            }
        });

        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_ALL);//开启所有边缘的触摸追踪
    }

    //判断该view是否正确
    private boolean isRight(TextView textView) {
        // Compares ignoring case. For example, with position 1 and contentMap {"1":"Cat"}, the
        // text "cat" matches and position becomes 2. A missing key gives null, so the test fails.
        if (textView.getText().toString().equalsIgnoreCase(contentMap.get(String.valueOf(position)))) {//匹配正确
            position++;
            return true;
        }
        // Sets the static flag on GameActivity, which is shared with that activity, and does not
        // scale it back to true here.
        GameActivity.isAllRight = false;

        if (scores_single > 0) {
            scores_single -= 10;
        }
        if (isRight) {
            isRight = false;
        }

        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        leftViewList.clear();

        // Requires at least two children. Child 1 is always taken as an answer view, and children
        // 2 to 5 are added only when they exist.
        view1 = getChildAt(1);
        leftViewList.add(view1);
        // Records the start position again on each layout pass. Settling back then goes to the
        // latest laid-out place, not to wherever the view was dragged.
        view1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                positionXY1 = new PositionXY(view1.getLeft(), view1.getTop());
            }
        });
        view1.setOnClickListener(this);
        initAnimation(view1);

        if (getChildCount() > 2) {
            view2 = getChildAt(2);
            view2.setOnClickListener(this);
            view2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    positionXY2 = new PositionXY(view2.getLeft(), view2.getTop());
                }
            });
            leftViewList.add(view2);
            initAnimation(view2);
        }

        if (getChildCount() > 3) {
            view3 = getChildAt(3);
            view3.setOnClickListener(this);
            view3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    positionXY3 = new PositionXY(view3.getLeft(), view3.getTop());
                }
            });
            leftViewList.add(view3);
            initAnimation(view3);
        }

        if (getChildCount() > 4) {
            view4 = getChildAt(4);
            view4.setOnClickListener(this);
            view4.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    positionXY4 = new PositionXY(view4.getLeft(), view4.getTop());
                }
            });
            leftViewList.add(view4);
            initAnimation(view4);
        }

        if (getChildCount() > 5) {
            view5 = getChildAt(5);
            view5.setOnClickListener(this);
            view5.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    positionXY5 = new PositionXY(view5.getLeft(), view5.getTop());
                }
            });
            leftViewList.add(view5);
            initAnimation(view5);
        }
    }

    /**
     * True from the release of a wrong or unscored drag until the helper stops settling. While it
     * holds, touch input is not passed to the helper.
     */
    private boolean isReleased = false;

    //当前view释放后，需要回到之前的位置【回正】
    //ViewDragHelper仍在滑动时不断调用invalidate重绘，直到移动到需要到达的位置
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Calls continueSettling, which moves the settle forward one step each time it runs.
        Log.d(TAG, "computeScroll: " + mDragHelper.continueSettling(true));
        Log.d(TAG, "isReleased: " + isReleased);

        // Keeps redrawing while the settle goes on, and restores full size first if the child is
        // still shrunk.
        if (mDragHelper != null && mDragHelper.continueSettling(true)) {
            //回正之前修改为原始尺寸
            if (!noMoveList.contains(selectView) && selectView != null && isSmall) {
                big(selectView);
            }
            invalidate();
        }

        // Runs once, when a release is pending and settling has just finished. Clearing selectView
        // there lets tryCaptureView accept a child again.
        if (isReleased != mDragHelper.continueSettling(true) && isReleased) {
            isReleased = mDragHelper.continueSettling(true);
            if (!isReleased) {
                selectView = null;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d(TAG, "onInterceptTouchEvent: ");
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    //Send a event to the ViewDragHelper,The framework will employ the proper internal calls
    //to ViewDragHelper's methods via this method.
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Input is ignored while a released child settles, so a new drag cannot start mid-return.
        if (!isReleased) {
            mDragHelper.processTouchEvent(event);
        }

        // Returns false when nothing is captured, so the container does not keep gestures that
        // start off an answer view.
        if (selectView == null) {
            return false;
        }

        //在目标区域内缩小，否则恢复原始尺寸
        if (!noMoveList.contains(selectView)) {
            if (isInclude(selectView)) {
                small(selectView);
            } else {
                big(selectView);
            }
        }
        return true;
    }

    /**
     * Start coordinates of one answer view, stored as floats and cast to int when settling.
     */
    private class PositionXY {
        private float mDragOriLeft, mDragOriTop;

        public float getmDragOriLeft() {
            return mDragOriLeft;
        }

        public float getmDragOriTop() {
            return mDragOriTop;
        }

        public PositionXY(float mDragOriLeft, float mDragOriTop) {
            this.mDragOriLeft = mDragOriLeft;
            this.mDragOriTop = mDragOriTop;
        }
    }


    /**
     * Matches by identity against view1 to view5. Any other view falls back to the first view's
     * position.
     */
    private PositionXY getSelectXY(View selectView) {
        PositionXY positionXY;
        if (selectView == view1) {
            positionXY = positionXY1;
        } else if (selectView == view2) {
            positionXY = positionXY2;
        } else if (selectView == view3) {
            positionXY = positionXY3;
        } else if (selectView == view4) {
            positionXY = positionXY4;
        } else if (selectView == view5) {
            positionXY = positionXY5;
        } else {
            positionXY = positionXY1;
        }

        return positionXY;
    }

    //判断当前的view是否在目标区域中（目标view）
    private boolean isInclude(View releasedChild) {
        // Tests the center point, not the whole bounds. For example, x 100 and width 60 give a
        // center of 130. Width and height are halved in integer math, so odd sizes round down.
        float x = releasedChild.getX() + releasedChild.getWidth() / 2;
        float y = releasedChild.getY() + releasedChild.getHeight() / 2;

        if (x >= targetLayout.getX() && x <= targetLayout.getX() + targetLayout.getWidth() &&
                y >= targetLayout.getY() && y <= targetLayout.getY() + targetLayout.getHeight()) {
            return true;
        }
        return false;
    }

    //修改视图为大尺寸
    private void big(View releasedChild) {
        // Does nothing unless a shrink is in effect. This keeps the grow animation from replaying
        // on every touch event outside the target.
        if (!isSmall) {
            return;
        }
        isSmall = false;
        //小尺寸转大尺寸
        final ScaleAnimation scaleAnimation =
                new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillEnabled(true);
        // The view is not kept at the end transform, so once the 200 ms grow ends the view draws
        // at its normal size.
        scaleAnimation.setFillAfter(false);//结束后不保留变换
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setDuration(200);
        releasedChild.startAnimation(scaleAnimation);
    }

    //修改视图为小尺寸
    private void small(View releasedChild) {
        if (isSmall) {
            return;
        }
        isSmall = true;
        //大尺寸转小尺寸
        final ScaleAnimation scaleAnimation =
                new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillEnabled(true);//使其可以填充效果从而不回到原地
        // Keeps the view drawn at 0.7 after the animation, until big() replaces the animation or
        // it is cleared.
        scaleAnimation.setFillAfter(true);//不回到起始位置
        scaleAnimation.setFillBefore(false);
        scaleAnimation.setDuration(200);
        releasedChild.startAnimation(scaleAnimation);
    }


    @Override
    public void onClick(final View v) {
        // Disables all answer views so that no second tap starts while this flight is running.
        // translate_k's end and a correct answer re-enable them.
        lockList(v);//锁定全部收集视图

        //获取拖拽目标视图绝对位置
        int[] location_answer = new int[2];
        getChildAt(0).getLocationInWindow(location_answer);
        //获取点击视图绝对位置
        int[] location_releasedChild = new int[2];
        v.getLocationInWindow(location_releasedChild);

        //拖拽目标在视图右边，则从左向右动画;在视图左边，则从右向左动画
        //动画，表示点击视图从拖拽目标视图返回原位
        final TranslateAnimation translate_k = new TranslateAnimation(
                Animation.ABSOLUTE, location_answer[0] - location_releasedChild[0] + getChildAt(0).getWidth() / 3,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, location_answer[1] - location_releasedChild[1],
                Animation.ABSOLUTE, 0);
        translate_k.setDuration(286);
        translate_k.setInterpolator(new LinearInterpolator());
        translate_k.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Re-enables taps only when the return flight ends.
                releasedList();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });

        //动画，表示点击视图去拖拽目标视图
        TranslateAnimation translate_go = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, location_answer[0] - location_releasedChild[0] + getChildAt(0).getWidth() / 3,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, location_answer[1] - location_releasedChild[1]);
        translate_go.setDuration(286);
        translate_go.setInterpolator(new LinearInterpolator());
        translate_go.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Every tap counts as placing the answer. Unlike a drag, no containment test is
                // made.
                initAnimation(v);
                // With scoring off, the view only flies back to its start.
                if (!includeWrongCount) {//不累加错误次数，直接返回原位
                    v.startAnimation(translate_k);
                    invalidate();
                    if (!noMoveList.contains(v)) {
                        big(v);
                    }
                    return;
                }

                if (isRight((TextView) v)) {//点击正确
                    //将该view添加到不可移动集合中，不再拖拽该view
                    noMoveList.add(v);
                    //该view不再存在动画,且不可见
                    v.clearAnimation();
                    // Hidden views keep their slot but are skipped by capture through noMoveList.
                    v.setVisibility(View.GONE);
                    releasedList();
                    moveResultLinstener.resultMsgCallBack(((TextView) v).getText().toString()
                            , scores_single);
                } else {
                    // A wrong tap costs score inside isRight and always brings the error callback.
                    // The view then flies back.
                    moveResultLinstener.resultErrorCallBack();
                    if (!noMoveList.contains(v)) {
                        big(v);
                    }
                    v.startAnimation(translate_k);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        v.startAnimation(translate_go);
    }

    /**
     * resultMsgCallBack receives the matched text and the score for that answer.
     * resultErrorCallBack fires for a wrong answer on the target, whether it was dragged or
     * tapped.
     */
    public interface MoveResultLinstener {
        void resultMsgCallBack(String strResult, int curScores);

        void resultErrorCallBack();
    }


    //锁定全部收集视图
    private void lockList(View v) {
        // The View argument is not used. Every collected view is disabled.
        for (View view : leftViewList) {
            view.setEnabled(false);
        }
    }

    //收集视图状态复原
    private void releasedList() {
        for (View view : leftViewList) {
            view.setEnabled(true);
        }
    }


    private void initAnimation(View v) {
        // Cancelling the old set stops two pulses from driving the same scale properties at once.
        AnimatorSet oldSet = animatorMap.get(v);
        if (oldSet != null) {
            oldSet.cancel();
        }
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorMap.put(v, animatorSet);
        // The two axes pulse in opposite phase over 1200 ms and repeat forever. Each call cancels
        // the view's previous set and starts a new animator set.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", new float[]{1, 0.9f, 1});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", new float[]{0.9f, 1, 0.9f});
        // A repeat count of -1 means the animation repeats forever.
        scaleX.setRepeatCount(-1);
        scaleY.setRepeatCount(-1);
        scaleX.setRepeatMode(ObjectAnimator.RESTART);
        scaleY.setRepeatMode(ObjectAnimator.RESTART);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(1200);
        animatorSet.start();
    }

}
