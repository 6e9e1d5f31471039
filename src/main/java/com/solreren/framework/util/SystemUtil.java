package com.solreren.framework.util;

import android.os.Build;

public class SystemUtil {

    /**
     * Android version of this device, e.g. "10".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
