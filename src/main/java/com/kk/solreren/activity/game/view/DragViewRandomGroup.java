/*
 * Shows a set of word chips scattered at random around the middle of the view and judges the order
 * in which the player moves them onto the first child, the target area. setData builds one
 * TextView per word, onLayout runs prepareData to pick positions and records where each chip was
 * laid out, and refreshState then sets the listener, the expected words and the score for a round.
 * A chip is judged when it is dropped with its center inside the target through ViewDragHelper, or
 * when a tap slides it there; its text is compared with the entry for the current 1-based
 * position. A correct chip is hidden and reported with the current score, and a wrong one costs 10
 * points, is reported as an error and goes back to its recorded place. selectView, isSmall,
 * isReleased and the enabled state of the chips are shared by the drag, tap and scroll paths so
 * that only one chip moves at a time.
 */
package com.kk.solreren.activity.game.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.kk.solreren.R;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.AutoFitTextView;
import com.solreren.framework.model.RePreViewBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Lays out word views at random positions around the center; the words are dragged or tapped
 * into the target layout (first child) in order.
 */
public class DragViewRandomGroup extends ViewGroup implements View.OnClickListener {

    private static final String TAG = "GZY_DragViewGroup";

    /**
     * When false, neither a drop nor a tap is judged: the chip always returns to its recorded
     * place and no callback fires. refreshState sets it back to true, so
     * setIncludeWrongCount(false) only holds if it is called after refreshState.
     */
    private boolean includeWrongCount = true;

    /**
     * The view found by id in onFinishInflate; onLayout places it at its own margins whenever the
     * group's bounds change.
     */
    private View headView;
    private int groupWidth;
    private int groupHeight;
    /**
     * Vertical shift that layoutView adds to every chip's top, computed at the end of prepareData
     * so the whole cluster sits inside the free area.
     */
    private int ChildDataGlobalTransY;
    /**
     * Set by setData so that the next onLayout places the chips again even when the group's size
     * did not change.
     */
    private boolean dataChanged;
    private List<ChildData> childDatas = new ArrayList<>();
    private Random mRandom = new Random();
    /**
     * The first child, fetched in refreshState; isInclude tests drop positions against its bounds.
     */
    private View targetLayout;
    /**
     * The chip being dragged, settling back or touched during a tap move; while it is non-null,
     * tryCaptureView refuses every other capture.
     */
    private View selectView;
    /**
     * One flag for all chips that tells whether the last scale animation was the shrink; big and
     * small only animate when it flips, so at most one chip is shown shrunk until it is grown
     * again.
     */
    private boolean isSmall = false;
    /**
     * Each chip's left and top after layout, filled by the global layout listener in onLayout; a
     * rejected drag settles back to these coordinates.
     */
    private Map<View, PositionXY> position_map = new HashMap<>();
    /**
     * Each wrong answer takes 10 off while the value is above zero, so 100 reaches 0 after ten
     * mistakes. It is reset to 100 only in refreshState, so earlier mistakes still lower the score
     * reported for later words.
     */
    private int scores_single = 100; //每一个单词的分数
    /**
     * Views that may not be captured: the target from refreshState on, plus every chip already
     * accepted.
     */
    private List<View> noMoveList = new ArrayList<>();
    /**
     * Used as a string key into contentMap for the word expected next; it advances only on a
     * correct answer.
     */
    private int position = 1; //第几个单词
    private Map<String, String> contentMap = new HashMap<>();
    /**
     * Turns false on the first wrong answer after refreshState.
     */
    private boolean isRight = true;
    /**
     * All chip views, disabled together by lockList while a tap move runs and enabled again by
     * releasedList.
     */
    private List<View> leftViewList = new ArrayList<>();
    private Context mContext;
    private MoveResultLinstener moveResultLinstener;

    /**
     * Receives the outcome of each judged move: the chip's text with the current score on a match,
     * or a call with no arguments on a mismatch.
     */
    public interface MoveResultLinstener {
        void resultMsgCallBack(String word, int gradeSingle);

        void resultErrorCallBack();
    }

    /**
     * Pair of a chip's laid-out left and top, stored per view in position_map.
     */
    private class PositionXY {

        private float mDragOriLeft;
        private float mDragOriTop;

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
     * True from the moment a rejected drop starts settling back until computeScroll sees settling
     * end; while it is true, onTouchEvent stops passing touches to the drag helper.
     */
    private boolean isReleased = false;

    public void setIncludeWrongCount(boolean includeWrongCount) {
        this.includeWrongCount = includeWrongCount;
    }

