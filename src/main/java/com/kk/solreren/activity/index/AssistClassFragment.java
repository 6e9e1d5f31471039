/*
 * Shows a horizontal, paged list of lessons and lets the user sign up for one. initLogic first
 * reads two text templates through CommCache.getConfigInfo, then always calls getPublicClassList,
 * which requests page pageNum with OFF_SET and merges each successful page into dataAllList. After
 * each merge the adapter's itemInfos is rebuilt from the whole of dataAllList, and each row is
 * drawn by NormalViewHolder.setContent. A Runnable posted in onResume reloads from page 1 and
 * reposts itself every 30 minutes until onPause removes it. A tap on a row's appoint area goes
 * through OnAppointClickListener to either a confirmation dialog or appointLesson, which updates
 * the row's bean in place.
 */
package com.kk.solreren.activity.index;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.activity.teacher.TeacherDetailsActivity;
import com.kk.solreren.app.BaseFragment;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.NetUtils;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.GetPublicClassListGsonBean;
import com.solreren.framework.model.LessonType;
import com.solreren.framework.model.PublicLessonListBean;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.model.event.EventClassFragment;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DateUtils;
import com.solreren.framework.view.CustomDialog;
import com.solreren.framework.view.MultiShapeView;
import com.solreren.framework.view.xrecyclerview.XRecyclerView;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class AssistClassFragment extends BaseFragment {
    /**
     * ButterKnife fills this field from the inflated layout because of the annotation; initContent
     * dereferences it through initRecyclerView, so binding has to be done before initContent runs.
     */
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;

    /**
     * Fixed value sent with pageNum in every list request; loading stops not by counting pages but
     * when the merged list reaches the server's totalCount.
     */
    private static final int OFF_SET = 10;

    private LinearLayoutManager layoutManager;
    private MyRecyclerAdapter adapter;
    /**
     * One-based page cursor: refresh and the timer reset it to 1, load-more raises it before
     * requesting, and a failed later page rolls it back.
     */
    private int pageNum = 1;


    // 列表数据集合
    private List<PublicLessonListBean> dataAllList = new ArrayList<>();
    private static final int TYPE_NORMAL = 0x01;
    private static final int TYPE_PUBLIC = 0x02;
    private static final int TYPE_DEBUG = 0x03;
    private static final int TYPE_AUDITION = 0x04;
    // 提示对话框
    private CustomDialog customDialog;
    // 列表数据集合
    private List<PublicLessonListBean> dataList = new ArrayList<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so the
     * timer Runnable runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Built in initContent; onPause removes it and onResume posts it again, so each resume starts
     * a new cycle with an immediate reload.
     */
    private Runnable runnable;

    /**
     * Stays empty unless the config has a non-empty "orderPublicLesson"; rows with internalType 2
     * show it in descView.
     */
    private String publicClassDesc = ""; // 公开课报名末班介绍

    /**
     * Filled from the config key "orderAffiche" and shown in descView for rows with internalType
     * 1.
     */
    private String assistClassDesc = ""; // 助教课报名末班介绍

    /**
     * The layout id goes to BaseFragment, and the recyclerview id bound above must exist in that
     * layout.
     */
    public AssistClassFragment() {
        super(R.layout.fragment_recyclerview);
    }

    @Override
    protected void initHead() {
    }

    @Override
    protected void initContent() {
        // The RecyclerView and adapter have to exist before the Runnable can run, because a reply
        // from its request writes to both.
        initRecyclerView();
        // The Runnable reposts itself before anything else, so the 30-minute cycle continues even
        // when the user-id check below skips the request.
        runnable = new Runnable() {
            @Override
            public void run() {
                // 开启定时器，每隔30分钟刷新一次
                handler.postDelayed(this, 1800000);
                // Both lists are emptied and the page reset, so the next successful reply is
                // handled as page 1. The adapter keeps its own itemInfos, so the old rows stay
                // visible until that reply arrives.
                dataAllList.clear();
                if (dataList != null) {
                    dataList.clear();
                }
                pageNum = 1;
                // A user id of 0 skips the request; getPublicClassList checks the same condition
                // again.
                if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
                    getPublicClassList();
                }

            }
        };

    }

    @Override
    protected void initLogic() {
        // Every branch of the config callback ends in getPublicClassList, so the first list load
        // always waits for the config reply.
        getConfig();

    }

    @Override
    protected void initListener() {

    }

    private void initRecyclerView() {
        // The application context is used for the layout manager, not the Activity.
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        // Rows scroll sideways, so "load more" is triggered at the horizontal end of the list.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                dataAllList.clear();
                if (dataList != null) {
                    dataList.clear();
                }
                pageNum = 1;
                if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
                    getPublicClassList();
                }
            }

            @Override
            public void onLoadMore() {
                // For example, pageNum 2 becomes 3 here; if that request fails, onHttpFailure sets
                // it back to 2.
                pageNum = pageNum + 1;
                if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
                    getPublicClassList();
                }

            }

        });
        // The adapter is created once and reused; every successful reply clears it and fills it
        // again instead of replacing it.
        adapter = new MyRecyclerAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取拓展模板
     */
    private void getConfig() {
        // JSONObject.get throws JSONException when a key is absent, and the catch still loads the
        // list. If "orderAffiche" is the missing key, "orderPublicLesson" is never read, and
        // publicClassDesc keeps its previous value.
        CommCache.getInstance().getConfigInfo(getActivity(), new CommCache.OnConfigMsgCallBack() {
            @Override
            public void onConfigMsgCallBack(JSONObject jsonObject) {
                // A null or empty config skips both templates but still loads the list, so the
                // rows show whatever descView text they already have.
                if (jsonObject != null && jsonObject.length() > 0) {
                    try {
                        // A template is replaced only by a non-empty value, so a blank entry in
                        // the config keeps the earlier text.
                        if (!TextUtils.isEmpty((String) jsonObject.get("orderAffiche"))) {
                            assistClassDesc = (String) jsonObject.get("orderAffiche");
                        }
                        if (!TextUtils.isEmpty((String) jsonObject.get("orderPublicLesson"))) {
                            publicClassDesc = (String) jsonObject.get("orderPublicLesson");
                        }
                        getPublicClassList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getPublicClassList();
                    }
                } else {
                    getPublicClassList();
                }
            }
        });
    }

    /**
     * There are two silent early exits: no network, or user id 0. Neither touches pageNum or calls
     * refreshComplete.
     */
    private void getPublicClassList() {
        // 无网络时不请求
        if (NetUtils.getNetworkState(getActivity()) == 0) {
            return;
        }
        if (CommCache.getInstance().getUserInfo().getUserId() == 0) {
            return;
        }
        // The page number is captured because pageNum can change before the reply arrives, for
        // example when a refresh resets it or load-more raises it. The callbacks compare against
        // this copy.
        final int page = pageNum;
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getPublicClassList(pageNum, OFF_SET),
                new KKTalkeeHttpCallback<GetPublicClassListGsonBean>(GetPublicClassListGsonBean.class) {
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetPublicClassListGsonBean bean) {
                        // The spinner is stopped on any reply, before the tag code is checked, so
                        // a rejected reply also ends the refresh state.
                        recyclerView.refreshComplete();
                        // Only a tag code equal to this literal is handled; any other code is
                        // ignored without a toast.
                        if (TextUtils.equals("00000000", bean.getTagCode())) {
                            // dataList is replaced by the bean's list reference, not copied into.
                            dataList = bean.getPublicLessonList();
                            // An empty or null page leaves the list untouched.
                            if (dataList != null && dataList.size() > 0) {
                                // Page 1 clears the earlier pages, so a refresh reply replaces the
                                // old rows, while later pages are appended.
                                if (page == 1) {
                                    dataAllList.clear();
                                }
                                dataAllList.addAll(dataList);
                                // For example, with totalCount 25, pages of 10, 10 and 5 items
                                // bring the size to 25, and noMoreLoading stops further load-more
                                // calls.
                                if (dataAllList.size() >= bean.getTotalCount()) {
                                    recyclerView.noMoreLoading();
                                }
                                // initData(false) empties itemInfos and requests no footer.
                                // appendData then adds back every entry of dataAllList, so the
                                // adapter always mirrors the whole accumulated list, not only the
                                // new page.
                                adapter.initData(false);
                                adapter.appendData(dataAllList);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable e, int code) {
                        recyclerView.refreshComplete();
                        // Rollback happens only for a later page whose cursor is still current.
                        // For example, if load-more to page 3 fails, pageNum returns to 2; if a
                        // refresh has meanwhile reset pageNum to 1, it stays 1.
                        if (page > 1 && pageNum == page) {
                            pageNum = page - 1;
                        }
                        // Every failure shows the same network toast, whatever the code.
                        Util.showToast(getActivity(), ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * 判断显示等级
     */
    private String getLevelString(int level) {
        // Concatenating onto an empty string turns the number into text; for example, level 3
        // gives "3".
        String s = "";
        return s + level;
    }

    @Override
    public void onPause() {
        // Removing the Runnable stops the 30-minute timer while the fragment is not in the
        // foreground.
        super.onPause();
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Runnable is posted with no delay, so each resume reloads the list at once, as long
        // as the user id is not 0.
        handler.post(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, including the
        // reposted timer.
        handler.removeCallbacksAndMessages(null);

    }

    private void setEmptyView(boolean isShow) {
    }

    /**
     * Keeps a flat list of typed entries (MyItemInfo) and reports insertions and removals by
     * position. Only entries of its own TYPE_NORMAL get a view holder and data binding.
     */
    private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * These view-type values are separate from the fragment's constants; inside the adapter,
         * TYPE_NORMAL means 0x2000, not the outer 0x01.
         */
        private static final int TYPE_HEADER = 0x1000;
        private static final int TYPE_NORMAL = 0x2000;
        private static final int TYPE_FOOTER = 0x3000;
        private static final int TYPE_EMPTY = 0x4000;

        /**
         * needFooter is set by initData. hasFooter records whether the last entry is a footer, so
         * appendData can take it off before adding rows.
         */
        private boolean needFooter = false;
        private boolean hasFooter = false;

        /**
         * Pairs a view type with its lesson; footer and empty entries carry a null lesson.
         */
        public class MyItemInfo {
            int type;
            PublicLessonListBean publicLessonListBean;

            public MyItemInfo(int type, PublicLessonListBean publicLessonListBean) {
                this.type = type;
                this.publicLessonListBean = publicLessonListBean;
            }
        }

        private ArrayList<MyItemInfo> itemInfos;

        public MyRecyclerAdapter() {
            itemInfos = new ArrayList<MyItemInfo>();
        }

        /**
         * The old size is read before clearing, so the removal notice covers the full old range;
         * for example, 12 entries give notifyItemRangeRemoved(0, 12).
         */
        public void initData(boolean needFooter) {
            this.needFooter = needFooter;
            hasFooter = false;
            int num = itemInfos.size();
            itemInfos.clear();
            this.notifyItemRangeRemoved(0, num);
        }

        /**
         * Example: with 10 rows plus a footer (11 entries), the footer at index 10 is removed and
         * num becomes 10. Then 10 new rows are inserted starting at 10, and a new footer is added
         * at index 20 if needFooter is set.
         */
        public void appendData(List<PublicLessonListBean> datas) {
            int num = itemInfos.size();
            if (hasFooter) {
                itemInfos.remove(num - 1);
                notifyItemRemoved(num - 1);
                num--;
            }
            int len = datas.size();
            for (int i = 0; i < len; i++) {
                MyItemInfo itemInfo = new MyItemInfo(TYPE_NORMAL, datas.get(i));
                itemInfos.add(itemInfo);
            }
            this.notifyItemRangeInserted(num, len);
            if (needFooter) {
                MyItemInfo footInfo = new MyItemInfo(TYPE_FOOTER, null);
                itemInfos.add(footInfo);
                notifyItemInserted(itemInfos.size() - 1);
                hasFooter = true;
            }
        }

        /**
         * Assumes the list is not empty and that its last entry is the footer; it does not change
         * hasFooter.
         */
        public void removeFooter() {
            int num = itemInfos.size();
            itemInfos.remove(num - 1);
            notifyItemRemoved(num - 1);
        }

        /**
         * Like appendData, this drops a trailing footer first, then adds one TYPE_EMPTY entry at
         * the end.
         */
        public void appendEmptyView() {
            int num = itemInfos.size();
            if (hasFooter) {
                itemInfos.remove(num - 1);
                notifyItemRemoved(num - 1);
                num--;
            }
            MyItemInfo emptyInfo = new MyItemInfo(TYPE_EMPTY, null);
            itemInfos.add(emptyInfo);
            this.notifyItemRangeInserted(num, 1);
        }

        @Override
        public int getItemViewType(int position) {
            // The stored type is what onCreateViewHolder receives, so each entry's type decides
            // which holder it gets.
            return itemInfos.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            RecyclerView.ViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Only TYPE_NORMAL inflates a layout and builds a holder; the other cases create none.
            switch (viewType) {
                case TYPE_HEADER:
                    break;
                case TYPE_NORMAL:
                    view = inflater.inflate(R.layout.layout_assist_class_list_item, parent, false);
                    holder = new NormalViewHolder(view);
                    break;
                case TYPE_FOOTER:
                    break;
                case TYPE_EMPTY:
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The type is read from the holder, not from itemInfos, so it matches the holder built
            // in onCreateViewHolder.
            int viewType = holder.getItemViewType();
            switch (viewType) {
                case TYPE_HEADER:
                    break;
                case TYPE_NORMAL:
                    NormalViewHolder viewHolder = (NormalViewHolder) holder;
                    viewHolder.setContent(itemInfos.get(position).publicLessonListBean);
                    break;
                case TYPE_FOOTER:
                    break;
                case TYPE_EMPTY:
                    break;

            }
        }

        @Override
        public int getItemCount() {
            return itemInfos.size();
        }


        private class EmptyItemHolder extends RecyclerView.ViewHolder {
            public EmptyItemHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Looks up every view once. It reassigns publicLessonListBean on each bind, so the appoint
         * listeners always act on the lesson currently shown in this holder.
         */
        private class NormalViewHolder extends RecyclerView.ViewHolder {
            private TextView dateTextView;
            private TextView accountTextView;
            private TextView nameView;
            private ImageView accountImageView;
            private MultiShapeView headIconImageView;
            private TextView titleTextView;
            private TextView descTextView1; // 课程类型标识
            private TextView descTextView2; // 课程等级介绍
            private RelativeLayout appointTextView;
            private TextView stateTextView;
            private MultiShapeView contentImageView;
            private View blackView; // 显示公开课详情背景视图
            private TextView moreTextView; // 点击显示课程详情
            private LinearLayout descLayout; // 课程详情内容视图
            private ImageView descCloseImageView; // 关闭详情弹出框
            private TextView introTextView; // 公开课介绍
            private TextView descView; // 公开课报名注意事项

            /**
             * Read by OnAppointClickListener, checkUserHaveClassTime and appointLesson;
             * appointLesson also changes its order state and count in place.
             */
            private PublicLessonListBean publicLessonListBean; // 数据

            public NormalViewHolder(View itemView) {
                super(itemView);
                dateTextView = (TextView) itemView.findViewById(R.id.text_time);
                accountTextView = (TextView) itemView.findViewById(R.id.text_num);
                nameView = (TextView) itemView.findViewById(R.id.text_name);
                accountImageView = (ImageView) itemView.findViewById(R.id.image_num);
                headIconImageView = itemView.findViewById(R.id.image_headicon);
                titleTextView = (TextView) itemView.findViewById(R.id.text_title);
                descTextView1 = (TextView) itemView.findViewById(R.id.text_public_class_item_desc1);
                descTextView2 = (TextView) itemView.findViewById(R.id.text_public_class_item_desc2);
                appointTextView = (RelativeLayout) itemView.findViewById(R.id.layout_appoint);
                stateTextView = (TextView) itemView.findViewById(R.id.text_state);
                contentImageView = (MultiShapeView) itemView.findViewById(R.id.image_content);
                blackView = itemView.findViewById(R.id.view_black);
                moreTextView = (TextView) itemView.findViewById(R.id.text_more);
                descLayout = (LinearLayout) itemView.findViewById(R.id.layout_desc);
                descCloseImageView = (ImageView) itemView.findViewById(R.id.image_desc_close);
                introTextView = (TextView) itemView.findViewById(R.id.text_public_class_intro);
                descView = (TextView) itemView.findViewById(R.id.text_public_class_baoming);

                // These two listeners only toggle views of this holder, so they are set once here
                // and not on every bind.
                moreTextView.setOnClickListener(new OnMoreClickListener());
                descCloseImageView.setOnClickListener(new OnDescCloseClickListener());
            }

            public void setContent(final PublicLessonListBean orderLessonListBean) {
                publicLessonListBean = orderLessonListBean;
                // Each bind adds a new listener holding that bind's lesson. Lessons whose
                // publishType equals the DEBUG tag do not open the teacher page.
                headIconImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (orderLessonListBean.getPublishType() != LessonType.DEBUG.getTag()) {
                            Intent intent = new Intent(getActivity(), TeacherDetailsActivity.class);
                            intent.putExtra("teacherId", orderLessonListBean.getTeacherId());
                            startActivity(intent);
                        }
                    }
                });
                nameView.setText(orderLessonListBean.getTeacherName());
                // 设置课程介绍
                if (orderLessonListBean.getLessonInfo() != null && orderLessonListBean.getLessonInfo().getContent() != null) {
                    introTextView.setText(orderLessonListBean.getLessonInfo().getContent());
                }
                // 代表开课时间
                if (orderLessonListBean.getBeginTime() >= 0) {
                    dateTextView.setText(DateUtils.getLongToDateMMdd(orderLessonListBean.getBeginTime()) + DateUtils.getWeekOfDate(new Date(orderLessonListBean.getBeginTime())) + " " + DateUtils.getLongToDateHHmm(orderLessonListBean.getBeginTime()));
                } else {
                    dateTextView.setText("");
                }
                // 报名人数
                accountTextView.setText(orderLessonListBean.getOrderNum() + ResourceUtil.getString(R.string.participate_in));
                // 标题样式
                if (orderLessonListBean.getLessonInfo() != null
                        && orderLessonListBean.getLessonInfo().getLessonName() != null) {
                    titleTextView.setText(orderLessonListBean.getLessonInfo().getLessonName());
                } else {
                    titleTextView.setText("");
                }

                // The tag starts hidden on every bind and becomes visible only for publishType 2
                // with lessonType 2. internalType 1 then gets the boutique style; any other value
                // gets the open-class style.
                descTextView1.setVisibility(View.GONE);
                if (orderLessonListBean.getPublishType() != 8192) {
                    // 课程等级标识
                    switch (orderLessonListBean.getPublishType()) {
                        case 2:
                            // 公开课
                            if (orderLessonListBean.getLessonInfo() != null && orderLessonListBean.getLessonInfo().getLessonType()
                                    == 2) {
                                descTextView1.setVisibility(View.VISIBLE);
                                if (orderLessonListBean.getLessonInfo().getInternalType() == 1) {
                                    // 精品课
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        descTextView1.setBackground(getResources().getDrawable(R.drawable.bg_white_corner_11_stroke_1_c584ff));
                                    } else {
                                        descTextView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_corner_11_stroke_1_c584ff));
                                    }
                                    descTextView1.setTextColor(getResources().getColor(R.color.color_c584ff));
                                    descTextView1.setText(getString(R.string.boutique_class));
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        descTextView1.setBackground(getResources().getDrawable(R.drawable.bg_gray_corner_12));
                                    } else {
                                        descTextView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray_corner_12));
                                    }
                                    descTextView1.setTextColor(getResources().getColor(R.color.color_b3c2ff));
                                    descTextView1.setText(getString(R.string.open_class));
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                // 底部公开课介绍
                if (orderLessonListBean.getLessonInfo() != null && orderLessonListBean.getLessonInfo().getInternalType() == 1) {
                    descView.setText(assistClassDesc);
                } else if (orderLessonListBean.getLessonInfo() != null && orderLessonListBean.getLessonInfo().getInternalType() == 2) {
                    descView.setText(publicClassDesc);
                }
                // 课程等级
                if (orderLessonListBean.getLessonInfo() != null) {
                    if (orderLessonListBean.getLessonInfo().getMaxLevel() > 0 && orderLessonListBean.getLessonInfo().getMinLevel() > 0) {
                        if (orderLessonListBean.getLessonInfo().getMaxLevel()
                                == orderLessonListBean.getLessonInfo().getMinLevel()) {
                            descTextView2.setVisibility(View.VISIBLE);
                            descTextView2.setText(ResourceUtil.getString(R.string.fit_level) + getLevelString(orderLessonListBean.getLessonInfo().getMinLevel()));
                        } else {
                            descTextView2.setVisibility(View.VISIBLE);
                            descTextView2.setText(ResourceUtil.getString(R.string.fit_level)
                                    + getLevelString(orderLessonListBean.getLessonInfo().getMinLevel())
                                    + "~" + getLevelString(orderLessonListBean.getLessonInfo().getMaxLevel()));
                        }
                    } else {
                        descTextView2.setVisibility(View.GONE);
                        descTextView2.setText("");
                    }
                } else {
                    descTextView2.setVisibility(View.GONE);
                    descTextView2.setText("");
                }
                // The branches are checked in order, and the first match wins. A lesson whose end
                // time is already past, ignoring seconds, shows "over" whatever its lessonState.
                // Next comes the DateUtils check on beginTime for lessons in state neither 1 nor
                // 2, then state 1, then state 2, and finally every remaining case.
                if (DateUtils.compareIgnoreSecond(new Date(System.currentTimeMillis()),
                        new Date(orderLessonListBean.getEndTime())) > 0) {
                    stateTextView.setText(ResourceUtil.getString(R.string.over));
                    stateTextView.setVisibility(View.VISIBLE);
                    appointTextView.setVisibility(View.GONE);
                    stateTextView.setTextColor(ResourceUtil.getColor(R.color.color_9d9d9d));
                    accountTextView.setTextColor(ResourceUtil.getColor(R.color.color_666666));
                    accountImageView.setImageResource(R.drawable.public_class_account_gray);
                    appointTextView.setEnabled(false);
                    appointTextView.setBackground(ResourceUtil.getDrawable(R.drawable.login_get_code_btn));
                } else if (DateUtils.getAdd1515MinsBoolean(orderLessonListBean.getBeginTime(), System.currentTimeMillis())
                        && orderLessonListBean.getLessonState() != 2 && orderLessonListBean.getLessonState() != 1) {
                    // In this branch a booked lesson shows the success text instead of the button.
                    // An unbooked one gets a disabled button with the btn_get_honour_d background
                    // and no state text.
                    if (orderLessonListBean.getIsOrder() == 1) {// 已经订阅
                        appointTextView.setBackground(ResourceUtil.getDrawable(R.drawable.login_get_code_btn));
                        appointTextView.setEnabled(true);
                        stateTextView.setText(ResourceUtil.getString(R.string.appoint_success));
                        appointTextView.setVisibility(View.GONE);
                        stateTextView.setVisibility(View.VISIBLE);
                    } else {
                        appointTextView.setBackground(ResourceUtil.getDrawable(R.drawable.btn_get_honour_d));
                        appointTextView.setEnabled(false);
                        stateTextView.setVisibility(View.GONE);
                    }
                } else if (orderLessonListBean.getLessonState() == 1) {
                    stateTextView.setText(ResourceUtil.getString(R.string.having_class_2));
                    appointTextView.setBackground(ResourceUtil.getDrawable(R.drawable.login_get_code_btn));
                    stateTextView.setVisibility(View.VISIBLE);
                    appointTextView.setVisibility(View.GONE);
                    stateTextView.setTextColor(ResourceUtil.getColor(R.color.base));
                    accountTextView.setTextColor(ResourceUtil.getColor(R.color.base));
                    accountImageView.setImageResource(R.drawable.index_assist_class_item_group);
                    appointTextView.setEnabled(true);
                } else if (orderLessonListBean.getLessonState() == 2) {
                    stateTextView.setText(ResourceUtil.getString(R.string.over));
                    stateTextView.setVisibility(View.VISIBLE);
                    appointTextView.setVisibility(View.GONE);
                    appointTextView.setBackground(ResourceUtil.getDrawable(R.drawable.login_get_code_btn));
                    stateTextView.setTextColor(getResources().getColor(R.color.color_666666));
                    accountTextView.setTextColor(getResources().getColor(R.color.color_666666));
                    accountImageView.setImageResource(R.drawable.public_class_account_gray);
                    appointTextView.setEnabled(true);
                } else {
                    accountImageView.setImageResource(R.drawable.index_assist_class_item_group);
                    stateTextView.setTextColor(ResourceUtil.getColor(R.color.base));
                    accountTextView.setTextColor(ResourceUtil.getColor(R.color.base));
                    appointTextView.setBackground(ResourceUtil.getDrawable(R.drawable.login_get_code_btn));
                    if (orderLessonListBean.getIsOrder() == 1) {// 已经订阅
                        appointTextView.setEnabled(true);
                        stateTextView.setText(ResourceUtil.getString(R.string.appoint_success));
                        appointTextView.setVisibility(View.GONE);
                        stateTextView.setVisibility(View.VISIBLE);
                    } else {
                        appointTextView.setEnabled(true);
                        stateTextView.setVisibility(View.GONE);
                        appointTextView.setVisibility(View.VISIBLE);
                    }
                }
                // 设置课程图片
                if (orderLessonListBean.getLessonInfo() != null) {
                    if (orderLessonListBean.getLessonInfo().getLessonUrl() != null) {
                        Glide.with(getActivity()).load(orderLessonListBean.getLessonInfo().getLessonUrl()).into(contentImageView);
                    } else {
                        contentImageView.setImageResource(R.drawable.unite_item_default);
                    }
                } else {
                    contentImageView.setImageResource(R.drawable.unite_item_default);
                }
                // 设置头像
                if (orderLessonListBean.getTeacherPortrait() != null) {
                    // The portrait is resized to a square of 50 times the UI scale; for example, a
                    // scale of 2 requests 100 by 100.
                    Glide.with(getActivity()).load(orderLessonListBean.getTeacherPortrait()).override((int) (50 * DeviceUtil.getUiScale()), (int) (50 * DeviceUtil.getUiScale())).into(headIconImageView);
                } else {
                    headIconImageView.setImageResource(R.drawable.unite_teacher_logo);
                }
                // A new listener is set on each bind, but it reads the holder field, not this
                // bind's parameter.
                appointTextView.setOnClickListener(new OnAppointClickListener());
            }

            private class OnAppointClickListener implements View.OnClickListener {

                @Override
                public void onClick(View v) {
                    // A lesson counts as full when orderNum equals maxNum or state is 2; for
                    // example, 30 of 30 shows the appoint_full toast. internalType 1 goes through
                    // the class-time check, 2 books at once, and any other value does nothing.
                    if (publicLessonListBean.getOrderNum() != publicLessonListBean.getMaxNum() && publicLessonListBean.getState() != 2) {
                        if (publicLessonListBean.getLessonInfo() != null && publicLessonListBean.getLessonInfo().getInternalType() == 1) {// 助教课程
                            checkUserHaveClassTime();
                        } else if (publicLessonListBean.getLessonInfo() != null && publicLessonListBean.getLessonInfo().getInternalType() == 2) {
                            // 公开课
                            appointLesson();
                        }
                    } else {
                        Util.showToast(getActivity(), ResourceUtil.getString(R.string.appoint_full), Toast.LENGTH_SHORT);
                    }
                }
            }

            private void checkUserHaveClassTime() {

                // The empty default is replaced when studentInfo exists; that list may still be
                // null, which the check below handles.
                List<UserInfoBean.StudentInfo.PeriodInfoList> periodInfoList = new ArrayList<>();
                if (CommCache.getInstance().getUserInfo().getStudentInfo() != null) {
                    periodInfoList = CommCache.getInstance().getUserInfo().getStudentInfo().getPeriodInfoList();
                }
                boolean isAppoint = false;
                if (periodInfoList != null && periodInfoList.size() > 0) {
                    for (int i = 0; i < periodInfoList.size(); i++) {
                        // Only PUBLISH-type periods count. Only the first matching entry is handled.
                        // A matching entry with a null periodInfo still sets isAppoint, so no
                        // toast appears for it.
                        if (periodInfoList.get(i).getPeriodType() == LessonType.PUBLISH.getTag()) {// 公开课课程
                            UserInfoBean.StudentInfo.PeriodInfoList.PeriodInfo periodInfo = periodInfoList.get(i).getPeriodInfo();
                            if (periodInfo != null) {
                                // A positive getVaildPreviwPeriods opens a confirmation dialog.
                                // Its right button books and then dismisses; its left button only
                                // dismisses.
                                if (periodInfo.getVaildPreviwPeriods() > 0) {
                                    // Each tap builds a new dialog and overwrites the field, which
                                    // holds only the most recent one.
                                    customDialog = new CustomDialog(getActivity());
                                    customDialog.setCanceledOnTouchOutside(true);
                                    customDialog.setCancelable(true);
                                    customDialog.setTitleText(ResourceUtil.getString(R.string.appoint_desc1));
                                    customDialog.setLeftText(ResourceUtil.getString(R.string.think_again));
                                    customDialog.setLeftTextColor(ResourceUtil.getColor(R.color.base));
                                    customDialog.setRightText(ResourceUtil.getString(R.string.appoint));
                                    customDialog.setRightTextColor(ResourceUtil.getColor(R.color.base));
                                    customDialog.setRightClickListener(new CustomDialog.OnCustomDialogClickListener() {
                                        @Override
                                        public void onClick(CustomDialog dialog) {
                                            appointLesson();
                                            dialog.dismiss();
                                        }
                                    });
                                    customDialog.setLeftClickListener(new CustomDialog.OnCustomDialogClickListener() {
                                        @Override
                                        public void onClick(CustomDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                    customDialog.show();
                                } else {
                                    Util.showToast(getActivity(), ResourceUtil.getString(R.string.public_class_no_time), Toast.LENGTH_SHORT);
                                }
                            }
                            isAppoint = true;
                            break;
                        }
                    }
                    // Reached without a matching entry only when no period has the PUBLISH type,
                    // so the user gets the no-time toast.
                    if (!isAppoint) {
                        Util.showToast(getActivity(), ResourceUtil.getString(R.string.public_class_no_time), Toast.LENGTH_SHORT);
                    }
                } else {
                    Util.showToast(getActivity(), ResourceUtil.getString(R.string.public_class_no_time), Toast.LENGTH_SHORT);
                }
            }

            private void appointLesson() {
                // The booking is sent by periodId; the result updates only this bean and the list,
                // without reloading the list.
                KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.appointLesson(publicLessonListBean.getPeriodId()),
                        new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                            @Override
                            protected void onHttpSuccess(Response<HttpModel> response, BaseBean bean) {
                                // On success the lesson is marked booked and its count raised
                                // locally (for example, 7 becomes 8). The whole adapter is then
                                // redrawn so setContent picks the booked state, and an
                                // EventClassFragment is posted. Any other tag code ends without a
                                // toast.
                                if (TextUtils.equals("00000000", bean.getTagCode())) {
                                    StatService.trackCustomEvent(getActivity(), "assist_sign_up", " ");
                                    Util.showToast(getActivity(), ResourceUtil.getString(R.string.appoint_success_to), Toast.LENGTH_SHORT);
                                    publicLessonListBean.setIsOrder(1);
                                    int order = publicLessonListBean.getOrderNum();
                                    publicLessonListBean.setOrderNum(order + 1);
                                    MyRecyclerAdapter.this.notifyDataSetChanged();
                                    EventBus.getDefault().post(new EventClassFragment(3034, true));
                                }
                            }

                            @Override
                            protected void onHttpFailure(Throwable e, int code) {
                                // Only transport failures show a toast; nothing on the bean
                                // changes.
                                Util.showToast(getActivity(), ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                            }
                        });
            }

            private class OnMoreClickListener implements View.OnClickListener {

                @Override
                public void onClick(View v) {
                    // The dimmed background and the detail panel are shown together and hidden
                    // together by the close listener below.
                    blackView.setVisibility(View.VISIBLE);
                    descLayout.setVisibility(View.VISIBLE);
                }
            }

            private class OnDescCloseClickListener implements View.OnClickListener {

                @Override
                public void onClick(View v) {
                    blackView.setVisibility(View.GONE);
                    descLayout.setVisibility(View.GONE);
                }
            }

        }

    }


}
