/*
 * Binds a list of prize rows to a grid: setData copies the given list into the adapter's own list
 * and redraws, and getView fills each recycled row with picture, name, date and a button whose
 * look follows the row's shared and acquired flags. Button taps go back through
 * OnClickItemCallBack with the row's bean, leaving every decision to the host. Rows are reused
 * through a ViewHolder stored as the view's tag, so each field is set or reset on every bind.
 */
package com.kk.solreren.activity.growthsystem.lotterydraw;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.model.LotteryInfoBean;
import com.solreren.framework.view.MultiShapeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * list列表展示
 */

public class TrophyListAdapter extends BaseAdapter {
    private OnClickItemCallBack onClickItemCallBack;
    /**
     * Owned by the adapter and starts empty, so getCount is 0 until the first setData.
     */
    private List<LotteryInfoBean.DataBean.ItemAwardListBean> itemAwardListBean=new ArrayList<>();
    private Context context;

    public TrophyListAdapter(Context context, OnClickItemCallBack onClickItemCallBack){
        this.context=context;
        this.onClickItemCallBack=onClickItemCallBack;
    }

    public void setData(List<LotteryInfoBean.DataBean.ItemAwardListBean> itemAwardListBean){
        // Clearing and copying keeps this list apart from the caller's, and notifyDataSetChanged
        // makes the grid call getView again for the new rows.
        this.itemAwardListBean.clear();
        this.itemAwardListBean.addAll(itemAwardListBean);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemAwardListBean.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trophy_list, parent, false);
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            // Row size scales from a base of 363 by 143; with a scale of 1.5 the row becomes 544
            // by 214 pixels, since the int cast drops the fraction of 544.5 and 214.5.
            layoutParams.height = (int) (143 * DeviceUtil.getUiScale());
            layoutParams.width = (int) (363 * DeviceUtil.getUiScale());
            convertView.setLayoutParams(layoutParams);
            holder = new ViewHolder();
            holder.imgPic = (MultiShapeView) convertView.findViewById(R.id.img_pic);
            holder.tvGet = (TextView) convertView.findViewById(R.id.tv_get);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LotteryInfoBean.DataBean.ItemAwardListBean listBean=itemAwardListBean.get(position);
        if (!TextUtils.isEmpty(listBean.getPicUrl())){
            Glide.with(context).load(listBean.getPicUrl()).asBitmap().into(holder.imgPic);
        } else {
            // Without a URL the pending load is cleared and the image emptied, so a recycled row
            // does not keep the previous row's picture; the blank name and date below serve the
            // same purpose.
            Glide.clear(holder.imgPic);
            holder.imgPic.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(listBean.getName())){
            holder.tvName.setText(listBean.getName());
        } else {
            holder.tvName.setText("");
        }
        // A date of 0 shows as blank; any other value is treated as epoch milliseconds by
        // stampToDate.
        if (listBean.getDate()!=0){
            holder.tvDate.setText(stampToDate(String.valueOf(listBean.getDate())));
        } else {
            holder.tvDate.setText("");
        }
        // Only shared and acquired rows get a disabled button with no background and the kk_999999
        // text color; unshared rows and shared but unacquired rows get the same enabled stroked
        // button, and the host tells them apart by the flags.
        if (listBean.isShared()){
            if (listBean.isAcquired()){
                holder.tvGet.setEnabled(false);
                holder.tvGet.setBackground(null);
                holder.tvGet.setText(ResourceUtil.getString(R.string.already_get_medal));
                holder.tvGet.setTextColor(ResourceUtil.getColor(R.color.kk_999999));
            } else{
                holder.tvGet.setEnabled(true);
                holder.tvGet.setBackground(ResourceUtil.getDrawable(R.drawable.bg_corner_13_stroke_1_ff6129));
                holder.tvGet.setText(ResourceUtil.getString(R.string.wait_for_get));
                holder.tvGet.setTextColor(ResourceUtil.getColor(R.color.color_FF6129));
            }
        } else{
            holder.tvGet.setEnabled(true);
            holder.tvGet.setBackground(ResourceUtil.getDrawable(R.drawable.bg_corner_13_stroke_1_ff6129));
            holder.tvGet.setText(ResourceUtil.getString(R.string.wait_for_get));
            holder.tvGet.setTextColor(ResourceUtil.getColor(R.color.color_FF6129));
        }

        // The listener is set again on every bind so it holds this position's bean, not the one
        // the recycled view showed before.
        holder.tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItemCallBack.onClickIem(listBean);
            }
        });

        return convertView;
    }

    class ViewHolder{
        private MultiShapeView imgPic;   //图片
        private TextView tvName;        //奖品名称
        private TextView tvGet;         //领取按钮
        private TextView tvDate;        //日期

    }

    /**
     * Parses the string back to a long and formats those epoch milliseconds as year-month-day in
     * the device's default time zone; for example 86400000 gives 1970-01-02 where that zone is
     * UTC.
     */
    private String stampToDate(String stamp){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(stamp);
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);
        return res;
    }

    public interface OnClickItemCallBack{
        void onClickIem(LotteryInfoBean.DataBean.ItemAwardListBean itemAwardListBean);
    }
}
