package com.kk.solreren.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.os.Build;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.solreren.R;
import com.kk.solreren.app.MyApplication;
import com.solreren.framework.model.GetConfigGsonBean;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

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

    public static void showToast(Context context, int resId, int duration) {
        showToast(context, context.getString(resId), duration);
    }

    /** The width in pixels the paint draws the text in. */
    public static int getTextWidth(Paint paint, String text) {
        return (int) Math.ceil(paint.measureText(text));
    }

    /**
     * The text a config (asked for by its key) gives the chest of this level position: its value
     * is a JSON array of texts, the first for position 1; "" when there is none.
     */
    public static String getOpenConfig(GetConfigGsonBean config, int position) {
        List<GetConfigGsonBean.ConfigInfo> list = config.getData() == null ? null : config.getData().getConfigInfoList();
        if (list == null || list.isEmpty()) {
            return "";
        }
        try {
            return new JSONArray(list.get(0).getConfigValue()).optString(position - 1, "");
        } catch (JSONException e) {
            return "";
        }
    }

    /** Shows the soft keyboard as the screen opens. */
    public static void openSoftKeyBoard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /** Hides the soft keyboard the edit text has open. */
    public static void closeSoftKeyboard(Context context, EditText editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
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

    public static void showToast(String text, int duration) {
        showToast(MyApplication.getApplicationInstance(), text, duration);
    }

    public static int dip2px(float dpValue) {
        return dip2px(MyApplication.getApplicationInstance(), dpValue);
    }

    /** The address of the picture scaled by the image service to this width (px). */
    public static String getImageUrl(String url, int width) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /** Shows the keyboard for the focused field after delay ms. */
    public static void showSoftkeyBoardDelay(final Context context, int delay) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }, delay);
    }

    /** Saves the file at url to path; 0 when done, else the bear animation's error code. */
    public static long downloadFile(String url, String path) {
        return solreren.kk.com.mylibrary.bearanimation.Util.downloadFile(url, path);
    }

    /** Unpacks the zip dir/name into dir. */
    public static boolean unpackZip(String dir, String name) {
        return solreren.kk.com.mylibrary.bearanimation.Util.unpackZip(dir, name);
    }

    /** Copies the asset folder assetDir, with what it holds, into destDir. */
    public static void asset2Sd(Context context, String assetDir, String destDir) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetDir);
            if (names == null || names.length == 0) {
                File file = new File(destDir, assetDir);
                file.getParentFile().mkdirs();
                try (InputStream in = assets.open(assetDir); OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
                return;
            }
            new File(destDir, assetDir).mkdirs();
            for (String name : names) {
                asset2Sd(context, assetDir + "/" + name, destDir);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
