/*
 * Wraps one private SharedPreferences file named "setting" in a process-wide singleton with typed
 * write and read helpers. init(Context) must run before getInstance(), which otherwise throws
 * MustCallException naming init(). Only the first init builds the instance, and later calls are
 * ignored even when they pass another Context. Each commit method opens its own editor and writes
 * with commit(), which stores the value synchronously and blocks the caller until it is done.
 */
package com.solreren.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solreren.framework.exception.MustCallException;

/**
 * @desc: sharedPreferences存储工具类
 */
public class CacheUtil {
    private static boolean mInited;
    private static CacheUtil mInstance;

    private SharedPreferences sharedPreferences;

    @SuppressWarnings("unused")
    private Context context;

    private CacheUtil(Context ctx) {
        this.context = ctx;
        sharedPreferences = ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static void init(Context ctx) {
        // Null is rejected before the init flag is checked, so a null Context throws even after a
        // successful init.
        if (ctx == null) {
            throw new NullPointerException("ctx null");
        }
        if (!mInited) {
            mInstance = new CacheUtil(ctx);
            mInited = true;
        }
    }

    public static CacheUtil getInstance() {
        if (mInstance == null) {
            throw new MustCallException("init()", CacheUtil.class);
        }
        return mInstance;
    }

    public void commitString(String key, String str) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, str);
        editor.commit();
    }

    public void commitInt(String key, int i) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, i);
        editor.commit();
    }

    public void commitBoolean(String key, boolean b) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, b);
        editor.commit();
    }

    public void commitLong(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * The single-argument readers default to 0L, an empty string, false or 0 for an absent key. A
     * key stored with another type, say by commitInt and then readLong, makes SharedPreferences
     * throw ClassCastException instead of returning the default.
     */
    public long readLong(String key) {
        return readLong(key, 0L);
    }

    public long readLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public String readString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public String readString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public boolean readBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public boolean readBoolean(String key, boolean b) {
        return sharedPreferences.getBoolean(key, b);
    }

    public int readInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public int readInt(String key, int init) {
        return sharedPreferences.getInt(key, init);
    }
}
