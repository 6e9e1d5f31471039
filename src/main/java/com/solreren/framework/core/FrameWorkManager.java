package com.solreren.framework.core;

import android.app.Application;

/**
 * Holds the application for framework code that has no Context of its own. The app's
 * Application class hands itself in from onCreate.
 */
public class FrameWorkManager {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
