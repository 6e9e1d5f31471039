package com.kk.solreren.ijkplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.WindowManager;

import com.kk.solreren.R;

/**
 * Plays one video in the activity's R.id.video_view and tells its listener how playback goes:
 * loading, playing, at the end, or failed.
 */
public class PlaySingleManager {

    /** How playback goes, on the main thread. */
    public interface PlayerStateListener {
        void onComplete();

        void onError();

        void onLoading();

        void onPlay();
    }

    private final Activity activity;
    private final IjkVideoView videoView;
    private PlayerStateListener playerStateListener;

    public PlaySingleManager(Activity activity) {
        this.activity = activity;
        videoView = (IjkVideoView) activity.findViewById(R.id.video_view);
        videoView.setOnPreparedListener(mp -> {
            if (videoView.isPlaying() && playerStateListener != null) {
                playerStateListener.onPlay();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (playerStateListener != null) {
                playerStateListener.onComplete();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (playerStateListener != null) {
                playerStateListener.onError();
            }
            return true;
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (playerStateListener != null) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    playerStateListener.onLoading();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    playerStateListener.onPlay();
                }
            }
            return false;
        });
    }

    public void setPlayerStateListener(PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    /** true: the player is shown only in landscape. */
    public void setFullScreenOnly(boolean fullScreenOnly) {
        if (fullScreenOnly) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** "fillParent" fills the view; any other type keeps the video's aspect ratio inside it. */
    public void setScaleType(String scaleType) {
        videoView.setKeepAspect(!"fillParent".equals(scaleType));
    }

    /** true: the window hides the status bar while playing. */
    public void playInFullScreen(boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Loads the address and plays it from the start. */
    public void play(String url) {
        if (playerStateListener != null) {
            playerStateListener.onLoading();
        }
        videoView.setVideoPath(url);
        videoView.start();
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }
}
