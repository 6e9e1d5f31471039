/*
 * Plays one recorded lesson full screen through a PlaySingleManager, and its state callbacks drive
 * what the screen shows. initContent reads the record and calls initPlayer, which creates the
 * player. initLogic then starts playback and schedules the bars to hide, so it needs initPlayer to
 * have run. onPlay starts a repeating progress task on the activity's handler, which onComplete
 * and onError remove. A subclass can pass another layout through the protected constructor and
 * call initPlayer with its own name and URL.
 */
package com.kk.solreren.activity.classroom.playback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.ijkplayer.PlaySingleManager;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.view.ScreenWebView;
import com.kk.solreren.view.UpdateDialog;
import com.solreren.framework.model.RecordInfoGsonBean;
import com.solreren.framework.view.MarkerProgressBar;

/**
 * Playback of a public lesson: the recording in "record_info" (a RecordInfoGsonBean) played full
 * screen under the lesson's name, with pause, a progress bar, and replay or exit at the end. A tap
 * shows or hides the bars, which hide by themselves after 5 s. The list also passes "lessonId"
 * and "periodId". GroupPlayBackActivity plays its recording with the same player, bars and end.
 */
public class PublicClassPlaybackActivity extends BaseActivity implements PlaySingleManager.PlayerStateListener {
    /**
     * Milliseconds that the head and bottom bars stay after being shown, before hideBars runs.
     */
    private static final int HIDE_BARS_AFTER = 5000;
    /**
     * Milliseconds between progress bar updates while the task runs.
     */
    private static final int PROGRESS_EVERY = 500;

    @BindView(R.id.web_audit)
    public ScreenWebView webView;
    @BindView(R.id.text_playback_loading)
    public TextView loadingTextView;
    @BindView(R.id.layout_playback_end)
    public LinearLayout endLayout;
    @BindView(R.id.layout_playback_exit)
    public LinearLayout exitLayout;
    @BindView(R.id.layout_playback_playback)
    public LinearLayout playbackLayout;
    @BindView(R.id.layout_audit_back)
    RelativeLayout backLayout;
    @BindView(R.id.text_public_class_audit_name)
    public TextView titleView;
    @BindView(R.id.layout_playback_mengceng)
    public LinearLayout mengcengLayout;
    @BindView(R.id.layout_audit_header)
    public RelativeLayout headLayout;
    @BindView(R.id.layout_playback_seekbar)
    public RelativeLayout bottomLayout;
    @BindView(R.id.layout_zoom_playback_click)
    public LinearLayout clickLayout;
    @BindView(R.id.image_playback_stop)
    public ImageView playView;
    @BindView(R.id.image_content_default)
    public ImageView contentDefaultView;
    @BindView(R.id.image_teacher_default)
    ImageView teacherDefaultView;
    @BindView(R.id.record_progressbar)
    public MarkerProgressBar recordProgressbar;

    private PlaySingleManager player;
    private String recordUrl;
    /**
     * Tracks whether the bars are shown; starting true makes the first tap hide them.
     */
    private boolean barsVisible = true;

    /**
     * showBars removes any pending run before it posts a new one, so repeated taps restart the 5 s
     * count instead of stacking hides.
     */
    private final Runnable hideBars = new Runnable() {
        @Override
        public void run() {
            showBars(false);
        }
    };

    /**
     * Reposts itself every PROGRESS_EVERY ms until it is removed. Removal happens in onComplete
     * and onError, and in onPlay just before it is posted again.
     */
    private final Runnable showProgress = new Runnable() {
        @Override
        public void run() {
            int duration = player.getDuration();
            // A duration of 0 or less (not known yet) skips the update, which avoids dividing by
            // zero, but the task keeps polling.
            if (duration > 0) {
                // Scales the position to the bar's 0..1000 range; the long multiply keeps position
                // × 1000 from overflowing int. Example: 90 000 ms into a 360 000 ms video gives 90
                // 000 000 / 360 000 = 250.
                recordProgressbar.setProgress((int) (player.getCurrentPosition() * 1000L / duration));
            }
            getHandler().postDelayed(this, PROGRESS_EVERY);
        }
    };

