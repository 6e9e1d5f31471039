package com.solreren.framework.view.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the rows of a {@link com.solreren.framework.view.widget.WheelView}.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * Returns the row of this index, filling convertView when it is not null.
     */
    View getItem(int index, View convertView, ViewGroup parent);
}
