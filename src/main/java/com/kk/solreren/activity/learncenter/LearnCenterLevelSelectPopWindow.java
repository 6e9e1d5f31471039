/*
 * Drop-down popup listing course levels so the user can switch level. showLocation stores the
 * current and highest unlocked ranks, tells the callback the window is showing, shows it under the
 * anchor and then fills the adapter, which colours each row as current, unlocked or locked. A row
 * click dismisses for the current level, shows a toast for a locked one, and otherwise reports the
 * choice through onSelectLevel. Every dismiss goes through the override, so onLevelWindowDismiss
 * fires on each close.
 */
package com.kk.solreren.activity.learncenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.solreren.R;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.BasePopupWindow;
import com.kk.solreren.view.FullListView;
import com.solreren.framework.model.LearningCenterInfoBean;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class LearnCenterLevelSelectPopWindow extends BasePopupWindow {
    private Context                  context;
    private FullListView             flvLevel;
    private LevelListAdapter         levelListAdapter;
    private IPopWindowExcuteCallBack ipopWindowExcuteCallBack;
    private View                     rootView;
    /**
     * Highest rank the user has unlocked; rows above it are locked.
     */
    private int                      mylevelRank;
    /**
     * Rank of the level currently in use; its row is highlighted, and clicking it only closes the
     * popup.
     */
    private int                      levelRank;

    public LearnCenterLevelSelectPopWindow(Context context, IPopWindowExcuteCallBack ipopWindowExcuteCallBack) {
        super(context);
        this.context = context;
        this.ipopWindowExcuteCallBack = ipopWindowExcuteCallBack;
        rootView = LayoutInflater.from(context).inflate(R.layout.level_select_pop, null);
        flvLevel = (FullListView) rootView.findViewById(R.id.flv_level);
        this.setContentView(rootView);
        levelListAdapter = new LevelListAdapter();
        flvLevel.setAdapter(levelListAdapter);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is 197 design units scaled by the UI scale; the height follows the content.
        setWidth((int) (DeviceUtil.getUiScale() * 197));
        flvLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Every row click is logged as the class_check_level event before the rank checks
                // run.
                StatService.trackCustomEvent(context, "class_check_level", " ");
                final LearningCenterInfoBean.LevelInfoListBean itemData = (LearningCenterInfoBean.LevelInfoListBean) levelListAdapter.getItem(position);
                // The current level is checked first, so clicking it closes the window before the
                // lock test is reached.
                if (itemData.getRank() == levelRank) {
                    dismiss();
                } else if (itemData.getRank() > mylevelRank) {
                    Util.showToast(context, R.string.unlocked_yet, Toast.LENGTH_LONG);
                } else {
                    // This branch does not call dismiss; it only passes the row's id, number, name
                    // and rank to the callback.
                    ipopWindowExcuteCallBack.onSelectLevel(itemData.getLevelId(), itemData.getLevelNum(), itemData.getLevelName(), itemData.getRank());
                }
            }
        });
    }

    /**
     * Both ranks are stored here and again in the adapter, so the click listener and the row
     * colours use the same values.
     */
    public void showLocation(View anchor, List<LearningCenterInfoBean.LevelInfoListBean> levelInfoList, int mylevelRank, int levelRank) {
        this.mylevelRank = mylevelRank;
        this.levelRank = levelRank;
        ipopWindowExcuteCallBack.onLevelWindowShow();
        showAsDropDown(anchor);
        // Runs after showAsDropDown because rootView, inflated without a parent, has no layout
        // params until the popup attaches it, and refreshData reads and resizes those params.
        levelListAdapter.refreshData(levelInfoList, mylevelRank, levelRank);
    }

    @Override
    public void dismiss() {
        // The callback is notified before the window closes, on every dismiss, including the one
        // from a click on the current level.
        ipopWindowExcuteCallBack.onLevelWindowDismiss();
        super.dismiss();
    }

    public class LevelListAdapter extends BaseAdapter {
        private List<LearningCenterInfoBean.LevelInfoListBean> levelInfoList;
        private int mylevelRank;
        private int levelRank;

        public LevelListAdapter() {
            levelInfoList = new ArrayList<>();
        }

        /**
         * Copies the given list's items into the adapter's own list, so later adds or removals on
         * the caller's list do not change the rows.
         */
        public void refreshData(List<LearningCenterInfoBean.LevelInfoListBean> levelInfoList, int mylevelRank, int levelRank) {
            this.mylevelRank = mylevelRank;
            this.levelRank = levelRank;
            this.levelInfoList.clear();
            this.levelInfoList.addAll(levelInfoList);
            notifyDataSetChanged();
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            // An empty list returns early and keeps the previous height.
            if (levelInfoList.size() == 0) {
                return;
            } else if (levelInfoList.size() > 9) {
                // Height is capped at nine rows of 65.26 design units each, with the row height
                // truncated before multiplying. At scale 2 a row is 130, so 12 levels give 1170
                // and 4 levels give 520.
                layoutParams.height = 9 * (int) (65.26 * DeviceUtil.getUiScale());
            } else {
                layoutParams.height = levelInfoList.size() * (int) (65.26 * DeviceUtil.getUiScale());
            }
            rootView.setLayoutParams(layoutParams);
        }

        @Override
        public int getCount() {
            return levelInfoList.size();
        }

        @Override
        public LearningCenterInfoBean.LevelInfoListBean getItem(int position) {
            return levelInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder viewHolder;
            // Rows are recycled: a view is inflated only when none is offered, and its TextView is
            // cached in a ViewHolder tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.learn_center_level_select_list_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tvLevel = (TextView) convertView.findViewById(R.id.tv_level);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            LearningCenterInfoBean.LevelInfoListBean itemData = levelInfoList.get(position);
            viewHolder.tvLevel.setText(itemData.getLevelNum());
            // The current rank takes priority over the unlocked check. Ranks at or below
            // mylevelRank get the normal background, and higher ones get the locked background and
            // a different text colour.
            if (itemData.getRank() == levelRank) {
                viewHolder.tvLevel.setTextColor(Color.parseColor("#FEF5B8"));
                viewHolder.tvLevel.setBackgroundResource(R.drawable.level_pop_item_select_bg);
            } else if (itemData.getRank() <= mylevelRank) {
                viewHolder.tvLevel.setTextColor(Color.parseColor("#FEF5B8"));
                viewHolder.tvLevel.setBackgroundResource(R.drawable.level_pop_item_normal_bg);
            } else if (itemData.getRank() > mylevelRank) {
                viewHolder.tvLevel.setTextColor(Color.parseColor("#FFCA9B"));
                viewHolder.tvLevel.setBackgroundResource(R.drawable.level_pop_item_lock_bg);
            }
            return convertView;
        }
    }

    class ViewHolder {
        public TextView tvLevel;
    }

    /**
     * Implemented by the host; onSelectLevel receives the clicked row's level id, level number,
     * name and rank.
     */
    public interface IPopWindowExcuteCallBack {
        //阴影遮罩显示
        void onLevelWindowShow();

        //点击选中某一等级课程
        void onSelectLevel(int levelId, String levelNum, String levelName, int levelRank);

        //阴影遮罩隐藏
        void onLevelWindowDismiss();
    }
}
