/*
 * Shows a full-screen dialog listing the star-detail records, fetched by HTTP GET in pages of
 * pageSize rows. The first page loads when the dialog is created. Pull-to-refresh resets to page
 * 1, and load-more advances pageNum before the request is made. getDynamicList sends the current
 * pageNum, and its callbacks read pageNum again to decide whether to clear the list, show the
 * empty view, or roll the page back. dismiss restores both counters to their starting values.
 */
package com.kk.solreren.activity.learncenter;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kk.solreren.R;
import com.kk.solreren.adapter.StarDetailListAdapter;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetStarDetailListBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.view.yrecycleview.XRecyclerView;

import retrofit2.Response;

/**
 * 说明：学习中心弹窗
 */

public class StarDetailDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    ImageView ivBack;
    RelativeLayout layoutEmpty;
    XRecyclerView xrvList;
    private StarDetailListAdapter mAdapter;
    /**
     * Rows per request; it is also the threshold for the last page, since any response shorter
     * than this ends further loading.
     */
    private int pageSize = 20;
    /**
     * Page numbers start at 1; page 1 means a fresh list that replaces the adapter's contents.
     */
    private int pageNum = 1;

    public StarDetailDialog(@NonNull Context context) {
        // The theme is fixed here instead of being passed in by the caller.
        super(context, R.style.translucentAndfullScreen);
        this.context = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //添加透明导航栏样式
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //取消状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        init();
    }


    private void init() {
        initView();
    }


    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_star_detail, null);
        setContentView(rootView);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //设置高度
        dialogWindow.setAttributes(lp);
        ivBack = rootView.findViewById(R.id.img_close);
        layoutEmpty = rootView.findViewById(R.id.layout_empty);
        xrvList = rootView.findViewById(R.id.xrvList);
        ivBack.setOnClickListener(this);
        // Taps outside the list do not close the dialog, so the close icon is the way to dismiss
        // it.
        setCanceledOnTouchOutside(false);

        //星星明细列表
        mAdapter = new StarDetailListAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        xrvList.setLayoutManager(layoutManager);
        xrvList.setHasFixedSize(false);//如果确定不变，设置为true，如果不确定，设置false
        xrvList.setAdapter(mAdapter);
        xrvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success callback clear the adapter before it adds the
                // fresh rows.
                pageNum = 1;
                getDynamicList();

            }

            @Override
            public void onLoadMore() {
                // pageNum advances before the request is made; a failed request takes it back.
                pageNum++;
                getDynamicList();
            }
        });
        // Initial load of page 1 when the dialog is created.
        getDynamicList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Reads pageNum and pageSize when the request is built. The callbacks read pageNum again, so
     * it must not change between sending the request and getting the reply.
     */
    public void getDynamicList() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getStarDetail(pageNum, pageSize), new
                KKTalkeeHttpCallback<GetStarDetailListBean>(GetStarDetailListBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable error, int errorNo) {
                        // Both callbacks call refreshComplete first so the refresh or load-more
                        // indicator stops whatever the result.
                        xrvList.refreshComplete();
                        // Only pages after the first are taken back. For example, a failed
                        // load-more from 2 to 3 returns pageNum to 2, while a failed refresh keeps
                        // it at 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        Util.showToast(R.string.net_not_work, 0);
                    }

                    @Override
                    protected void onHttpSuccess(Response response, GetStarDetailListBean obj) {
                        xrvList.refreshComplete();
                        // Rows are used only when the body is present and its code equals
                        // "00000000". Any other code shows the same network toast as a failed
                        // request.
                        if (obj != null && "00000000".equals(obj.getCode())) {
                            // Only an empty first page shows the empty view. An empty later page
                            // falls to the else branch: 0 is below pageSize, so loading stops and
                            // nothing is appended.
                            if (pageNum == 1 && obj.getData().size() == 0) {
                                layoutEmpty.setVisibility(View.VISIBLE);
                                xrvList.setVisibility(View.GONE);
                            } else {
                                layoutEmpty.setVisibility(View.GONE);
                                xrvList.setVisibility(View.VISIBLE);
                                // For example, 13 rows end loading. Exactly 20 rows keep load-more
                                // available, and the next page may come back empty.
                                if (obj.getData().size() < pageSize) {
                                    xrvList.noMoreLoading(); //没有更多记录
                                }
                                //刷新
                                if (pageNum == 1) {
                                    // Clearing only on page 1 makes a refresh replace the list,
                                    // while later pages append to it.
                                    mAdapter.clear();
                                }
                                mAdapter.addData(obj.getData());
                            }
                        } else {
                            Util.showToast(R.string.net_not_work, 0);
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        pageSize = 20;
        pageNum = 1;
    }
}
