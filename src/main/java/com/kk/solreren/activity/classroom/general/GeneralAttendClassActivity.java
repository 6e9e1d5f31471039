package com.kk.solreren.activity.classroom.general;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.activity.classroom.ClassroomActivity;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.WhiteBoardImageView;

/**
 * The classroom of a 1v1 or device-test lesson: the lesson's whiteboard with the teacher's video
 * and the student's own beside it, the stars the student has of those the lesson can award, and
 * a notice to close other apps while in class.
 */
public class GeneralAttendClassActivity extends ClassroomActivity {
    @BindView(R.id.layout_audit_back)
    RelativeLayout backLayout;
    @BindView(R.id.image_audit_student)
    ImageView studentImageView;
    @BindView(R.id.image_board)
    WhiteBoardImageView boardImageView;
    @BindView(R.id.text_student_name)
    TextView studentNameView;
    @BindView(R.id.image_microphone_teacher)
    ImageView teacherMicroPhoneView;
    @BindView(R.id.image_microphone_student)
    ImageView studentMicroPhoneView;
    @BindView(R.id.image_student_paint)
    ImageView paintView;
    @BindView(R.id.view_sound_4)
    View soundView4;
    @BindView(R.id.view_sound_5)
    View soundView5;
    @BindView(R.id.view_sound_6)
    View soundView6;
    @BindView(R.id.view_sound_1)
    View soundView1;
    @BindView(R.id.view_sound_2)
    View soundView2;
    @BindView(R.id.view_sound_3)
    View soundView3;
    @BindView(R.id.layout_microphone_student)
    RelativeLayout studentPhoneLayout;
    @BindView(R.id.layout_microphone_teacher)
    RelativeLayout teacherPhoneLayout;
    @BindView(R.id.view_refresh)
    ImageView refreshView;
    @BindView(R.id.text_cpu)
    TextView cpuView;


    public GeneralAttendClassActivity() {
        super(R.layout.activity_general_attend_class);
    }

    @Override
    protected int roleType() {
        return ROLE_STUDENT;
    }

    @Override
    protected void initContent() {
        super.initContent();
        studentNameView.setText(CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname());
    }

    @Override
    protected void onJoined() {
        showVideo((FrameLayout) findViewById(R.id.layout_video_student), studentImageView, 0);
    }

    @OnClick(R.id.layout_audit_back)
    void finishActivity() {
        finish();
    }
}
