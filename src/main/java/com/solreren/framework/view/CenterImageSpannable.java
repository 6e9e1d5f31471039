/*
 * Raises the line's font metrics so the drawable fits, then draws it shifted so that its middle
 * meets the middle of the text's ascent-to-descent range.
 */
package com.solreren.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a line of text, centred on the text's height instead of sitting on its baseline.
 */
public class CenterImageSpannable extends ImageSpan {

    public CenterImageSpannable(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            // Metrics are relative to the baseline, with ascent negative: ascent -30 and descent
            // 10 give -30 + 40/2 = -10.
            int centre = font.ascent + (font.descent - font.ascent) / 2;
            int half = drawable.getBounds().height() / 2;
            // The line only grows. A 60 px image around -10 needs -40 to 20, which widens -30..10;
            // a smaller image leaves the metrics unchanged.
            fm.ascent = Math.min(font.ascent, centre - half);
            fm.descent = Math.max(font.descent, centre + half);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt font = paint.getFontMetricsInt();
        // y is the baseline. With the numbers above and y = 100, the image top goes to 100 - 10 -
        // 30 = 60.
        int transY = y + (font.descent + font.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
