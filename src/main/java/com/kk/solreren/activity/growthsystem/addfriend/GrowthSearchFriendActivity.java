/*
 * Lets the user type a term, search for other users and send friend requests from a grid of
 * results. initContent wires the keyboard's action key to SearchPresenter, which reports back
 * through ISearchView with either a SearchBean or a failure. The activity then shows the grid, an
 * empty view, or an error toast. SearchAdapter keeps its own copy of the result list and draws
 * each entry through ViewHolder. A row's add button sends a friend request and, on success or an
 * existing request, sets the entry to state 2 and updates the row if it still shows that entry.
 */
package com.kk.solreren.activity.growthsystem.addfriend;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.SearchBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.MultiShapeView;
import com.solreren.framework.view.ScaleTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class GrowthSearchFriendActivity extends BaseActivity implements ISearchView {

    @BindView(R.id.right_btn)
    ScaleTextView rightBtn;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.title_layout)
    ViewGroup titleLayout;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;

    /**
     * Built in the field initializer with this activity as its ISearchView, so search responses
     * come back to requestSearchSuccess and requestSearchFailure.
     */
    private SearchPresenter searchPresenter = new SearchPresenter(this);
    /**
     * Set in initContent before the search listener is installed, so it exists by the time any
     * result arrives.
     */
    private SearchAdapter adapter;

    public GrowthSearchFriendActivity() {
        super(R.layout.activity_growth_search_friend);
    }

    @Override
    protected void initContent() {
        Util.openSoftKeyBoard(this);
        bindTitle(R.id.title_layout);
        gridView.setAdapter(adapter = new SearchAdapter(this));
        // Spacing scales with DeviceUtil.getUiScale and is truncated to int; a scale of 1.5 gives
        // 45 px across and 22 px down (22.5 truncated).
        gridView.setHorizontalSpacing((int) (DeviceUtil.getUiScale() * 30));
        gridView.setVerticalSpacing((int) (DeviceUtil.getUiScale() * 15));
        edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard shows a search key, but send, done and go actions also start a search, with
        // surrounding whitespace trimmed from the term.
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchPresenter.requestSearch(edit.getText().toString().trim());
                        // Returning false leaves the action unconsumed, so the editor's default
                        // handling for it still runs.
                        return false;
                }
                return false;
            }
        });
    }

    @Override
    protected void initLogic() {

    }

    @OnClick(R.id.right_btn)
    void onRightBtnClick() {
        onBackPressed();
    }

    @Override
    protected boolean isStatusBarEnable() {
        return true;
    }

    @Override
    public void requestSearchSuccess(SearchBean searchBean) {
        if (searchBean.tagCodeSuccess()) {
            // The keyboard is closed only when the server reports success; both error paths leave
            // it open.
            Util.closeSoftKeyboard(this, edit);
            // An empty result hides the grid and shows the empty view without refreshing the
            // adapter, so earlier rows stay in the adapter but are not visible.
            if (searchBean.getSearchList().size() == 0) {
                gridView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.refreshData(searchBean);
            }
        } else {
            // A response whose tag code is not successful hides both views and shows the same
            // error toast as an HTTP failure.
            gridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            Util.showToast(R.string.request_error);
        }
    }

    @Override
    public void requestSearchFailure() {
        gridView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        Util.showToast(R.string.request_error);
    }

    /**
     * Holds its own copy of the result list, replaced as a whole by refreshData, and binds each
     * entry through ViewHolder.
     */
    class SearchAdapter extends BaseAdapter {
        private Context context;
        private List<SearchBean.SearchListBean> searchListBeanList = new ArrayList<>();

        public SearchAdapter(Context context) {
            this.context = context;
        }

        public synchronized void refreshData(SearchBean searchBean) {
            // Clearing before copying makes a new search replace the old results rather than
            // append to them; a null bean leaves the list empty, and notifyDataSetChanged redraws
            // the grid either way.
            searchListBeanList.clear();
            if (searchBean != null) {
                searchListBeanList.addAll(searchBean.getSearchList());
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return searchListBeanList.size();
        }

        @Override
        public SearchBean.SearchListBean getItem(int position) {
            // Out-of-range positions give null, which ViewHolder.apply ignores.
            return position >= 0 && position < searchListBeanList.size() ? searchListBeanList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;
            // A new row is inflated and its holder stored as the tag only when there is no
            // recycled view; a recycled view returns its holder through getTag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.growth_add_friend_search_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = ((ViewHolder) view.getTag());
            }
            // Rebinding on every call is needed because a recycled row still shows the entry it
            // was last given.
            holder.apply(getItem(position));
            return view;
        }

        class ViewHolder {
            @BindView(R.id.portrait)
            MultiShapeView portrait;
            @BindView(R.id.name)
            ScaleTextView name;
            @BindView(R.id.weight)
            ScaleTextView weight;
            @BindView(R.id.add)
            TextView add;
            @BindView(R.id.has_added)
            TextView hasAdded;
            /**
             * The last bean passed to apply; request callbacks compare against it by identity, so
             * a row recycled to another entry is not overwritten.
             */
            private SearchBean.SearchListBean shownBean;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            public void apply(final SearchBean.SearchListBean bean) {
                // A null bean returns early and leaves the row showing whatever it showed before.
                if (bean == null) {
                    return;
                }
                shownBean = bean;
                Glide.with(context).load(bean.getPortrait()).into(portrait);
                // TextUtils.isEmpty covers both null and empty nicknames, and either falls back to
                // a fixed string.
                if (TextUtils.isEmpty(bean.getNickname())) {
                    name.setText(context.getString(R.string.student_en));
                } else {
                    name.setText(bean.getNickname());
                }
                // Shows the experience count with a g suffix; for example, 120 becomes 120g.
                weight.setText(bean.getExpCount() + "g");
                // Rows for the logged-in user hide both buttons. Otherwise state 0 shows add, 2
                // shows the sent label and 1 the added label. Any other value leaves both views as
                // the recycled row last set them.
                if (bean.getUserId() == CommCache.getInstance().getUserInfo().getUserId()) {
                    add.setVisibility(View.GONE);
                    hasAdded.setVisibility(View.GONE);
                } else {
                    if (bean.getState() == 0) {
                        add.setVisibility(View.VISIBLE);
                        hasAdded.setVisibility(View.GONE);
                    } else if (bean.getState() == 2) {
                        add.setVisibility(View.GONE);
                        hasAdded.setText(R.string.growth_add_friend_add_sended);
                        hasAdded.setVisibility(View.VISIBLE);
                    } else if (bean.getState() == 1) {
                        add.setVisibility(View.GONE);
                        hasAdded.setVisibility(View.VISIBLE);
                        hasAdded.setText(R.string.growth_add_friend_added);
                    }
                }
                // A fresh listener is set on each apply, so a click always acts on the bean that
                // is currently bound and not one from an earlier binding.
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.applyAddFriend(bean.getUserId()), new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                            @Override
                            protected void onHttpSuccess(Response<HttpModel> response, final BaseBean baseBean) {
                                if (baseBean.tagCodeSuccess()) {
                                    // Setting state 2 on the list entry itself makes later rebinds
                                    // of this entry show the sent label.
                                    bean.setState(2);
                                    if (shownBean == bean) {
                                        add.setVisibility(View.GONE);
                                        hasAdded.setText(R.string.growth_add_friend_add_sended);
                                        hasAdded.setVisibility(View.VISIBLE);
                                    }
                                } else if ("40301010".equals(baseBean.getTagCode())) {
                                    Util.showToast(context, ResourceUtil.getString(R.string.today_apply_limit));
                                } else if ("40301011".equals(baseBean.getTagCode())) {
                                    Util.showToast(context, ResourceUtil.getString(R.string.already_apply));
                                    bean.setState(2);
                                    if (shownBean == bean) {
                                        add.setVisibility(View.GONE);
                                        hasAdded.setText(R.string.growth_add_friend_add_sended);
                                        hasAdded.setVisibility(View.VISIBLE);
                                    }
                                } else if ("40301006".equals(baseBean.getTagCode())) {
                                    Util.showToast(context, ResourceUtil.getString(R.string.already_friend));
                                } else if ("40301005".equals(baseBean.getTagCode())) {
                                    Util.showToast(context, ResourceUtil.getString(R.string.my_friend_limit));
                                } else if ("40301012".equals(baseBean.getTagCode())) {
                                    Util.showToast(context, ResourceUtil.getString(R.string.my_friend_limit));
                                } else if ("40301013".equals(baseBean.getTagCode())) {
                                    Util.showToast(context, ResourceUtil.getString(R.string.apply_failed));
                                } else if ("40301014".equals(baseBean.getTagCode())) {
                                    Util.showToast(context, ResourceUtil.getString(R.string.cannot_add_myself));
                                } else if ("40301015".equals(baseBean.getTagCode())) {
                                    Util.showToast(context, ResourceUtil.getString(R.string.otherside_already_sended));
                                } else {
                                    Util.showToast(context, ResourceUtil.getString(R.string.request_error));
                                }
                            }

                            @Override
                            protected void onHttpFailure(Throwable error, int errorNo) {
                                // An HTTP failure only shows a toast; the bean's state and the row
                                // stay as they were.
                                Util.showToast(context, ResourceUtil.getString(R.string.request_error));
                            }
                        });
                    }
                });
            }
        }
    }
}
