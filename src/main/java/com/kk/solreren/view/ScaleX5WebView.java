/*
 * WebView that sizes itself from the screen width captured at construction rather than from its
 * parent's specs, and removes two named JavaScript interfaces during init.
 */
package com.kk.solreren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.webkit.WebView;

import com.solreren.framework.util.DensityUtil;

public class ScaleX5WebView extends WebView {
    /**
     * Display width in pixels, read once in init and not refreshed afterwards.
     */
    private int screenWidth;
    private Context context;

    public ScaleX5WebView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public ScaleX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    /**
     * Both constructors run this to set screenWidth.
     */
    private void init(Context context, AttributeSet attrs) {
        screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // E.g. screen 1080 with 9dp at 27px gives (3240 − 189) × 101 / 428 ≈ 719 wide, then 719 ×
        // 125 / 202 ≈ 444 tall.
        float scaledWidth = ((screenWidth*3 - DensityUtil.dip2px(context, 9.0F) * 7) * 101 / 428);
        float scaledHeight = scaledWidth * 125 / 202;
        // Both specs are EXACTLY, so whatever the parent offered is ignored.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) (scaledWidth), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (scaledHeight), MeasureSpec.EXACTLY));
    }

}
