/*
 * Looks every resource up through the context that MyApplication.getApplicationInstance() returns,
 * so code without an Activity or View can read strings, colours and drawables. Each helper hands
 * one resource id, or a name turned into an id, to that context.
 */
package com.kk.solreren.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.kk.solreren.app.MyApplication;

/**
 * The app's resources without a Context at hand.
 */
public class ResourceUtil {

    private static Context context() {
        return MyApplication.getApplicationInstance();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return context().getString(resId, formatArgs);
    }

    /** The string of this resource name, e.g. "class_week1". */
    public static String getString(String name) {
        // The name becomes an id of type "string" in the app's package. An unknown name gives id
        // 0, and getString then throws Resources.NotFoundException.
        return getString(context().getResources().getIdentifier(name, "string", context().getPackageName()));
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    public static Drawable getDrawable(String name) {
        return getDrawable(getDrawableId(name));
    }

    public static int getDrawableId(String name) {
        // Returns 0 when no drawable has this name.
        return context().getResources().getIdentifier(name, "drawable", context().getPackageName());
    }
}
