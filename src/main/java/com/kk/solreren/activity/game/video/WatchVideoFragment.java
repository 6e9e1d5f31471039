/*
 * Plays one lesson video as a step of the game. newInstance packs the video bean and a score
 * weight into arguments; onCreateView reads them, sets the step progress and starts the player
 * after half a second. A timer hides the bottom bar after three seconds unless taps on the click
 * area toggle it. Playback starts only when transient audio focus is granted, and focus is
 * released on completion, pause and destroy. When the video finishes, onComplete adds this step's
 * weighted share to the shared game score and posts an event, while setPauseVideo and setPlayVideo
 * let the host pause and later resume at the saved position.
 */
package com.kk.solreren.activity.game.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.ijkplayer.IjkVideoView;
import com.kk.solreren.ijkplayer.PlaySingleManager;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.view.UpdateDialog;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.event.EventGame;

import org.greenrobot.eventbus.EventBus;

public class WatchVideoFragment extends Fragment implements PlaySingleManager.PlayerStateListener {
    private static final String KEY_WEIGHT="weight";
    private View rootView;

    /**
     * Handler bound to the creating thread's looper. It carries the delayed player start and the
     * bar-hiding runnable, and onDestroy removes all of them.
     */
    private Handler handler = new Handler();

    @BindView(R.id.layout_bottom)
    RelativeLayout bottomLayout;

    /**
     * This step's weight, used in onComplete against GameActivity.allWeight to compute its share
     * of the score.
     */
    private int weight;

    @BindView(R.id.video_view1)
    IjkVideoView videoView; //视频播放器
    private PlaySingleManager player;

    @BindView(R.id.layout_zoom_playback_click)
    LinearLayout clickLayout;

    @BindView(R.id.layout_finish)
    RelativeLayout finishLayout;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    @BindView(R.id.loading)
    ProgressBar loadingProgressBar;


    private AudioManager audioManager; //声音管理
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener; //焦点变化监听器

    private static final String KEY_LESSON_READ_WORD="lesson_read_word";
    private RePreViewBean.DataBean.LessonVideoInfoBean lessonVideoInfoBean = new RePreViewBean.DataBean.LessonVideoInfoBean();
    private String recordUrl="";
    /**
     * Position saved by setPauseVideo. -1 means nothing is saved, so setPlayVideo does nothing
     * until a pause has happened.
     */
    private int seekPosition=-1;
    /**
     * Whether the video was playing at the last setPauseVideo, which decides whether setPlayVideo
     * resumes or stays paused.
     */
    private boolean isPlaying=true;
    /**
     * Tracks the bottom bar's visibility so taps on the click layout can toggle it.
     */
    private boolean isLayoutVisible=true;

