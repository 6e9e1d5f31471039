/*
 * Shows how far the user's exchangeable experience has come toward a goal good, and runs the
 * exchange of that good. The screen is started with a GrowthHomeBean under KEY_GROWTH_BEAN.
 * initLogic fetches the exchange list and picks the good whose id matches the home bean's default
 * goods id, then fills the progress bar, day estimate, price, name and picture. Tapping exchange
 * first checks the cached address; for user type 0 or below it also requires an achievement check
 * before sending the exchange request. A successful exchange opens the share screen, whose return
 * shows a success dialog, and choosing another goal returns an updated home bean that triggers a
 * refetch.
 */
package com.kk.solreren.activity.growthsystem;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.CommonProgressDialog;
import com.kk.solreren.view.HorizontalProgressBar;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.GetAchievementListBean;
import com.solreren.framework.model.GrowthExchangeBean;
import com.solreren.framework.model.GrowthGetExchangeBean;
import com.solreren.framework.model.GrowthHomeBean;
import com.solreren.framework.model.HonourVO;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.MultiShapeView;
import com.solreren.framework.view.ScaleTextView;

import java.util.List;

import retrofit2.Response;

public class GrowthExchangeActivity extends BaseActivity {

    /**
     * Extra key used for the incoming home bean and for the bean sent to and returned from
     * GrowthExchangeGoalActivity.
     */
    public static final String KEY_GROWTH_BEAN = "bean";

    @BindView(R.id.exp_progress)
    HorizontalProgressBar growthExpProgress;

    @BindView(R.id.day_txt)
    TextView dayTxt;

    @BindView(R.id.exchange_g)
    ScaleTextView exchangeG;

    @BindView(R.id.exchange_all)
    ScaleTextView exchangeAll;

    @BindView(R.id.ivPicture)
    MultiShapeView ivPicture;

    @BindView(R.id.tvName)
    ScaleTextView tvName;

    @BindView(R.id.exchange_btn)
    ScaleTextView exchangeBtn;

    /**
     * The current goal good. It stays null until the exchange list arrives and contains the
     * default goods id, and methods that need it return early or show a fallback while it is null.
     */
    private GrowthExchangeBean growthExchangeBean;

    private GrowthHomeBean homeBean = null;

    public GrowthExchangeActivity() {
        super(R.layout.growth_exchange_activity);
    }

