/*
 * Starts one share on each call. Every overload builds a fresh ShareAction for the activity and
 * the chosen platform, adds the text, web page or image it was given, and reports the outcome to
 * the listener. The shared INSTANCE keeps no state between calls.
 */
package com.kk.solreren.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a page, an image or a text to one platform through Umeng.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void share(Activity activity, UMWeb web, SHARE_MEDIA platform, UMShareListener listener) {
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener).share();
    }

    public void share(Activity activity, String text, UMWeb web, SHARE_MEDIA platform, UMShareListener listener) {
        // The text and the page go out together as one share, not as two.
        new ShareAction(activity).setPlatform(platform).withText(text).withMedia(web).setCallback(listener).share();
    }

    public void share(Activity activity, String text, UMImage image, SHARE_MEDIA platform, UMShareListener listener) {
        new ShareAction(activity).setPlatform(platform).withText(text).withMedia(image).setCallback(listener).share();
    }

    public void share(Activity activity, String text, SHARE_MEDIA platform, UMShareListener listener) {
        // Text alone, with no media attached.
        new ShareAction(activity).setPlatform(platform).withText(text).setCallback(listener).share();
    }
}
