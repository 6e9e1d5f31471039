/*
 * WebView that hands measure and layout straight to the superclass but returns false from
 * onTouchEvent, so it never consumes a touch itself.
 */
package com.kk.solreren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.annotation.Nullable;

public class ScreenWebView extends WebView {
    public ScreenWebView(Context context) {
        super(context);
    }

    public ScreenWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScreenWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * This override and onLayout only delegate, so sizing and placement match a plain WebView.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Returning false leaves each touch unhandled by this view, so parent views get the chance to
     * handle it.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
