/*
 * Rescales the layout's text size once, in the constructor, by the screen's height, and sets fake
 * bold from the second styled attribute.
 */
package com.solreren.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.solreren.framework.R;

/**
 * A TextView whose text size, given for a 768-pixel-high screen, follows this screen's height
 * (attribute scaleFont, on by default); scaleFontBold draws it bold.
 */
public class ScaleTextView extends AppCompatTextView {
    private static final float BASE_SCREEN_HEIGHT = 768f;

    public ScaleTextView(Context context) {
        this(context, null);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleTextView);
        if (a.getBoolean(0, true)) {
            float density = getResources().getDisplayMetrics().density;
            float heightPixels = getResources().getDisplayMetrics().heightPixels;
            // Dividing by density turns the pixel size back into dp, and height/768 then scales
            // it, so density drops out: 16dp at density 2 gives 32 px on a 1536-pixel-high screen
            // and 16 px on a 768-pixel one.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() / density * heightPixels / BASE_SCREEN_HEIGHT);
        }
        getPaint().setFakeBoldText(a.getBoolean(1, false));
        // Returns the array for reuse, so it must not be read after this.
        a.recycle();
    }
}
