package com.kk.solreren.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity, and how tall it is: the part of
 * the window's height that its visible frame no longer covers.
 */
public class SoftKeyboardUtil {

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

    public static void observeSoftKeyboard(Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                decorView.getWindowVisibleDisplayFrame(frame);
                int height = decorView.getRootView().getHeight() - frame.bottom;
                if (height != lastHeight) {
                    lastHeight = height;
                    // a few pixels may be the navigation bar: a keyboard takes more than a fifth
                    listener.onSoftKeyBoardChange(height, height > decorView.getRootView().getHeight() / 5);
                }
            }
        });
    }
}
