/*
 * Stand-in for Agora's RtcEngine (video calls; served only as native Android code that can't
 * load here): the engines of this process meet in channels by name. Joining one is reported to
 * the engine's handler, and each member's arrival and leave to the others' handlers, at once on
 * the calling thread. The renderer views are plain SurfaceViews; no audio or video flows.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    /** channel name -> its members by uid */
    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new HashMap<>();

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** Joins the channel as uid, leaving the one this engine was in. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        leaveChannel();
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            Map<Integer, RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                CHANNELS.put(channelName, members = new HashMap<>());
            }
            others = new ArrayList<>(members.values());
            members.put(uid, this);
            this.channel = channelName;
            this.uid = uid;
        }
        handler.onJoinChannelSuccess(channelName, uid, 0);
        for (RtcEngine other : others) {
            handler.onUserJoined(other.uid, 0);
            other.handler.onUserJoined(uid, 0);
        }
        return 0;
    }

    /** Releases the process's engine (the SDK has one; here each engine made): it leaves its channel. */
    public static void destroy() {
        List<RtcEngine> engines = new ArrayList<>();
        synchronized (CHANNELS) {
            for (Map<Integer, RtcEngine> members : CHANNELS.values()) {
                engines.addAll(members.values());
            }
        }
        for (RtcEngine engine : engines) {
            engine.leaveChannel();
        }
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (channel == null) {
                return 0;
            }
            Map<Integer, RtcEngine> members = CHANNELS.get(channel);
            members.remove(uid);
            others = new ArrayList<>(members.values());
            channel = null;
        }
        for (RtcEngine other : others) {
            other.handler.onUserOffline(uid, 0);
        }
        return 0;
    }

    /** Turns the engine's video on (the SDK starts with audio only); no video flows here. */
    public int enableVideo() {
        return 0;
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
