/*
 * Draws two rounded rectangles with one paint: a half-transparent white track across the whole
 * view, then an opaque fill from the left edge to the progress share of the width. Both have
 * corner radii of half the height.
 */
package com.solreren.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar filled from the left by its progress, 0 to 100 (a download).
 */
public class ProgressbarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public ProgressbarView(Context context) {
        super(context);
    }

    public ProgressbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Percent done; values outside 0-100 are clamped. */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0; invalidate then redraws with the new
        // value.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0x66FFFFFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Reuses the track's rect with only its right edge moved: 40 on a 300 px view ends the
        // fill at 120 px.
        rect.right = getWidth() * progress / 100f;
        paint.setColor(0xFF00B3AE);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
