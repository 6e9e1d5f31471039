package com.kk.solreren.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.solreren.R;
import com.kk.solreren.app.MyApplication;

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

    /**
     * A yes/cancel question: positiveText runs positive, the cancel button runs negative. An empty
     * title shows none.
     */
    public static void showDialog(Context context, String title, String message,
                                  DialogInterface.OnClickListener positive,
                                  DialogInterface.OnClickListener negative,
                                  String positiveText, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(ResourceUtil.getString(R.string.cancle), negative)
                .setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /** 0 when offline, 1 on wifi, 2 on another network (see NetUtils). */
    public static int getNetWorkState(Context context) {
        return NetUtils.getNetworkState(context);
    }
}
