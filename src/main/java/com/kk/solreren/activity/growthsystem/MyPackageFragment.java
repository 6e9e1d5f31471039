/*
 * Shows the user's trade items for one status as a two-column grid loaded from the network.
 * newInstance stores the status in the fragment arguments, and initContent reads it back, builds
 * the list and starts the first request. Each successful response is added to dataAllList, and the
 * adapter is then rebuilt from that whole list. A pull-to-refresh clears both lists before it
 * requests again, but only when the cached user id is non-zero. The private adapter wraps each
 * bean with a view type, and its holder fills the item views and copies the delivery number when
 * the copy label is tapped.
 */
package com.kk.solreren.activity.growthsystem;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.app.BaseFragment;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.MyTradeListBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.CopyBoard;
import com.solreren.framework.util.DateUtils;
import com.solreren.framework.view.MultiShapeView;
import com.solreren.framework.view.yrecycleview.XRecyclerView;

import java.util.ArrayList;

import retrofit2.Response;

public class MyPackageFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.text_empty)
    TextView emptyView;

    /**
     * Argument key for the status: newInstance writes it and initContent reads it.
     */
    private static final String KEY_STATUS = "status";
    /**
     * Replaced in initContent by the argument value, which is null if the key was never set; it is
     * then passed to HttpRequestFormer.getTradeList on every request.
     */
    private String status = "";
    //列表
    private ArrayList<MyTradeListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Collects the items from every successful response since the last refresh; the adapter is
     * rebuilt from this list, not from dataList.
     */
    private ArrayList<MyTradeListBean.DataBean> dataAllList = new ArrayList<>();
    private GridLayoutManager layoutManager;
    private MyRecyclerAdapter adapter;

    /**
     * Hands the layout resource to BaseFragment, which inflates it.
     */
    public MyPackageFragment() {
        super(R.layout.fragment_my_package);
    }

    /**
     * Use this factory instead of the constructor, since initContent expects arguments to be
     * present; Android restores fragment arguments when it recreates the fragment.
     */
    public static MyPackageFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString(KEY_STATUS, status);
        MyPackageFragment fragment = new MyPackageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initHead() {
    }

    @Override
    protected void initContent() {
        // getArguments() is null if the fragment was built with the bare constructor, and this
        // line would then throw.
        status = getArguments().getString(KEY_STATUS);
        // The recycler and adapter must exist before the request starts, because the response
        // callback calls recyclerView and adapter.
        initRecyclerView();
        getNewsList();
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        // Two columns that scroll vertically, so items fill the grid row by row.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Both lists are cleared so that the next response replaces the list instead of
                // adding to old items.
                dataAllList.clear();
                if (dataList != null) {
                    dataList.clear();
                }
                //若已经登录，刷新列表
                if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
                    getNewsList();
                } else {
                    // With no logged-in user no request is made, so the adapter is emptied and the
                    // refresh indicator is stopped here; otherwise it would keep spinning.
                    adapter.initData(false);
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                //若已经登录，刷新列表
                if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
                    // Sends the same status request as the first load, and its items are added
                    // after those already in dataAllList.
                    getNewsList();
                }
            }
        });
        // The listener reads the adapter field only when it fires, so creating the adapter after
        // setting the listener still works.
        adapter = new MyRecyclerAdapter();
        recyclerView.setAdapter(adapter);
    }

    //获取tab下面的列表
    private void getNewsList() {
        // The request URL is built from status, and the callback parses the body into
        // MyTradeListBean.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getTradeList(status),
                new KKTalkeeHttpCallback<MyTradeListBean>(MyTradeListBean.class) {

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, MyTradeListBean result) {
                        // Stops the refresh or load-more indicator before the result is checked,
                        // so it stops whatever the outcome.
                        recyclerView.refreshComplete();
                        // Counts as success only when the code equals this literal. The literal is
                        // the receiver of equals, so a null code gives false rather than an
                        // exception. A null result or any other code shows the network toast.
                        if (result != null && "00000000".equals(result.getCode())) {
                            dataList = result.getData();
                            if (dataList != null) {
                                if (dataList.size() > 0) {
                                    emptyView.setVisibility(View.GONE);
                                    // The new items are added to the running list, then the
                                    // adapter is cleared and refilled with all of it. Example: a
                                    // first response with 4 items, then a load-more with 3, leaves
                                    // dataAllList at 7, and the adapter is rebuilt with those 7.
                                    dataAllList.addAll(dataList);
                                    recyclerView.noMoreLoading(1);
                                    adapter.initData(false);
                                    adapter.appendData(dataAllList);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Empty data shows emptyView and rebuilds the adapter from
                                    // dataAllList, which is empty after a refresh.
                                    emptyView.setVisibility(View.VISIBLE);
                                    // On an empty response the adapter is still rebuilt from
                                    // dataAllList, so items from earlier responses stay visible
                                    // behind the empty view.
                                    adapter.initData(false);
                                    adapter.appendData(dataAllList);
                                }
                            } else {
                                // A null data list shows the empty view but leaves the adapter's
                                // current rows as they are.
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Util.showToast(R.string.net_not_work);
                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable error, int errorCode) {
                        // On failure the indicator stops and a toast shows; dataList and
                        // dataAllList keep their contents.
                        recyclerView.refreshComplete();
                        Util.showToast(R.string.net_not_work);
                    }
                });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initLogic() {
    }

    /**
     * Keeps one MyItemInfo per row, and each row's view type is read from that entry.
     */
    private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View-type ids stored in each MyItemInfo; getItemViewType returns them, and the two
         * switches below branch on them.
         */
        private final int TYPE_HEADER = 0x1000;      //头部view
        private final int TYPE_NORMAL = 0x2000;    //普通item
        private final int TYPE_FOOTER = 0x3000;    //尾部加载更多view
        private final int TYPE_EMPTY = 0x4000;      //空view

        private ArrayList<MyItemInfo> itemInfos;

        /**
         * needFooter tells appendData to add a trailing footer entry; hasFooter records that the
         * last entry is currently that footer, so the next append can remove it first.
         */
        private boolean needFooter = false;   //是否需要尾部加载更多view
        private boolean hasFooter = false;    //是否显示着尾部加载更多view

        public MyRecyclerAdapter() {
            itemInfos = new ArrayList<MyItemInfo>();
        }

        /**
         * The size is read before clear() because the removal notice needs the old count: 7 rows
         * give notifyItemRangeRemoved(0, 7). The fragment always passes false here, so no footer
         * is added later.
         */
        public void initData(boolean needFooter) {
            this.needFooter = needFooter;
            hasFooter = false;
            int size = itemInfos.size();
            itemInfos.clear();
            this.notifyItemRangeRemoved(0, size);
        }

        /**
         * Takes off a trailing footer, adds the new rows, then puts the footer back at the end.
         * Example: 3 rows plus a footer gives size 4; the footer at index 3 is removed, len rows
         * are added from index 3, and if needFooter is set a new footer goes last.
         */
        public void appendData(ArrayList<MyTradeListBean.DataBean> datas) {
            int originSize = itemInfos.size();
            if (hasFooter) {
                originSize--;
                itemInfos.remove(originSize);
                this.notifyItemRemoved(originSize);
            }
            int len = datas.size();
            for (int i = 0; i < len; i++) {
                itemInfos.add(new MyItemInfo(TYPE_NORMAL, datas.get(i)));
            }
            this.notifyItemRangeInserted(originSize, len);
            if (needFooter) {
                itemInfos.add(new MyItemInfo(TYPE_FOOTER, null));
                this.notifyItemInserted(itemInfos.size() - 1);
                hasFooter = true;
            }
        }

        /**
         * Removes the last entry whatever its type, so the caller must know that a footer is
         * there; on an empty list remove(-1) throws.
         */
        public void removeFooter() {
            int originSize = itemInfos.size();
            itemInfos.remove(originSize - 1);
            this.notifyItemRemoved(originSize - 1);
        }

        /**
         * Like appendData, it first takes off a shown footer, then adds one TYPE_EMPTY entry at
         * the end.
         */
        public void appendEmptyView() {
            int originSize = itemInfos.size();
            if (hasFooter) {
                itemInfos.remove(originSize - 1);
                this.notifyItemRemoved(originSize - 1);
                originSize--;
            }
            itemInfos.add(new MyItemInfo(TYPE_EMPTY, null));
            this.notifyItemRangeInserted(originSize, 1);
        }

        @Override
        public int getItemViewType(int position) {
            return itemInfos.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case TYPE_HEADER:
                    break;
                case TYPE_NORMAL:
                    View normalView = inflater.inflate(R.layout.layout_my_package_item, parent, false);
                    return new NormalViewHolder(normalView);
                case TYPE_FOOTER:
                    break;
                case TYPE_EMPTY:
                    break;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Branches on the holder's own type, which RecyclerView set from getItemViewType for
            // this position.
            int viewtype = holder.getItemViewType();
            switch (viewtype) {
                case TYPE_HEADER:
                    break;
                // Binds the bean stored at the same position in itemInfos.
                case TYPE_NORMAL:
                    ((NormalViewHolder) holder).setContent(itemInfos.get(position).dataBean);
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

        /**
         * Pairs a view type with its bean; footer and empty entries carry a null bean.
         */
        public class MyItemInfo {
            int type;
            MyTradeListBean.DataBean dataBean;

            public MyItemInfo(int type, MyTradeListBean.DataBean dataBean) {
                this.type = type;
                this.dataBean = dataBean;
            }
        }

        //正常显示的普通item
        private class NormalViewHolder extends RecyclerView.ViewHolder {
            /**
             * The views are looked up once per holder and reused each time the holder is bound
             * again.
             */
            private TextView typeView, nameView, dateView, noView, copyView, companyView;
            private MultiShapeView contentView;
            /**
             * Last bean bound to this holder, read by the copy listener, so the one listener set
             * in the constructor copies the current row's number after the holder is recycled.
             */
            private MyTradeListBean.DataBean dataBean;

            public NormalViewHolder(View itemView) {
                super(itemView);
                typeView = itemView.findViewById(R.id.text_type);
                nameView = itemView.findViewById(R.id.text_name);
                dateView = itemView.findViewById(R.id.text_date);
                contentView = itemView.findViewById(R.id.image_content);
                noView = itemView.findViewById(R.id.text_no);
                copyView = itemView.findViewById(R.id.text_copy);
                companyView = itemView.findViewById(R.id.text_company);
                copyView.setOnClickListener(new OnItemClickListener());
            }

            public void setContent(MyTradeListBean.DataBean bean) {
                dataBean = bean;
                if (bean.getPicUrl() != null) {
                    // Glide ties the image load to the host activity and loads the URL into
                    // contentView.
                    Glide.with(getActivity()).load(bean.getPicUrl()).into(contentView);
                }
                // The label text, color and background depend on activityType; any value other
                // than the two literals leaves typeView as it was.
                if (TextUtils.equals(bean.getActivityType(), "change")) {
                    typeView.setText(ResourceUtil.getString(R.string.my_change));
                    typeView.setTextColor(ResourceUtil.getColor(R.color.color_ac64ec));
                    typeView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_f1e2ff_10));
                } else if (TextUtils.equals(bean.getActivityType(), "lottery")) {
                    typeView.setTextColor(ResourceUtil.getColor(R.color.base));
                    typeView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_ffd7ad_10));
                    typeView.setText(ResourceUtil.getString(R.string.my_lottery));
                }
                dateView.setText(DateUtils.getDateToString2(bean.getOrderTime()));
                if (bean.getItemName() != null && bean.getItemName().length() > 0) {
                    nameView.setText(bean.getItemName());
                }
                // The delivery row shows only when both company and number are non-empty;
                // otherwise the company, number and copy views are all hidden.
                if (bean.getDeliveryCompany() != null && bean.getDeliveryCompany().length() > 0 && bean.getDeliveryNum() != null && bean.getDeliveryNum().length() > 0) {
                    noView.setVisibility(View.VISIBLE);
                    copyView.setVisibility(View.VISIBLE);
                    companyView.setText(bean.getDeliveryCompany());
                    companyView.setVisibility(View.VISIBLE);
                    noView.setText(bean.getDeliveryNum());
                } else {
                    companyView.setVisibility(View.GONE);
                    noView.setVisibility(View.GONE);
                    copyView.setVisibility(View.GONE);
                }
            }

            private class OnItemClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    // Copies the bound bean's delivery number to the clipboard, then shows a
                    // confirmation toast.
                    CopyBoard.copy(dataBean.getDeliveryNum(), getActivity());
                    Util.showToast(ResourceUtil.getString(R.string.copy_success));
                }
            }
        }

        //空view
        private class EmptyItemHolder extends RecyclerView.ViewHolder {
            /**
             * Holder with no views of its own and nothing to bind.
             */
            public EmptyItemHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
