/*
 * Shows a grid of goods the user can trade stars for, with the star balance and an address hint
 * above it. The star data arrives as a serialized GrowthHomeBean in the launching intent; without
 * it the screen closes at once. Data loads in a chain: achievement list, then exchange list, then
 * the adapter. Tapping a cell checks the cached address, opens the exchange dialog, and its
 * confirm sends the exchange request. A successful exchange lowers the local balance, refreshes
 * the list and opens the share screen with request code 11, whose return shows a success dialog.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.activity.my.MyAddressActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.HorizontalProgressBar;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.ExpiredTimeBean;
import com.solreren.framework.model.GetAchievementListBean;
import com.solreren.framework.model.GetAdviserInfoGsonBean;
import com.solreren.framework.model.GetExchangeBean;
import com.solreren.framework.model.GrowthExchangeBean;
import com.solreren.framework.model.GrowthHomeBean;
import com.solreren.framework.model.HonourVO;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.CustomDialog;
import com.solreren.framework.view.MultiShapeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

public class GrowthExchangeGoalActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.text_desc)
    TextView descView;//文字描述
    @BindView(R.id.text_enter)
    TextView enterView;//进入地址
    @BindView(R.id.text_num)
    TextView numView;//数量

    @BindView(R.id.img_ask)
    ImageView imgAsk;

    private GoodsAdapter adapter;

    /**
     * Star totals passed in by the caller. The adapter's progress math, the exchange dialog and
     * setWanted all read it, and it is updated in place after an exchange so the count and bars
     * stay in step.
     */
    private GrowthHomeBean homeBean = null;

    /**
     * Intent extra key, used both to read the incoming GrowthHomeBean and to hand it back in the
     * result set by setWanted.
     */
    public static final String KEY_GROWTH_BEAN = "bean";

    private ExpiredTimeDialog expiredTimeDialog;

    public GrowthExchangeGoalActivity() {
        super(R.layout.activity_growth_exchange_goal);
    }

    @OnClick(R.id.back)
    void finishActivity() {
        onBackPressed();
    }

    /**
     * Sends the bear-name request for the given goods id. It does nothing unless the home data,
     * the adapter and a current selection all exist.
     */
    private void setWanted(int goodsId) {
        if (homeBean == null || null == adapter || adapter.getSelected() == null) {
            return;
        }

        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.setBearName(goodsId, homeBean.getData().getBearName()),
                new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable exception, int errorCode) {
                        Util.showToast(R.string.net_not_work);
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, BaseBean bean) {
                        if (bean.tagCodeSuccess()) {
                            // The selection is cleared only if it still points at the same goods,
                            // since another cell may have been chosen while the request was
                            // running. The home bean is then returned with RESULT_OK.
                            if (adapter.getSelected() != null && adapter.getSelected().getGoodsId() == goodsId) {
                                adapter.setSelected(null);
                                adapter.notifyDataSetChanged();
                            }
                            Intent intent = new Intent();
                            intent.putExtra(KEY_GROWTH_BEAN, homeBean);
                            setResult(RESULT_OK, intent);
                        } else if ("40301016".equals(bean.getTagCode())) {
                            Util.showToast(R.string.growth_guide_dialog3_sen_tip);
                        } else {
                            Util.showToast(R.string.net_not_work);
                        }
                    }
                });
    }

    @Override
    protected void initContent() {
        // The serialized home bean is required, because everything below reads homeBean.getData().
        // Without the extra the screen finishes instead.
        if (null != getIntent() && getIntent().hasExtra(KEY_GROWTH_BEAN)) {
            homeBean = (GrowthHomeBean) getIntent().getSerializableExtra(KEY_GROWTH_BEAN);
            numView.setText(getString(R.string.growth_exchange_star, homeBean.getData().getCanExchangeExp()));

            // The hint text depends on whether the cached student info holds a detailed address;
            // onResume repeats the same choice.
            if (CommCache.getInstance().getUserInfo().getStudentInfo().getDetailedAddress() != null) {
                descView.setText(ResourceUtil.getString(R.string.growth_exchange_gift_have_addressed));
                enterView.setText(ResourceUtil.getString(R.string.growth_exchange_gift_look));
            } else {
                descView.setText(ResourceUtil.getString(R.string.growth_exchange_gift_no_addressed));
                enterView.setText(ResourceUtil.getString(R.string.growth_exchange_fix_add_dialog_go));
            }

            enterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address is checked again at click time rather than taken from the label
                    // state. The package screen opens when an address is cached, the address
                    // screen when it is not.
                    if (CommCache.getInstance().getUserInfo().getStudentInfo().getDetailedAddress() != null) {
                        Intent intent = new Intent(GrowthExchangeGoalActivity.this, MyPackageActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(GrowthExchangeGoalActivity.this, MyAddressActivity.class);
                        startActivity(intent);
                    }
                }
            });

            // The adapter must exist before getPropList's callback runs, because that callback
            // writes straight into it. The grid shows four cells per row.
            recyclerview.setAdapter(adapter = new GoodsAdapter());
            recyclerview.setLayoutManager(new GridLayoutManager(this, 4));

            imgAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap fetches the expiry info anew. The dialog gets the bean only when
                    // the code matches, and null on failure or any other code.
                    KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getExpiredTime(),
                            new KKTalkeeHttpCallback<ExpiredTimeBean>(ExpiredTimeBean.class) {
                        @Override
                        protected void onHttpFailure(Throwable exception, int errorCode) {
                            expiredTimeDialog = new ExpiredTimeDialog(GrowthExchangeGoalActivity.this, null);
                            expiredTimeDialog.show();
                        }

                        @Override
                        protected void onHttpSuccess(Response response, ExpiredTimeBean bean) {
                            if ("00000000".equals(bean.getCode())) {
                                expiredTimeDialog = new ExpiredTimeDialog(GrowthExchangeGoalActivity.this, bean);
                                expiredTimeDialog.show();
                            } else {
                                expiredTimeDialog = new ExpiredTimeDialog(GrowthExchangeGoalActivity.this, null);
                                expiredTimeDialog.show();
                            }
                        }
                    });
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recomputed on every resume, so the labels follow the cached address whenever the screen
        // returns, for example after coming back from a screen opened by enterView.
        if (CommCache.getInstance().getUserInfo().getStudentInfo().getDetailedAddress() != null) {
            descView.setText(ResourceUtil.getString(R.string.growth_exchange_gift_have_addressed));
            enterView.setText(ResourceUtil.getString(R.string.growth_exchange_gift_look));
        } else {
            descView.setText(ResourceUtil.getString(R.string.growth_exchange_gift_no_addressed));
            enterView.setText(ResourceUtil.getString(R.string.growth_exchange_fix_add_dialog_go));
        }

    }

    @Override
    protected void initLogic() {
        // Starts the loading chain: the achievement list first, then the exchange list.
        getHonourDatas();
    }

    /**
     * Fetches the goods on offer and replaces the adapter's list. It is also called after an
     * exchange succeeds or fails for too few stars, so the grid matches the server's current
     * state.
     */
    public void getPropList() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getExchangeList(),
                new KKTalkeeHttpCallback<GetExchangeBean>(GetExchangeBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable exception, int errorCode) {
                        Util.showToast(R.string.net_not_work);
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetExchangeBean bean) {
                        if (bean.codeSuccess()) {
                            // A null exchange list leaves the grid empty, because setExchangeList
                            // clears first and only adds a non-null list.
                            adapter.setExchangeList(bean.getData().getExchangeList());
                        } else {
                            Util.showToast(R.string.net_not_work);
                        }
                    }
                });
    }

    /**
     * Set by getHonourDatas: true when the achievement list holds an entry with id 2 whose type is
     * not zero.
     */
    private boolean hasListened = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the achievement list, then moves on to getPropList in both callbacks. The grid
     * therefore loads even when achievements cannot be read.
     */
    private void getHonourDatas() {
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getAchievementList(),
                new KKTalkeeHttpCallback<GetAchievementListBean>(GetAchievementListBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable exception, int errorCode) {
                        getPropList();
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetAchievementListBean bean) {
                        if (bean.tagCodeSuccess() && null != bean.getAchievementInfoList()
                                && bean.getAchievementInfoList().size() > 0) {
                            // Reset before the scan so a fresh successful response replaces the
                            // earlier result. The loop stops at the first matching entry.
                            hasListened = false;
                            for (HonourVO honourVO : bean.getAchievementInfoList()) {
                                if (honourVO.getAchievementId() == 2) {
                                    if (honourVO.getType() != 0) {
                                        hasListened = true;
                                        break;
                                    }
                                }
                            }
                        }
                        getPropList();
                    }
                });
    }

    /**
     * Shows a dialog with a phone number to ask about the exchange. The number comes from the
     * adviser info when the tag code matches and the number is non-empty; otherwise the built-in
     * default is used.
     */
    private void showClassAskDialog() {
        // A one-element array, because the anonymous callback cannot reassign a captured local but
        // can change an array slot.
        final String[] phoneNum = { "4001234567" };
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getAdviserInfo(this),
                new KKTalkeeHttpCallback<GetAdviserInfoGsonBean>(GetAdviserInfoGsonBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable exception, int errorCode) {
                        // All three branches build the same non-cancelable dialog with a single
                        // dismiss button; only the number in the title differs.
                        CustomDialog dialog = new CustomDialog(GrowthExchangeGoalActivity.this);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.setTitleText(ResourceUtil.getString(R.string.ask_class_to_exchange) + phoneNum[0]);
                        dialog.setLeftText(ResourceUtil.getString(R.string.i_know));
                        dialog.setLeftTextColor(ResourceUtil.getColor(R.color.font_gray2));
                        dialog.setLeftClickListener(new CustomDialog.OnCustomDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog d) {
                                d.dismiss();
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetAdviserInfoGsonBean bean) {
                        if ("00000000".equals(bean.getTagCode()) && !TextUtils.isEmpty(bean.getPhoneNum())) {
                            phoneNum[0] = bean.getPhoneNum();
                            CustomDialog dialog = new CustomDialog(GrowthExchangeGoalActivity.this);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.setTitleText(ResourceUtil.getString(R.string.ask_class_to_exchange) + bean.getPhoneNum());
                            dialog.setLeftText(ResourceUtil.getString(R.string.i_know));
                            dialog.setLeftTextColor(ResourceUtil.getColor(R.color.font_gray2));
                            dialog.setLeftClickListener(new CustomDialog.OnCustomDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog d) {
                                    d.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            CustomDialog dialog = new CustomDialog(GrowthExchangeGoalActivity.this);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.setTitleText(ResourceUtil.getString(R.string.ask_class_to_exchange) + phoneNum[0]);
                            dialog.setLeftText(ResourceUtil.getString(R.string.i_know));
                            dialog.setLeftTextColor(ResourceUtil.getColor(R.color.font_gray2));
                            dialog.setLeftClickListener(new CustomDialog.OnCustomDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog d) {
                                    d.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
    }

    /**
     * Shown instead of the exchange dialog when no detailed address is cached.
     */
    private void showAddressDialog() {
        GrowthExchangeAddressDialog dialog = new GrowthExchangeAddressDialog(this);
        dialog.show();
    }

    private GrowthExchangeDialog growthExchangeDialog;

    private void showExchangeDialog(final GrowthExchangeBean bean) {
        // Requires homeBean, since the dialog is given the current star balance. The dialog is
        // kept in a field so the exchange callbacks can dismiss it.
        growthExchangeDialog = new GrowthExchangeDialog(this, bean, homeBean.getData().getCanExchangeExp());
        growthExchangeDialog.show();

        // Confirming in the dialog runs exchange with the same bean the tapped cell was showing.
        growthExchangeDialog.setOnExchangeListener(new GrowthExchangeDialog.ExchangeListener() {
            @Override
            public void toExchange() {
                exchange(bean);
            }
        });
    }

    /**
     * Posts the exchange for one goods id and branches on the returned code.
     */
    private void exchange(final GrowthExchangeBean exchangeBean) {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.exchange(exchangeBean.getGoodsId()),
                new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable exception, int errorCode) {
                        Util.showToast(R.string.net_not_work);
                        growthExchangeDialog.dismiss();
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, BaseBean bean) {
                        // The dialog is dismissed first on every response, whatever the outcome.
                        growthExchangeDialog.dismiss();
                        if (bean != null && "00000000".equals(bean.getCode())) {
                            // Marks the result OK with no data, unlike setWanted, which returns
                            // the home bean.
                            setResult(RESULT_OK);
                            Intent intent = new Intent(GrowthExchangeGoalActivity.this, GrowthExchangeShareActivity.class);
                            intent.putExtra("exchange_bean", exchangeBean);
                            intent.putExtra("bear_img", exchangeBean.getPicture());
                            // Request code 11 is matched in onActivityResult to show the success
                            // dialog when the share screen returns.
                            startActivityForResult(intent, 11);
                            // The balance is lowered locally and floored at zero. For example, 120
                            // stars minus a 150-star item gives 0, not -30. The count label and
                            // the grid are then refreshed.
                            homeBean.getData().setCanExchangeExp(
                                    Math.max(0, homeBean.getData().getCanExchangeExp() - exchangeBean.getNeedStar()));
                            numView.setText(getString(R.string.growth_exchange_star, homeBean.getData().getCanExchangeExp()));
                            getPropList();
                        } else if ("40301021".equals(bean.getTagCode())) { //提醒更新到最新版本
                            showUpdateDialog();

                        } else if ("40301019".equals(bean.getTagCode())) {
                            // This code leads to the phone-number dialog rather than a toast.
                            showClassAskDialog();

                        } else if ("40301001".equals(bean.getTagCode())) {  //成长值不够
                            Util.showToast(R.string.growth_net_exp_not_enough);
                            getPropList();
                        } else {
                            Util.showToast(R.string.net_not_work);
                        }
                    }
                });
    }

    /**
     * Non-cancelable two-button dialog: the left button only dismisses, while the right one opens
     * the fixed link with ACTION_VIEW and then dismisses.
     */
    private void showUpdateDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitleText(ResourceUtil.getString(R.string.show_update_title));
        dialog.setLeftText(ResourceUtil.getString(R.string.cancel));
        dialog.setLeftTextColor(ResourceUtil.getColor(R.color.font_gray2));
        dialog.setLeftClickListener(new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(CustomDialog d) {
                d.dismiss();
            }
        });

        dialog.setRightText(ResourceUtil.getString(R.string.growth_exchange_go_update));
        dialog.setRightTextColor(ResourceUtil.getColor(R.color.base));

        dialog.setRightClickListener(new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(CustomDialog d) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.kk.solreren"));
                startActivity(intent);
                d.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the share screen shows the success dialog, whatever its result code. The
        // result check below has no effect on that.
        if (requestCode == 11) {
            new GrowthExchangeSuccessDialog(this).show();
        }

        if (resultCode != RESULT_OK) {
            return;
        }
    }

    /**
     * Grid adapter that owns the goods list and the selected goods. As an inner class it reads
     * homeBean and calls the activity's dialog and request methods directly.
     */
    class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private GrowthExchangeBean selected;
        private List<GrowthExchangeBean> exchangeList = new ArrayList<>();

        public GrowthExchangeBean getSelected() {
            return selected;
        }

        public void setSelected(GrowthExchangeBean selected) {
            // Setting the same goods id again returns early and skips the redraw. Any other
            // change, including clearing to null, stores the value and redraws every cell.
            if (this.selected != null && selected != null && this.selected.getGoodsId() == selected.getGoodsId()) {
                return;
            }

            this.selected = selected;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.activity_growth_exchange_goal_item, viewGroup, false);

            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // getBean returns null outside the list range and apply ignores null, so an
            // out-of-range position leaves the cell as it was.
            holder.apply(getBean(i));
        }

        public void setExchangeList(List<GrowthExchangeBean> adviserList) {
            // Clears before copying, so a null input empties the grid. The caller's items are
            // copied into this list rather than the caller's list being kept.
            this.exchangeList.clear();

            if (adviserList != null) {
                exchangeList.addAll(adviserList);
            }
            notifyDataSetChanged();
        }

        private GrowthExchangeBean getBean(int position) {
            if ((position < 0) || (position >= exchangeList.size())) {
                return null;
            }

            return exchangeList.get(position);
        }

        @Override
        public int getItemCount() {
            return exchangeList.size();
        }

        /**
         * Maps the balance to a 0–100 bar in three equal thirds that cover unequal parts of the
         * cost. The first seventh of the cost fills 0–33, the next two sevenths 33–66 and the last
         * four sevenths 66–100; reaching the cost gives 100.
         */
        private void setExpProgress(HorizontalProgressBar progressBar, GrowthHomeBean bean, GrowthExchangeBean exchangeBean) {
            long star = exchangeBean.getNeedStar();
            long currentStar = bean.getData().getCanExchangeExp();

            if (currentStar >= star) {
                progressBar.setProgress(100);
            } else {
                // Worked example with a cost of 700: lowLimit is 100 and midLimit 300. A balance
                // of 50 gives 50*100/100 = 50, shown as 16. A balance of 200 gives (100*100/200)/3
                // + 33 = 49. A balance of 500 gives (200*100/400)/3 + 66 = 82.
                long lowLimit = ((star * 10000) / 70000);
                long midLimit = ((star * 30000) / 70000);
                if (currentStar < lowLimit) {
                    int progress = (int) (currentStar * 100 / lowLimit);
                    progressBar.setProgress(progress / 3);
                } else if (currentStar < midLimit) {
                    long progress = currentStar - lowLimit;
                    // The divisor is the width of the middle band, two sevenths of the cost.
                    int count = (int) (progress * 100 / (star * 20000 / 70000));
                    progressBar.setProgress(count / 3 + 33);
                } else {
                    long progress = currentStar - midLimit;
                    // The divisor is the width of the top band, four sevenths of the cost.
                    int count = (int) (progress * 100 / (star * 40000 / 70000));
                    progressBar.setProgress(Math.min(100, count / 3 + 66));
                }
            }
        }

        /**
         * Holds one cell's views and the bean last applied to it, which the click listeners read.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private GrowthExchangeBean bean;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.progressbar)
            HorizontalProgressBar progressbar;
            @BindView(R.id.goods_g)
            TextView goodsG;
            @BindView(R.id.exchange_day)
            TextView exchangeDay;
            @BindView(R.id.goods_pic)
            MultiShapeView goodsPic;
            @BindView(R.id.wanted_icon)
            ImageView wantedIcon;
            @BindView(R.id.wanted_view)
            ViewGroup wantedView;
            @BindView(R.id.want)
            TextView want;
            @BindView(R.id.cancel)
            TextView cancel;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // The wanted marker and its panel start hidden, and apply leaves them as they are.
                wantedIcon.setVisibility(View.GONE);
                wantedView.setVisibility(View.GONE);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the goods that is already selected are ignored. bean is the one
                        // set by the latest apply.
                        if (adapter.getSelected() != null && adapter.getSelected().getGoodsId() == bean.getGoodsId()) {
                            return;
                        }
                        //先检验是否添加地址信息，然后弹框
                        if (CommCache.getInstance().getUserInfo().getStudentInfo().getDetailedAddress() != null) {
                            showExchangeDialog(bean);
                        } else {
                            showAddressDialog();
                        }
                    }
                });

                want.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts on the adapter's current selection, not on this cell's bean.
                        if (adapter.getSelected() != null) {
                            setWanted(adapter.getSelected().getGoodsId());
                        }
                    }
                });

                // Fixes the cell at 192 by 285 units times the device UI scale, replacing the
                // inflated size. This works because the item was inflated against its parent, so
                // layout params already exist.
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.width = (int) (192 * DeviceUtil.getUiScale());
                params.height = (int) (285 * DeviceUtil.getUiScale());
                itemView.setLayoutParams(params);
            }

            public void apply(GrowthExchangeBean bean) {
                if (bean == null) {
                    return;
                }

                // Stored so the click listeners act on the goods this reused holder currently
                // shows.
                this.bean = bean;
                name.setText(bean.getGoodsName());
                goodsG.setText(String.valueOf(bean.getNeedStar()));
                // Reads the activity's homeBean, so the bar reflects the balance as last lowered
                // after an exchange.
                setExpProgress(progressbar, homeBean, bean);
                // The image URL is built with a size argument of 142 times the UI scale and loaded
                // into the cell's picture view.
                Glide.with(GrowthExchangeGoalActivity.this).load(Util.getImageUrl(bean.getPicture(), (int) (DeviceUtil.getUiScale() * 142))).into(goodsPic);
            }
        }
    }
}
