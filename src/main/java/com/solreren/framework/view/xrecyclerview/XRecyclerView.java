/*
 * Wraps the caller's adapter so that a pull header sits at position 0 and a load-more footer at
 * the last position, and shifts the caller's change notifications by one. Drags made while the
 * header row is at the list's start are halved and passed to the header. On release, the header's
 * releaseAction decides whether onRefresh is called. When scrolling comes to rest with the last
 * row visible, onLoadMore is called, and loadingData blocks further calls until refreshComplete or
 * noMoreLoading. Set the layout manager before the adapter: holders take the header and footer
 * views current when they are created, and an orientation change replaces both views.
 */
package com.solreren.framework.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solreren.framework.R;
import com.solreren.framework.view.superrecyclebiew.BaseFootView;
import com.solreren.framework.view.superrecyclebiew.KKTalkeeRefreshHeader;
import com.solreren.framework.view.superrecyclebiew.LoadingHorizntalMoreFooter;
import com.solreren.framework.view.superrecyclebiew.LoadingVerticalMoreFooter;

/**
 * A list that refreshes when pulled past its start and asks for more when scrolled to its end.
 * The header and footer follow the orientation of the layout manager.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * View types of the header and footer rows; no view type of the wrapped adapter may equal
     * either, or its rows would be built as the header or footer.
     */
    private static final int TYPE_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;
    /**
     * The header moves half the finger's distance: a 60 px drag pulls it 30 px.
     */
    private static final float DRAG_RATE = 2f;

    private KKTalkeeRefreshHeader header;
    private BaseFootView footer;
    private boolean horizontal;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingData;
    private boolean noMore;
    /**
     * -1 means no gesture is being measured; it is set on down or on the first event seen, and
     * reset when the gesture ends.
     */
    private float lastPosition = -1;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createHeaderAndFooter();
    }

    private void createHeaderAndFooter() {
        header = new KKTalkeeRefreshHeader(getContext(), horizontal ? 1 : 0);
        footer = horizontal ? new LoadingHorizntalMoreFooter(getContext()) : new LoadingVerticalMoreFooter(getContext());
        // The footer starts hidden, whatever the orientation.
        footer.setVisibility(GONE);
        if (!horizontal) {
            // the header lays itself out for a horizontal list (narrow, full height): across the
            // list instead, collapsed until pulled
            header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            header.findViewById(R.id.container).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Only a LinearLayoutManager set to HORIZONTAL counts as horizontal, and a
        // GridLayoutManager counts too, as its subclass; any other manager gets the vertical
        // header and footer.
        boolean h = layout instanceof LinearLayoutManager
                && ((LinearLayoutManager) layout).getOrientation() == LinearLayoutManager.HORIZONTAL;
        // Views are rebuilt only when the orientation changes, so setting a manager of the same
        // orientation keeps the current header and footer.
        if (h != horizontal) {
            horizontal = h;
            createHeaderAndFooter();
        }
        super.setLayoutManager(layout);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call wraps anew and registers one more observer on the given adapter, which must
        // not be null.
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Disabling hides the footer at once; enabling does not show it again.
        if (!enabled) footer.setVisibility(GONE);
    }

    /** Ends a refresh or a load of more; more may be loaded again until noMoreLoading. */
    public void refreshComplete() {
        // Clearing noMore here lets a list that had reached its end load more again after a
        // refresh.
        header.refreshComplate();
        loadingData = false;
        noMore = false;
        footer.setState(BaseFootView.STATE_COMPLETE);
    }

    /** There is no more to load: the footer says so. */
    public void noMoreLoading() {
        noMoreLoading(BaseFootView.STATE_NOMORE);
    }

    /** There is no more to load: the footer takes this BaseFootView state. */
    public void noMoreLoading(int footerState) {
        loadingData = false;
        noMore = true;
        footer.setState(footerState);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // More is asked for only when scrolling has stopped, a listener is set, no load is
        // running, loading more is enabled, the end has not been reached and the manager is
        // linear.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingData || !loadingMoreEnabled
                || noMore || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // Counts include the header and footer: with 20 rows the manager holds 22 items, so the
        // footer at position 21 must be visible. Requiring more items than attached children keeps
        // a list whose rows all fit on screen from asking for more.
        if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1
                && manager.getItemCount() > manager.getChildCount()) {
            // Set before the listener runs, so a second idle event cannot ask again until
            // refreshComplete or noMoreLoading clears it.
            loadingData = true;
            footer.setState(BaseFootView.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Raw screen coordinates along the scroll axis, which the list's own scrolling does not
        // shift.
        float position = horizontal ? e.getRawX() : e.getRawY();
        // a child took the down: the gesture is measured from its first event here
        if (lastPosition == -1) lastPosition = position;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastPosition = position;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down or right: from 300 to 340 gives 40, and the
                // header is pulled 20.
                float delta = position - lastPosition;
                lastPosition = position;
                if (pullRefreshEnabled && atStart()) {
                    header.onMove(delta / DRAG_RATE);
                    // While the header shows, the event is kept from the list so it does not
                    // scroll along with the pull.
                    if ((horizontal ? header.getVisiableWidth() : header.getVisiableHeight()) > 0) {
                        return false;
                    }
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the gesture.
                lastPosition = -1;
                // A release that the header accepts starts a refresh and clears noMore, so the
                // refreshed list can load more again.
                if (pullRefreshEnabled && atStart() && header.releaseAction() && loadingListener != null) {
                    noMore = false;
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /** The header, the first row, is laid out from the list's edge (it has no size until pulled). */
    private boolean atStart() {
        // A detached header has been scrolled off. Otherwise, a top (or left) at or past the
        // list's edge means the first row sits fully at the start.
        return header.getParent() != null && (horizontal ? header.getLeft() : header.getTop()) >= 0;
    }

    /** The caller's adapter with the header first and the footer last. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // The caller's positions are shifted by one for the header: an insert at 0 becomes an
            // insert at 1.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    // RecyclerView moves one item at a time
                    notifyItemMoved(from + 1, to + 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Header and footer add two rows, so an empty adapter still shows both.
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_HEADER;
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            return adapter.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The header and footer are single views held by this list, each in one holder.
            if (viewType == TYPE_HEADER) return new SimpleHolder(header);
            if (viewType == TYPE_FOOTER) return new SimpleHolder(footer);
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header and footer are not bound; other positions are shifted back by one for the
            // caller.
            if (position > 0 && position < getItemCount() - 1) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }
    }

    /**
     * A plain holder for the header and footer views, as ViewHolder itself is abstract.
     */
    private static class SimpleHolder extends ViewHolder {
        SimpleHolder(View view) {
            super(view);
        }
    }
}
