package com.solreren.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The horizontal bar of a playback screen: how far the recording has played.
 */
public class MarkerProgressBar extends ProgressBar {

    public MarkerProgressBar(Context context) {
        this(context, null);
    }

    public MarkerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
