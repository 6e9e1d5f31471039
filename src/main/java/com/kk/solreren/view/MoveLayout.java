/*
 * A RelativeLayout the user can drag with a finger. onDraw caches the window size and the layout's
 * own size, and each move event then places the view with setX and setY. The finger's offset
 * inside the view, recorded on touch down, is kept so the view does not jump under the finger. The
 * position is clamped so the view stays fully inside the window. Drags before the first onDraw
 * clamp against sizes of 0.
 */
package com.kk.solreren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.solreren.framework.util.DeviceUtils;

public class MoveLayout extends RelativeLayout {
    /**
     * Finger position inside the view at touch down, subtracted on each move.
     */
    private float touchX, touchY;
    /**
     * Subtracted from y on each move; it stays 0 in both constructors.
     */
    int barHeight  = 0;// 标题栏高度
    private int screenWidth, screenHeight;// 屏幕高度（除去标题栏、电量栏等）
    private float width, height;// 浮动窗口宽高

    public MoveLayout(Context context) {
        super(context);
        // 允许调用 onDraw，以便获取尺寸
        setWillNotDraw(false);
    }

    public MoveLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // setWillNotDraw(false) is needed in each constructor. Without it
        // onDraw may not run, and the sizes used for clamping stay 0.
        barHeight  = 0;
        // 允许调用 onDraw，以便获取尺寸
        setWillNotDraw(false);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取屏幕长和高（除去标题栏、电量栏等）
        screenWidth = DeviceUtils.getWindowWidth(getContext());
        screenHeight = DeviceUtils.getWindowHeight(getContext());
        // 获取浮动窗口长和高
        width = canvas.getWidth();
        height = canvas.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearAnimation();// 按下时暂停动画
                touchX = event.getX();
                touchY = event.getY();
                // Returning true claims the gesture so the following move events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: raw y 500 with touchY 40 puts the top at 460. If screenHeight is 1000
                // and height is 200, a computed 900 is clamped to 800.
                float yy = event.getRawY() - touchY - barHeight; // 减去标题栏高度
                float xx = event.getRawX() - touchX;
                // 屏幕边缘影藏处理（贴边）
                if (xx < 0) {// 检测是否到达边缘 左上
                    xx = 0;
                } else if (xx + width > screenWidth) {// 检测是否到达边缘 右下
                    xx = screenWidth - width;
                }
                if (yy < 0) {// 屏幕上滑动到顶部
                    yy = 0;
                } else if (yy + height > screenHeight) {// 屏幕下滑动到底部
                    yy = screenHeight - height;
                }
                setY(yy);// 设置y坐标
                setX(xx);// 设置x坐标
                this.requestLayout(); //更新布局
                this.invalidate();
                return true;
        }
        // Up, cancel and other actions fall through to the base handling.
        return super.onTouchEvent(event);
    }
}
