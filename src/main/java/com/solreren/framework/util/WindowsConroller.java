package com.solreren.framework.util;

import android.app.Activity;
import android.view.WindowManager;

public class WindowsConroller {

    /** Lets the content run under translucent status and navigation bars. */
    public static void setTranslucentWindows(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
}