    /**
     * Starts a new round: the listener, the expected words, the position and the score are
     * replaced, the target becomes the only view in noMoveList, and all chips are enabled. It has
     * to run before any drag or tap is judged, because isInclude, onViewReleased and onClick use
     * the target and the listener it sets.
     */
    public void refreshState(MoveResultLinstener moveResultLinstener, Map<String, String> contentList, int position_for_wrong_word) {
        this.moveResultLinstener = moveResultLinstener;
        targetLayout = getChildAt(0);
        this.position = 1;
        scores_single = 100;
        this.contentMap = contentList;
        isRight = true;
        noMoveList.clear();
        noMoveList.add(targetLayout);
        includeWrongCount = true;
        releasedList();
        isReleased = false;
        selectView = null;

    }

    public DragViewRandomGroup(Context context) {
        this(context, null);
    }

    public DragViewRandomGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragViewRandomGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The callback ties the drag helper to the shared state: capture is gated by noMoveList
        // and selectView, movement is clamped to the group, and release decides between accepting
        // the chip and settling it back.
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
            }

            @Override
            public boolean tryCaptureView(View arg0, int arg1) {
                Log.d(TAG, "tryCaptureView: ");
                if (noMoveList.contains(arg0)) {
                    return false;
                }
                if (selectView != null) {
                    return false;
                }
                selectView = arg0;
                if (selectView != null && Build.VERSION.SDK_INT >= 21) {
                    selectView.setTranslationZ(10);
                }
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
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                final int leftBound = getPaddingLeft();// 左边缘的极限值
                final int rightBound = getWidth() - (selectView == null ? 0 : selectView.getWidth());// 右边缘的极限值
                final int newLeft = Math.min(Math.max(left, leftBound), rightBound);// 限定范围
                return newLeft;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // 上下同理、可以看左右来推理
                final int topBound = getPaddingTop();
                // Example: with height 2000 and a chip 153 tall, a requested top of 1900 becomes
                // 1847.
                final int bottomBound = getHeight() - (selectView == null ? 0 : selectView.getHeight());

                final int newTop = Math.min(Math.max(top, topBound), bottomBound);

                return newTop;
            }

            @Override
            public synchronized void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                Log.d(TAG, "onViewReleased: ");
                if (!includeWrongCount) {
                    mDragHelper.settleCapturedViewAt((int) getSelectXY(releasedChild).getmDragOriLeft(), (int) getSelectXY(releasedChild).getmDragOriTop());
                    invalidate();
                    isReleased = true;
                    if (!noMoveList.contains(releasedChild)) {
                        big(releasedChild);
                    }
                    return;
                }

