package com.kk.solreren.util;

import android.content.Context;

import com.kk.solreren.app.MyApplication;

/**
 * Screen sizes. Layouts are drawn for a 1024 x 768 screen; getUiScale() turns their sizes into
 * this screen's pixels.
 */
public class DeviceUtil {
    private static final float DESIGN_WIDTH = 1024f;

    public static float getUiScale() {
        return deviceWidth(MyApplication.getApplicationInstance()) / DESIGN_WIDTH;
    }

    public static int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int deviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
