/*
 * Builds the "find friends" page. The constructor inflates the layout, wires a refresh button and
 * a search entry, sets up a two-column grid, and at once asks a FriendPresenter for recommended
 * users. The presenter answers through getRecommendFriendSuccess or getRecommendFriendFailure,
 * which either fill the grid through FriendAdapter or show the network error layout instead. The
 * tag on changeLayout is state shared by the refresh click and those callbacks: it is false while
 * a refresh spins the icon and true once a reply arrives, which stops the spin at its next repeat.
 * Each grid cell's add button sends its own friend request and turns the reply's tag code into a
 * toast or a sent state.
 */
package com.kk.solreren.activity.growthsystem.addfriend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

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
import com.solreren.framework.model.RecommendFriendsBean;
import com.solreren.framework.view.MultiShapeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Acts both as a page whose root view the pager adapter shows (AddFriendView) and as the target of
 * FriendPresenter's recommendation callbacks (IFriendFindView).
 */
public class AddFriendFind implements AddFriendView, IFriendFindView {

    @BindView(R.id.search_layout)
    PercentRelativeLayout searchLayout;
    @BindView(R.id.recommend_str)
    TextView recommendStr;
    @BindView(R.id.change_icon)
    ImageView changeIcon;
    @BindView(R.id.change_layout)
    RelativeLayout changeLayout;
    @BindView(R.id.friend_grid)
    GridView friendGrid;
    @BindView(R.id.layout_net_error)
    LinearLayout layoutNetError;

    /**
     * Root of the inflated page layout; created once in the constructor and returned unchanged by
     * getView.
     */
    private View view;
    private Context context;
    private FriendAdapter adapter;
    private FriendPresenter presenter;

