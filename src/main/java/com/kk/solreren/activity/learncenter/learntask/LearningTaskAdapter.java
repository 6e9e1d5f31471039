/*
 * Binds a list of learning tasks to rows of an AdapterView. setData copies the tasks in, and
 * getView fills a recycled row with an icon, a title, a done button and a text summary of the
 * task's details. A task counts as done when every detail has reached its total, and its button
 * then goes inactive. Otherwise tapping the button hands the task to the OnDoneClick supplied at
 * construction. The summary lists either just the detail texts or each detail with its progress
 * count, depending on the task's isShowSchedule value.
 */
package com.kk.solreren.activity.learncenter.learntask;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.model.LearningTaskBean;

import java.util.ArrayList;
import java.util.List;

public class LearningTaskAdapter extends BaseAdapter {
    private Context context;
    private OnDoneClick onDoneClick;
    /**
     * Rows read from this adapter's own list, and setData copies into it rather than keeping the
     * caller's list.
     */
    private List<LearningTaskBean.DataBean.TaskListBean> taskListBeanList = new ArrayList<>();
    public LearningTaskAdapter(Context context,OnDoneClick onDoneClick){
        this.context = context;
        this.onDoneClick = onDoneClick;
    }

    /**
     * Replaces the whole list and redraws; passing an empty list clears every row.
     */
    public void setData(List<LearningTaskBean.DataBean.TaskListBean> taskListBeans){
        this.taskListBeanList.clear();
        taskListBeanList.addAll(taskListBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return taskListBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Keeps a ViewHolder in the view tag so a recycled row skips inflation and lookups. Because
     * rows are reused, every field is reset on each bind, including the empty-icon and empty-title
     * cases.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_learning_task,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.rootView = view.findViewById(R.id.root_view);
            viewHolder.imgPoster = view.findViewById(R.id.img_poster);
            viewHolder.tvSelect = view.findViewById(R.id.tv_select);
            viewHolder.tvName = view.findViewById(R.id.tv_name);
            viewHolder.tvContent = view.findViewById(R.id.tv_content);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.rootView.getLayoutParams();
        // Row height scales from a base of 131 by the UI scale; with a scale of 1.5 the cast turns
        // 196.5 into 196.
        layoutParams.height = (int) (131f * DeviceUtil.getUiScale());
        viewHolder.rootView.setLayoutParams(layoutParams);
        LearningTaskBean.DataBean.TaskListBean taskListBean = taskListBeanList.get(i);
        //图标
        if (!TextUtils.isEmpty(taskListBean.getTaskIcon())){
            Glide.with(context).load(taskListBean.getTaskIcon()).into(viewHolder.imgPoster);
        }else {
            // Clearing Glide's pending request and the drawable stops a reused row from showing
            // the previous task's icon.
            Glide.clear(viewHolder.imgPoster);
            viewHolder.imgPoster.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(taskListBean.getTaskTitle())){
            viewHolder.tvName.setText(taskListBean.getTaskTitle());
        }else {
            viewHolder.tvName.setText("");
        }
        List<LearningTaskBean.DataBean.TaskListBean.TaskDetailBean> taskDetail = taskListBean.getTaskDetail();
        // A finished task gets a plain, disabled label, so a click listener left over from an
        // earlier bind does not fire. An unfinished task gets a fresh listener that reports this
        // row's task to onDoneClick.
        if (isHadDone(taskDetail)){
            viewHolder.tvSelect.setText(context.getResources().getString(R.string.already_done));
            viewHolder.tvSelect.setBackground(null);
            viewHolder.tvSelect.setEnabled(false);
            viewHolder.tvSelect.setTextColor(ResourceUtil.getColor(R.color.kk_e66c00));
        }else {
            viewHolder.tvSelect.setText(context.getResources().getString(R.string.had_done));
            viewHolder.tvSelect.setBackground(context.getResources().getDrawable(R.drawable.bg_ff8116_corner_13));
            viewHolder.tvSelect.setTextColor(ResourceUtil.getColor(R.color.white));
            viewHolder.tvSelect.setEnabled(true);
            viewHolder.tvSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDoneClick.onDoneCallBack(taskListBean);
                }
            });
        }
        viewHolder.tvContent.setText(getTaskContent(taskDetail,taskListBean.getIsShowSchedule()));
        return view;
    }

    class ViewHolder{
        public PercentRelativeLayout rootView;
        public ImageView imgPoster;
        public TextView tvSelect;
        public TextView tvName;
        public TextView tvContent;
    }

    /**
     * 获取多条任务的内容描述
     * isShowSchedule 0：简洁模式，只显示任务内容  其他：完整模式，显示任务已完成数量/实际数量
     */
    private String getTaskContent(List<LearningTaskBean.DataBean.TaskListBean.TaskDetailBean> list,int isShowSchedule){
        // Both modes turn each literal backslash-n pair into a real line break, write it back into
        // the bean and join entries with newlines. The full mode adds progress, so a detail "Read"
        // with 2 of 3 done becomes "Read  (2/3)". An empty list yields an empty string.
        String describe = "";
        if (isShowSchedule == 0){
            for (LearningTaskBean.DataBean.TaskListBean.TaskDetailBean taskDetailBean : list) {
                taskDetailBean.setTaskContent(taskDetailBean.getTaskContent().replace("\\n","\n"));
                if (!TextUtils.isEmpty(describe)){
                    describe+="\n"+taskDetailBean.getTaskContent();
                }else {
                    describe+=taskDetailBean.getTaskContent();
                }
            }
        }else {
            for (LearningTaskBean.DataBean.TaskListBean.TaskDetailBean taskDetailBean : list) {
                taskDetailBean.setTaskContent(taskDetailBean.getTaskContent().replace("\\n","\n"));
                if (!TextUtils.isEmpty(describe)){
                    describe+="\n"+taskDetailBean.getTaskContent()+"  ("+taskDetailBean.getAlready()+"/"+taskDetailBean.getTotal()+")";
                }else {
                    describe+=taskDetailBean.getTaskContent()+"  ("+taskDetailBean.getAlready()+"/"+taskDetailBean.getTotal()+")";
                }
            }
        }
        return describe;
    }

    /**
     * Returns true unless some detail has its already count below its total, so details at 3/3 and
     * 1/2 give false, and an empty list counts as done.
     */
    private boolean isHadDone(List<LearningTaskBean.DataBean.TaskListBean.TaskDetailBean> list){
        boolean isHadDone = true;
        for (LearningTaskBean.DataBean.TaskListBean.TaskDetailBean taskDetailBean : list) {
            if (taskDetailBean.getAlready() < taskDetailBean.getTotal()){
                isHadDone = false;
            }
        }
        return isHadDone;
    }

    public interface OnDoneClick{
        void onDoneCallBack(LearningTaskBean.DataBean.TaskListBean taskListBean);
    }
}
