package com.kk.solreren.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.solreren.R;
import com.kk.solreren.app.MyApplication;

import java.io.File;

public class Util {

    public static void showToast(String text) {
        showToast(MyApplication.getApplicationInstance(), text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(ResourceUtil.getString(resId));
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(float dpValue) {
        return dip2px(MyApplication.getApplicationInstance(), dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /** Scrolls the list so that the item at position comes to its top. */
    public static void moveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int position) {
        manager.scrollToPositionWithOffset(position, 0);
    }

    public static void showToast(int resId, int duration) {
        showToast(MyApplication.getApplicationInstance(), ResourceUtil.getString(resId), duration);
    }

    /** A Huawei device: the games flip cards by scaling there, not by a 3D turn. */
    public static boolean isHW() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** 0 when offline, 1 on wifi, 2 on another (mobile) network. */
    public static int getNetWorkState(Context context) {
        return NetUtils.getNetworkState(context);
    }

    /** The folder (ending in a separator) where the preview/review recordings are kept. */
    public static String getWordCacheDir(Context context) {
        File dir = new File(context.getFilesDir(), "word");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /**
     * A question with an OK button (okText) and a cancel button; each button closes the dialog
     * and calls its listener.
     */
    public static void showDialog(Context context, String title, String message,
                                  DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel,
                                  String okText, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, ok)
                .setNegativeButton(ResourceUtil.getString(R.string.cancle), cancel)
                .setCancelable(cancelable)
                .show();
    }
}
