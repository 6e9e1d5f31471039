package com.kk.solreren.activity.playback;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kk.solreren.R;
import com.kk.solreren.activity.classroom.playback.PublicClassPlaybackActivity;
import com.kk.solreren.util.Util;
import com.solreren.framework.model.RecordInfoGsonBean;
import com.solreren.framework.model.RecordInfoRestfulGsonBean;

/**
 * Playback of a small-class lesson: the recording in "record_info" (a RecordInfoRestfulGsonBean:
 * the class recording, with the teacher's and students' names shown in a strip; or a
 * RecordInfoGsonBean) played full screen under the lesson's name, with pause, a progress bar, and
 * replay or exit at the end. A tap shows or hides the bars, which hide by themselves after 5 s.
 * The list also passes "lessonId" and "periodId". The player, the bars and the end are
 * PublicClassPlaybackActivity's.
 */
public class GroupPlayBackActivity extends PublicClassPlaybackActivity {
    private static final int NAME_WIDTH_DP = 96;

    @BindView(R.id.recycle_view_name)
    RecyclerView recyclerView;

    public GroupPlayBackActivity() {
        super(R.layout.activity_group_playback);
    }

    @Override
    protected void initContent() {
        Object info = getIntent().getSerializableExtra("record_info");
        if (info instanceof RecordInfoRestfulGsonBean) {
            RecordInfoRestfulGsonBean.DataBean data = ((RecordInfoRestfulGsonBean) info).getData();
            PlayBackVideoNameAdapter names = new PlayBackVideoNameAdapter(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(names);
            if (data.getUsers() != null) {
                names.setData(data.getUsers(), data.getTeacherName(), Util.dip2px(this, NAME_WIDTH_DP));
            }
            initPlayer(data.getLessonName(), data.getRecordUrl());
        } else {
            RecordInfoGsonBean.LessonRecord record = ((RecordInfoGsonBean) info).getLessonRecord();
            initPlayer(record.getLessonName(), record.getPlaybackUrl());
        }
    }
}
