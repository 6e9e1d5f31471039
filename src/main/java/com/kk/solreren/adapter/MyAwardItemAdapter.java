/*
 * Shows one row per RewardDetailVo in the given list: the entry's nickname and its creation time,
 * formatted by DateUtils.date2StringYear. The list is kept as passed, so the row count follows it
 * and the list must not be null.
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
import com.solreren.framework.model.GetRewardListGsonBean;
import com.solreren.framework.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * Rows under one reward: each friend behind it and the day.
 */
public class MyAwardItemAdapter extends RecyclerView.Adapter<MyAwardItemAdapter.ViewHolder> {
    private final Context context;
    /**
     * Not copied, so a change made by the caller appears only after the adapter is notified.
     */
    private final List<GetRewardListGsonBean.DataBean.RewardDetailVo> list;

    public MyAwardItemAdapter(Context context, List<GetRewardListGsonBean.DataBean.RewardDetailVo> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_my_award_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetRewardListGsonBean.DataBean.RewardDetailVo detail = list.get(position);
        holder.nameView.setText(detail.getEnNickname());
        // getCreateTime is taken as milliseconds since the epoch, which is what new Date(long)
        // expects.
        holder.timeView.setText(DateUtils.date2StringYear(new Date(detail.getCreateTime())));
    }

    @Override
    public int getItemCount() {
        // One row per detail; an empty list shows no rows.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView timeView;

        /**
         * The two text views are looked up once per inflated row and reused on every bind of that
         * holder.
         */
        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_detail_name);
            timeView = itemView.findViewById(R.id.text_detail_time);
        }
    }
}
