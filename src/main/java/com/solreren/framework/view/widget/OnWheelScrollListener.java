package com.solreren.framework.view.widget;

/**
 * Told when the user starts moving a {@link WheelView} and when it has settled on an item.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
