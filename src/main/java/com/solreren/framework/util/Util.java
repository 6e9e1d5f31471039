package com.solreren.framework.util;

import android.content.Context;
import android.widget.Toast;

import com.solreren.framework.core.FrameWorkManager;

public class Util {

    public static void showToast(int resId) {
        Toast.makeText(FrameWorkManager.getApplication(), resId, Toast.LENGTH_SHORT).show();
    }

    public static int px2dip(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