    public PublicClassPlaybackActivity() {
        this(R.layout.activity_public_class_playback);
    }

    /**
     * For subclasses with another layout; every view bound above must exist in it.
     */
    protected PublicClassPlaybackActivity(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void initContent() {
        RecordInfoGsonBean.LessonRecord record =
                ((RecordInfoGsonBean) getIntent().getSerializableExtra("record_info")).getLessonRecord();
        // With no teacher video object, or an empty URL, the teacher placeholder image is shown.
        String teacherVideo = record.getTeacherVideo() == null ? null : record.getTeacherVideo().getVideoUrl();
        teacherDefaultView.setVisibility(teacherVideo == null || teacherVideo.isEmpty() ? View.VISIBLE : View.GONE);
        initPlayer(record.getLessonName(), record.getPlaybackUrl());
    }

    /** Shows the lesson's name, sets up the bars and the pause button, and readies the player. */
    protected void initPlayer(String lessonName, String recordUrl) {
        titleView.setText(ResourceUtil.getString(R.string.class_playback) + lessonName);
        this.recordUrl = recordUrl;
        // 1000 steps, matching the per-mille value that showProgress computes.
        recordProgressbar.setMax(1000);
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBars(!barsVisible);
            }
        });
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the player's real state rather than the icon, and sets the
                // icon to match on every tap.
                if (player.isPlaying()) {
                    player.pause();
                    playView.setImageResource(android.R.drawable.ic_media_play);
                } else {
                    player.start();
                    playView.setImageResource(android.R.drawable.ic_media_pause);
                }
            }
        });
        player = new PlaySingleManager(this);
        player.setPlayerStateListener(this);
    }

    @Override
    protected void initLogic() {
        // onLoading shows the loading text until onPlay hides it.
        player.play(recordUrl);
        getHandler().postDelayed(hideBars, HIDE_BARS_AFTER);
    }

    private void showBars(boolean visible) {
        // Dropped first so that a manual hide is not followed by a leftover timer; showing the
        // bars again restarts the full 5 s.
        getHandler().removeCallbacks(hideBars);
        barsVisible = visible;
        headLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            getHandler().postDelayed(hideBars, HIDE_BARS_AFTER);
        }
    }

    /** End layout: exit. */
    @OnClick(R.id.layout_playback_exit)
    public void finishActivity() {
        finish();
    }

    /** End layout: play the recording again. */
    @OnClick(R.id.layout_playback_playback)
    public void playbackVideos() {
        // Starts over from the beginning; onPlay then hides the end layout and the overlay and
        // restarts the progress updates.
        player.play(recordUrl);
    }

    /** Head: back (img_back in GroupPlayBackActivity). */
    @OnClick(R.id.layout_audit_back)
    public void backActivity() {
        finish();
    }

    @Override
    public void onComplete() {
        getHandler().removeCallbacks(showProgress);
        // Sets the bar to full, since the last poll can stop short of the end.
        recordProgressbar.setProgress(recordProgressbar.getMax());
        endLayout.setVisibility(View.VISIBLE);
        mengcengLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        getHandler().removeCallbacks(showProgress);
        // Not cancelable, so the only way out is its button, which also closes the screen.
        UpdateDialog dialog = new UpdateDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLeftText(ResourceUtil.getString(R.string.i_know));
        dialog.setLeftTextColor(ResourceUtil.getColor(R.color.base));
        dialog.setContentText(ResourceUtil.getString(R.string.video_play_defeat));
        dialog.setLeftClickListener(new UpdateDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(UpdateDialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onLoading() {
        loadingTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlay() {
        loadingTextView.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
        mengcengLayout.setVisibility(View.GONE);
        contentDefaultView.setVisibility(View.GONE);
        playView.setImageResource(android.R.drawable.ic_media_pause);
        // Removed before posting, so a second onPlay (after a replay) does not run two update
        // loops.
        getHandler().removeCallbacks(showProgress);
        getHandler().post(showProgress);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses with the activity and sets the icon to play, so the next tap on it starts the
        // player again.
        player.pause();
        playView.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    protected void onDestroy() {
        player.onDestroy();
        super.onDestroy();
    }
}
