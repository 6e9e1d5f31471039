/*
 * A TextView that, when inflated from XML, scales its declared text size by the ratio of the
 * screen height to a 720-pixel base and can apply fake bold from a styleable flag. On every draw
 * it then shrinks the size in 3-pixel steps until the measured text fits the width inside the
 * padding. The refit runs after super.onDraw, so a reduced size shows on a later draw.
 */
package com.kk.solreren.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import com.solreren.framework.R;
import com.solreren.framework.util.Util;

@SuppressLint("AppCompatCustomView")
public class AutoFitTextView extends TextView {

    private float textSize;

    /**
     * Reference screen height in pixels; getFontSize multiplies by heightPixels and divides by
     * this.
     */
    private int baseScreenHeight =720;

    /**
     * Scratch paint copied from the view's paint, so trial sizes never alter the paint used for
     * drawing.
     */
    private Paint textPaint = new Paint();

    public AutoFitTextView(Context context) {
        super(context);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Determine if in Android Studio Preview.
        if (this.isInEditMode()) {
            return;
        }
        TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.ScaleTextView);
        int actualTextSize = (int) getTextSize();

        // Scale the declared size relative to the base screen height
        int newTextSize = getFontSize(Util.px2dip(context,actualTextSize));

        setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);

        // Reads styleable index 1 as the bold flag; recycle must come after every read.
        boolean bold = attributes.getBoolean(1, false);
        attributes.recycle();
        final TextPaint paint = this.getPaint();
        paint.setFakeBoldText(bold);
    }

    /**
     * Re size the font so the text fits within the view's width minus its padding.
     */
    private void refitText(String text, int textWidth) {
        // Skips the refit until the view has a width.
        if (text == null || textWidth <= 0) {
            return;
        }
        textPaint.set(this.getPaint());

        int targetWidth = getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        float[] widths = new float[text.length()];

        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int textWidth2 = bounds.width();
        // Get the existing text size
        textSize = this.getTextSize();

        // Until we fit within our text view, incrementally try smaller sizes
        while (textWidth2 > targetWidth) {

            // Each pass lowers the size by 3 px and measures again, so 40 px text that is too wide
            // tries 37, 34 and so on until its bounds fit.
            textSize -= 3.0f;
            textPaint.setTextSize(textSize);

            textPaint.getTextBounds(text, 0, text.length(), bounds);
            textWidth2 = bounds.width();
        }

        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        refitText(this.getText().toString(), this.getWidth());
    }

    private int getFontSize(int Size) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return (int) (((float) Size * dm.heightPixels) / baseScreenHeight);
    }
}
