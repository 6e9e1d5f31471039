package com.kk.solreren.activity.learncenter.learntask;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;

/** The experience course task's hint: how to book a trial lesson through the course adviser; OK closes it. */
public class LearingTaskExperienceDialog extends BaseDialog {

    private int tipId;

    public LearingTaskExperienceDialog(Context context, int themeResId) {
        this(context, themeResId, R.string.learning_task_experience_tip);
    }

    /** A task hint that shows the text tipId. */
    protected LearingTaskExperienceDialog(Context context, int themeResId, int tipId) {
        super(context, themeResId);
        this.tipId = tipId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_learning_task_tip);
        ((TextView) findViewById(R.id.tv_content)).setText(tipId);
        findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());
    }
}
