package com.kk.solreren.activity.classroom.general;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.view.ScaleX5WebView;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.WhiteBoardImageView;

/**
 * The in-app classroom of a 1v1 or test lesson, opened with the lesson's periodId, teacherId,
 * teacherName and the stars it can award (awardStar): the teacher and the student with their
 * microphones around the whiteboard. Live video and the whiteboard's content come from the
 * classroom engine, which this build does not hold.
 */
public class GeneralAttendClassActivity extends BaseActivity {
    @BindView(R.id.webview_audit)
    ScaleX5WebView webView;
    @BindView(R.id.text_audit_title)
    TextView titleView;
    @BindView(R.id.layout_audit_back)
    RelativeLayout backLayout;
    @BindView(R.id.image_audit_teacher)
    ImageView teacherImageView;
    @BindView(R.id.image_audit_student)
    ImageView studentImageView;
    @BindView(R.id.image_board)
    WhiteBoardImageView boardImageView;
    @BindView(R.id.text_num)
    TextView numView;
    @BindView(R.id.text_teacher_name)
    TextView teacherNameView;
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
    @BindView(R.id.text_periodid)
    TextView periodIdView;
    @BindView(R.id.text_cpu)
    TextView cpuView;
    @BindView(R.id.layout_cpu)
    RelativeLayout cpuLayout;

    private int periodId;
    private int teacherId;

    public GeneralAttendClassActivity() {
        super(R.layout.activity_general_attend_class);
    }

    @Override
    protected void initContent() {
        Intent intent = getIntent();
        periodId = intent.getIntExtra("periodId", 0);
        teacherId = intent.getIntExtra("teacherId", 0);
        titleView.setText(getString(R.string.classroom_title, periodId));
        periodIdView.setText(String.valueOf(periodId));
        teacherNameView.setText(intent.getStringExtra("teacherName"));
        numView.setText(getString(R.string.classroom_stars, 0, intent.getIntExtra("awardStar", 0)));
        UserInfoBean.StudentInfo student = CommCache.getInstance().getUserInfo().getStudentInfo();
        studentNameView.setText(student == null ? "" : student.getEnNickname());
    }

    @Override
    protected void initLogic() {
    }

    @OnClick(R.id.layout_audit_back)
    void finishActivity() {
        finish();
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
