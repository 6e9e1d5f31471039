/*
 * Stand-in for youth banner 1.x (com.youth.banner), which is not served: the page-click listener
 * of a banner (used with com.solreren.framework.view.CardBanner).
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** The page at position was clicked. */
    void OnBannerClick(int position);
}
