package com.solreren.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer of the classroom where praise bubbles rise over the lesson.
 */
public class ClassroomBubbleView extends FrameLayout {

    public ClassroomBubbleView(Context context) {
        super(context);
    }

    public ClassroomBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