                if (isInclude(releasedChild)) {
                    // isRight advances position on a match and lowers the score on a mismatch, so
                    // each call counts as one answer.
                    if (isRight((TextView) releasedChild)) { //正确
                        noMoveList.add(releasedChild);
                        releasedChild.clearAnimation();
                        // Hiding the chip and listing it in noMoveList keep it from being hit or
                        // captured again. selectView is cleared here directly because no settle
                        // follows for computeScroll to clear it.
                        releasedChild.setVisibility(View.GONE);
                        isSmall = false;
                        if (selectView != null && Build.VERSION.SDK_INT >= 21) {
                            selectView.setTranslationZ(0);
                        }
                        selectView = null;
                        moveResultLinstener.resultMsgCallBack(((TextView) releasedChild).getText().toString(), scores_single);
                    } else {//错误
                        moveResultLinstener.resultErrorCallBack();
                        if (!noMoveList.contains(releasedChild)) {
                            big(releasedChild);
                        }
                        // settleCapturedViewAt only starts the motion; computeScroll drives it and
                        // frees selectView once it ends.
                        mDragHelper.settleCapturedViewAt((int) getSelectXY(releasedChild).getmDragOriLeft(), (int) getSelectXY(releasedChild).getmDragOriTop());
                        invalidate();
                        isReleased = true;
                    }
                } else {
                    if (!noMoveList.contains(releasedChild)) {
                        big(releasedChild);
                    }
                    mDragHelper.settleCapturedViewAt((int) getSelectXY(releasedChild).getmDragOriLeft(), (int) getSelectXY(releasedChild).getmDragOriTop());
                    invalidate();
                    isReleased = true;
                }
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }
        });
        // Edge tracking only feeds the two logging callbacks above.
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT | ViewDragHelper.EDGE_TOP
                | ViewDragHelper.EDGE_BOTTOM);
    }

    /**
     * Compares the chip's text, ignoring case, with the contentMap entry under the current
     * position; a missing key yields null, which never matches. On a mismatch the static
     * GameActivity.isAllRight is cleared and scores_single steps 100, 90, ..., 10, 0 and then
     * stays at 0.
     */
    private boolean isRight(TextView releasedChild) {
        if (releasedChild.getText().toString().equalsIgnoreCase(contentMap.get(String.valueOf(position)))) {
            position++;
            return true;
        } else {
            GameActivity.isAllRight = false;
            if (scores_single > 0) {
                scores_single = scores_single - 10;
            }
            if (isRight) {
                isRight = false;
            }
            return false;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // tryNormalLayout casts this view's layout params to MarginLayoutParams, so the view needs
        // margin-capable params.
        headView = findViewById(R.id.layout_target_5);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        Log.d(TAG, "computeScroll: " + mDragHelper.continueSettling(true));
        Log.d(TAG, "isReleased: " + isReleased);

        if (mDragHelper != null && mDragHelper.continueSettling(true)) { //view正在动画中
            if (!noMoveList.contains(selectView) && selectView != null && isSmall) {
                big(selectView);
            }
            invalidate();
        }
        if (isReleased != mDragHelper.continueSettling(true) && isReleased) {
            isReleased = mDragHelper.continueSettling(true);
            if (!isReleased) {
                if (selectView != null && Build.VERSION.SDK_INT >= 21) {
                    selectView.setTranslationZ(0);
                }
                selectView = null;
            }
        }
    }

    /**
     * Reports whether any chip currently holds a TranslateAnimation from a tap move or its return.
     * When none does, every chip is enabled again as a side effect.
     */
    private synchronized boolean isViewDoingAnimation() {
        boolean isDoing = false;
        for (View view : leftViewList) {
            if (view.getAnimation() instanceof TranslateAnimation) {
                isDoing = true;
            }
        }
        if (!isDoing)
            releasedList();
        return isDoing;
    }

    @Override
    public synchronized boolean onInterceptTouchEvent(MotionEvent e) {
        Log.d(TAG, "onInterceptTouchEvent: ");
        View view = mDragHelper.findTopChildUnder((int) e.getX(), (int) e.getY());
        // Only chips are considered here; touching the target changes no state.
        if (view != null && view != getChildAt(0)) {
            if (view.getAnimation() instanceof TranslateAnimation) {
                selectView = view;
            } else {
                small(view);
            }

            if (isViewDoingAnimation()) {
                return false;
            }
        }

        boolean b = mDragHelper.shouldInterceptTouchEvent(e);
        return b;
    }

    /**
     * 处理事件
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach the drag helper only when no chip is settling back after a rejected drop.
        // Returning false while nothing is selected declines the rest of the gesture; once a chip
        // is selected, the group keeps consuming events.
        Log.v(TAG, "onTouchEvent");
        if (!isReleased) {
            mDragHelper.processTouchEvent(event); //用来处理事件
        }

        if (selectView == null) {
            return false;
        }
        if (!noMoveList.contains(selectView)) {
            return true;
        } else {
            return true;
        }
    }

    /**
     * Looks up the position recorded for the chip by the global layout listener in onLayout.
     */
    private PositionXY getSelectXY(View child) {
        return position_map.get(child);
    }

    /**
     * A drop counts when the chip's center lies inside the target's rectangle, edges included, and
     * getX and getY include any translation. Example: a chip at x 100 with width 201 has its
     * center at 200, since 201 / 2 is 100 in integer math, and it lies inside a target spanning 40
     * to 1040.
     */
    private boolean isInclude(View view) {
        float x = view.getX();
        float y = view.getY();
        int w = view.getWidth();
        int h = view.getHeight();
        float xc = x + w / 2;
        float yc = y + h / 2;

        float xt = targetLayout.getX();
        float yt = targetLayout.getY();
        float wt = targetLayout.getWidth();
        float ht = targetLayout.getHeight();
        if (xc < xt || xc > xt + wt || yc < yt || yc > yt + ht)
            return false;

        return true;
    }

    /**
     * Grows a shrunk chip from 0.9 back to 1.0 around its center over 200 ms. It does nothing
     * unless isSmall is set, and if the chip is not shown, isSmall stays true.
     */
    private void big(View v) {
        Log.d(TAG, ">>big");
        if (isSmall) {
            if (!v.isShown()) {
                return;
            }
            isSmall = false;
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setFillEnabled(true);//控件是否要使用动画转换时设置的关于矩阵的Transformation
            scaleAnimation.setFillAfter(false);//当设置为true，该动画转换会在动画结束后被应用
            scaleAnimation.setFillBefore(true);//当设置为true，该动画转换会在动画开始前会被应用
            scaleAnimation.setDuration(200);//动画转换时间
            v.startAnimation(scaleAnimation);
        }
    }

    /**
     * Shrinks the chip to 0.9 around its center over 200 ms and keeps that scale afterwards
     * through fillAfter; isSmall records it so the next big reverses it. Scale animations only
     * change drawing, so isInclude and clamping still use the full size.
     */
    private void small(View v) {
        Log.d(TAG, ">>small");
        if (!isSmall) {
            if (!v.isShown()) {
                return;
            }
            isSmall = true;
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setFillEnabled(true);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setFillBefore(false);
            scaleAnimation.setDuration(200);
            v.startAnimation(scaleAnimation);
        }
    }

    /**
     * Returns the window x where a tapped word should land: the horizontal offset after the last
     * character of the target's first TextView, taken from its Layout, plus the target's own
     * window x. For example, an offset of 180 with the target at window x 40 gives 220. For empty
     * text, the TextView's window x is returned and no Layout is read.
     */
    private int getTextViewSelectionRightX(TextView textView) {
        final Layout layout = textView.getLayout();
        String mTestString = textView.getText().toString();
        if ((mTestString.length()) == 0) {
            int offset = 0;
            int[] rc = new int[2];
            textView.getLocationInWindow(rc);
            offset = rc[0];
            return offset;
        }
        int offsetX = (int) layout.getSecondaryHorizontal(mTestString.length());
        int[] rc = new int[2];
        getChildAt(0).getLocationInWindow(rc);

        offsetX = offsetX + rc[0];
        return offsetX;
    }

    @Override
    public void onClick(final View v) {
        Log.d(TAG, "onClick:" + v);
        if (!v.isShown()) {
            return;
        }
        lockList(v);

        int[] location = new int[2];
        getChildAt(0).getLocationInWindow(location);
        // The casts assume that the target is a RelativeLayout whose first child is a TextView.
        RelativeLayout relativeLayoutTest = (RelativeLayout) getChildAt(0);
        TextView tv = (TextView) relativeLayoutTest.getChildAt(0);
        location[0] = getTextViewSelectionRightX(tv);
        int[] location_view = new int[2];
        v.getLocationInWindow(location_view);
        int currentX = location_view[0];
        int currentY = location_view[1];
        // Offsets are relative to the chip's window position. For example, a landing point of
        // (220, 300 + 153) with the chip at (500, 1200) gives a start offset of (-280, -747),
        // which returns to (0, 0).
        TranslateAnimation translate_back = new TranslateAnimation(location[0] - currentX, 0, location[1] + v.getHeight() - currentY, 0);
        translate_back.setDuration(286);
        translate_back.setInterpolator(new LinearInterpolator());
        translate_back.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                selectView = null;
                releasedList();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Animations do not move the view's bounds, so the chip's layout and its position_map
        // entry stay unchanged during the move.
        TranslateAnimation animation = new TranslateAnimation(0, location[0] - currentX, 0, location[1] - currentY + v.getHeight());
        animation.setDuration(286);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!includeWrongCount) {
                    v.startAnimation(translate_back);
                    invalidate();
                    if (!noMoveList.contains(v)) {
                        big(v);
                    }
                    return;
                }
                if (isRight((TextView) v)) {
                    noMoveList.add(v);
                    selectView = null;
                    // clearAnimation drops the finished TranslateAnimation, so
                    // isViewDoingAnimation no longer counts this chip.
                    v.clearAnimation();
                    v.setVisibility(View.GONE);
                    isSmall = false;
                    releasedList();
                    moveResultLinstener.resultMsgCallBack(((TextView) v).getText().toString(), scores_single);
                } else {
                    moveResultLinstener.resultErrorCallBack();
                    if (!noMoveList.contains(v)) {
                        big(v);
                    }
                    v.startAnimation(translate_back);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(animation);


    }

    //多个view点击时，全部上锁，防止多view同时触发点击
    private void lockList(View currentSelectView) {
        // Disabled views do not fire onClick, so no second move can start until releasedList runs.
        setEnabled(false);
        for (View view : leftViewList) {
            view.setEnabled(false);
        }
    }

    /**
     * Undoes lockList. It runs when a tap move ends, when refreshState starts a round, and
     * whenever isViewDoingAnimation finds no move running.
     */
    private void releasedList() {
        setEnabled(true);
        for (View view : leftViewList) {
            view.setEnabled(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The stored size is the area prepareData spreads the chips over.
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged:" + w + "," + h);
        groupWidth = w;
        groupHeight = h;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(TAG, "onLayout:" + changed + ":" + l + "," + t + "," + r + "," + b);
        if (!changed && !dataChanged) {
            return;
        }
        if (changed) {
            tryNormalLayout(headView);
        }

        prepareData();
        for (final ChildData data : childDatas) {

            data.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    data.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The listener removes itself, so it records once per pass. getLeft and getTop
                    // already include ChildDataGlobalTransY, so a rejected drag returns the chip
                    // to where it was drawn.
                    position_map.put(data.getView(), new PositionXY(data.getView().getLeft(), data.getView().getTop()));
                }
            });
            data.layoutView();
        }

        dataChanged = false;
    }

    /**
     * Places the child at its left and top margins with its measured size; the right and bottom
     * margins cancel out. Example: margins 16 and 32 with a measured 500 by 120 child give bounds
     * 16, 32, 516, 152.
     */
    private void tryNormalLayout(View child) {
        int childLeft = ((MarginLayoutParams) child.getLayoutParams()).leftMargin;
        int childTop = ((MarginLayoutParams) child.getLayoutParams()).topMargin;
        int rightMargin = ((MarginLayoutParams) child.getLayoutParams()).rightMargin;
        int bottomMargin = ((MarginLayoutParams) child.getLayoutParams()).bottomMargin;
        child.layout(childLeft, childTop, child.getMeasuredWidth() + childLeft + rightMargin - rightMargin, child.getMeasuredHeight() + childTop + bottomMargin - bottomMargin);
    }

    /**
     * A null or empty list leaves the current chips in place. Otherwise the chips are rebuilt and
     * a layout is requested with dataChanged set, so onLayout runs prepareData even if the size is
     * unchanged.
     */
    public void setData(@NonNull List<RePreViewBean.DataBean.LessonExampleRegroupBean.WordListBean> strings) {
        if (strings == null || strings.size() == 0) {
            return;
        }
        childDatas.clear();
        for (RePreViewBean.DataBean.LessonExampleRegroupBean.WordListBean bean : strings) {
            childDatas.add(new ChildData(bean.getWord(), bean.getIndex()));
        }
        initData();
        dataChanged = true;
        requestLayout();
    }


    /**
     * One word: its text, its TextView built on demand, its cached drawn width, and the left and
     * top chosen by prepareData. Ordering compares measured widths, so sorting puts the narrowest
     * word first.
     */
    private class ChildData implements Comparable<ChildData> {
        /**
         * Chip height in dp, used both for the TextView's layout params and for centering rows in
         * prepareData.
         */
        public static final int CHILD_HEIGHT = 51;
        //最小外边距
        public static final int CHILD_MARGIN_MIN_X = 8;
        public static final int CHILD_MARGIN_MIN_Y = 4;
        public static final int CHILD_MARGIN_Y_RANDOM_VALUE = 8;
        public static final int CHILD_WIDTH_PADDING = 20;
        private String mText;
        private float measureWidth;
        private TextView textView;
        private int childLeft;
        private int childTop;
        private int index;

        public void setChildLocation(int childLeft, int childTop) {
            Log.d(TAG, "setChildLocation:" + childLeft + "," + childTop + "," + this.toString());
            this.childLeft = childLeft;
            this.childTop = childTop;
        }

        public String getText() {
            return mText;
        }

        public ChildData(String text, int index) {
            mText = text;
            this.index = index;
        }

        /**
         * Builds the chip once and returns the same TextView afterwards, so each word keeps a
         * single view. The value passed through Util.px2dip and pxForSp goes to setTextSize, which
         * reads it as sp.
         */
        public View createChild() {
            if (textView != null) {
                return textView;
            }

            int textSizePx = pxForSp(Util.px2dip(mContext, 22));
            textView = new AutoFitTextView(mContext);
            textView.setTextSize(textSizePx);
            textView.setLines(1);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_803FB0));
            // This padding is part of the width that getMeasureWidth reports, which prepareData
            // uses for spacing.
            textView.setPadding(Util.dip2px(20), 0, Util.dip2px(20), 0);
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_white_corner_25));
            textView.setGravity(Gravity.CENTER);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setText(mText);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(CHILD_HEIGHT));
            textView.setLayoutParams(layoutParams);
            return textView;
        }

        /**
         * Returns the text width from the chip's Paint plus its left and right padding, cached
         * after the first nonzero result. Zero means not yet measured, so a missing view or empty
         * text is measured again on each call.
         */
        public float getMeasureWidth() {
            if (measureWidth != 0) {
                return measureWidth;
            }
            if (textView == null || TextUtils.isEmpty(mText)) {
                measureWidth = 0;
                return measureWidth;
            }
            measureWidth = textView.getPaint().measureText(mText);
            measureWidth += textView.getPaddingLeft();
            measureWidth += textView.getPaddingRight();
            return measureWidth;
        }

        /**
         * Applies the chosen left and top plus the shared ChildDataGlobalTransY, using the size
         * from onMeasure; it does nothing before createChild.
         */
        public void layoutView() {
            if (textView == null) {
                return;
            }
            textView.layout(childLeft, childTop + ChildDataGlobalTransY, childLeft + textView.getMeasuredWidth(), childTop + ChildDataGlobalTransY + textView.getMeasuredHeight());
        }

        public View getView() {
            return textView;
        }

        /**
         * The float difference is cut to int, so widths less than one pixel apart compare equal;
         * for example, 120.7 against 120.2 gives 0.
         */
        @Override
        public int compareTo(@NonNull ChildData o) {
            if (o == null) {
                return 0;
            }
            return (int) (getMeasureWidth() - o.getMeasureWidth());
        }

        @Override
        public String toString() {
            return "ChildData{" +
                    "mText='" + mText + '\'' +
                    ", measureWidth=" + measureWidth +
                    '}';
        }
    }

    /**
     * Removes every child after index 0 from the end backwards, so the remaining indices stay
     * valid. It then creates one chip per word and wires it to onClick and leftViewList.
     * position_map is emptied because the old views are gone.
     */
    private void initData() {
        leftViewList.clear();
        position_map.clear();
        // keep only the target layout at index 0
        for (int i = getChildCount() - 1; i >= 1; i--) {
            removeViewAt(i);
        }
        for (int i = 0; i < childDatas.size(); i++) {
            final View view = childDatas.get(i).createChild();
            view.setOnClickListener(this);
            leftViewList.add(view);
            addView(view);
        }
    }

    /**
     * 核心算法：摆放位置策略
     **/
    private void prepareData() {

        // Chips are sorted by width and paired narrowest with widest, one pair per loop pass. Row
        // 0 sits on the center line, and later rows go above or below so that the counts of rows
        // above and below never differ by more than two. A pair shares a row when both widths fit;
        // otherwise each word gets its own row. Finally, ChildDataGlobalTransY shifts the cluster
        // into the free area.
        if (childDatas == null || childDatas.size() == 0) {
            return;
        }
        ChildDataGlobalTransY = 0;
        int size = childDatas.size();
        Log.d(TAG, ">>prepareData:" + size);
        // Height kept free at the top. Rows are centered on the middle of the area below it,
        // raised by half of mTitleH; for example, height 2000, mTop 354 and mTitleH 342 give 354 +
        // 823 - 171 = 1006.
        int mTop = Util.dip2px(118);
        Log.d(TAG, "maxLine:" + (groupHeight - mTop) / 59);
        ArrayList<ChildData> datas = new ArrayList<>(childDatas);
        // compareTo calls getMeasureWidth, which needs the TextViews created in initData.
        Collections.sort(datas);
        for (ChildData data : datas) {
            data.getMeasureWidth();
            Log.d(TAG, "sort getMeasureWidth:" + data.toString());
        }
        int mTitleH = Util.dip2px(114);
        int mLimitRight = groupWidth / 2;
        int mLimitTop = mTop + ((groupHeight - mTop) / 2) - (mTitleH / 2);
        int lineSpace = Util.dip2px(75);
        // One pass per pair: 5 words give ceil(2.5) = 3 passes, and the last pass holds a single
        // word.
        int count = (int) Math.ceil(1.0 * size / 2);
        int randomYAxis = Util.dip2px(8);
        int childHeight = Util.dip2px(ChildData.CHILD_HEIGHT);
        Log.d(TAG, ("count = " + count + ",centerY=") + mLimitTop + ",lineHeight=" + lineSpace);


        //上方已用行数
        int lineNumber_top = 0;
        //下方已用行数
        int lineNumber_bottom = 0;

        int minTop = 0;
        int maxTop = 0;
        for (int i = 0; i < count; i++) {
            Log.d(TAG, ("---------"));
            // Randomly picks whether the narrowest or the widest remaining word becomes ld1, the
            // left one. ld2 takes the other end and is null when an odd count leaves one word.
            boolean lineD1Left = mRandom.nextBoolean();
            ChildData ld1 = null;
            ChildData ld2 = null;
            if (datas.size() > 0) {
                if (lineD1Left) {
                    ld1 = datas.remove(0);
                } else {
                    ld1 = datas.remove(datas.size() - 1);
                }
            }
            if (datas.size() > 0) {
                if (!lineD1Left) {
                    ld2 = datas.remove(0);
                } else {
                    ld2 = datas.remove(datas.size() - 1);
                }
            }
            if (ld1 != null) {
                Log.d(TAG, "d1:" + ld1.toString());

            }
            if (ld2 != null) {
                Log.d(TAG, "d2:" + ld2.toString());
            }
            int l1Width = ld1 == null ? 0 : (int) ld1.getMeasureWidth();
            int l2Width = ld2 == null ? 0 : (int) ld2.getMeasureWidth();
            int marginX = Util.dip2px(ChildData.CHILD_MARGIN_MIN_X);
            // This is the horizontal room left after both words and a double margin. Three eighths
            // of it become padding on each side, and about a quarter remains as random play.
            // Example with width 1080, words 200 and 300, and margin 24: room 532, padding 199,
            // landscapeLeft 134.
            int landscapeSpace = groupWidth - l1Width - l2Width - marginX * 2;
            int landscapePadding = landscapeSpace > 0 ? landscapeSpace * 3 / 8 : 0;
            Log.d(TAG, "landscapePadding = " + landscapePadding);
            int landscapeLeft = groupWidth - l1Width - l2Width - landscapePadding * 2 - marginX * 2;
            Log.d(TAG, "landscapeLeft = " + landscapeLeft);

            int lineDirection = 0; //0中心，上 -1， -2，……，下 1， 2，……
            // Row 0 counts as used both above and below, so the next upward row is -1 and the next
            // downward row is 1.
            if (i == 0) { //最中间第一行摆放
                lineNumber_top++;
                lineNumber_bottom++;
            } else if (lineNumber_bottom - lineNumber_top > 1) { //下方行数多，往上方移动
                lineDirection = -lineNumber_top;
                lineNumber_top++;
            } else if (lineNumber_top - lineNumber_bottom >= 2) { //上方行数多，往下方移动
                lineDirection = lineNumber_bottom;
                lineNumber_bottom++;
            } else if (!mRandom.nextBoolean()) {
                lineDirection = lineNumber_bottom;
                lineNumber_bottom++;
            } else {
                lineDirection = -lineNumber_top;
                lineNumber_top++;
            }

            Log.d(TAG, "lineDirection=" + lineDirection + ",top:" + lineNumber_top + ",btm:" + lineNumber_bottom);

            Log.d(TAG, "new landscapeLeft:" + landscapeLeft);
            int baseTop = mLimitTop - childHeight / 2;
            if (landscapeLeft > 0) {
                // 两个单词放在同一行
                int offset = mRandom.nextInt(landscapeLeft);
                // ld1 starts within [padding, padding + landscapeLeft), and ld2 gets a random
                // share of what that offset left over. In the example, ld2's right edge is at most
                // 199 + 133 + 200 + 48 + 300 = 880 of 1080.
                int leftMargin = offset + landscapePadding;
                // Each top varies by less than 8 dp either way around the row's base, so chips in
                // a row are not perfectly aligned.
                int childTop = mRandom.nextInt(randomYAxis) * (mRandom.nextBoolean() ? 1 : -1) + baseTop + lineDirection * lineSpace;
                if (ld1 != null) {
                    ld1.setChildLocation(leftMargin, childTop);
                }
                int otherPosition = mRandom.nextInt(landscapeLeft - offset);
                int otherLeft = leftMargin + l1Width + marginX * 2 + otherPosition;
                int otherTop = baseTop + mRandom.nextInt(randomYAxis) * (mRandom.nextBoolean() ? 1 : -1) + lineDirection * lineSpace;
                if (ld2 != null) {
                    ld2.setChildLocation(otherLeft, otherTop);
                }
                int min = Math.min(childTop, otherTop);
                // minTop and maxTop track the highest and lowest chip tops over all rows; zero
                // counts as not yet set.
                if (minTop != 0) {
                    min = Math.min(minTop, min);
                }
                int max = Math.max(childTop, otherTop);
                if (maxTop != 0) {
                    max = Math.max(max, maxTop);
                }
                minTop = min;
                maxTop = max;
            } else {
                // 一行放不下，两个单词各占一行
                int right = Util.dip2px(ChildData.CHILD_MARGIN_MIN_X);
                // The left is random between the margin and the width minus the word and a margin.
                // nextInt needs a positive bound, so the word must be narrower than groupWidth
                // minus twice the margin.
                int leftMargin = mRandom.nextInt(groupWidth - l1Width - 2 * right) + right;
                int childTop = mRandom.nextInt(randomYAxis) * (mRandom.nextBoolean() ? 1 : -1) + baseTop + lineDirection * lineSpace;
                if (ld1 != null) {
                    ld1.setChildLocation(leftMargin, childTop);
                }
                // The second word takes a new row chosen by the same balancing rule, so a wide
                // pair uses two rows and there can be up to twice count rows.
                if (lineNumber_bottom - lineNumber_top > 1) { //下方行数多，往上方移动
                    lineDirection = -lineNumber_top;
                    lineNumber_top++;
                } else if (lineNumber_top - lineNumber_bottom >= 2) {
                    lineDirection = lineNumber_bottom;
                    lineNumber_bottom++;
                } else if (!mRandom.nextBoolean()) {
                    lineDirection = lineNumber_bottom;
                    lineNumber_bottom++;
                } else {
                    lineDirection = -lineNumber_top;
                    lineNumber_top++;
                }

                int otherLeft = mRandom.nextInt(groupWidth - l2Width - 2 * right) + right;
                int otherTop = baseTop + mRandom.nextInt(randomYAxis) * (mRandom.nextBoolean() ? 1 : -1) + lineDirection * lineSpace;
                if (ld2 != null) {
                    ld2.setChildLocation(otherLeft, otherTop);
                }
                int min = Math.min(childTop, otherTop);
                if (minTop != 0) {
                    min = Math.min(minTop, min);
                }
                int max = Math.max(childTop, otherTop);
                if (maxTop != 0) {
                    max = Math.max(max, maxTop);
                }
                minTop = min;
                maxTop = max;
            }

        }
        Log.d(TAG, "minY:" + minTop + " , maxY:" + maxTop + ", paddTop:" + mTop + " , groupHeight:" + groupHeight);
        // Free height left after the top space, the title height, the rows' spread and one chip
        // height. Example: height 2000, mTop 354, mTitleH 342, spread 450 and chip 153 give 701.
        int mBottomLimit = groupHeight - mTitleH - (maxTop - minTop) - mTop - childHeight;
        Log.d(TAG, ("leftY = " + mBottomLimit));
        // If the highest chip would sit above mTop, everything moves down to mTop plus half the
        // free height. Otherwise the highest chip moves up or down to that same point, or stays
        // put when there is no free height. With minTop 300 and the numbers above, the shift is 54
        // + 350 = 404, which puts the highest chip at 704.
        if (minTop < mTop) {
            ChildDataGlobalTransY = mTop - minTop;
            if (mBottomLimit > 0) {
                ChildDataGlobalTransY = ChildDataGlobalTransY + (mBottomLimit / 2);
            }
        } else {
            if (mBottomLimit > 0) {
                ChildDataGlobalTransY = -(minTop - (mBottomLimit / 2) - mTop);
            } else {
                ChildDataGlobalTransY = 0;
            }
        }
        Log.d(TAG, "ChildDataGlobalTransY = " + ChildDataGlobalTransY);
    }

    /**
     * dp转像素
     */
    private int pxForDp(int dp) {
        // Converts with the display density and truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, this.getResources().getDisplayMetrics());
    }

    /**
     * sp转像素
     */
    private int pxForSp(int sp) {
        // Like pxForDp, but also applies the user's font scale.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) sp, this.getResources().getDisplayMetrics());
    }

    /**
     * Created in the constructor; every capture, drag and settle path goes through it.
     */
    private ViewDragHelper mDragHelper;

    /**
     * 配置LayoutParams
     **/
    public static class LayoutParams extends MarginLayoutParams {
        /**
         * measureChildWithMargins and tryNormalLayout need margin-capable params; these
         * constructors pass straight through to MarginLayoutParams.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(int width, int height) {
            super(width, height);

        }

    }


    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new DragViewRandomGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new DragViewRandomGroup.LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new DragViewRandomGroup.LayoutParams(getContext(), attrs);
    }


}
