package com.kk.solreren.app;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.solreren.framework.core.FrameWorkManager;
import com.solreren.framework.util.CacheUtil;

/**
 * Sets up what the framework needs before any screen runs.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FrameWorkManager.init(this);
        CacheUtil.init(this);
        // the privacy rules were agreed on an earlier start
        if (CacheUtil.getInstance().readBoolean("is_agree")) {
            initApp();
        }
    }

    public static Context getApplicationInstance() {
        return instance;
    }

    public static MyApplication getApplication() {
        return instance;
    }

    /**
     * Set-up that waits until the user has agreed to the privacy rules.
     */
    public static void initApp() {
        FileDownloader.setup(instance);
    }
}
