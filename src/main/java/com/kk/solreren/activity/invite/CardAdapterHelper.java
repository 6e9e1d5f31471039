/*
 * Sizes and spaces the cards of a horizontal RecyclerView so that one card sits centred with
 * slices of its neighbours showing. onCreateViewHolder derives the card width, the visible side
 * width and the page padding from the parent and the screen. onBindViewHolder uses those shared
 * fields to set margins by position, so creation must come before binding for the derived values
 * to apply.
 */
package com.kk.solreren.activity.invite;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CardAdapterHelper {
    /**
     * These are defaults only; each onCreateViewHolder call replaces them, as it does
     * mShowLeftCardWidth.
     */
    private int mPagePadding = 15;  //卡片的padding, 卡片间的距离等于mPagePadding
    private int mShowLeftCardWidth = 115; //左边卡片显示大小

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        //item的宽度为父布局高度的0.75倍, 并据此计算左边卡片显示的宽度和内边距
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        lp.width = (int)(parent.getHeight() * 0.75);

        DisplayMetrics dm = itemView.getResources().getDisplayMetrics();

        mShowLeftCardWidth = (int)(lp.width * 0.1);

        // Example: a parent height of 1000 gives width 750 and side width 75; on a 1080-pixel
        // screen padding is (1080-750-150)/2 = 90.
        mPagePadding = (int)((dm.widthPixels - lp.width - mShowLeftCardWidth * 2) / 2.0);

        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int padding =  mPagePadding;
        //设置Gallery 内部的左右边距
        setViewMargin(itemView, position == 0 ? padding + mShowLeftCardWidth :
                        padding/2, 0,
                position == itemCount - 1 ? padding + mShowLeftCardWidth : padding/2, 0);
    }

    private void setViewMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams layoutParams
                = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Params are reassigned only on change, which avoids requesting a layout on every rebind.
        if (layoutParams.leftMargin != left
                || layoutParams.topMargin != top || layoutParams.rightMargin != right
                || layoutParams.bottomMargin != bottom) {
            layoutParams.setMargins(left, top, right, bottom);
            view.setLayoutParams(layoutParams);
        }
    }

    public void setPagePadding(int padding) {
        mPagePadding = padding;
    }

    public void setShowLeftCardWidth(int width) {
        mShowLeftCardWidth = width;
    }



}
