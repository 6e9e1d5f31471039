/*
 * Stand-in for Agora's engine event handler (see RtcEngine): what the engine tells the app about
 * its channel.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /** this engine is in the channel, as uid */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** another user is in the channel (there before this engine, or just arrived) */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** another user left the channel */
    public void onUserOffline(int uid, int reason) {
    }
}
