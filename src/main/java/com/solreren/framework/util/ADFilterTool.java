/*
 * Returns true as soon as the URL contains any entry of the adBlockUrl string-array resource as a
 * plain substring, and false otherwise.
 */
package com.solreren.framework.util;

import android.content.Context;

import com.solreren.framework.R;

public class ADFilterTool {

    public static boolean hasAd(Context context, String url) {
        String[] adUrls = context.getResources().getStringArray(R.array.adBlockUrl);
        for (String adUrl : adUrls) {
            if (url.contains(adUrl)) {
                return true;
            }
        }

        return false;
    }
}