    /**
     * The context inflates the page and is kept to build the adapter and to start the search
     * activity when the search area is tapped.
     */
    public AddFriendFind(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.growth_add_friend_find, null);
        changeIcon = view.findViewById(R.id.change_icon);
        changeLayout = view.findViewById(R.id.change_layout);
        friendGrid = view.findViewById(R.id.friend_grid);
        layoutNetError = view.findViewById(R.id.layout_net_error);
        // Each tap starts a new spin and a new request, so repeated taps can leave several
        // requests in flight. The first reply to arrive sets the tag to true and ends the spin.
        changeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRotateAnim();
                //请求推荐好友
                presenter.requestRecommendFriendList();
            }
        });
        view.findViewById(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchFriend = new Intent(context, GrowthSearchFriendActivity.class);
                context.startActivity(searchFriend);
            }
        });
        // Two columns, with spacing scaled to screen height against a 768 baseline below.
        friendGrid.setNumColumns(2);
        friendGrid.setAdapter(adapter = new FriendAdapter(context));
        // The scale is device height over 768, and the int casts truncate. For example, a height
        // of 1080 gives 1.40625, so the spacing is 42 horizontally and 21 vertically. A height of
        // 1536 gives 60 and 30.
        float scale = (float) DeviceUtil.deviceHeight(context)/768;
        friendGrid.setHorizontalSpacing((int)(30*scale));
        friendGrid.setVerticalSpacing((int)(15*scale));
        //网络请求
        presenter = new FriendPresenter(this);
        presenter.requestRecommendFriendList();
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Spins the refresh icon about its centre, one full turn every 600 ms, until a reply marks the
     * tag true.
     */
    private void startRotateAnim() {
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(600);
        // With infinite repeats, the only stop is the clearAnimation call in onAnimationRepeat.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The tag is checked only at each repeat, so the icon always finishes the turn in
                // progress. A reply arriving 250 ms into a 600 ms turn stops the spin at the 600
                // ms mark.
                if (changeLayout.getTag() != null && (Boolean)changeLayout.getTag()) {
                    changeIcon.clearAnimation();
                }
            }
        });
        // Reset before starting, so a tag left true by an earlier reply does not end this new spin
        // at its first repeat.
        changeLayout.setTag(false);
        changeIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void getRecommendFriendSuccess(RecommendFriendsBean bean) {
        changeLayout.setTag(true);
        // The grid is shown only when the bean exists, its tag code equals the fixed string, and
        // the list has at least one entry. A null bean, any other code or an empty list all lead
        // to the error layout.
        if (bean != null && "00000000".equals(bean.getTagCode()) && bean.getRecommendList().size() > 0) {
            friendGrid.setVisibility(View.VISIBLE);
            layoutNetError.setVisibility(View.GONE);
            adapter.refreshData(bean);
        } else {
            layoutNetError.setVisibility(View.VISIBLE);
            friendGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public void getRecommendFriendFailure() {
        changeLayout.setTag(true);
        layoutNetError.setVisibility(View.VISIBLE);
        friendGrid.setVisibility(View.GONE);
    }


    /**
     * Feeds the grid from a local copy of the recommendation list; each cell is a ViewHolder bound
     * to one entry.
     */
    class FriendAdapter extends BaseAdapter {

        private Context context;
        private List<RecommendFriendsBean.RecommendListBean> recommendList;

        public FriendAdapter(Context context) {
            this.context = context;
            recommendList = new ArrayList<>();
        }

        /**
         * Replaces the list rather than appending to it, so each refresh shows only the latest
         * batch. The only caller passes a bean it has already null-checked.
         */
        public synchronized void refreshData(RecommendFriendsBean bean) {
            recommendList.clear();
            recommendList.addAll(bean.getRecommendList());
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return recommendList.size();
        }

        @Override
        public RecommendFriendsBean.RecommendListBean getItem(int position) {
            // A position outside the list yields null, and apply returns early on null.
            if (position >= 0 && position < recommendList.size()) {
                return recommendList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled view is reused only when it carries a holder in its tag. Otherwise a
            // fresh item layout is inflated and tagged, so later recycling finds the holder.
            if (convertView != null && convertView.getTag() != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder(context);
                viewHolder.getView().setTag(viewHolder);
            }
            // Rebinding on every call is needed because a recycled holder still shows the row it
            // last displayed.
            viewHolder.apply(getItem(position));
            return viewHolder.getView();
        }

        /**
         * Owns one inflated item layout and its child views; apply rebinds the same holder to
         * whichever row it is recycled into.
         */
        class ViewHolder {
            private View view;
            private Context context;
            MultiShapeView portrait;
            TextView name;
            TextView weight;
            TextView addBtn;
            private RecommendFriendsBean.RecommendListBean bean;

            public ViewHolder(Context context) {
                this.context = context;
                view = LayoutInflater.from(context).inflate(R.layout.growth_add_friend_find_item, null);
                portrait = view.findViewById(R.id.portrait);
                name = view.findViewById(R.id.name);
                weight = view.findViewById(R.id.weight);
                addBtn = view.findViewById(R.id.add_btn);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            public View getView() {
                return view;
            }

            /**
             * Fills the portrait, name, weight text and add button from one recommendation and
             * attaches the request action for that user.
             */
            public void apply(RecommendFriendsBean.RecommendListBean bean) {
                this.bean = bean;
                // Returns before touching any widget or listener when there is no row to show.
                if (bean == null) {
                    return;
                }
                Glide.with(context).load(bean.getPortrait()).into(portrait);
                // Falls back to a fixed string resource when the nickname is null or empty.
                if (TextUtils.isEmpty(bean.getNickname())) {
                    name.setText(context.getString(R.string.student_en));
                } else {
                    name.setText(bean.getNickname());
                }
                // Appends a "g" suffix to the experience count, so 120 is shown as "120g".
                weight.setText(bean.getExpCount()+"g");
                // Only state 0 enables the button. Any other state, including the 2 written after
                // a request, shows the disabled sent label.
                if (bean.getState() == 0) {
                    addBtn.setEnabled(true);
                    addBtn.setText(context.getString(R.string.growth_add_friend_add));
                } else {
                    addBtn.setEnabled(false);
                    addBtn.setText(context.getString(R.string.growth_add_friend_add_sended));
                }

                // Reassigned on every apply, so the listener captures this row's bean rather than
                // one from an earlier binding of a recycled view.
                addBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the add-friend request for this row's user id; the reply updates
                        // this holder's button and the captured bean.
                        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.applyAddFriend(bean.getUserId()),
                                new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                            @Override
                            protected void onHttpFailure(Throwable arg0, int responseCode) {
                                Util.showToast(context, ResourceUtil.getString(R.string.request_error));
                            }

                            @Override
                            protected void onHttpSuccess(Response<HttpModel> response, BaseBean baseBean) {
                                // On success the button is disabled right away, without waiting
                                // for a list refresh.
                                if (baseBean.tagCodeSuccess()) {
                                    addBtn.setEnabled(false);
                                    addBtn.setText(context.getString(R.string.growth_add_friend_add_sended));
                                    // Writing state 2 into the bean makes any later rebind of this
                                    // row render it as sent through the state check above.
                                    bean.setState(2);
                                } else {
                                    // Every code except 40301011 only shows a toast and leaves the
                                    // button enabled, so the user can tap again.
                                    if ("40301010".equals(baseBean.getTagCode())) {
                                        //今日申请好友已达上限
                                        Util.showToast(context, ResourceUtil.getString(R.string.today_apply_limit));
                                    } else if ("40301011".equals(baseBean.getTagCode())) {
                                        //已申请过，该次申请不能发送
                                        Util.showToast(context, ResourceUtil.getString(R.string.already_apply));
                                        // Handled like success on screen because a request to this
                                        // user already exists.
                                        addBtn.setEnabled(false);
                                        addBtn.setText(context.getString(R.string.growth_add_friend_add_sended));
                                        bean.setState(2);
                                    } else if ("40301006".equals(baseBean.getTagCode())) {
                                        //已为其好友，不需要再申请。!
                                        Util.showToast(context, ResourceUtil.getString(R.string.already_friend));
                                    } else if ("40301005".equals(baseBean.getTagCode())) {
                                        //好友数量达到上限
                                        Util.showToast(context, ResourceUtil.getString(R.string.my_friend_limit));
                                    } else if ("40301012".equals(baseBean.getTagCode())) {
                                        //好友数量达到上限
                                        Util.showToast(context, ResourceUtil.getString(R.string.my_friend_limit));
                                    } else if ("40301013".equals(baseBean.getTagCode())) {
                                        //好友申请失败。
                                        Util.showToast(context, ResourceUtil.getString(R.string.apply_failed));
                                    } else if ("40301014".equals(baseBean.getTagCode())) {
                                        //自己不能加自己为好友!
                                        Util.showToast(context, ResourceUtil.getString(R.string.cannot_add_myself));
                                    } else if ("40301015".equals(baseBean.getTagCode())) {
                                        //同方已申请过，只需同意即可。!
                                        Util.showToast(context, ResourceUtil.getString(R.string.otherside_already_sended));
                                    } else {
                                        Util.showToast(context, ResourceUtil.getString(R.string.request_error));
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }
    }
}
