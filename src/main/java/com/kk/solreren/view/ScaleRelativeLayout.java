package com.kk.solreren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class ScaleRelativeLayout extends RelativeLayout {
    private float mRatio;
    private int screenWidth;
    private Context context;
    public ScaleRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * Ignores the width spec. The size comes from the height spec, and the layout is forced to
     * exactly twice that wide, e.g. height 300 gives 600 x 300.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(heightMeasureSpec);
        float scaledWidth = width * 2;
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) (scaledWidth), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (width), MeasureSpec.EXACTLY));
    }
}
