package com.solreren.framework.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The classroom's whiteboard: the courseware page the teacher shows.
 */
public class WhiteBoardImageView extends AppCompatImageView {

    public WhiteBoardImageView(Context context) {
        super(context);
    }

    public WhiteBoardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
