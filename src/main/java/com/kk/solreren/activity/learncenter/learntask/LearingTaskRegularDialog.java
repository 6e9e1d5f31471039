package com.kk.solreren.activity.learncenter.learntask;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;

/** The regular course task's hint: how to buy a regular course through the course adviser; OK closes it. */
public class LearingTaskRegularDialog extends BaseDialog {

    public LearingTaskRegularDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_learning_task_tip);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.learning_task_regular_tip);
        findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());
    }
}
