package com.kk.solreren.activity.classroom.assist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.activity.classroom.ClassroomActivity;
import com.kk.solreren.view.ScaleX5WebView;
import com.solreren.framework.model.GetClassRestfulGsonBean;
import com.solreren.framework.view.ClassroomBubbleView;
import com.solreren.framework.view.WhiteBoardImageView;

/**
 * The classroom of a public (open or assistant) lesson, which the student watches: the lesson's
 * whiteboard with the teacher's video, the stars the student has of those the lesson can award,
 * and a notice to close other apps while in class.
 */
public class AssistAttendClassActivity extends ClassroomActivity {
    @BindView(R.id.webview_audit)
    ScaleX5WebView webView;
    @BindView(R.id.image_board)
    WhiteBoardImageView contentDefaultImageView;
    @BindView(R.id.image_audit_teacher)
    ImageView teacherDefaultImageView;
    @BindView(R.id.text_audit_title)
    TextView nameTextView;
    @BindView(R.id.layout_audit_back)
    RelativeLayout backLayout;
    @BindView(R.id.layout_audit_head)
    RelativeLayout headerLayout;
    @BindView(R.id.image_raise_hands)
    ImageView handsView;
    @BindView(R.id.text_num)
    TextView numView;
    @BindView(R.id.text_teacher_name)
    TextView teacherNameView;
    @BindView(R.id.image_microphone_teacher)
    ImageView teacherMicroPhoneView;
    @BindView(R.id.view_sound_1)
    View soundView1;
    @BindView(R.id.view_sound_2)
    View soundView2;
    @BindView(R.id.view_sound_3)
    View soundView3;
    @BindView(R.id.layout_time)
    RelativeLayout timeLayout;
    @BindView(R.id.text_time)
    TextView timeView;
    @BindView(R.id.bubbleview)
    ClassroomBubbleView bubbleView;
    @BindView(R.id.layout_teacher_microphone)
    RelativeLayout microphoneLayout;
    @BindView(R.id.image_sounds_white)
    ImageView whiteSoundView;
    @BindView(R.id.view_sound_s_1)
    View ssssView1;
    @BindView(R.id.view_sound_s_2)
    View ssssView2;
    @BindView(R.id.view_sound_s_3)
    View ssssView3;
    @BindView(R.id.view_refresh)
    ImageView refreshView;
    @BindView(R.id.text_periodid)
    TextView periodIdView;
    @BindView(R.id.text_cpu)
    TextView cpuView;
    @BindView(R.id.layout_cpu)
    RelativeLayout cpuLayout;


    public AssistAttendClassActivity() {
        super(R.layout.activity_assist_attend_class);
    }

    @Override
    protected int roleType() {
        return ROLE_AUDIT;
    }

    @Override
    protected void initContent() {
        periodIdView.setText(String.valueOf(periodId));
        teacherNameView.setText(teacherName);
        numView.setText(getString(R.string.classroom_stars, 0, awardStar));
        // the binding gives the back button no click of its own
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onClassInfo(GetClassRestfulGsonBean.DataBean data) {
        nameTextView.setText(data.getLessonName());
        numView.setText(getString(R.string.classroom_stars, data.getPoint(userId), awardStar));
        loadWhiteboard(webView);
        joinChannel(data);
    }

    @Override
    protected void onUserJoined(int uid) {
        if (uid == teacherId) {
            showVideo((FrameLayout) findViewById(R.id.layout_video_teacher), teacherDefaultImageView, uid);
        }
    }

    @Override
    protected void onUserOffline(int uid) {
        if (uid == teacherId) {
            hideVideo((FrameLayout) findViewById(R.id.layout_video_teacher), teacherDefaultImageView);
        }
    }

    /** Loads the whiteboard again. */
    @OnClick(R.id.view_refresh)
    void refreshWhiteBoard() {
        webView.reload();
    }

    @OnClick(R.id.image_cpu_close)
    void closeCpuLayout() {
        cpuLayout.setVisibility(View.GONE);
    }
}
