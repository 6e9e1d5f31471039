package com.kk.solreren.activity.playback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.ijkplayer.PlaySingleManager;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.ScreenWebView;
import com.kk.solreren.view.UpdateDialog;
import com.solreren.framework.model.RecordInfoGsonBean;
import com.solreren.framework.model.RecordInfoRestfulGsonBean;
import com.solreren.framework.view.MarkerProgressBar;

/**
 * Playback of a small-class lesson: the recording in "record_info" (a RecordInfoRestfulGsonBean:
 * the class recording, with the teacher's and students' names shown in a strip; or a
 * RecordInfoGsonBean) played full screen under the lesson's name, with pause, a progress bar, and
 * replay or exit at the end. A tap shows or hides the bars, which hide by themselves after 5 s.
 * The list also passes "lessonId" and "periodId".
 */
public class GroupPlayBackActivity extends BaseActivity implements PlaySingleManager.PlayerStateListener {
    private static final int HIDE_BARS_AFTER = 5000;
    private static final int PROGRESS_EVERY = 500;
    private static final int NAME_WIDTH_DP = 96;

    @BindView(R.id.web_audit)
    ScreenWebView webView;
    @BindView(R.id.recycle_view_name)
    RecyclerView recyclerView;
    @BindView(R.id.text_playback_loading)
    TextView loadingTextView;
    @BindView(R.id.layout_playback_end)
    LinearLayout endLayout;
    @BindView(R.id.layout_playback_exit)
    LinearLayout exitLayout;
    @BindView(R.id.layout_playback_playback)
    LinearLayout playbackLayout;
    @BindView(R.id.text_public_class_audit_name)
    TextView titleView;
    @BindView(R.id.layout_playback_mengceng)
    LinearLayout mengcengLayout;
    @BindView(R.id.layout_audit_header)
    RelativeLayout headLayout;
    @BindView(R.id.layout_playback_seekbar)
    RelativeLayout bottomLayout;
    @BindView(R.id.layout_zoom_playback_click)
    LinearLayout clickLayout;
    @BindView(R.id.image_playback_stop)
    ImageView playView;
    @BindView(R.id.image_content_default)
    ImageView contentDefaultView;
    @BindView(R.id.record_progressbar)
    MarkerProgressBar recordProgressbar;

    private PlaySingleManager player;
    private String recordUrl;
    private boolean barsVisible = true;

    private final Runnable hideBars = new Runnable() {
        @Override
        public void run() {
            showBars(false);
        }
    };

    private final Runnable showProgress = new Runnable() {
        @Override
        public void run() {
            int duration = player.getDuration();
            if (duration > 0) {
                recordProgressbar.setProgress((int) (player.getCurrentPosition() * 1000L / duration));
            }
            getHandler().postDelayed(this, PROGRESS_EVERY);
        }
    };

    public GroupPlayBackActivity() {
        super(R.layout.activity_group_playback);
    }

    @Override
    protected void initContent() {
        Object info = getIntent().getSerializableExtra("record_info");
        String lessonName;
        if (info instanceof RecordInfoRestfulGsonBean) {
            RecordInfoRestfulGsonBean.DataBean data = ((RecordInfoRestfulGsonBean) info).getData();
            lessonName = data.getLessonName();
            recordUrl = data.getRecordUrl();
            PlayBackVideoNameAdapter names = new PlayBackVideoNameAdapter(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(names);
            if (data.getUsers() != null) {
                names.setData(data.getUsers(), data.getTeacherName(), Util.dip2px(this, NAME_WIDTH_DP));
            }
        } else {
            RecordInfoGsonBean.LessonRecord record = ((RecordInfoGsonBean) info).getLessonRecord();
            lessonName = record.getLessonName();
            recordUrl = record.getPlaybackUrl();
        }
        titleView.setText(ResourceUtil.getString(R.string.class_playback) + lessonName);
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
        player.play(recordUrl);
        getHandler().postDelayed(hideBars, HIDE_BARS_AFTER);
    }

    private void showBars(boolean visible) {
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
    void finishActivity() {
        finish();
    }

    /** End layout: play the recording again. */
    @OnClick(R.id.layout_playback_playback)
    void playbackVideos() {
        player.play(recordUrl);
    }

    /** Head: back. */
    @OnClick(R.id.img_back)
    void backActivity() {
        finish();
    }

    @Override
    public void onComplete() {
        getHandler().removeCallbacks(showProgress);
        recordProgressbar.setProgress(recordProgressbar.getMax());
        endLayout.setVisibility(View.VISIBLE);
        mengcengLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        getHandler().removeCallbacks(showProgress);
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
        getHandler().removeCallbacks(showProgress);
        getHandler().post(showProgress);
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
        playView.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    protected void onDestroy() {
        player.onDestroy();
        super.onDestroy();
    }
}
