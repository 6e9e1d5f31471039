package com.solreren.framework.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets a click through only when the one before it is at least a second
 * ago, so a quick second tap does not repeat the action.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private boolean clicked;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (!clicked || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            clicked = true;
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
