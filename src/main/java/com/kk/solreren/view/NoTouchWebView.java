/*
 * A ScaleX5WebView that keeps the parent's fixed sizing but returns false from every touch event,
 * so it never consumes a touch itself.
 */
package com.kk.solreren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoTouchWebView extends ScaleX5WebView {
    public NoTouchWebView(Context context) {
        super(context);
    }

    public NoTouchWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
