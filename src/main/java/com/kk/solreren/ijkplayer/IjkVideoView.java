/*
 * Wraps one MediaPlayer at a time behind a SurfaceView: setVideoPath builds a fresh player and
 * prepares it asynchronously, while start and seekTo before preparation only record what is wanted
 * in startWhenPrepared and seekWhenPrepared. The prepared callback applies those before calling
 * the outer listener. The surface callbacks attach or detach the display as the surface comes and
 * goes, so a path set before the surface exists still gets it later. The outer listeners are read
 * at event time, so they can be set before or after setVideoPath.
 */
package com.kk.solreren.ijkplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The video surface of the players: plays one address with Android's own MediaPlayer (the
 * ijkplayer library is not served). Calls made before the video is prepared are kept and applied
 * once it is.
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * True only between the player's prepared callback and the next release; the query methods
     * check it before touching the player.
     */
    private boolean prepared;
    private boolean startWhenPrepared;
    /**
     * Position in ms asked for before preparation; 0 means play from the beginning.
     */
    private int seekWhenPrepared;
    /** false: the view is filled; true: the video keeps its aspect ratio inside the view */
    private boolean keepAspect;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setKeepAspect(boolean keepAspect) {
        this.keepAspect = keepAspect;
        requestLayout();
    }

    /** Drops what played before and starts preparing this address. */
    public void setVideoPath(String path) {
        // release clears prepared and any pending seek but leaves startWhenPrepared, so a start()
        // called before this path still plays it.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            requestLayout();
            // The seek is applied before start so playback begins at the remembered position.
            if (seekWhenPrepared > 0) {
                mp.seekTo(seekWhenPrepared);
            }
            if (startWhenPrepared) {
                mp.start();
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // Cleared at the end and on error, so the next setVideoPath does not play on its own
            // unless start() is called again.
            startWhenPrepared = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            startWhenPrepared = false;
            // Returning false when no listener handled the error lets MediaPlayer go on to call
            // the completion listener.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) ->
                onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // With no surface yet, surfaceCreated attaches the display later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // an address that can't be opened is reported as a playback error, after this call
            final MediaPlayer failed = mediaPlayer;
            // Posting lets setVideoPath return before the error arrives; the identity check drops
            // it if another path or stopPlayback has replaced the player meanwhile.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failed == mediaPlayer && onErrorListener != null) {
                    onErrorListener.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    public void start() {
        startWhenPrepared = true;
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // Before preparation this returns the pending seek, so an early seekTo reads back at once.
        return prepared ? mediaPlayer.getCurrentPosition() : seekWhenPrepared;
    }

    /** The length of the video in ms, 0 until it is prepared. */
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    /** Stops and frees the player. */
    public void stopPlayback() {
        release();
        startWhenPrepared = false;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        seekWhenPrepared = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (keepAspect && prepared && mediaPlayer.getVideoWidth() > 0 && mediaPlayer.getVideoHeight() > 0) {
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            // Compares aspect ratios by cross-multiplying: a 1920x1080 video in a 1000x1000 view
            // gives 1920*1000 > 1000*1080, so the width stays 1000 and the height becomes
            // 1000*1080/1920 = 562.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is kept; surfaceCreated attaches the new surface to it.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
