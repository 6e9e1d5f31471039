package com.kk.solreren.util;

import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays an animation-list drawable in an ImageView one frame at a time, reading the list itself
 * so only the frame on show is loaded. onStart runs before the first frame and onEnd after the
 * last frame of a one-shot list; a list that is not one-shot repeats until onDestory.
 */
public class MyAnimationDrawable {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void animateRawManuallyFromXML(int resId, ImageView imageView, Runnable onStart, Runnable onEnd) {
        List<int[]> frames = new ArrayList<>();
        boolean oneShot = false;
        XmlResourceParser parser = imageView.getContext().getResources().getXml(resId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("animation-list".equals(parser.getName())) {
                    oneShot = parser.getAttributeBooleanValue(ANDROID, "oneshot", false);
                } else if ("item".equals(parser.getName())) {
                    frames.add(new int[]{parser.getAttributeResourceValue(ANDROID, "drawable", 0),
                            parser.getAttributeIntValue(ANDROID, "duration", 0)});
                }
            }
        } catch (XmlPullParserException | IOException e) {
            return;
        } finally {
            parser.close();
        }
        if (frames.isEmpty()) {
            return;
        }
        if (onStart != null) {
            onStart.run();
        }
        showFrame(imageView, frames, 0, oneShot, onEnd);
    }

    private void showFrame(ImageView imageView, List<int[]> frames, int index, boolean oneShot, Runnable onEnd) {
        if (index == frames.size()) {
            if (oneShot) {
                if (onEnd != null) {
                    onEnd.run();
                }
                return;
            }
            index = 0;
        }
        int next = index + 1;
        imageView.setImageResource(frames.get(index)[0]);
        handler.postDelayed(() -> showFrame(imageView, frames, next, oneShot, onEnd), frames.get(index)[1]);
    }

    /** Stops every animation this player runs. */
    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
