/*
 * Feeds a RecyclerView with one nickname per cell, each cell at a fixed width. When a teacher name
 * is set it fills position 0, and the users follow, shifted by one. setData replaces the list,
 * name and width in one call and then refreshes the whole list. Each user shows the EnNickname
 * value, else the CnNickname value, else the localized student string.
 */
package com.kk.solreren.activity.playback;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.solreren.R;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.model.RecordInfoRestfulGsonBean;
import com.solreren.framework.view.ScaleTextView;

import java.util.ArrayList;
import java.util.List;

public class PlayBackVideoNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The adapter's own list is cleared and refilled by setData, so later changes to the caller's
     * list don't reach it.
     */
    private List<RecordInfoRestfulGsonBean.DataBean.UsersBean> usersBeanList = new ArrayList<>();
    private View rootView;
    private String teacherName;
    /**
     * Applied only when a holder is created; recycled holders keep the width they were created
     * with.
     */
    private int singleWidth;


    public PlayBackVideoNameAdapter(Context context) {
        this.context = context;
    }

    /**
     * datas must not be null, since addAll throws on null; an empty list with a teacher name still
     * shows one cell.
     */
    public void setData(List<RecordInfoRestfulGsonBean.DataBean.UsersBean> datas, String teacherName, int singleWidth) {
        usersBeanList.clear();
        usersBeanList.addAll(datas);
        this.teacherName = teacherName;
        this.singleWidth = singleWidth;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new item is inflated with its parent's layout params so the width set below
        // overrides the layout's own width; rootView only keeps the latest one.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_video_name_item, parent, false);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = singleWidth;
        rootView.setLayoutParams(layoutParams);
        return new PlayBackVideoNameAdapter.ItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        PlayBackVideoNameAdapter.ItemViewHolder myholder = (PlayBackVideoNameAdapter.ItemViewHolder) holder;
        // the teacher takes the first item only when a teacher name is set
        boolean hasTeacher = !TextUtils.isEmpty(teacherName);
        if (hasTeacher && position == 0) {
            myholder.tvNickName.setText(teacherName);
        } else {
            RecordInfoRestfulGsonBean.DataBean.UsersBean bean = usersBeanList.get(hasTeacher ? position - 1 : position);
            if (!TextUtils.isEmpty(bean.getEnNickname())) {
                myholder.tvNickName.setText(bean.getEnNickname());
            } else if (!TextUtils.isEmpty(bean.getCnNickname())) {
                myholder.tvNickName.setText(bean.getCnNickname());
            } else {
                myholder.tvNickName.setText(ResourceUtil.getString(R.string.student));
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null teacher name adds no cell, which keeps the count matching the index
        // shift in onBindViewHolder.
        return usersBeanList.size() + (TextUtils.isEmpty(teacherName) ? 0 : 1);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View item;
        public ScaleTextView tvNickName;

        public ItemViewHolder(View item) {
            super(item);
            this.item = item;
            // The nickname view is looked up once per holder and reused on every bind.
            tvNickName = item.findViewById(R.id.tv_nickName);
        }
    }
}
