/*
 * Plays one recorded lesson video, taking the stream address, name and type from the launching
 * intent. initContent binds the views, reads the extras, sets up a control bar that hides itself
 * and then builds the player. Playback starts only once transient audio focus is granted. The
 * player reports back through the PlayerStateListener callbacks, which toggle the loading text,
 * the end overlay and an error dialog. onPause and onResume share isPlaying and seekPosition so
 * the video comes back at the same spot in the same play state.
 */
package com.kk.solreren.activity.teacher;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.ijkplayer.IjkVideoView;
import com.kk.solreren.ijkplayer.PlaySingleManager;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.view.UpdateDialog;

public class TeacherVideoActivity extends BaseActivity implements PlaySingleManager.PlayerStateListener{
    public static final String KEY_RECORD_URL = "record_url";
    public static final String KEY_RECORD_NAME = "record_name";
    public static final String KEY_TYPE = "type";

    private String  lessonName;
    private String  recordUrl;
    private String  type;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    private String url1 = "http://baobab.wdjcdn.com/145076769089714.mp4";

    @BindView(R.id.text_playback_loading)
    TextView loadingTextView;
    @BindView(R.id.layout_playback_end)
    LinearLayout endLayout;
    @BindView(R.id.layout_playback_exit)
    LinearLayout exitLayout;
    @BindView(R.id.layout_playback_playback)
    LinearLayout playbackLayout;
    @BindView(R.id.video_view)
    IjkVideoView videoView;
    @BindView(R.id.layout_playback_seekbar)
    RelativeLayout bottomLayout;
    @BindView(R.id.layout_zoom_playback_bg)
    FrameLayout bgLayout;
    @BindView(R.id.layout_zoom_playback_click)
    LinearLayout clickLayout;
    @BindView(R.id.layout_zoom_playback_mengceng)
    LinearLayout mengcengLayout;
    @BindView(R.id.layout_playback_back)
    ImageView backView;

    private PlaySingleManager player;
    private boolean isLayoutVisible = true;
    /**
     * -1 means no position has been saved yet, so onResume skips seeking until onPause has run
     * once.
     */
    private int seekPosition = -1;
    /**
     * Whether the video was running at the last pause; onResume uses it to choose between start
     * and pause.
     */
    private boolean isPlaying = true;
    private Handler handler = new Handler();


    public TeacherVideoActivity() {
        super(R.layout.activity_teacher_video);
    }

    @OnClick(R.id.layout_playback_back)
    void finishActivity(){
        finish();
        // Focus is released again in onDestroy; releaseTheAudioFocus skips the call when the
        // manager or listener was never created.
        releaseTheAudioFocus(audioFocusChangeListener);
    }

    @OnClick(R.id.layout_playback_exit)
    void exitActivity(){
        finish();
        releaseTheAudioFocus(audioFocusChangeListener);
    }

    @OnClick(R.id.layout_playback_playback)
    void playAgain(){
        // Replays the intent's URL from the start; the onPlay callback then hides the end overlay
        // again.
        player.play(recordUrl);
    }


    @Override
    protected void initLogic() {

    }


    @Override
    protected void initContent() {

        hideBottomUIMenu();

        ButterKnife.bind(this);
        lessonName = getIntent().getStringExtra(KEY_RECORD_NAME);
        recordUrl = getIntent().getStringExtra(KEY_RECORD_URL);
        type = getIntent().getStringExtra(KEY_TYPE);

        handler = new Handler();

        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                //隐藏组件
                bottomLayout.setVisibility(View.GONE);
                isLayoutVisible = false;
            }
        };
        // The control bar starts visible and hides itself after 5000 ms unless a tap cancels the
        // timer first.
        handler.postDelayed(runnable, 5000);

        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels any pending hide so an old timer cannot hide the bar right after it is
                // shown again. For example, a tap at 2 s hides the bar, a tap at 3 s shows it, and
                // it then stays until 8 s.
                handler.removeCallbacksAndMessages(null);
                //进行组件隐藏与显示
                if (isLayoutVisible) {
                    bottomLayout.setVisibility(View.GONE);
                    isLayoutVisible = false;
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    isLayoutVisible = true;
                    handler.postDelayed(runnable, 5000);
                }
            }
        });

        initPlayer();

    }


    /**
     * 初始播放器
     */
    private void initPlayer() {
        player = new PlaySingleManager(this);
        player.setFullScreenOnly(false);
        player.setScaleType("fillParent");
        player.playInFullScreen(false);
        player.setPlayerStateListener(this);

        // If focus is refused, the player is configured but nothing plays.
        if (requestTheAudioFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            player.play(recordUrl);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player built in initPlayer and then hands back audio focus.
        player.onDestroy();
        releaseTheAudioFocus(audioFocusChangeListener);
    }

    @Override
    public void onComplete() {
        // Shows the end overlay, whose replay button calls playAgain.
        endLayout.setVisibility(View.VISIBLE);
        mengcengLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        // Back presses and outside touches cannot close this dialog; its left button closes it and
        // finishes the activity.
        UpdateDialog vDialog = new UpdateDialog(this);
        vDialog.setCancelable(false);
        vDialog.setCanceledOnTouchOutside(false);
        vDialog.setLeftText(ResourceUtil.getString(R.string.i_know));
        vDialog.setLeftTextColor(ResourceUtil.getColor(R.color.base));
        vDialog.setContentText(ResourceUtil.getString(R.string.video_play_defeat));
        vDialog.setLeftClickListener(new UpdateDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(UpdateDialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
        vDialog.show();
    }

    @Override
    public void onLoading() {
        loadingTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlay() {
        // Overlays are cleared only when focus is granted; a refused request leaves the loading
        // text and end overlay as they were.
        if (requestTheAudioFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            loadingTextView.setVisibility(View.GONE);
            endLayout.setVisibility(View.GONE);
            mengcengLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records whether playback was running before pausing, so onResume knows whether to
        // restart it.
        if (player.isPlaying()){
            isPlaying = true;
        }else {
            isPlaying = false;
        }
        player.pause();
        releaseTheAudioFocus(audioFocusChangeListener);
        // Read after pausing so the saved position matches where the video stopped.
        seekPosition = player.getCurrentPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (seekPosition >= 0 ){
            // Seeks back to the saved spot. Playback restarts only if it was running before and
            // focus is granted again; otherwise the player stays paused without focus.
            player.seekTo(seekPosition);
            if (isPlaying){
                if (requestTheAudioFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    player.start();
                }
            }else {
                player.pause();
                releaseTheAudioFocus(audioFocusChangeListener);
            }
        }
    }

    /**
     * 请求音频焦点
     */
    private int requestTheAudioFocus() {
        // Below API 8 focus is reported as failed, so no play path starts playback.
        if(android.os.Build.VERSION.SDK_INT < 8) {
            return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        }
        if(audioManager == null){
            // The manager and listener are created once and reused, so the same listener instance
            // later reaches abandonAudioFocus.
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioFocusChangeListener == null){
            audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener(){
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch(focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS :
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT :
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK :
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN :
                            break;
                    }
                }
            };
        }
        // Asks for transient focus on the music stream and returns the grant or failure code that
        // callers compare with AUDIOFOCUS_REQUEST_GRANTED.
        return audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * 释放音频焦点
     */
    private void releaseTheAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        if (audioManager != null && listener != null)
            audioManager.abandonAudioFocus(listener);
    }

    @Override
    protected void hideBottomUIMenu() {
        // API 12 to 18 only hides the navigation bar. API 19 and up adds immersive sticky mode, so
        // the bar hides again after a swipe reveals it. API 11 and below changes nothing.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


}
