/*
 * Shows a full-screen ranking dialog. On create it binds its views, sets up a vertical list with
 * pull-to-refresh, and fetches the rank list over HTTP, and each pull repeats that fetch. A
 * successful response fills RankAdapter, switches between the list and an empty view, and writes
 * the current user's portrait, nickname, rank message and points into the bottom bar. A failure
 * shows a toast and an emptied list. Every dismissal, whether from the close button, a tap on the
 * root or anything else, posts an EventLearningCentre on the default EventBus.
 */
package com.kk.solreren.activity.learncenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetRankListBean;
import com.solreren.framework.model.event.EventLearningCentre;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.MultiShapeView;
import com.solreren.framework.view.ScaleTextView;
import com.solreren.framework.view.yrecycleview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

public class LearningRankDialog extends BaseDialog {
    private Logger log = LoggerFactory.getLogger(LearningRankDialog.class.getSimpleName());

    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.portrait)
    MultiShapeView portrait;
    @BindView(R.id.name)
    ScaleTextView name;
    @BindView(R.id.rank_idx)
    ScaleTextView rankIdx;
    @BindView(R.id.mine_star)
    ScaleTextView mineStar;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;
    private RankAdapter adapter;
    private Context context;

    public LearningRankDialog(@NonNull Context context) {
        super(context, R.style.Theme_KKDialog);
        this.context = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lets the dialog window draw behind a translucent navigation bar; the flag is added again
        // on every start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in the window's decor view.
        setContentView(R.layout.learning_rank_dialog);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Both dimensions match the parent, so the dialog covers the whole window instead of
        // wrapping its content.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // initViews must run before getRankList, because the request's callbacks call into adapter
        // and recyclerview.
        initViews();
        getRankList();
        // Runs on every dismissal, whether it comes from onClose, onRootClick or elsewhere.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new EventLearningCentre(3039, true));
            }
        });
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new RankAdapter(context);
        recyclerview.setAdapter(adapter);
        // The whole list comes in one fetch, so loading more is turned off and only
        // pull-to-refresh is used.
        recyclerview.setLoadingMoreEnabled(false);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull fetches the full list again; both callbacks stop the refresh indicator.
                getRankList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @OnClick(R.id.root)
    void onRootClick() {
        dismiss();
    }

    /**
     * Fetches the rank list and updates the list and bottom bar from the callback; it is called
     * from onCreate and on each pull-to-refresh.
     */
    private void getRankList() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getRankList(),
                new KKTalkeeHttpCallback<GetRankListBean>(GetRankListBean.class) {
            @Override
            protected void onHttpFailure(Throwable t, int errorNo) {
                // On a network failure the refresh indicator stops and the list is cleared but
                // kept visible with the empty view hidden; the empty view is shown only for a
                // successful response with no entries.
                Util.showToast(R.string.net_not_work);
                recyclerview.refreshComplete();
                recyclerview.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.setList(null);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetRankListBean getRankListBean) {
                recyclerview.refreshComplete();
                // Only a response whose code marks success updates the list and the bottom bar;
                // any other code gets the same reset as a network failure.
                if (getRankListBean.tagCodeSuccess()) {
                    if (getRankListBean.getIsOnRank() == 1) {
                        // Being on the rank records the current ranking time in the shared cache;
                        // when the user is not on the rank the cache is left unchanged.
                        CommCache.getInstance().setMyRankingTime();
                    }
                    // A null list and an empty list are treated the same: the empty view replaces
                    // the list.
                    if (getRankListBean.getRankList() == null || getRankListBean.getRankList().isEmpty()) {
                        recyclerview.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        adapter.setList(null);
                    } else {
                        recyclerview.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        adapter.setList(getRankListBean.getRankList());
                    }
                    updateBottom(getRankListBean);
                } else {
                    Util.showToast(R.string.net_not_work);
                    recyclerview.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    adapter.setList(null);
                }
            }
        });
    }

    /**
     * Fills the bottom bar from the response. The rank message has three cases: on the rank with
     * differ <= 0 gives the first-place text; on the rank with differ 5 gives the surpass text
     * formatted with 5; not on the rank gives the not-on text formatted with differ.
     */
    private void updateBottom(GetRankListBean getRankListBean) {
        Glide.with(context)
                .load(getRankListBean.getMyPortrait())
                .placeholder(R.drawable.unite_headicon_default)
                .error(R.drawable.unite_headicon_default)
                .into(portrait);
        name.setText(getRankListBean.getMyNickname());
        if (getRankListBean.getIsOnRank() == 1) {
            if (getRankListBean.getDiffer() <= 0) {
                rankIdx.setText(context.getString(R.string.learning_rank_list_first));
            } else {
                rankIdx.setText(context.getString(R.string.learning_rank_list_surpass, getRankListBean.getDiffer()));
            }
        } else {
            rankIdx.setText(context.getString(R.string.learning_rank_list_not_on, getRankListBean.getDiffer()));
        }
        mineStar.setText(String.valueOf(getRankListBean.getMyPoint()));
    }

    @OnClick(R.id.close)
    void onClose() {
        dismiss();
    }

    private static class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Item count reported to RecyclerView. It changes only in setList, together with
         * notifyDataSetChanged, so after each call it matches rankList's size.
         */
        private int count = 0;
        private Context context;
        private List<GetRankListBean.RankListBean> rankList = new ArrayList<>();

        public RankAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies the given entries into the adapter's own list, so later changes to the caller's
         * list don't show until the next call; null clears all rows.
         */
        public synchronized void setList(List<GetRankListBean.RankListBean> rankList) {
            this.rankList.clear();
            if (rankList != null) {
                this.rankList.addAll(rankList);
            }
            count = this.rankList.size();
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PropHolder(LayoutInflater.from(context).inflate(R.layout.learning_rank_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((PropHolder) holder).onBind(position, getRank(position));
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * Returns null for a position outside the list instead of throwing; onBind then skips the
         * row content but still sets the background.
         */
        public synchronized GetRankListBean.RankListBean getRank(int position) {
            if (position >= 0 && position < rankList.size()) {
                return rankList.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return this.count;
        }

        private class PropHolder extends RecyclerView.ViewHolder {
            private View itemView;
            private TextView idxTxt;
            private ImageView idxImg;
            private ImageView portrait;
            private TextView name;
            private TextView star;

            public PropHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                idxTxt = itemView.findViewById(R.id.idx_txt);
                idxImg = itemView.findViewById(R.id.idx_img);
                portrait = itemView.findViewById(R.id.portrait);
                name = itemView.findViewById(R.id.name);
                star = itemView.findViewById(R.id.star);
            }

            public void onBind(int position, GetRankListBean.RankListBean rankListBean) {
                if (rankListBean != null) {
                    Glide.with(context)
                            .load(rankListBean.getPortrait())
                            .into(portrait);
                    // Every branch sets the visibility of both the text and the image, because
                    // holders are reused and would otherwise keep the previous row's state.
                    switch (position) {
                        case 0:
                            idxTxt.setVisibility(View.GONE);
                            idxImg.setVisibility(View.VISIBLE);
                            idxImg.setImageResource(R.drawable.learning_rank_idx1);
                            break;
                        case 1:
                            idxTxt.setVisibility(View.GONE);
                            idxImg.setVisibility(View.VISIBLE);
                            idxImg.setImageResource(R.drawable.learning_rank_idx2);
                            break;
                        case 2:
                            idxTxt.setVisibility(View.GONE);
                            idxImg.setVisibility(View.VISIBLE);
                            idxImg.setImageResource(R.drawable.learning_rank_idx3);
                            break;
                        default:
                            idxTxt.setVisibility(View.VISIBLE);
                            idxImg.setVisibility(View.GONE);
                            // Ranks are shown 1-based, so position 3 shows 4; the first three
                            // positions use images instead of text.
                            idxTxt.setText(String.valueOf(position + 1));
                            break;
                    }
                    name.setText(rankListBean.getNickname());
                    star.setText(String.valueOf(rankListBean.getPoint()));
                }
                // Row 0 gets its own drawable. From row 1 on, odd positions get one fixed color
                // and even positions another, so row 1 uses the first color and row 2 the second.
                if (position == 0) {
                    itemView.setBackgroundResource(R.drawable.learning_rank_item_1_bg);
                } else {
                    // alternate row colors
                    if (position % 2 == 1) {
                        itemView.setBackgroundColor(0xFFFFF9E1);
                    } else {
                        itemView.setBackgroundColor(0xFFFFFFFF);
                    }
                }
            }
        }
    }

    /**
     * Having a click handler makes content_wrap clickable, so taps on it are consumed there and do
     * nothing.
     */
    @OnClick(R.id.content_wrap)
    void onContentWrapClick() {
    }
}
