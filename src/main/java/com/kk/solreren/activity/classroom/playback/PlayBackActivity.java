package com.kk.solreren.activity.classroom.playback;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.kk.solreren.activity.playback.PlayActivity;
import com.solreren.framework.model.RecordInfoGsonBean;

/**
 * Playback of a 1v1 lesson: the recording in "record_info" (a RecordInfoGsonBean, the teacher's
 * video, else the student's) played by the recorded-lesson player under the lesson's name. The
 * list also passes "lessonId" and "periodId".
 */
public class PlayBackActivity extends PlayActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        RecordInfoGsonBean.LessonRecord record =
                ((RecordInfoGsonBean) getIntent().getSerializableExtra("record_info")).getLessonRecord();
        getIntent().putExtra(KEY_RECORD_NAME, record.getLessonName());
        getIntent().putExtra(KEY_RECORD_URL, record.getPlaybackUrl());
        super.onCreate(savedInstanceState);
    }
}
