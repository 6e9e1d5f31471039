package com.solreren.framework.view;

import android.content.Context;
import android.util.AttributeSet;

/** A TextView whose letters get an outline (a tight halo) of the colour setOutlineTextView gives. */
public class StrokeTextView extends ScaleTextView {
    private static final float OUTLINE_RADIUS = 3f;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutlineTextView(int color) {
        setShadowLayer(OUTLINE_RADIUS * getResources().getDisplayMetrics().density, 0, 0, color);
    }
}