    public static WatchVideoFragment newInstance(RePreViewBean.DataBean.LessonVideoInfoBean lessonVideoInfoBean, int weight) {
        WatchVideoFragment fragment = new WatchVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_LESSON_READ_WORD, lessonVideoInfoBean);
        // weight is stored boxed as an Integer, which getInt in onCreateView reads back.
        bundle.putSerializable(KEY_WEIGHT, weight);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_watch_video, container, false);
        ButterKnife.bind(this, rootView);

        lessonVideoInfoBean = (RePreViewBean.DataBean.LessonVideoInfoBean)getArguments().getSerializable(KEY_LESSON_READ_WORD);
        weight=getArguments().getInt(KEY_WEIGHT);

        // Without a video address no view is returned, and neither the player start nor the hide
        // timer is scheduled.
        if(lessonVideoInfoBean == null || lessonVideoInfoBean.getVideoAddr()==null){
            return null;
        }
        recordUrl = lessonVideoInfoBean.getVideoAddr();
        // Progress is the share of game steps already done. For example, typeGameIndex 2 of
        // typeListSize 5 gives 2*100/5 = 40; this is integer division, so typeListSize must not be
        // zero.
        progressBar.setProgress(GameActivity.typeGameIndex*100/GameActivity.typeListSize);
        // The player is created 500 ms later; if the fragment is destroyed first, onDestroy
        // cancels this and player stays null.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initPlayer();
            }
        },500);

        // The same runnable instance is posted and removed, so removeCallbacks cancels exactly
        // this hide timer.
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.INVISIBLE);
                isLayoutVisible=false;
            }
        };
        handler.postDelayed(runnable,3000);


        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the pending hide callback, so the 3-second hide timer
                // restarts from this tap.
                handler.removeCallbacks(runnable);
                // Hiding takes effect at once with no timer; showing the bar restarts the 3-second
                // hide countdown.
                if(isLayoutVisible){
                    bottomLayout.setVisibility(View.INVISIBLE);
                    isLayoutVisible=false;
                }else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    isLayoutVisible=true;
                    handler.postDelayed(runnable,3000);

                }

            }
        });

        return rootView;
    }

    @OnClick(R.id.layout_finish)
    void clickFinishLayout(){
        // Tapping finish only posts a game event with code 3013; this fragment does not stop
        // playback itself.
        EventBus.getDefault().post(new EventGame(3013,true));
    }


    private void initPlayer(){


        player=new PlaySingleManager(getActivity());
        player.setFullScreenOnly(false);
        player.setScaleType("fillParent");
        player.playInFullScreen(false);
        // The fragment registers itself as the state listener, so onLoading, onPlay, onComplete
        // and onError below are its callbacks.
        player.setPlayerStateListener(this);
        //申请焦点
        int audioFocus = requestTheAudioFocus();
        // If focus is refused, the player is configured but play is never called.
        if (audioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            player.play(recordUrl);
        }

    }

    /**
     * 申请音频焦点
     */
    private int requestTheAudioFocus() {
        // Returning 0 equals AUDIOFOCUS_REQUEST_FAILED, so on very old versions callers never
        // start playback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            return 0;
        }
        // The manager and listener are created once and reused, so abandonAudioFocus later
        // receives the same listener that requested focus.
        if(audioManager==null){
             audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE); //音频管理器
        }

        //实现音频焦点监听器
        if(audioFocusChangeListener==null){
             audioFocusChangeListener =
                    new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            // Every focus change is ignored, so losing focus does not pause the
                            // video.
                            switch (focusChange) {
                                case AudioManager.AUDIOFOCUS_GAIN:
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS:
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                    break;
                            }
                        }
                    };
        }


        int audioFocus = audioManager.requestAudioFocus(audioFocusChangeListener,
                AudioManager.STREAM_MUSIC, // 音频类型
                // 音频焦点通常分为 长期占有（比如播放音乐需要长期占有），短暂占有（比如导航或者拍照等场景）
                // 如果是临时性需要占用下，可以在得到焦点后，暂停其他音乐的播放，等到abandonAudioFocus后再恢复音乐播放
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        return audioFocus;
    }

    /**
     * 释放音频焦点
     *
     * @param audioFocusChangeListener 音频焦点变化监听
     */
    private void releaseTheAudioFocus(AudioManager.OnAudioFocusChangeListener audioFocusChangeListener) {
        // Does nothing if focus was never requested, because the manager or listener is still
        // null.
        if (audioManager != null && audioFocusChangeListener != null) {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }
    }

    @Override
    public void onComplete() {
        // Adds this step's share of 100 points. For example, weight 2 with allWeight 10 adds
        // 2*100/10 = 20; allWeight must not be zero.
        GameActivity.allScore += weight*100/GameActivity.allWeight;
        // Advances the bar by one step: index 2 of 5 gives 40 + 100/5 = 60.
        progressBar.setProgress(GameActivity.typeGameIndex*100/GameActivity.typeListSize+100/GameActivity.typeListSize);
        EventBus.getDefault().post(new EventGame(3036,true,1));
        // The player is destroyed here but the field is not cleared, so onDestroy calls
        // player.onDestroy again.
        player.onDestroy();
        releaseTheAudioFocus(audioFocusChangeListener);

    }

    @Override
    public void onError() {

        // The dialog can only be closed with its button, which just dismisses it; the game is not
        // advanced on error.
        UpdateDialog dialog = new UpdateDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLeftText(ResourceUtil.getString(R.string.i_know));
        dialog.setLeftTextColor(ResourceUtil.getColor(R.color.base));
        dialog.setContentText(ResourceUtil.getString(R.string.video_play_defeat));
        dialog.setLeftClickListener(new UpdateDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(UpdateDialog dialog) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @Override
    public void onLoading() {
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlay() {
        // Focus is requested again on each play callback, and the spinner stays visible if the
        // request is refused.
        int audioFocus = requestTheAudioFocus();
        if (audioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback, including the delayed player start and the
        // hide timer.
        handler.removeCallbacksAndMessages(null);
        if(player!=null){
            player.onDestroy();
        }
        releaseTheAudioFocus(audioFocusChangeListener);
        super.onDestroy();
    }

    public void setPauseVideo(){
        if(player!=null){
            // The playing state is recorded before the pause so setPlayVideo can tell whether to
            // resume.
            if(player.isPlaying()){
                isPlaying=true;
            }else {
                isPlaying=false;
            }
            player.pause();
            releaseTheAudioFocus(audioFocusChangeListener);


            // The position is read after pausing and kept for the seek in setPlayVideo.
            seekPosition=player.getCurrentPosition();
        }


    }

    public void setPlayVideo(){
        // seekPosition becomes non-negative only in setPauseVideo once player exists, so player is
        // non-null past this check.
        if(seekPosition>=0){
            player.seekTo(seekPosition);
            // Resumes only if the video was playing when paused and focus is granted; otherwise it
            // stays paused and focus is released.
            if(isPlaying){
                int audioFocus = requestTheAudioFocus();
                if (audioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    player.start();
                }
            }else {
                player.pause();
                releaseTheAudioFocus(audioFocusChangeListener);
            }
        }

    }
}
