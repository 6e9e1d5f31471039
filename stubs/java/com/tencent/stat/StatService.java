/*
 * Stand-in for Tencent MTA analytics (not served): events are only written to the log.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static final String TAG = "MTA";

    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        Log.i(TAG, "start " + sdkVersion);
        return true;
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        Log.i(TAG, "event " + eventId);
    }

    public static void trackCustomKVEvent(Context context, String eventId, java.util.Properties properties) {
        Log.i(TAG, "event " + eventId + " " + properties);
    }
}
