package com.kk.solreren.activity.classroom.groupclass;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;

/**
 * The classroom of a small class, opened (after its courseware zip is unpacked) with the lesson's
 * periodId, teacherId, teacherName and the stars it can award (awardStar). Live video, chat and
 * the courseware come from the classroom engine, which this build does not hold.
 */
public class GroupClassActivity extends BaseActivity {
    protected int periodId;
    protected int teacherId;

    public GroupClassActivity() {
        super(R.layout.activity_group_class);
    }

    /** The kind of class named in the title. */
    protected int classNameRes() {
        return R.string.small_class_title;
    }

    @Override
    protected void initContent() {
        Intent intent = getIntent();
        periodId = intent.getIntExtra("periodId", 0);
        teacherId = intent.getIntExtra("teacherId", 0);
        ((TextView) findViewById(R.id.text_group_title)).setText(getString(classNameRes()) + " · "
                + getString(R.string.classroom_title, periodId));
        ((TextView) findViewById(R.id.text_teacher_name)).setText(intent.getStringExtra("teacherName"));
        ((TextView) findViewById(R.id.text_num)).setText(
                getString(R.string.classroom_stars, 0, intent.getIntExtra("awardStar", 0)));
        findViewById(R.id.layout_audit_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initLogic() {
    }
}
