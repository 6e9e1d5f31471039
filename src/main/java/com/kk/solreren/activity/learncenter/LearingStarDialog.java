package com.kk.solreren.activity.learncenter;

import android.content.Context;

import com.solreren.framework.ui.fullscreen.BaseDialog;

/** The learning centre's dialog for claiming a reward of stars; the screen builds it but never shows it. */
public class LearingStarDialog extends BaseDialog {

    public LearingStarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
