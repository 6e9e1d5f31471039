/*
 * Builds the whole window in the constructor: no title bar, the full-level layout, a size that
 * fills the screen, and a close button that dismisses it.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;

/** Tells the user the bear has reached its top level. Close or a tap outside dismisses it. */
public class GrowthFullLevelDialog extends BaseDialog {

    public GrowthFullLevelDialog(@NonNull Context context) {
        super(context, R.style.Theme_KKDialog);
        // Must come before setContentView, because Android rejects a window feature request once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.growth_full_level_dialog);
        // Set after the content so the window fills the screen instead of wrapping the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
