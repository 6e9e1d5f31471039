package com.solreren.framework.apng;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.solreren.framework.apng.assist.ApngListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an animated PNG (APNG) from the app's assets ("assets://dir/name.png") or a file (a
 * path, or "file://path") in an ImageView and plays it at once.
 */
public class ApngImageLoader {

    private static final String TAG = "ApngImageLoader";
    private static final String ASSETS = "assets://";
    private static final String FILE = "file://";
    private static ApngImageLoader instance;

    private final Context context;

    private ApngImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ApngImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ApngImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Decodes the picture, puts it into the view and starts it; the listener hears its start,
     * repeats and end. A picture that can't be read leaves the view as it is.
     */
    public void displayApng(String uri, ImageView imageView, ApngConfig config, ApngListener listener) {
        ApngDrawable drawable;
        try (InputStream in = open(uri)) {
            drawable = ApngDrawable.decode(in, config.numPlays, config.showLastFrameOnStop);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "can't read " + uri, e);
            return;
        }
        drawable.setListener(listener);
        imageView.setImageDrawable(drawable);
        drawable.start();
    }

    private InputStream open(String uri) throws IOException {
        if (uri.startsWith(ASSETS)) {
            return context.getAssets().open(uri.substring(ASSETS.length()));
        }
        return new FileInputStream(uri.startsWith(FILE) ? uri.substring(FILE.length()) : uri);
    }

    /** How a picture plays. */
    public static class ApngConfig {
        /** plays before it stops; 0 or less: as many as the picture says (0 there: forever) */
        final int numPlays;
        /** a stopped picture shows its last frame, else its first */
        final boolean showLastFrameOnStop;
        /**
         * a picture loaded from the network starts at once; pictures from assets and files
         * always do (this loader reads no network addresses)
         */
        final boolean autoPlayFromNetwork;

        public ApngConfig(int numPlays, boolean showLastFrameOnStop, boolean autoPlayFromNetwork) {
            this.numPlays = numPlays;
            this.showLastFrameOnStop = showLastFrameOnStop;
            this.autoPlayFromNetwork = autoPlayFromNetwork;
        }
    }
}
