/*
 * Stand-in for Agora's RtcEngine (video calls; served only as native Android code that can't
 * load here): the renderer views are plain SurfaceViews; no audio or video flows.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }
}
