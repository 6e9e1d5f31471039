package com.kk.solreren.activity.learncenter.learntask;

import android.content.Context;

import com.kk.solreren.R;

/** The regular course task's hint: how to buy a regular course through the course adviser; OK closes it. */
public class LearingTaskRegularDialog extends LearingTaskExperienceDialog {

    public LearingTaskRegularDialog(Context context, int themeResId) {
        super(context, themeResId, R.string.learning_task_regular_tip);
    }
}
