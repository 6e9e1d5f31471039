/*
 * Shows the user's reward page: a header with three summary counts and, below it, a paged list of
 * reward records, all inside one XRecyclerView. initLogic sets up the list, then requests the
 * summary; a successful summary response stores the counts and chains into the request for the
 * current page of records. Each page is appended to dataAllList, and the adapter is then rebuilt
 * from scratch as header plus every record so far, or header plus one "no award" row.
 * Pull-to-refresh resets to page 1, load-more advances the page, and a failed request steps the
 * page back so the same page is asked for again. The right-hand title button opens a
 * StarDescDialog whose mode depends on the cached user type.
 */
package com.kk.solreren.activity.invite;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.adapter.MyAwardItemAdapter;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.NetUtils;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetRewardListGsonBean;
import com.solreren.framework.model.GetRewardSurveyGsonBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.yrecycleview.XRecyclerView;
import com.tencent.stat.StatService;

import java.util.ArrayList;

import retrofit2.Response;

public class MyAwardActivity extends BaseActivity {

    @BindView(R.id.recycler_my_award)
    XRecyclerView recyclerView;
    @BindView(R.id.text_right)
    TextView rightView;
    @BindView(R.id.back_btn)
    Button backView;

    /**
     * Holds only the records of the most recent response; each list response replaces it.
     */
    private ArrayList<GetRewardListGsonBean.DataBean.DataListBean> dataList = new ArrayList<>();
    /**
     * Every record loaded since the last refresh, in page order; the adapter is rebuilt from this
     * list after each response.
     */
    private ArrayList<GetRewardListGsonBean.DataBean.DataListBean> dataAllList = new ArrayList<>();
    /**
     * Summary counts shown in the header; it starts as an empty bean, so the header can bind
     * before the summary request returns.
     */
    private GetRewardSurveyGsonBean.DataBean dataBean = new GetRewardSurveyGsonBean.DataBean();
    private MyRecyclerAdapter adapter;
    /**
     * pageNum is 1-based and moves with the list: load-more raises it, a failed request lowers it
     * again (never below 1), and refresh sets it back to 1. Example: on page 2, load-more makes it
     * 3; if that request fails it returns to 2.
     */
    private int pageSize = 20;
    private int pageNum = 1;
    private LinearLayoutManager layoutManager;

    private static final int TYPE_RECOMMENT = 0;
    private static final int TYPE_REGISTER = 1;
    private static final int TYPE_OLD_RECOMMENT = 3;
    private static final int TYPE_NEW_CLASS = 4;
    private static final int TYPE_TEST_CLASS = 5;

    /**
     * Hands the page layout to BaseActivity, which inflates it.
     */
    public MyAwardActivity(){
        super(R.layout.activity_my_award);
    }

    @Override
    protected void initContent() {

    }

    /**
     * Wired to the back button through MyAwardActivity_ViewBinding.
     */
    @OnClick(R.id.back_btn)
    void finishActivity(){
        finish();
    }

    /**
     * 弹出规则弹窗
     */
    @OnClick(R.id.text_right)
    void showRuleDialog(){
        // Records the custom analytics event "myReward_rule" before the dialog opens.
        StatService.trackCustomEvent(this, "myReward_rule", " ");

        // User type 1 opens the dialog in mode 2 and any other type in mode 3; StarDescDialog
        // handles modes 2 and 3 identically, so both show the award title and the same order-based
        // content.
        int userType = CommCache.getInstance().getUserInfo().getStudentInfo().getUserType();
        if (userType == 1){
            StarDescDialog dialog = new StarDescDialog(this, R.style.Theme_Dialog_From_Bottom,2);
            dialog.show();
        }else{
            StarDescDialog dialog = new StarDescDialog(this, R.style.Theme_Dialog_From_Bottom,3);
            dialog.show();
        }
    }

    @Override
    protected void initLogic() {
        // The adapter must exist before any response arrives, because getMyAwardsData calls its
        // methods directly.
        initRecyclerView();
        getRewardSurvey();
    }

