package com.solreren.framework.view.cardview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of cards from its adapter, the adapter's first card on top and the next two showing
 * beneath it. removeCover takes the top card off: the listeners hear it and take it from the
 * adapter, and the stack shows what the adapter then holds.
 */
public class StackCardsView extends FrameLayout {
    private static final int SHOWN = 3;

    public interface OnCardSwipedListener {
        void onCardDismiss(int direction);

        void onCardScrolled(View view, float progress, int direction);
    }

    /** The cards of a stack. */
    public abstract static class Adapter {
        private final List<DataSetObserver> observers = new ArrayList<>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }

    private final List<OnCardSwipedListener> listeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCards();
        }
    };
    private Adapter adapter;

    public StackCardsView(Context context) {
        super(context);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(observer);
        }
        this.adapter = adapter;
        adapter.observers.add(observer);
        showCards();
    }

    private void showCards() {
        removeAllViews();
        for (int i = Math.min(SHOWN, adapter.getCount()) - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            card.setTranslationY(i * getResources().getDisplayMetrics().density * 8);
            addView(card);
        }
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        listeners.add(listener);
    }

    public void removeOnCardSwipedListener(OnCardSwipedListener listener) {
        listeners.remove(listener);
    }

    /** Takes the top card off towards direction. */
    public void removeCover(int direction) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        for (OnCardSwipedListener listener : new ArrayList<>(listeners)) {
            listener.onCardDismiss(direction);
        }
    }
}
