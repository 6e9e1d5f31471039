/*
 * Stand-in for Tencent MTA analytics (not served): the user that reports name.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatConfig {
    public static void setCustomUserId(Context context, String userId) {
        Log.i("MTA", "user " + userId);
    }
}
