/*
 * Abstract RelativeLayout footer whose setState turns an integer code into a call on one of five
 * abstract callbacks that subclasses implement. The constructor chain stores the context and then
 * calls initView, so a subclass inflates its layout there through setContentView before its own
 * constructor body runs. reSet only hides the footer and leaves the children as they are.
 */
package com.solreren.framework.view.superrecyclebiew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

/**
 * 加载更多Footer基类
 * <p>
 */

public abstract class BaseFootView extends RelativeLayout {

    /** 加载中 */
    public static final int STATE_LOADING = 0;
    /** 加载完毕 */
    public static final int STATE_COMPLETE = 1;
    /** 已无数据 */
    public static final int STATE_NOMORE = 2;
    /** 已无数据 */
    public static final int STATE_NOMORE_GONE = 3;
    /** 显示邀请 */
    public static final int STATE_SHOW_INVITE = 4;
    /**
     * Read by setContentView's inflater, and assigned before initView so that inflation inside
     * initView can use it.
     */
    private Context context;

    public BaseFootView(Context context) {
        this(context, null);
    }

    public BaseFootView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // This runs before the subclass's own constructor body and field initializers, so a
        // subclass field with an initializer would overwrite what initView set.
        initView();
    }

    public abstract void initView();

    public void setContentView(int layoutRes) {
        // Inflates the resource and attaches the result as children of this footer.
        LayoutInflater.from(context).inflate(layoutRes, this);
    }

    public void reSet(){
        setVisibility(GONE);
    }

    public void setState(int state) {
        // Codes outside 0 to 4 reach default and change nothing.
        switch (state) {
            case STATE_LOADING:
                onLoading();
                break;
            case STATE_COMPLETE:
                onLoadingComplete();
                break;
            case STATE_NOMORE:
                onNoMore();
                break;
            case STATE_NOMORE_GONE:
                onNoMoreGone();
                break;
            case STATE_SHOW_INVITE:
                onShowInvite();
            default:
                break;
        }
    }

    public abstract void onLoading();

    public abstract void onLoadingComplete();

    public abstract void onNoMore();

    public abstract void onNoMoreGone();

    public abstract void onShowInvite();

}
