package com.kk.solreren.activity.classroom.assist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kk.solreren.R;
import com.kk.solreren.activity.classroom.ClassroomActivity;
import com.solreren.framework.view.ClassroomBubbleView;
import com.solreren.framework.view.WhiteBoardImageView;

/**
 * The classroom of a public (open or assistant) lesson, which the student watches: the lesson's
 * whiteboard with the teacher's video, the stars the student has of those the lesson can award,
 * and a notice to close other apps while in class.
 */
public class AssistAttendClassActivity extends ClassroomActivity {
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
    @BindView(R.id.text_cpu)
    TextView cpuView;


    public AssistAttendClassActivity() {
        super(R.layout.activity_assist_attend_class);
    }

    @Override
    protected int roleType() {
        return ROLE_AUDIT;
    }

    @Override
    protected void initContent() {
        teacherImageView = teacherDefaultImageView;
        titleView = nameTextView;
        super.initContent();
        // the binding gives the back button no click of its own
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
