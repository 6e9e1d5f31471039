package com.kk.solreren.app;

import android.content.Context;

import com.tencent.stat.StatConfig;

/**
 * Tencent MTA reporting.
 */
public class MTAReportUtil {

    /** Reports from now on carry this user. */
    public static void setUserid(Context context, int userId) {
        StatConfig.setCustomUserId(context, String.valueOf(userId));
    }
}