    private void initRecyclerView(){
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh empties the accumulated records and restarts at page 1, then goes
                // through getRewardSurvey so the header counts are reloaded along with the first
                // page. Requests are only made when the cached user id is non-zero.
                dataAllList.clear();
                if (dataList !=null){
                    dataList.clear();
                }
                pageNum = 1;
                if (CommCache.getInstance().getUserInfo().getUserId() !=0){
                    getRewardSurvey();
                }


            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; getRewardSurvey then chains into
                // getMyAwardsData, which fetches this new page number.
                pageNum ++;
                if (CommCache.getInstance().getUserInfo().getUserId() !=0){
                    getRewardSurvey();
                }

            }
        });
        adapter = new MyRecyclerAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the summary counts and, only when the tag code matches the success value, stores
     * them and starts the list request. Any other tag code ends the chain there, so the list is
     * not requested.
     */
    private void getRewardSurvey(){
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getRewardSurvey(), new KKTalkeeHttpCallback<GetRewardSurveyGsonBean>(GetRewardSurveyGsonBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetRewardSurveyGsonBean result) {
                if (TextUtils.equals(result.getTagCode(), "00000000")){
                    dataBean = result.getData();

                    getMyAwardsData();
                }
            }

            @Override
            protected void onHttpFailure(Throwable t, int code) {
                // Stops the refresh indicator and undoes the page step made by load-more, so the
                // next load-more asks for the same page again.
                recyclerView.refreshComplete();
                if (pageNum > 1){
                    pageNum --;
                }
              	
            }
        });
    }

    /**
     * When NetUtils reports network state 0, the list is hidden and no request is made; otherwise
     * the list is shown and the current page is fetched.
     */
    private void getMyAwardsData(){
        if (NetUtils.getNetworkState(MyAwardActivity.this) == 0){
            recyclerView.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getRewardsList(pageNum, pageSize), new KKTalkeeHttpCallback<GetRewardListGsonBean>(GetRewardListGsonBean.class) {
                @Override
                protected void onHttpSuccess(Response<HttpModel> response, GetRewardListGsonBean result) {
                    if (TextUtils.equals(result.getTagCode(), "00000000") && result.getData() !=null){
                        // A null page list adds nothing; the accumulated records from earlier
                        // pages stay in place.
                        dataList = result.getData().getDataList();
                        recyclerView.refreshComplete();
                        if (dataList!=null){
                            dataAllList.addAll(dataList);
                        }

                        // Turns off further loading once the accumulated count reaches the server
                        // total. Example: total 45 with pageSize 20 gives 20, then 40, then 45
                        // rows, and load-more stops after the third page.
                        if (dataAllList.size() >= result.getData().getTotalSize()){
                            recyclerView.noMoreLoading(1);
                        }
                        // Rebuilds the whole list instead of appending to it: initData clears the
                        // rows and adds the header, then appendData adds every accumulated record.
                        // notifyDataSetChanged then redraws all rows.
                        adapter.initData(false);
                        adapter.appendData(dataAllList);
                        if (adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        // On a non-matching tag code or missing data, the list is still redrawn
                        // from the records already loaded, so earlier pages stay visible.
                        recyclerView.refreshComplete();
                        if (result.getData() != null && dataAllList.size() >= result.getData().getTotalSize()){
                            recyclerView.noMoreLoading(1);
                        }
                        adapter.initData(false);
                        adapter.appendData(dataAllList);
                        if (adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                protected void onHttpFailure(Throwable t, int code) {
                    recyclerView.refreshComplete();
                    // Same rollback as the summary failure, so the next load-more retries the page
                    // that failed.
                    if (pageNum > 1){
                        pageNum --;
                    }
                  
                }
            });
        }
    }



    /**
     * Adapter over a flat list of typed rows: the header always comes first, followed by one row
     * per record or by a single "no award" row. A loading footer is added last only when initData
     * was given true; the activity always passes false.
     */
    private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private static final int TYPE_HEADER = 1024 * 4;
        private static final int TYPE_NORMAL = 1024 * 8;
        private static final int TYPE_FOOTER = 1024 * 12;
        private static final int TYPE_EMPTY = 1024 * 16;
        private static final int TYPE_KONG = 1024 * 20;

        /**
         * needFooter is set by initData; hasFooter records that the last row is currently a
         * footer, so appendData and appendEmptyView remove it before adding rows.
         */
        private boolean needFooter = false;
        private boolean hasFooter = false;
        private ArrayList<MyItemInfo> itemInfos = new ArrayList<>();

        public MyRecyclerAdapter() {
        }

        /**
         * 初始化数据
         * @param addFooter 是否需要加载更多的"正在加载更多"
         */
        public void initData(boolean addFooter){
            // Clears all rows, then puts the header at position 0. The header insertion is not
            // announced here, so the caller's notifyDataSetChanged redraws it.
            needFooter = addFooter;
            hasFooter = false;
            int count = itemInfos.size();
            itemInfos.clear();
            notifyItemRangeRemoved(0, count);
            itemInfos.add(new MyItemInfo(TYPE_HEADER, null));
        }

        /**
         * 添加数据,将最后的空数据替换为“正在加载更多”
         * @param data 新数据集合
         */
        public void appendData(ArrayList<GetRewardListGsonBean.DataBean.DataListBean> data){
            // Drops a trailing footer first, so that new rows follow the records directly.
            int current_count = itemInfos.size();
            if (hasFooter){
                itemInfos.remove(current_count - 1);
                notifyItemRemoved(current_count - 1);
                current_count--;
            }

            // An empty list adds one TYPE_KONG row in place of records. count stays 0 in that
            // case, so the insert notification covers no rows and the placeholder appears through
            // the caller's later notifyDataSetChanged.
            int count = data.size();
            if (count == 0){
                itemInfos.add(new MyItemInfo(TYPE_KONG, null));
            }else{
                for (int i = 0; i < count; i++) {
                    itemInfos.add(new MyItemInfo(TYPE_NORMAL, data.get(i)));
                }
            }

            notifyItemRangeInserted(current_count + 1, count);

            if (needFooter){
                itemInfos.add(new MyItemInfo(TYPE_FOOTER, null));
                notifyItemInserted(itemInfos.size() - 1);
                hasFooter = true;
            }
        }

        /**
         * 移除最后一项(底部的"正在加载更多")
         */
        public void removeFooter(){
            // Removes whatever row is last and leaves hasFooter unchanged.
            int position = itemInfos.size() - 1;
            itemInfos.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * 如果没有数据(空)则显示一个提示
         */
        public void appendEmptyView(){
            // Adds a TYPE_EMPTY row at the end, after removing a trailing footer if one is
            // present.
            int position = itemInfos.size();
            if (hasFooter){
                itemInfos.remove(position - 1);
                notifyItemRemoved(position - 1);
                position--;
            }

            itemInfos.add(new MyItemInfo(TYPE_EMPTY, null));
            notifyItemRangeInserted(position, 1);
        }

        @Override
        public int getItemViewType(int position) {
            // Each row stores its own view type, so header, records and placeholders are all told
            // apart by itemInfos alone.
            MyItemInfo itemInfo = itemInfos.get(position);
            return itemInfo.type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Header, record and TYPE_KONG rows each inflate their own layout and holder class.
            switch (viewType){
                case TYPE_HEADER:
                    View headerView = inflater.inflate(R.layout.layout_my_award_header, parent, false);
                    return new HeaderViewHolder(headerView);
                case TYPE_NORMAL:
                    View normalView = inflater.inflate(R.layout.layout_my_award_item, parent, false);
                    return new NormalViewHolder(normalView);
                case TYPE_FOOTER:
                    break;
                case TYPE_KONG:
                    View emptyView = inflater.inflate(R.layout.layout_no_award, parent, false);
                    return new EmptyHolder(emptyView);
            }

            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Casts the holder by the view type it was created for, so each cast matches the class
            // built in onCreateViewHolder.
            int type = holder.getItemViewType();
            switch (type){
                case TYPE_HEADER:
                    ((HeaderViewHolder)holder).setContent(itemInfos.get(position).lessonInfoListVO);
                    break;
                case TYPE_NORMAL:
                    ((NormalViewHolder)holder).setContent(itemInfos.get(position).lessonInfoListVO);
                    break;
                case TYPE_EMPTY:
                    break;
                case TYPE_FOOTER:
                    break;
                case TYPE_KONG:
                    ((EmptyHolder)holder).setContent(itemInfos.get(position).lessonInfoListVO);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return itemInfos.size();
        }

        /**
         * One row of the list: its view type and, for record rows only, the record it shows;
         * header and placeholder rows carry null.
         */
        public class MyItemInfo{
            int type;
            GetRewardListGsonBean.DataBean.DataListBean lessonInfoListVO;

            public MyItemInfo(int type, GetRewardListGsonBean.DataBean.DataListBean lessonInfoListVO) {
                this.type = type;
                this.lessonInfoListVO = lessonInfoListVO;
            }
        }

        private class HeaderViewHolder extends RecyclerView.ViewHolder{
            private TextView textView1;
            private TextView textView2;
            private TextView textView3;
            private GetRewardListGsonBean.DataBean.DataListBean lessonInfoListVO;
            public HeaderViewHolder(@NonNull View itemView) {
                super(itemView);
                textView1 = itemView.findViewById(R.id.text_1);
                textView2 = itemView.findViewById(R.id.text_2);
                textView3 = itemView.findViewById(R.id.text_3);
            }

            /**
             * Ignores the row's record, which is null for the header, and shows the three counts
             * from the activity's dataBean. The +"" turns each number into text, so setText takes
             * a string rather than a resource id.
             */
            public void setContent(GetRewardListGsonBean.DataBean.DataListBean lessonInfoListVO){
                this.lessonInfoListVO = lessonInfoListVO;

                if (dataBean !=null){
                    textView1.setText(dataBean.getRegisteredNum()+"");
                    textView2.setText(dataBean.getListenedNum()+"");
                    textView3.setText(dataBean.getCostedNum()+"");
                }

            }
        }

        private class NormalViewHolder extends RecyclerView.ViewHolder{
            private TextView nameView;
            private TextView numView;
            private TextView unitView;
            private TextView typeView;
            private RecyclerView recyclerView;
            private MyAwardItemAdapter adapter;
            private LinearLayoutManager layoutManager;
            private RelativeLayout classNumLayout;
            private RelativeLayout giftLayout;
            private RelativeLayout completeLayout;
            private TextView completeView;
            private GetRewardListGsonBean.DataBean.DataListBean lessonInfoListVO;
            public NormalViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.text_award_name);
                numView = itemView.findViewById(R.id.text_award_num);
                unitView = itemView.findViewById(R.id.text_award_unit);
                recyclerView = itemView.findViewById(R.id.recyclerview);
                classNumLayout = itemView.findViewById(R.id.layout_class_num);
                giftLayout = itemView.findViewById(R.id.layout_gift);
                completeLayout = itemView.findViewById(R.id.layout_class_complete);
                completeView = itemView.findViewById(R.id.text_complete_num);
                typeView = itemView.findViewById(R.id.text_award_type);
            }

            public void setContent(GetRewardListGsonBean.DataBean.DataListBean lessonInfoListVO){
                this.lessonInfoListVO = lessonInfoListVO;

                // Type 5 records show a three-step reward: at rewardNum 3 the gift layout appears,
                // and below 3 the progress appears as "n/3" (rewardNum 2 gives "2/3"). Type 5 with
                // rewardNum above 3, and every other type, fall into the class-number branch.
                if (lessonInfoListVO.getTypeInt() == 5 && lessonInfoListVO.getRewardNum() ==3){
                    giftLayout.setVisibility(View.VISIBLE);
                    completeLayout.setVisibility(View.GONE);
                    classNumLayout.setVisibility(View.GONE);
                }else if (lessonInfoListVO.getTypeInt() == 5 && lessonInfoListVO.getRewardNum() <3){
                    giftLayout.setVisibility(View.GONE);
                    completeLayout.setVisibility(View.VISIBLE);
                    classNumLayout.setVisibility(View.GONE);
                    completeView.setText(lessonInfoListVO.getRewardNum() +"/3");
                }else{
                    giftLayout.setVisibility(View.GONE);
                    completeLayout.setVisibility(View.GONE);
                    // The class-number block is hidden when descPrefix equals "辅课" and shown for
                    // any other value, including null.
                    classNumLayout.setVisibility("辅课".equals(lessonInfoListVO.getDescPrefix()) ? View.GONE : View.VISIBLE);
                    if (lessonInfoListVO.getDescPrefix() !=null){
                        typeView.setText(lessonInfoListVO.getDescPrefix());
                    }
                    if (lessonInfoListVO.getDescSuffix() !=null){
                        unitView.setText(lessonInfoListVO.getDescSuffix());
                    }
                    numView.setText(lessonInfoListVO.getRewardNum()+"");
                }
                // Shortens this exact type string, and the shortened value is written back into
                // the record itself, so later binds of the same row already see it.
                if ("推荐注册奖励".equals(lessonInfoListVO.getType())){
                    lessonInfoListVO.setType("推荐注册");
                }
                // A null type sets an empty name, so a recycled holder does not keep the previous
                // row's name.
                if (lessonInfoListVO.getType() !=null){
                    nameView.setText(lessonInfoListVO.getType());
                }else{
                    nameView.setText("");
                }

                // Attached on every bind, whether or not the gift layout is visible. A click
                // records the "myReward_get" event and opens WXChatDialog.
                giftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatService.trackCustomEvent(MyAwardActivity.this, "myReward_get", " ");

                        WXChatDialog dialog = new WXChatDialog(MyAwardActivity.this, R.style.Theme_Dialog_From_Bottom);
                        dialog.show();
                    }
                });

                // Each bind creates a new MyAwardItemAdapter for the record's detail list; the
                // nested list is hidden when that list is null or empty.
                if (lessonInfoListVO.getRewardDetailVoList() !=null &&lessonInfoListVO.getRewardDetailVoList().size()>0){
                    adapter = new MyAwardItemAdapter(MyAwardActivity.this, lessonInfoListVO.getRewardDetailVoList());
                    layoutManager = new LinearLayoutManager(getApplicationContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    recyclerView.setVisibility(View.GONE);
                }

            }
        }

        private class EmptyItemHolder extends RecyclerView.ViewHolder{

            public EmptyItemHolder(@NonNull View itemView) {
                super(itemView);

            }
        }

        private class EmptyHolder extends RecyclerView.ViewHolder{
            private ImageView emptyImageView;
            private TextView contentView;
            private RelativeLayout emptyLayout;
            private GetRewardListGsonBean.DataBean.DataListBean lessonInfoListVO;
            public EmptyHolder(@NonNull View itemView) {
                super(itemView);

                emptyImageView = findViewById(R.id.image_no_subject);
                contentView = findViewById(R.id.text_no_subject_content);
                emptyLayout = findViewById(R.id.layout_no_subject_empty);
            }

            /**
             * Only stores the record, which is null for placeholder rows; the view keeps its
             * layout content.
             */
            public void setContent(GetRewardListGsonBean.DataBean.DataListBean lessonInfoListVO){
                this.lessonInfoListVO = lessonInfoListVO;

            }
        }
    }


}
