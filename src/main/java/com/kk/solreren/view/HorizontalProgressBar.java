/*
 * A ProgressBar built with the platform's horizontal style, so it draws as a bar that progress
 * fills.
 */
package com.kk.solreren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal, determinate progress bar (max 100 unless set). */
public class HorizontalProgressBar extends ProgressBar {

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        // The style comes in as defStyleAttr, so a bar made in code and one made from XML look the
        // same.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
    }
}
