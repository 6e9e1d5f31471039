/*
 * Sizes an image view so that its height is 9/16 of the width its parent offers, and passes both
 * on as exact sizes.
 */
package com.solreren.framework.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image as high as 9/16 of its width.
 */
public class ScaleImageView169 extends AppCompatImageView {

    public ScaleImageView169(Context context) {
        super(context);
    }

    public ScaleImageView169(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division truncates, so a width of 1000 gives a height of 562, and a width of 0
        // gives 0 by 0.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
    }
}
