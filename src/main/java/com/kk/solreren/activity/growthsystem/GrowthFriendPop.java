/*
 * Shows the current user's friends as a horizontal, paged strip in a full-screen dialog, with
 * buttons to add or invite friends. request fetches one page from getFriendList using pageNum and
 * a page size. Its callback appends the rows to FriendAdapter and growthFriendBeanList, updates
 * the apply-count badge and the share tip, and marks loading complete once the loaded rows reach
 * the server's total. onLoadMore advances pageNum, while refreshList and onRefresh restart from
 * page 0. A long press puts one row into delete mode, and that row's delete button calls
 * deleteFriend, which removes the row through its holder on success.
 */
package com.kk.solreren.activity.growthsystem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.kk.solreren.activity.growthsystem.addfriend.GrowthAddFriendActivity;
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.kk.solreren.app.MyApplication;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.GrowthFriendBean;
import com.solreren.framework.model.GrowthFriendsListBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.MultiShapeView;
import com.solreren.framework.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

/**
 * @Description 成长体系的友谊树列表
 */
public class GrowthFriendPop extends BaseDialog {

    /**
     * Page size for each normal load; refreshList rounds its single request up to a multiple of
     * this.
     */
    private static final int         PER_COUNT           = 20;

    /**
     * Passed to startActivityForResult in onAdd, so the hosting activity can tell which result
     * came back from GrowthAddFriendActivity.
     */
    public static final int          REQUEST_CODE_ADD_FRIEND = 80;

    private Context                  context;

    private Logger                   log                 = LoggerFactory.getLogger(GrowthFriendPop.class.getSimpleName());

    private FriendAdapter            adapter;
    @BindView(R.id.recyclerview)
    XRecyclerView                    recyclerview;
    @BindView(R.id.root)
    ViewGroup                        root;
    @BindView(R.id.friend_none)
    ImageView                        friendNone;
    @BindView(R.id.add_friend_count)
    TextView                         addFriendCount;
    @BindView(R.id.share_tip)
    View                             shareTip;
    @BindView(R.id.view)
    View                             view;
    /**
     * Zero-based page index sent to getFriendList. Every rebuild requests page 0, and refreshList
     * then sets it to the last PER_COUNT page that its request covered.
     */
    private int                      pageNum             = 0;
    /**
     * Set once a reply brings the loaded total up to result.getCount(). After that, refreshList
     * asks for Integer.MAX_VALUE rows instead of a page-rounded count.
     */
    private boolean                  loadmoreComplete;
    /**
     * Each holder keeps the value this field has when the holder is created. Holders created while
     * it is null ignore row taps.
     */
    private ItemClickListener        itemClickListener;
    /**
     * Holds every row loaded, across all pages. Its size is compared with result.getCount() to
     * detect the last page. It is cleared in onCreate and whenever the list is rebuilt.
     */
    private List<GrowthFriendBean>   growthFriendBeanList = new ArrayList<>();

    public GrowthFriendPop(@NonNull Context context) {
        super(context, R.style.Theme_KKDialog);
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the bound views exist, and binding
        // must come before initViews, which uses those views and creates the adapter that
        // request's callback needs.
        setContentView(R.layout.growth_friend_pop);
        ButterKnife.bind(this);
        Window wenwenWindow = this.getWindow();
        WindowManager.LayoutParams lp = wenwenWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wenwenWindow.setWindowAnimations(R.style.PopBottomIn);
        wenwenWindow.setAttributes(lp);

        // The running total starts empty because the last-page check compares its size with the
        // server's count.
        growthFriendBeanList.clear();

        initViews();
        // The first page uses the current pageNum, whose field default is 0.
        request(PER_COUNT);
    }

    /**
     * Rebuilds the list from page 0 in a single request sized to cover what was already shown. For
     * example, 35 rows shown and not complete gives page 0 with 40 per page, rounded up to whole
     * PER_COUNT pages so load-more continues after them. Fewer than 20 rows
     * still asks for 20, and a complete list asks for Integer.MAX_VALUE. It does nothing before
     * onCreate has created the adapter.
     */
    public void refreshList() {
        if (null == adapter) {
            return;
        }
        int count = adapter.getItemCount();
        adapter.clear();
        growthFriendBeanList.clear();
        // pageNum is reset before request because request reads it while building the call. The
        // reassignment after the call does not change this request.
        pageNum = 0;
        int pages = (Math.max(count, PER_COUNT) + PER_COUNT - 1) / PER_COUNT;
        request(loadmoreComplete ? Integer.MAX_VALUE : pages * PER_COUNT);
        // With pages equal to 2, this sets pageNum to 1, so the next onLoadMore asks for page 2
        // with 20 rows, continuing after the 40 rows just requested.
        pageNum = pages - 1;
    }

