package com.solreren.framework.view.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Wheel adapter whose rows are inflated from a layout holding one TextView. The row of
 * currentItem gets the text size maxsize, every other row minsize (sp).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResource;
    /** Id of the TextView inside itemResource; 0 when the layout's root is the TextView. */
    protected int itemTextResource;

    private int currentItem;
    private int maxsize;
    private int minsize;
    /** Every item TextView this adapter has created, in creation order. */
    private ArrayList<View> textViews = new ArrayList<View>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentItem, int maxsize, int minsize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(itemResource, parent, false);
            textViews.add(getTextView(convertView));
        }
        TextView textView = getTextView(convertView);
        textView.setText(getItemText(index));
        textView.setTextSize(index == currentItem ? maxsize : minsize);
        return convertView;
    }

    /**
     * The item TextViews created so far, so a caller can restyle the rows on screen.
     */
    public ArrayList<View> getTestViews() {
        return textViews;
    }

    private TextView getTextView(View view) {
        return (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
    }

    /**
     * Returns the text of the row at index.
     */
    protected abstract CharSequence getItemText(int index);
}
