/*
 * Shows incoming friend requests in a two-column grid, with pending requests first and already
 * handled ones after them. The constructor first asks the presenter for up to 60 handled requests.
 * That reply, whether it succeeds or fails, caches them and then asks for the first page of 20
 * pending requests. Load-more fetches later pending pages by raising pageCount, and once a pending
 * page comes back short or empty, the cached handled list is appended and loading stops. Tapping
 * agree or reject on a row sends a manage request, updates that row's state and lowers applyCount,
 * which is reported to the ApplyMsgCallBack.
 */
package com.kk.solreren.activity.growthsystem.addfriend;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.FriendsApplyListBean;
import com.solreren.framework.view.MultiShapeView;
import com.solreren.framework.view.yrecycleview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Acts as the presenter's view and branches on requestType in both callbacks to tell replies for
 * the pending list from replies for the handled list.
 */
public class AddFriendApply implements AddFriendView, IFriendApplyView {

    /**
     * These fields are also assigned by findViewById in the constructor, so they are set whether
     * or not a binding object is created.
     */
    @BindView(R.id.layout_net_error)
    LinearLayout layoutNetError;
    @BindView(R.id.net_error_img)
    ImageView netErrorImg;
    @BindView(R.id.net_error_txt)
    TextView netErrorTxt;

    /**
     * Page size for pending requests; a pending page shorter than this is taken as the last one.
     * The handled list is requested once with three times this, which is 60.
     */
    private static final int REQ_PER_COUNT = 20;

    private View view;
    private ApplyMsgCallBack applyMsgCallBack;
    private Context context;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    private FriendPresenter presenter;
    private FriendAdapter adapter;
    /**
     * Zero-based index of the last pending page requested. Load-more raises it before asking, and
     * a failed pending reply lowers it again so the same page is retried.
     */
    private int pageCount = 0;
    /**
     * Request types passed to the presenter and checked in the callbacks: 0 for pending requests,
     * 1 for handled ones.
     */
    private static final int TYPE_NO_EXECUTE = 0;
    private static final int TYPE_EXECUTEED = 1;
    /**
     * Pending count last reported by the server, kept so each accepted or rejected row can lower
     * it locally.
     */
    private int applyCount = 0;
    private OnFriendAddedListener friendAddedListener;
    /**
     * Handled requests from the type-1 reply, held back and added to the adapter only after the
     * last pending page, so they appear below pending rows.
     */
    private List<FriendsApplyListBean.ApplyListBean> applyListBeanListExcuteed = new ArrayList<>();


    public AddFriendApply(Context context, ApplyMsgCallBack applyMsgCallBack) {

        this.context = context;
        this.applyMsgCallBack = applyMsgCallBack;
        // Inflated without a parent; the caller gets the root through getView and attaches it.
        view = LayoutInflater.from(context).inflate(R.layout.growth_add_friend_apply, null);
        layoutNetError = view.findViewById(R.id.layout_net_error);
        netErrorImg = view.findViewById(R.id.net_error_img);
        netErrorTxt = view.findViewById(R.id.net_error_txt);
        recyclerview = view.findViewById(R.id.recyclerview);
        presenter = new FriendPresenter(this);
        recyclerview.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new FriendAdapter(context);
        recyclerview.setAdapter(adapter);
        // Handled requests are fetched first, and their reply then asks for pending page 0. This
        // way the cache is filled before any pending page can append it.
        presenter.requestFriendApplyList(pageCount, REQ_PER_COUNT * 3, TYPE_EXECUTEED);
        recyclerview.setPullRefreshEnabled(false);
        SpaceItemDecoration decor = new SpaceItemDecoration();
        recyclerview.addItemDecoration(decor);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // Restarts pending paging from page 0 on an empty grid; the handled cache is kept
                // and is not fetched again.
                adapter.clear();
                pageCount = 0;
                presenter.requestFriendApplyList(pageCount, REQ_PER_COUNT, TYPE_NO_EXECUTE);
            }

