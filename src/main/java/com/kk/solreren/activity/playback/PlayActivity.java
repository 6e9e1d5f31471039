/*
 * Plays a recorded lesson video full screen. onCreate reads the URL, name and type from the
 * intent, binds the views and builds a PlaySingleManager. Playback starts only when audio focus is
 * granted. The player's callbacks show or hide the loading text, the end layout and the mengceng
 * overlay, or open a blocking error dialog. The header and seek bar auto-hide after 5 seconds and
 * come back on a tap. onPause saves the position and whether the video was playing, and onResume
 * restores both. Audio focus is released on pause, exit and destroy.
 */
package com.kk.solreren.activity.playback;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.ijkplayer.IjkVideoView;
import com.kk.solreren.ijkplayer.PlaySingleManager;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.view.UpdateDialog;

/**
 * Description： 视频回看
 * <p>
 */

public class PlayActivity extends AppCompatActivity implements PlaySingleManager.PlayerStateListener {
    @BindView(R.id.layout_playback_end)
    LinearLayout endLayout;
    @BindView(R.id.layout_playback_exit)
    LinearLayout exitLayout;
    @BindView(R.id.text_playback_loading)
    TextView loadingTextView;
    @BindView(R.id.layout_playback_playback)
    LinearLayout playbackLayout;
    @BindView(R.id.layout_playback_back)
    RelativeLayout backLayout;
    @BindView(R.id.text_playback_title)
    TextView titleView;
    @BindView(R.id.video_view)
    IjkVideoView videoView;
    @BindView(R.id.layout_playback_head)
    LinearLayout headLayout;
    @BindView(R.id.layout_playback_seekbar)
    RelativeLayout bottomLayout;
    @BindView(R.id.layout_zoom_playback_bg)
    FrameLayout bgLayout;
    @BindView(R.id.layout_zoom_playback_click)
    LinearLayout clickLayout;
    @BindView(R.id.layout_zoom_playback_mengceng)
    LinearLayout mengcengLayout;
    /**
     * Both come from intent extras; recordUrl is passed as is to every play call.
     */
    private String lessonName;
    private String recordUrl;
    private String url1 = "http://baobab.wdjcdn.com/145076769089714.mp4";
    private PlaySingleManager player;
    /**
     * Starts true because the header and bottom bar are shown at launch; the tap handler flips it
     * with each toggle.
     */
    private boolean isLayoutVisible = true;
    /**
     * -1 means no pause has saved a position yet, so the first onResume after onCreate skips the
     * seek.
     */
    private int seekPosition = -1;
    /**
     * Snapshot of the player state taken in onPause and read in onResume to decide between start
     * and pause.
     */
    private boolean isPlaying = true;
    private Handler handler = new Handler();
    private AudioManager audioManager;//音频管理器
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;//音频焦点监听器;
    public static final String KEY_RECORD_URL = "record_url";
    public static final String KEY_RECORD_NAME = "record_name";
    public static final String KEY_TYPE = "type";
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in the
        // window's decor view.
        setContentView(R.layout.activity_zoom_playback);
        hideBottomUIMenu();
        ButterKnife.bind(this);
        lessonName = getIntent().getStringExtra(KEY_RECORD_NAME);
        recordUrl = getIntent().getStringExtra(KEY_RECORD_URL);
        type = getIntent().getStringExtra(KEY_TYPE);
        // The "teacherDetails" type hides the title bar text.
        if (type != null && type.length() > 0 && type.equals("teacherDetails")) {
            titleView.setVisibility(View.GONE);
        }
        initHead();
        initContent();
        initLogic();
        // The field is replaced here; the tap listener reads the field when clicked, so it cancels
        // callbacks on this same handler.
        handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                headLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                isLayoutVisible = false;
            }
        };
        // The auto-hide runs 5000 ms after creation unless a tap cancels it first.
        handler.postDelayed(runnable, 5000);
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling every pending callback stops an earlier auto-hide from firing right
                // after a show. The show branch then re-posts it, so the overlay gets a full 5 s.
                // For example, a tap at 3 s hides at once, and a second tap shows the overlay
                // until 5 s later.
                handler.removeCallbacksAndMessages(null);
                if (isLayoutVisible) {
                    headLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    isLayoutVisible = false;
                } else {
                    headLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    isLayoutVisible = true;
                    handler.postDelayed(runnable, 5000);
                }
            }
        });
    }

    private void initHead() {
        if (lessonName != null) {
            // The title is the localized playback prefix followed by the lesson name; with no name
            // extra, the layout's default text stays.
            titleView.setText(ResourceUtil.getString(R.string.class_playback) + lessonName);
        }
    }

    /*
     * 关闭此页
     * */
    @OnClick(R.id.layout_playback_back)
    void finishActivity() {
        // Both close actions finish first and then give up audio focus; releasing with a null
        // listener is a no-op.
        finish();
        releaseTheAudioFocus(audioFocusChangeListener);
    }

    /*
     * 关闭此页
     * */
    @OnClick(R.id.layout_playback_exit)
    void exitActivity() {
        finish();
        releaseTheAudioFocus(audioFocusChangeListener);
    }

    /*
     * 再次回放
     * */
    @OnClick(R.id.layout_playback_playback)
    void playAgain() {
        // Replays the same URL. Focus is requested in onPlay when the player reports that playback
        // started.
        player.play(recordUrl);
    }

    private void initContent() {
        initPlayer();
    }

    private void initPlayer() {
        player = new PlaySingleManager(this);
        // The player is configured and the listener attached before play, so the first onLoading
        // or onPlay callback reaches this activity.
        player.setFullScreenOnly(false);
        player.setScaleType("fillParent");
        player.playInFullScreen(false);
        player.setPlayerStateListener(this);
        // A return of 1 equals AudioManager.AUDIOFOCUS_REQUEST_GRANTED; on any other result the
        // video is not started here.
        if (requestTheAudioFocus() == 1) {
            player.play(recordUrl);
        }
    }

    private void initLogic() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.onDestroy();
        releaseTheAudioFocus(audioFocusChangeListener);
    }

    @Override
    public void onComplete() {
        // At the end of playback the end layout, which holds the exit and replay buttons, is shown
        // over the mengceng layout.
        endLayout.setVisibility(View.VISIBLE);
        mengcengLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        // The dialog cannot be cancelled by back or an outside touch, so its left button, which
        // dismisses it and finishes the activity, is the only way out.
        UpdateDialog updateDialog = new UpdateDialog(this);
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setLeftText(ResourceUtil.getString(R.string.i_know));
        updateDialog.setLeftTextColor(ResourceUtil.getColor(R.color.base));
        updateDialog.setContentText(ResourceUtil.getString(R.string.video_play_defeat));
        updateDialog.setLeftClickListener(new UpdateDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(UpdateDialog updateDialog) {
                updateDialog.dismiss();
                finish();
            }
        });
        updateDialog.show();
    }

    @Override
    public void onLoading() {
        loadingTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlay() {
        // The overlays are hidden only when focus is granted; otherwise the loading text stays
        // visible.
        if (requestTheAudioFocus() == 1) {
            loadingTextView.setVisibility(View.GONE);
            endLayout.setVisibility(View.GONE);
            mengcengLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whether the video was playing is recorded before pause() runs, since afterwards it would
        // always read as not playing.
        if (player.isPlaying()) {
            isPlaying = true;
        } else {
            isPlaying = false;
        }
        player.pause();//可以在onPause中调用这个方法，如果只是临时离开的话
        releaseTheAudioFocus(audioFocusChangeListener);
        // Example: pausing at 42000 ms while playing saves 42000 and true. onResume then seeks to
        // 42000 and restarts if focus is granted.
        seekPosition = player.getCurrentPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a saved position, the player seeks back and then starts or stays paused to match
        // the state saved at pause.
        if (seekPosition >= 0) {
            player.seekTo(seekPosition);
            if (isPlaying) {
                if (requestTheAudioFocus() == 1) {
                    player.start();
                }
            } else {
                player.pause();
                releaseTheAudioFocus(audioFocusChangeListener);
            }
        }
    }

    //请求音频焦点
    private int requestTheAudioFocus() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            // 0 is not the granted value, so on these versions callers never start playback.
            return 0;
        }
        // The manager and listener are created lazily and reused, so releaseTheAudioFocus abandons
        // focus with the same listener object that requested it.
        if (null == audioManager) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (null == audioFocusChangeListener) {
            audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                    }
                }
            };
        }
        // Requests transient focus on the music stream; the raw result is returned for callers to
        // compare with 1.
        int result = audioManager.requestAudioFocus(
                audioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        return result;
    }

    //释放音频焦点
    private void releaseTheAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        // Before the first request both are null, so an early pause or exit releases nothing.
        if (null != audioManager && null != listener) {
            audioManager.abandonAudioFocus(listener);
        }
    }

    /*
     * 隐藏底部导航栏
     * */
    protected void hideBottomUIMenu() {
        // SDK 12 to 18 only hide the navigation bar. SDK 19 and later add IMMERSIVE_STICKY, so a
        // swipe brings the bars back briefly and they hide again. SDK 11 and below keep the bars.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

}
