package com.solreren.framework.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.solreren.framework.view.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: draws visibleItems rows of its adapter centred on the current item,
 * between two lines. Dragging or flinging moves the rows; when the wheel stops it snaps to the
 * row nearest the centre, which is then the current item. Rows are made once per index and
 * kept, which suits the short lists of the pickers.
 */
public class WheelView extends View {

    private static final int SNAP_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    /** Shift of the rows from their rest position in pixels, down positive. */
    private int scrollingOffset;
    /** Height of one row, taken from the first row measured; 0 until then. */
    private int itemHeight;
    private boolean isScrolling;
    private int lastScrollY;

    /** Parent the rows are inflated for; it is never attached. */
    private LinearLayout itemsParent;
    private SparseArray<View> items = new SparseArray<View>();
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private Paint linePaint;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    /** Moves the rows along the scroller, then snaps to a row and reports the end. */
    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                scrollBy(y - lastScrollY);
                lastScrollY = y;
            }
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (scrollingOffset != 0) {
                justify();
            } else if (isScrolling) {
                isScrolling = false;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsParent = new LinearLayout(context);
        scroller = new Scroller(context);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                removeCallbacks(animation);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                scrollBy((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                postOnAnimation(animation);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
    }

    /** Sets the rows. The current item is kept, clamped to the new rows without notifying. */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        items.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item at index, clamped to the rows, and stops any scrolling. Changing listeners
     * are told when the current item changes.
     */
    public void setCurrentItem(int index) {
        if (getItemsCount() == 0) {
            return;
        }
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeCurrentItem(Math.max(0, Math.min(index, getItemsCount() - 1)));
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int oldValue = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, index);
        }
    }

    private void startScrolling() {
        if (!isScrolling) {
            isScrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Moves the rows by dy pixels. The current item becomes the row nearest the centre; the rows
     * stop at the first and the last item.
     */
    private void scrollBy(int dy) {
        int count = getItemsCount();
        int rowHeight = getItemHeight();
        scrollingOffset += dy;
        int index = currentItem - Math.round((float) scrollingOffset / rowHeight);
        index = Math.max(0, Math.min(index, count - 1));
        scrollingOffset -= (currentItem - index) * rowHeight;
        changeCurrentItem(index);
        if ((index == 0 && scrollingOffset > 0) || (index == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /** Scrolls the current row back to the centre, then reports the end of scrolling. */
    private void justify() {
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, -scrollingOffset, scrollingOffset == 0 ? 0 : SNAP_DURATION);
        removeCallbacks(animation);
        postOnAnimation(animation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        boolean flung = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP && !flung) || action == MotionEvent.ACTION_CANCEL) {
            justify();
        }
        return true;
    }

    /** The row of this item, made by the adapter and measured on first use. */
    private View getRow(int index, int widthSpec) {
        View view = items.get(index);
        if (view == null) {
            view = viewAdapter.getItem(index, null, itemsParent);
            items.put(index, view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
        view.measure(widthSpec, height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (itemHeight == 0) {
            itemHeight = view.getMeasuredHeight();
        }
        return view;
    }

    private int getItemHeight() {
        return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
    }

    /** First item index that can show while scrolling; getLastShown() is the last. */
    private int getFirstShown() {
        return Math.max(0, currentItem - visibleItems / 2 - 1);
    }

    private int getLastShown() {
        return Math.min(getItemsCount() - 1, currentItem + visibleItems / 2 + 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (int i = getFirstShown(); i <= getLastShown(); i++) {
            width = Math.max(width, getRow(i, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)).getMeasuredWidth());
        }
        width += getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int rowHeight = getItemHeight();
        int centreTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - rowHeight) / 2;
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        for (int i = getFirstShown(); i <= getLastShown(); i++) {
            // Rows are not attached, so they are measured again here to follow a change of text.
            View view = getRow(i, MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY));
            view.layout(0, 0, right - left, view.getMeasuredHeight());
            canvas.save();
            canvas.translate(left, centreTop + (i - currentItem) * rowHeight + scrollingOffset
                    + (rowHeight - view.getMeasuredHeight()) / 2);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
        canvas.drawLine(left, centreTop, right, centreTop, linePaint);
        canvas.drawLine(left, centreTop + rowHeight, right, centreTop + rowHeight, linePaint);
    }
}