    @OnClick(R.id.back)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.goods_switch)
    void goShop() {
        // homeBean is null only when initContent closed the screen early.
        if (null == homeBean) {
            return;
        }
        Intent intentBean = new Intent(this, GrowthExchangeGoalActivity.class);
        intentBean.putExtra(KEY_GROWTH_BEAN, homeBean);
        startActivityForResult(intentBean, REQUESTCODE_SHOP);
    }

    @Override
    protected void initContent() {
        // Without the home bean nothing on the screen can be computed, so it closes at once.
        if (null == getIntent() || !getIntent().hasExtra(KEY_GROWTH_BEAN)) {
            finish();
            return;
        }
        homeBean = (GrowthHomeBean) getIntent().getSerializableExtra(KEY_GROWTH_BEAN);
        // Shared progress dialog; every path through the exchange requests dismisses it, whether
        // it ends in failure or completion.
        exchangeDialog = new CommonProgressDialog(this);
        exchangeDialog.setCanceledOnTouchOutside(false);
        exchangeG.setText(getString(R.string.growth_exchange_g, homeBean.getData().getCanExchangeExp()));
    }

    public static final int REQUESTCODE_SHOP = 10;
    public static final int REQUESTCODE_SHARE = 11;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The success dialog is shown whenever the share screen returns, whatever its result code,
        // so this check has to come before the RESULT_OK filter.
        if (REQUESTCODE_SHARE == requestCode) {
            GrowthExchangeSuccessDialog dialog = new GrowthExchangeSuccessDialog(this);
            dialog.show();
        }
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // A new goal takes effect only through getExchangeList, which reselects the good by the
        // returned bean's default goods id.
        if (REQUESTCODE_SHOP == requestCode) {
            if (null != data && data.hasExtra(KEY_GROWTH_BEAN)) {
                homeBean = (GrowthHomeBean) data.getSerializableExtra(KEY_GROWTH_BEAN);
               getExchangeList();
            }
        }
    }

    /**
     * Maps experience onto a 0–100 bar in three thirds; the boundaries are needStar scaled by
     * 10000/70000 and 30000/70000, and the second and third segments divide by fixed 20000 and
     * 40000. With needStar 70000, haveExp 5000 gives 50/3 = 16, haveExp 20000 gives 33 + 50/3 =
     * 49, and haveExp 50000 gives 66 + 50/3 = 82. Reaching needStar always gives 100.
     */
    private void setExpProgress(GrowthHomeBean bean) {
        if (null == growthExchangeBean) {
            return;
        }
        long needStar = growthExchangeBean.getNeedStar();
        long haveExp = bean.getData().getCanExchangeExp();
        if (haveExp >= needStar) {
            growthExpProgress.setProgress(100);
        } else {
            long onePerent = 10000 * needStar / 70000;
            if (haveExp < onePerent) {
                int process = (int) (haveExp * 100 / onePerent);
                growthExpProgress.setProgress(process / 3);
            } else {
                long two = 30000 * needStar / 70000;
                if (haveExp < two) {
                    int process = (int) ((haveExp - onePerent) * 100 / 20000);
                    growthExpProgress.setProgress(33 + process / 3);
                } else {
                    int process = (int) ((haveExp - two) * 100 / 40000);
                    // Capped at 100 in case the third segment overshoots.
                    growthExpProgress.setProgress(66 + process / 3 > 100 ? 100 : 66 + process / 3);
                }
            }
        }
    }

    private void setLeftDayString() {
        if (null == homeBean || null == growthExchangeBean) {
            // When data is missing, the estimate shows a fixed 62 days.
            dayTxt.setText(getString(R.string.growth_exchange_day_txt_about, 62));
            return;
        }
        boolean l = homeBean.getData().getCanExchangeExp() >= growthExchangeBean.getNeedStar();
        if (l) {
            dayTxt.setText(R.string.growth_exchange_day_txt_exchange_end);
        } else {
            // The days left assume 980 experience per day, rounded up: being 2000 short gives
            // ceil(2.04) = 3 days.
            double leftExp = (long) growthExchangeBean.getNeedStar() - homeBean.getData().getCanExchangeExp();
            int leftDay = (int) Math.ceil(leftExp * 1.0 / 980);
            dayTxt.setText(getString(R.string.growth_exchange_day_txt_about, leftDay));
        }
    }


    @Override
    protected void initLogic() {
        getExchangeList();
    }


    private void getExchangeList() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getExchangeList(),
                new KKTalkeeHttpCallback<GrowthGetExchangeBean>(GrowthGetExchangeBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable error, int code) {
                        Util.showToast(R.string.net_not_work);
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GrowthGetExchangeBean object) {
                        // The goal is the good the bear home names as its default (set in the guide).
                        growthExchangeBean = object.getGoods(homeBean.getData().getDefaultGoodsId());
                        // getGoods runs before tagCodeSuccess is checked; a failed response and an
                        // unmatched id both end in the network toast.
                        if (object.tagCodeSuccess() && growthExchangeBean != null) {
                            setExpProgress(homeBean);
                            setLeftDayString();
                            exchangeAll.setText(String.valueOf(growthExchangeBean.getNeedStar()) + "g");
                            // The button is enabled only when the stored experience covers the
                            // price.
                            exchangeBtn.setEnabled(homeBean.getData().getCanExchangeExp() >= growthExchangeBean.getNeedStar());
                            tvName.setText(growthExchangeBean.getGoodsName());
                            Glide.with(GrowthExchangeActivity.this).load(growthExchangeBean.getPicture()).into(ivPicture);
                        } else {
                            Util.showToast(R.string.net_not_work);
                        }
                    }
                });
    }

    @OnClick(R.id.exchange_btn)
    void onItemExchange() {
        //判断是否必填地址
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        // An address counts as complete only with a detailed address, a consignee and a positive
        // city id. Otherwise the fix-address dialog opens and no request is sent; getStudentInfo
        // is assumed to be non-null.
        boolean hasCityAndAddress = (userInfo != null
                && !TextUtils.isEmpty(userInfo.getStudentInfo().getDetailedAddress())
                && !TextUtils.isEmpty(userInfo.getStudentInfo().getCnsignee())
                && userInfo.getStudentInfo().getCityId() > 0);
        if (!hasCityAndAddress) {
            new GrowthExchangeFixAddressDialog(this).show();
            return;
        }

        if (null == growthExchangeBean) {
            return;
        }
        exchangeDialog.show();
        // User type 0 or below must first pass the achievement check in getHonourDatas; other
        // users go straight to the exchange.
        if (CommCache.getInstance().getUserInfo().getStudentInfo().getUserType() <= 0) {
            getHonourDatas(growthExchangeBean);
        } else {
            exchange(growthExchangeBean);
        }
    }

    /**
     * The parameter shadows the field: the request uses the good chosen at tap time. The last
     * enable check reads the field instead, which the refetch replaces once it arrives.
     */
    private void exchange(final GrowthExchangeBean growthExchangeBean) {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.exchange(growthExchangeBean.getGoodsId()),
                new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable error, int code) {
                        Util.showToast(R.string.net_not_work);
                        exchangeDialog.dismiss();
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, BaseBean object) {
                        exchangeDialog.dismiss();
                        if (object.tagCodeSuccess()) {
                            setResult(Activity.RESULT_OK);
                            Intent intent = new Intent(GrowthExchangeActivity.this, GrowthExchangeShareActivity.class);
                            intent.putExtra("exchange_bean", growthExchangeBean);
                            intent.putExtra("bear_img", homeBean.getData().getPicture());
                            startActivityForResult(intent, REQUESTCODE_SHARE);

                            // Subtracts the price locally, clamped at 0, so the screen updates
                            // before the refetch returns.
                            homeBean.getData().setCanExchangeExp(Math.max(0, homeBean.getData().getCanExchangeExp() - growthExchangeBean.getNeedStar()));
                            exchangeG.setText(getString(R.string.growth_exchange_g, homeBean.getData().getCanExchangeExp()));
                            setExpProgress(homeBean);
                            setLeftDayString();
                            getExchangeList();
                            exchangeBtn.setEnabled(homeBean.getData().getCanExchangeExp() >= GrowthExchangeActivity.this.growthExchangeBean.getNeedStar());
                        } else if ("40301001".equals(object.getTagCode())) {
                            Util.showToast(R.string.growth_net_exp_not_enough);
                            getExchangeList();
                        } else {
                            Util.showToast(R.string.net_not_work);
                        }
                    }
                });
    }

    /**
     * The exchange goes ahead only if the list holds an entry with achievement id 2 and a non-zero
     * type. A null or empty list, or no such entry, dismisses the progress dialog and shows
     * ClassListenDialog instead.
     */
    private void getHonourDatas(final GrowthExchangeBean exchangeBean) {
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getAchievementList(),
                new KKTalkeeHttpCallback<GetAchievementListBean>(GetAchievementListBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable error, int code) {
                        exchangeDialog.dismiss();
                        Util.showToast(R.string.net_not_work);
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetAchievementListBean object) {
                        if (object.tagCodeSuccess()) {
                            List<HonourVO> honourVOList = object.getAchievementInfoList();
                            if (honourVOList != null && honourVOList.size() > 0) {
                                boolean isListen = false;
                                for (HonourVO honourVO : honourVOList) {
                                    if (honourVO.getAchievementId() == 2
                                            && honourVO.getType() != 0) {
                                        isListen = true;
                                        break;
                                    }
                                }
                                if (isListen) {
                                    exchange(exchangeBean);
                                } else {
                                    exchangeDialog.dismiss();
                                    showClssListenDialog();
                                }
                            } else {
                                exchangeDialog.dismiss();
                                showClssListenDialog();
                            }
                        } else {
                            exchangeDialog.dismiss();
                            Util.showToast(R.string.net_not_work);
                        }
                    }
                });
    }

    private void showClssListenDialog() {
        ClassListenDialog dialog = new ClassListenDialog(GrowthExchangeActivity.this);
        dialog.show();
    }

    /**
     * Created in initContent and used by onItemExchange and by the request callbacks.
     */
    private CommonProgressDialog exchangeDialog;
}
