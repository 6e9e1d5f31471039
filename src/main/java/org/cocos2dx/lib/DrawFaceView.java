/*
 * Overlay view that draws a set of points and a rectangle outline in red, using an anti-aliased
 * paint 8 pixels wide. Callers pass data in through setPoints and setRectt, and onDraw renders
 * both only when a point array is present.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class DrawFaceView extends View {
    Point[] mPoints;
    Paint mPaint;
    private Rect mRect;

    public DrawFaceView(Context context) {
        super(context);
        init();
    }

    public DrawFaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawFaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so the paint is ready before any draw pass, whichever
     * constructor created the view.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);  //抗锯齿
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(8);   //画笔宽度
    }

    /**
     * Keeps the caller's array itself and does not request a redraw, so new points appear on the
     * next draw pass.
     */
    public void setPoints(Point[] points) {
        this.mPoints = points;

    }
    public void setRectt(Rect rect){
        this.mRect = rect;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is stroked only inside this branch, so it needs mPoints to be non-null and
        // relies on setRectt having supplied mRect. Its four lines trace the top, right, bottom
        // and left edges in that order.
        if(mPoints != null){
            int size = mPoints.length;
            for(int i = 0;i<size;i++){
                canvas.drawPoint(mPoints[i].x,mPoints[i].y,mPaint);
            }
            canvas.drawLine(mRect.left,mRect.top,mRect.right,mRect.top,mPaint);
            canvas.drawLine(mRect.right,mRect.top,mRect.right,mRect.bottom,mPaint);
            canvas.drawLine(mRect.right,mRect.bottom,mRect.left,mRect.bottom,mPaint);
            canvas.drawLine(mRect.left,mRect.bottom,mRect.left,mRect.top,mPaint);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
