package com.solreren.framework.view.yrecycleview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same refreshing list as com.solreren.framework.view.xrecyclerview.XRecyclerView, under
 * the name some screens use.
 */
public class XRecyclerView extends com.solreren.framework.view.xrecyclerview.XRecyclerView {

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
