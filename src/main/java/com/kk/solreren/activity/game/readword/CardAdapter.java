package com.kk.solreren.activity.game.readword;

import android.view.View;
import android.view.ViewGroup;

import com.solreren.framework.view.cardview.StackCardsView;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading games' cards: each card makes its own view.
 */
public class CardAdapter extends StackCardsView.Adapter {
    private final List<BaseCardItem> items = new ArrayList<>();

    /** A page of cards; null (no page left) adds none. */
    public void appendItems(List<BaseCardItem> items) {
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position).getView(convertView, parent);
    }
}
