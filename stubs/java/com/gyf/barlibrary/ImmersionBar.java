/*
 * Stand-in for ImmersionBar (com.gyf.barlibrary, not served): lets a screen's content run under
 * a transparent status bar (a dialog's content, under its window's).
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Window window;

    private ImmersionBar(Window window) {
        this.window = window;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity.getWindow());
    }

    /** The bar of a dialog shown over the activity; the tag names it. */
    public static ImmersionBar with(Activity activity, Dialog dialog, String tag) {
        return new ImmersionBar(dialog.getWindow());
    }

    /** The navigation bar is left as it is here. */
    public ImmersionBar navigationBarEnable(boolean enable) {
        return this;
    }

    /** The window is not resized for the keyboard here. */
    public ImmersionBar keyboardEnable(boolean enable) {
        return this;
    }

    public void init() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void destroy() {
    }
}
