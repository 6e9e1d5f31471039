/*
 * Abstract base for swipeable word cards: the constructor sets default gesture settings shared by
 * every card, and each subclass builds the card's view in getView.
 */
package com.kk.solreren.activity.game.readword;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCardItem {

    /**
     * 是否支持快速移除
     */
    public boolean fastDismissAllowed;
    /**
     * 支持滑动的方向
     */
    int swipeDir;
    /**
     * 允许移除的方向
     */
    public int dismissDir;

    /**
     * 最大旋转角度
     */
    int maxRotation;

    protected Context context;

    /**
     * Each subclass must call this constructor, so these defaults apply to every card until the
     * public fields are changed.
     */
    public BaseCardItem(Context context){
        fastDismissAllowed=true;
        swipeDir=15;
        dismissDir=15;
        maxRotation=8;
        this.context=context;
    }

    public abstract View getView(View convertView, ViewGroup parent);
}
