/*
 * Keeps an in-memory list of star-history rows that the screen fills page by page with addData and
 * empties with clear, and binds each row into a three-text item layout. A row's position is its
 * index in the list, so the insert notification in addData starts at the old size.
 */
package com.kk.solreren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.solreren.R;
import com.solreren.framework.model.GetStarDetailListBean;
import com.solreren.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of the star history: what the stars were for, the day, and the stars gained or spent.
 */
public class StarDetailListAdapter extends RecyclerView.Adapter<StarDetailListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Rows in display order; addData appends to it and clear empties it, and each tells the view
     * what changed.
     */
    private final List<GetStarDetailListBean.DataBean> list = new ArrayList<>();

    public StarDetailListAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /** Appends a page of rows. */
    public void addData(List<GetStarDetailListBean.DataBean> data) {
        // The old size is taken before appending: 20 rows plus a page of 10 notifies inserts at
        // positions 20 to 29, so the rows already shown are not rebound.
        int start = list.size();
        list.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_star_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetStarDetailListBean.DataBean bean = list.get(position);
        holder.tvRemark.setText(bean.getRemark());
        // createTime is read as epoch milliseconds, the unit Date(long) takes.
        holder.tvTime.setText(DateUtils.date2StringBy(new Date(bean.getCreateTime())));
        // Only positive counts get a plus sign; negatives already carry a minus from
        // String.valueOf, and zero shows as "0": 5 shows "+5", -3 shows "-3".
        holder.tvStar.setText(bean.getStarNum() > 0 ? "+" + bean.getStarNum() : String.valueOf(bean.getStarNum()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvRemark;
        final TextView tvTime;
        final TextView tvStar;

        ViewHolder(View itemView) {
            super(itemView);
            tvRemark = itemView.findViewById(R.id.tv_star_remark);
            tvTime = itemView.findViewById(R.id.tv_star_time);
            tvStar = itemView.findViewById(R.id.tv_star_change);
        }
    }
}