            @Override
            public void onLoadMore() {

                // The page is advanced before the reply arrives; getApplyListFailure steps it back
                // on error.
                pageCount += 1;
                presenter.requestFriendApplyList(pageCount, REQ_PER_COUNT, TYPE_NO_EXECUTE);
            }
        });

    }

    public void setOnFriendAddedListener(OnFriendAddedListener friendAddedListener) {
        this.friendAddedListener = friendAddedListener;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void getApplyListSuccess(FriendsApplyListBean friendsApplyListBean, int requestType) {
        // Stops any refresh or load-more indicator on every reply, before branching.
        recyclerview.refreshComplete();
        if (friendsApplyListBean.tagCodeSuccess()) {
            if (requestType == TYPE_NO_EXECUTE) {
                // Each pending page reports the server's current pending total, which also resets
                // the locally lowered applyCount.
                applyMsgCallBack.applyCallBack(friendsApplyListBean.getApplyCount());
                applyCount = friendsApplyListBean.getApplyCount();
                if (friendsApplyListBean.getApplyList().size() > 0) {
                    adapter.addFriendsList(friendsApplyListBean.getApplyList());
                    layoutNetError.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    // A short page, for example 7 of 20, is the last one: load-more is switched
                    // off and the handled cache is added after it. A full page of exactly 20
                    // leaves loading on, and the next, empty page reaches the branch below that
                    // appends the cache.
                    if (friendsApplyListBean.getApplyList().size() < REQ_PER_COUNT) {
                        recyclerview.noMoreLoading(1);
                        adapter.addFriendsList(applyListBeanListExcuteed);
                    }
                } else {
                    // An empty first page shows the handled cache if it has any rows, otherwise
                    // the empty-state picture and text.
                    if (adapter.getItemCount() == 0) {
                        if (applyListBeanListExcuteed.size() > 0) {
                            layoutNetError.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.VISIBLE);
                            recyclerview.noMoreLoading(1);
                            adapter.addFriendsList(applyListBeanListExcuteed);
                        } else {
                            layoutNetError.setVisibility(View.VISIBLE);
                            netErrorImg.setImageResource(R.drawable.bg_search_empty);
                            netErrorTxt.setText(R.string.user_no_apply);
                            recyclerview.setVisibility(View.GONE);
                        }
                    } else {
                        // Earlier pages are already showing, so an empty later page keeps them
                        // visible, stops loading and appends the handled requests.
                        layoutNetError.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        recyclerview.noMoreLoading(1);
                        adapter.addFriendsList(applyListBeanListExcuteed);
                    }
                }
            } else {
                // Type-1 reply: replaces the cache, then starts pending paging at the current
                // pageCount.
                applyListBeanListExcuteed.clear();
                applyListBeanListExcuteed.addAll(friendsApplyListBean.getApplyList());
                presenter.requestFriendApplyList(pageCount, REQ_PER_COUNT, TYPE_NO_EXECUTE);
            }
        } else {
            // A non-success tag shows the empty state. For type 1, pending paging is still
            // started, and a pending page with rows shows the list again.
            if (requestType == TYPE_NO_EXECUTE) {
                layoutNetError.setVisibility(View.VISIBLE);
                netErrorImg.setImageResource(R.drawable.bg_search_empty);
                netErrorTxt.setText(R.string.user_no_apply);
                recyclerview.setVisibility(View.GONE);
            } else {
                layoutNetError.setVisibility(View.VISIBLE);
                netErrorImg.setImageResource(R.drawable.bg_search_empty);
                netErrorTxt.setText(R.string.user_no_apply);
                recyclerview.setVisibility(View.GONE);
                presenter.requestFriendApplyList(pageCount, REQ_PER_COUNT, TYPE_NO_EXECUTE);
            }
        }

    }

    @Override
    public void getApplyListFailure(int requestType) {
        recyclerview.refreshComplete();
        if (requestType == TYPE_NO_EXECUTE) {
            // Undoes the step made in onLoadMore so the next load-more asks for the same page;
            // page 0 stays at 0.
            if (pageCount > 0) {
                pageCount--;
            }
        } else {
            // A failed handled fetch leaves the cache as it was but still starts pending paging.
            presenter.requestFriendApplyList(pageCount, REQ_PER_COUNT, TYPE_NO_EXECUTE);
        }
        // The network-error state replaces the grid only when no rows are listed; otherwise the
        // rows already shown stay visible.
        if (adapter.getItemCount() == 0) {
            layoutNetError.setVisibility(View.VISIBLE);
            netErrorImg.setImageResource(R.drawable.unite_img_404);
            netErrorTxt.setText(R.string.growth_net_error);
            recyclerview.setVisibility(View.GONE);
        } else {
            layoutNetError.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onApplyCountRefresh() {
        // Lowers the local count by one and reports it. The next pending page reply overwrites it
        // with the server's count.
        applyCount--;
        applyMsgCallBack.applyCallBack(applyCount);
    }

    /**
     * Holds pending and handled rows in one list, in the order that pages and the cache were
     * appended.
     */
    class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.ApplyViewHolder> {

        private Context context;
        private LayoutInflater inflater;
        private List<FriendsApplyListBean.ApplyListBean> friendApplylist = new ArrayList<>();

        public FriendAdapter(Context context) {

            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Each list operation locks the adapter and redraws the whole grid.
         */
        public synchronized void clear() {

            friendApplylist.clear();
            notifyDataSetChanged();
        }

        /**
         * A null list adds nothing but still triggers a full redraw.
         */
        public synchronized void addFriendsList(List<FriendsApplyListBean.ApplyListBean> friendList) {

            if (friendList != null) {
                friendApplylist.addAll(friendList);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns null for an out-of-range position, and ApplyViewHolder.apply ignores null.
         */
        public synchronized FriendsApplyListBean.ApplyListBean getItem(int position) {

            FriendsApplyListBean.ApplyListBean friendsApply = null;
            if (position >= 0 && position < friendApplylist.size()) {
                friendsApply = friendApplylist.get(position);
            }
            return friendsApply;
        }

        @Override
        public ApplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View convertView = inflater.inflate(R.layout.growth_add_friend_apply_item, parent, false);
            return new ApplyViewHolder(context, convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull ApplyViewHolder holder, int position) {
            holder.apply(getItem(position));
        }

        @Override
        public int getItemCount() {
            return friendApplylist.size();
        }

        class ApplyViewHolder extends RecyclerView.ViewHolder {

            private Context context;
            MultiShapeView portrait;
            TextView name;
            TextView weight;
            TextView againsted;
            ViewGroup layoutApplyExcute;
            TextView agreeBtn;
            TextView againstBtn;
            /**
             * Bean this holder currently shows. It is compared by identity when a manage reply
             * arrives, because a recycled holder may show another row by then.
             */
            private FriendsApplyListBean.ApplyListBean shownBean;

            public ApplyViewHolder(Context context, View itemView) {
                super(itemView);

                this.context = context;
                portrait = itemView.findViewById(R.id.portrait);
                name = itemView.findViewById(R.id.name);
                weight = itemView.findViewById(R.id.weight);
                againsted = itemView.findViewById(R.id.againsted);
                layoutApplyExcute = itemView.findViewById(R.id.layout_apply_excute);
                agreeBtn = itemView.findViewById(R.id.agree);
                againstBtn = itemView.findViewById(R.id.against);

            }

            public void apply(FriendsApplyListBean.ApplyListBean friendsApplyListBean) {

                // Returns before touching any view, so the holder keeps whatever it showed before.
                if (friendsApplyListBean == null) {
                    return;
                }
                shownBean = friendsApplyListBean;
                Glide.with(context).load(friendsApplyListBean.getPortrait()).into(portrait);
                if (TextUtils.isEmpty(friendsApplyListBean.getNickname())) {
                    name.setText(context.getString(R.string.student_en));
                } else {
                    name.setText(friendsApplyListBean.getNickname());
                }
                // Experience count with a g suffix; for example, 120 becomes "120g".
                weight.setText(friendsApplyListBean.getExpCount() + "g");
                // State 0 shows the agree and reject buttons, 1 shows the added label and 2 shows
                // the rejected label. Any other value leaves the visibility from the holder's
                // previous row.
                switch (friendsApplyListBean.getState()) {
                    case 0:
                        layoutApplyExcute.setVisibility(View.VISIBLE);
                        againsted.setVisibility(View.GONE);
                        break;
                    case 1:
                        layoutApplyExcute.setVisibility(View.GONE);
                        againsted.setVisibility(View.VISIBLE);
                        againsted.setText(R.string.growth_add_friend_added);
                        break;
                    case 2:
                        layoutApplyExcute.setVisibility(View.GONE);
                        againsted.setVisibility(View.VISIBLE);
                        againsted.setText(R.string.growth_add_friend_againsted);
                        break;
                    default:
                        break;
                }

                // Listeners are set again on each bind so they capture the bean shown now.
                agreeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestExcute(true, friendsApplyListBean, ApplyViewHolder.this);
                        // The added listener fires right after the request is sent, before the
                        // server replies and whatever the result.
                        if (friendAddedListener != null){
                            friendAddedListener.onFriendAdded();
                        }
                    }
                });

                againstBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestExcute(false, friendsApplyListBean, ApplyViewHolder.this);
                    }
                });
            }

            private void requestExcute(boolean agreed, FriendsApplyListBean.ApplyListBean friendsApplyListBean, ApplyViewHolder applyViewHolder) {

                // Action 1 accepts and 2 rejects the request from this bean's user id.
                KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.manageApply(agreed ? 1 : 2, friendsApplyListBean.getUserId()), new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable t, int code) {
                        Util.showToast(context, ResourceUtil.getString(R.string.request_error));
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> rawResponse, BaseBean baseBean) {

                        if (baseBean.tagCodeSuccess()){
                            // Row views are changed only if the holder still shows this bean. The
                            // bean's state is set either way, so a later bind draws the result.
                            boolean bound = applyViewHolder.shownBean == friendsApplyListBean;
                            if (bound) {
                                applyViewHolder.layoutApplyExcute.setVisibility(View.GONE);
                                applyViewHolder.againsted.setVisibility(View.VISIBLE);
                            }
                            if (agreed){
                                friendsApplyListBean.setState(1);
                                if (bound) {
                                    applyViewHolder.againsted.setText(context.getString(R.string.growth_add_friend_added));
                                }
                            }else {
                                friendsApplyListBean.setState(2);
                                if (bound) {
                                    applyViewHolder.againsted.setText(context.getString(R.string.growth_add_friend_againsted));
                                }
                            }
                            // Lowers the pending count once for each successful accept or reject.
                            onApplyCountRefresh();
                        }else {
                            // Two specific tag codes both show the friend-limit message; any other
                            // failure shows the generic request error.
                            if (("40301005").equals(baseBean.getTagCode())){
                                Util.showToast(context, ResourceUtil.getString(R.string.my_friend_limit));
                            }else if (("40301012").equals(baseBean.getTagCode())){
                                Util.showToast(context, ResourceUtil.getString(R.string.my_friend_limit));
                            }else {
                                Util.showToast(context, ResourceUtil.getString(R.string.request_error));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the pending count after each pending page and after each accepted or rejected row.
     */
    public interface ApplyMsgCallBack {

        void applyCallBack(int applyMsgCount);
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * UI scale is read once, when the decoration is created. Insets are 15 times it; for
         * example, a scale of 2.0 gives 30 px.
         */
        private float scale = DeviceUtil.getUiScale();

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Odd adapter positions get only a right inset and even ones only a left inset. A
            // detached view's position of -1 gives -1 % 2 == -1, so it takes the left-inset
            // branch.
            if (position % 2 == 1) {
                //item在左
                outRect.right = (int) (15 * scale);
                outRect.left = 0;
            } else {
                //item在右
                outRect.left = (int) (15 * scale);
                outRect.right = 0;
            }
            // Positions 0 to 2 get no top inset, and positions 3 and later get 15 scaled units.
            if (position >= 3) {
                outRect.top = (int) (15 * scale);
            } else {
                outRect.top = 0;
            }
        }
    }

    /**
     * Notified each time agree is tapped on a row.
     */
    public interface OnFriendAddedListener{

        void onFriendAdded();
    }
}