    private void initViews() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The strip scrolls horizontally. Item sizes and edge spacing are derived from the screen
        // height further down.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setPullRefreshEnabled(false);

        adapter = new FriendAdapter(context);
        recyclerview.addItemDecoration(new SpaceItemDecoration());
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Same reset as refreshList, but it always asks for one normal page starting at
                // page 0.
                adapter.clear();
                growthFriendBeanList.clear();
                pageNum = 0;
                request(PER_COUNT);
            }

            @Override
            public void onLoadMore() {
                // pageNum is advanced before the request, so it already holds the page being asked
                // for.
                pageNum++;
                request(PER_COUNT);
            }
        });
        // Returning false leaves the touch unconsumed, so the list still scrolls while the tip is
        // hidden.
        recyclerview.setOnTouchListener(new View.OnTouchListener() {    // 列表滑动隐藏tip
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (shareTip.isShown()){
                    shareTip.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Touches on the view bound to R.id.view hide the tip in the same way and are also passed
        // on.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (shareTip.isShown()){
                    shareTip.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // A tap on the root view closes the dialog.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The dialog's context is cast to Activity for startActivityForResult, so the dialog must be
     * built with an Activity. The result is delivered to that activity, not to this dialog.
     */
    @OnClick(R.id.add_btn)
    void onAdd() {
        // 添加好友
        Intent intent = new Intent(context, GrowthAddFriendActivity.class);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ADD_FRIEND);
        if (shareTip.isShown()){
            shareTip.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.invite_btn)
    void onInvite() {
        // 推荐好友
        Intent intent = new Intent(context, InviteFriendActivity.class);
        intent.putExtra("shareType", 4);
        context.startActivity(intent);
        if (shareTip.isShown()){
            shareTip.setVisibility(View.GONE);
        }
    }

    private void request(int perCount) {
        // Both arguments are evaluated at the call, so the page and size are fixed for this
        // request even if pageNum changes before the reply arrives. All views are updated directly
        // from the callbacks.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getFriendList(pageNum,perCount), new KKTalkeeHttpCallback<GrowthFriendsListBean>(GrowthFriendsListBean.class) {
            @Override
            protected void onHttpFailure(Throwable e, int code) {
                // On failure the list, the empty image and the badge are all hidden.
                // refreshComplete ends any loading state the list is showing.
                Util.showToast(R.string.net_not_work);
                friendNone.setVisibility(View.GONE);
                recyclerview.setVisibility(View.GONE);
                recyclerview.refreshComplete();
                addFriendCount.setVisibility(View.GONE);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GrowthFriendsListBean result) {
                recyclerview.refreshComplete();
                // On every successful reply, a hasShare value of 1 hides the tip and any other
                // value shows it.
                shareTip.setVisibility(result.getHasShare()==1?View.GONE:View.VISIBLE);
                // The badge shows the apply count only when the tag code succeeds and the count is
                // not zero. For example, 3 shows "3" and 0 hides the badge.
                if (result.tagCodeSuccess()) {
                    if (result.getApplyCount()==0){
                        addFriendCount.setVisibility(View.GONE);
                    }else {
                        addFriendCount.setVisibility(View.VISIBLE);
                        addFriendCount.setText(String.valueOf(result.getApplyCount()));
                    }
                } else {
                    addFriendCount.setVisibility(View.GONE);
                }

                // Rows are added only for tag code "00000000" with a non-empty list. Otherwise, if
                // nothing is shown yet, the friend_none image replaces the list. If rows already
                // exist, only a toast appears and the list stays as it is.
                if (result != null && "00000000".equals(result.getTagCode()) && result.getFriendList().size() > 0) {
                    // The first non-empty page replaces the empty image with the list.
                    if (adapter.getItemCount() == 0) {
                        friendNone.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                    }
                    adapter.addFriendsList(result.getFriendList());
                    growthFriendBeanList.addAll(result.getFriendList());
                    // Example: with a count of 45 and pages of 20, the size grows 20, 40, 45. The
                    // third reply sets loadmoreComplete and stops load-more.
                    if (growthFriendBeanList.size() >= result.getCount()) {
                        loadmoreComplete = true;
                        recyclerview.noMoreLoading(1);
                    }
                } else {
                    if (adapter.getItemCount() == 0) {
                        friendNone.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    } else {
                        Util.showToast(R.string.net_not_work, 0);
                    }
                }
            }
        });

    }

    /**
     * Takes the holder so that a success removes exactly that row. A null bean is logged and then
     * returns without any request.
     */
    private void deleteFriend(final FriendAdapter.PropHolder viewHolder, GrowthFriendBean itemBean) {
        log.debug("deleteFriend " + itemBean);
        if (null == itemBean) {
            return;
        }
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.deleteFriend(itemBean.getUserId()),
                new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable e, int code) {
                        Util.showToast(R.string.growth_friend_pop_del_failed);
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, BaseBean result) {
                        // A successful code removes the row. Code "40301019" shows
                        // growth_friend_pop_del_not. Any other code, and any transport failure,
                        // shows growth_friend_pop_del_failed.
                        if (result.codeSuccess()) {
                            viewHolder.delete();
                        } else if ("40301019".equals(result.getCode())) {
                            Util.showToast(R.string.growth_friend_pop_del_not);
                        } else {
                            Util.showToast(R.string.growth_friend_pop_del_failed);
                        }

                    }
                });

    }

    @OnClick(R.id.close)
    void onClose() {
        dismiss();
    }

    /**
     * Holds the displayed rows, plus delFriend, the one row in delete mode. delFriend is compared
     * by reference with each row's bean.
     */
    private class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GrowthFriendBean> friendsList = new ArrayList<>();
        private Context                context;
        private GrowthFriendBean       delFriend;

        public FriendAdapter(Context context) {
            this.context = context;
        }

        public GrowthFriendBean getDelFriend() {
            return delFriend;
        }

        /**
         * Every row is redrawn because both the previous and the new delete-mode row must update
         * their mask.
         */
        public void setDelFriend(GrowthFriendBean delFriend) {
            this.delFriend = delFriend;
            notifyDataSetChanged();
        }

        /**
         * clear, addFriendsList and getProp are synchronized on the adapter, and each change
         * redraws the whole list.
         */
        public synchronized void clear() {
            friendsList.clear();
            notifyDataSetChanged();
        }

        public synchronized void addFriendsList(List<GrowthFriendBean> friendBeanList) {
            // A null list adds nothing but still triggers a redraw.
            if (null != friendBeanList) {
                friendsList.addAll(friendBeanList);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PropHolder(LayoutInflater.from(context).inflate(R.layout.growth_friend_pop_item, parent, false), itemClickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GrowthFriendBean prop = getProp(position);
            ((PropHolder) holder).onBind(position, prop);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        public synchronized GrowthFriendBean getProp(int position) {
            // An out-of-range position gives null, and onBind then draws only the rank for that
            // row.
            return position < 0 || position >= friendsList.size() ? null : friendsList.get(position);
        }

        @Override
        public int getItemCount() {
            return friendsList.size();
        }

        class PropHolder extends RecyclerView.ViewHolder {
            ViewGroup        content;
            ImageView rankImg;
            TextView          rankTxt;
            MultiShapeView       ivPicture;
            ImageView    prenticeIcon;
            TextView          name;
            TextView          kgNum;
            ImageView    gainIcon;
            TextView                    maskDel;
            ViewGroup                   maskView;
            private GrowthFriendBean bean;

            public PropHolder(View itemView, final ItemClickListener itemClickListener) {
                super(itemView);
                content = itemView.findViewById(R.id.content);
                rankImg = itemView.findViewById(R.id.rank_img);
                rankTxt = itemView.findViewById(R.id.rank_txt);
                ivPicture = itemView.findViewById(R.id.iv_picture);
                prenticeIcon = itemView.findViewById(R.id.prentice_icon);
                name = itemView.findViewById(R.id.name);
                kgNum = itemView.findViewById(R.id.kg_num);
                gainIcon = itemView.findViewById(R.id.gain_icon);
                maskDel = itemView.findViewById(R.id.mask_del);
                maskView = itemView.findViewById(R.id.mask_view);
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                // Example with integer division: a screen height of 1080 gives a height of
                // 164*1080/768 = 230 and a width of 185*230/164 = 259. A height of 768 gives
                // exactly 164 by 185.
                layoutParams.height = 164 * DeviceUtil.deviceHeight(context) / 768;
                layoutParams.width = 185 * layoutParams.height / 164;
                itemView.setLayoutParams(layoutParams);
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        log.debug("itemView onClick");
                        // Taps on an unbound holder are ignored. The gain icon is hidden just
                        // before the listener receives the bean.
                        if (null == bean) {
                            return;
                        }
                        if (null != itemClickListener) {
                            gainIcon.setVisibility(View.GONE);
                            itemClickListener.onItemClick(bean);
                        }
                    }
                });
                content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        log.debug("content onLongClick");
                        // Returning false for a null bean or the current user's own row leaves the
                        // long press unhandled, so the own row never enters delete mode.
                        if (null == bean || bean.getUserId() == CommCache.getInstance().getUserInfo().getUserId()) {
                            return false;
                        }
                        // A long press on the row already in delete mode consumes the event
                        // without another full redraw.
                        if (null != adapter && adapter.getDelFriend() == bean) {
                            return true;
                        }
                        adapter.setDelFriend(bean);
                        return true;
                    }
                });
                maskDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Acts only while some row is in delete mode. onBind shows the mask, which
                        // holds this button, only on the delFriend row.
                        if (null == bean || adapter.getDelFriend() == null) {
                            return;
                        }
                        deleteFriend(PropHolder.this, bean);
                    }
                });
            }

            /**
             * 移除当前项，动画结束后整体刷新列表
             */
            public void delete() {
                if (null != bean) {
                    friendsList.remove(bean);
                }
                // Animates the removal at the holder's current position. Ranks come from positions
                // in onBind, so later rows keep their old numbers until the redraw 400 ms later
                // rebinds them all.
                notifyItemRemoved(getAdapterPosition());
                recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 400);
            }

            public void onBind(int position, GrowthFriendBean bean) {
                this.bean = bean;
                // Positions 0 to 2 show rank images looked up by name, growth_firend_pop_rank1 to
                // rank3. Later rows show a number instead: for example, position 5 shows "6".
                boolean isRanked = position < 3;
                rankImg.setVisibility(isRanked ? View.VISIBLE : View.GONE);
                rankTxt.setVisibility(isRanked ? View.GONE : View.VISIBLE);
                if (isRanked) {
                    rankImg.setImageDrawable(ResourceUtil.getDrawable("growth_firend_pop_rank" + (position + 1)));
                }
                // The text is set even when hidden, so it is correct if the holder later shows a
                // row at position 3 or beyond.
                rankTxt.setText(String.valueOf(position + 1));

                if (null == bean) {
                    return;
                }
                // Only the row whose bean is delFriend shows the delete mask.
                boolean delStatus = adapter.getDelFriend() != null && adapter.getDelFriend() == bean;
                maskView.setVisibility(delStatus ? View.VISIBLE : View.GONE);
                // The avatar is loaded at 72 units scaled by the UI scale, with the default head
                // icon as both placeholder and error image.
                Glide.with(MyApplication.getApplicationInstance()).load(bean.getPortrait())
                        .asBitmap()
                        .override((int) (72 * DeviceUtil.getUiScale()), (int) (72 * DeviceUtil.getUiScale()))
                        .placeholder(R.drawable.unite_headicon_default)
                        .error(R.drawable.unite_headicon_default)
                        .into(ivPicture);
                // A relation of 1 uses the prentice icon and 2 the master icon. A relation of 0 or
                // below hides the icon.
                if (bean.getRelation() > 0) {
                    prenticeIcon.setVisibility(View.VISIBLE);
                    switch (bean.getRelation()) {
                        case 1:
                            prenticeIcon.setImageResource(R.drawable.growth_friend_pop_prentice_icon);
                            break;
                        case 2:
                            prenticeIcon.setImageResource(R.drawable.growth_friend_pop_master_icon);
                            break;
                    }
                } else {
                    prenticeIcon.setVisibility(View.GONE);
                }
                // The current user's own row gets the friend_pop_my text after the nickname, using
                // the same userId test as the long press.
                if (bean.getUserId() == CommCache.getInstance().getUserInfo().getUserId()) {
                    name.setText(bean.getNickname() + ResourceUtil.getString(R.string.friend_pop_my));
                } else {
                    name.setText(bean.getNickname());
                }
                // The experience count is shown with a "g" suffix, so 12 shows "12g".
                kgNum.setText(String.valueOf(bean.getExpCount()) + "g");
                // The gain icon shows only when hasDynamic is 1, and tapping the row hides it.
                gainIcon.setVisibility(bean.getHasDynamic() == 1 ? View.VISIBLE : View.GONE);

            }
        }
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Integer steps run left to right until 32.5f. For example, a height of 768 gives 164,
         * then 164*185/294 = 103, then 103*32.5/185 = 18.09, which is cast to 18.
         */
        int sideSpace = (int) (DeviceUtil.deviceHeight(context) * 164 / 768 * 185 / 294 * 32.5f / 185);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // The item at position 0 gets a left inset, and the item whose position equals
            // getItemCount gets a right inset. All other items get no extra space.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = sideSpace;
            } else if (parent.getChildAdapterPosition(view) == adapter.getItemCount()) {
                outRect.right = sideSpace;
            }
        }
    }

    /**
     * Receives the bean of a tapped row. A row tap calls it only when a listener was set before
     * that row's holder was created.
     */
    public interface ItemClickListener {
        void onItemClick(GrowthFriendBean itemBean);
    }
}
