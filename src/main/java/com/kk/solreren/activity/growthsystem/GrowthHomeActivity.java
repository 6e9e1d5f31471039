/*
 * Runs the growth home screen: an animated bear drawn by a Cocos-based GiftPlayer, the bear's name
 * and experience bar, and buttons that open the strategy, illustration, lottery, exchange and
 * package screens. initContent sets up the bear player and initLogic requests the home data. The
 * response is kept in homeBean, which feeds the labels and the bear state; click handlers that
 * read it return early until it arrives. Each load then runs a chain of dialogs, each started when
 * the previous one is dismissed: last-week stars, then honour or level-up, then full level.
 * Per-user cache entries record what was already seen, so each dialog shows only on change.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.activity.growthsystem.lllustration.LllustrantionsGrowthActivity;
import com.kk.solreren.activity.growthsystem.lotterydraw.LotteryDrawActivity;
import com.kk.solreren.activity.learncenter.StarStrategyActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.app.MyApplication;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.HorizontalProgressBar;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetAchievementListBean;
import com.solreren.framework.model.GrowthHomeBean;
import com.solreren.framework.model.HonourVO;
import com.solreren.framework.model.event.EventLearningCentre;
import com.solreren.framework.model.event.SuperBean;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DateUtils;
import com.solreren.framework.util.NoDoubleClickListener;

import java.util.Random;

import solreren.kk.com.mylibrary.bearanimation.GiftPlayer;
import solreren.kk.com.mylibrary.util.LogUtil;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.cocos2dx.lib.GiftAnimationType;
import org.cocos2dx.lib.GiftPlayCenter;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class GrowthHomeActivity extends BaseActivity {
    /**
     * Cache key for the star-guide image last seen; showStratrgyNew compares it with the
     * configured image to decide whether the strategy tip shows.
     */
    public static final String KEY_STAR_GUIDE_IMG = "star_guide_img";
    /**
     * Request codes matched in onActivityResult: exchange and lottery refresh only on RESULT_OK,
     * while strategy re-checks its tip on any result.
     */
    private static final int REQUEST_EXCHANGE = 17;
    private static final int REQUEST_LUCK_DRAW = 18;
    private static final int REQUEST_STRATEGY = 19;
    @BindView(R.id.bb_name)
    TextView lvName;
    @BindView(R.id.growth_exp_progress)
    HorizontalProgressBar growthExpProgress;
    @BindView(R.id.growth_exp_text)
    TextView growthExpText;
    @BindView(R.id.exchange)
    ImageView exchange;
    @BindView(R.id.exchange_icon)
    ImageView exchangeIcon;
    @BindView(R.id.strategy)
    ImageView strategy;
    @BindView(R.id.growth_bottle)
    ImageView growthBottle;
    @BindView(R.id.luck_draw_tip)
    ImageView luckDrawTip;
    /**
     * Cache key suffix, prefixed with the user id, under which the date the lottery tip was last
     * shown is stored.
     */
    private static final String KEY_LUCK_DRAW_SHOW = "luckdraw";
    private static final int FROM_HOME_TYPE = 1;
    @BindView(R.id.bear_tips)
    TextView bearTips;
    @BindView(R.id.strategy_tip)
    ImageView strategyTip;

    /**
     * Created in initContent and used by both prepareBearResource and setData to play and restyle
     * the bear animation.
     */
    private GiftPlayer giftPlayer;

    /**
     * Last successful home response; null until reqHome first succeeds.
     */
    private GrowthHomeBean homeBean;

public static final int ENTER_TASK_TYPE_PROP=1;
    public static final int ENTER_TASK_TYPE_FRIEND=2;

    public GrowthHomeActivity() {
        super(R.layout.activity_growth_home);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        log.debug("onResume:" + GiftPlayer.isSurfaceReplaced());
        hideBottomUIMenu();
    }

    /**
     * Sizes the bear area from the screen height, makes sure no earlier Cocos surface is still
     * alive before loading bear resources, and attaches the strategy click.
     */
    @Override
    protected void initContent() {
        bearTips.setVisibility(View.GONE);

        RelativeLayout bearLayout = findViewById(R.id.bear);
        // The bear box takes 320/768 of the device height and keeps a 308:320 width ratio in
        // integer math; a 1536 px tall screen gives a height of 640 and a width of 616.
        int height = DeviceUtil.deviceHeight(this) * 320 / 768;
        int width = height * 308 / 320;
        giftPlayer = new GiftPlayer(this, bearLayout, width, height, Util.dip2px(8), GiftPlayCenter.ViewModel.NORMAL);

        // A surface still present is destroyed first, and resource loading only starts from the
        // destroy callback; with no surface it starts at once.
        if (GiftPlayCenter.getSurfaceState() != Cocos2dxRenderer.SurfaceState.NONE) {
            log.error("getSurfaceState == " + GiftPlayCenter.getSurfaceState());
            GiftPlayCenter.destroyCocos2d(new GiftPlayCenter.DestroyCocos2dListener() {
                @Override
                public void onDestroyed() {
                    prepareBearResource();
                }
            });
        } else {
            prepareBearResource();
        }

        findViewById(R.id.strategy).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The strategy screen needs the star count from homeBean, so taps before the first
                // load do nothing.
                if (homeBean == null) {
                    return;
                }
                Intent intent = new Intent(GrowthHomeActivity.this, StarStrategyActivity.class);
                intent.putExtra("key_star_num", homeBean.getData().getMyPoint());
                startActivityForResult(intent, REQUEST_STRATEGY);
            }
        });
    }

    /**
     * Loads bear resources through BearAnimationManager, then starts the spine animation, applies
     * the bear state and, if given, swaps the background image.
     */
    private void prepareBearResource() {
        log.debug(">>prepareBearResource");
        BearAnimationManager.getInstance().prepareResource(this, new BearAnimationManager.PrepareListener() {
            @Override
            public void onPrepared(int prepareFrom, String bg) {
                log.debug(">>prepareResource onPrepared:" + prepareFrom);
                BearAnimationManager.getInstance().clearLast();
                giftPlayer.playLocal(GiftAnimationType.SPINE, BearAnimationManager.getInstance().getBearFileName());
                // Home data can arrive before or after the resources. If it is already here, its
                // state is applied now; otherwise a default "normal" state with skin 0 is shown,
                // and setData applies the real state when the data lands.
                if (homeBean != null) {
                    BearAnimationManager.getInstance().setBearState(giftPlayer, homeBean);
                } else {
                    giftPlayer.changeState("normal");
                    giftPlayer.changeSkin(String.valueOf(0));
                }

                ImageView bg1 = findViewById(R.id.growth_home_bg);
                // Only a non-empty background URL replaces the default image, which also serves as
                // placeholder and error image; the friend name text is then set to white.
                if (!TextUtils.isEmpty(bg)) {
                    Glide.with(MyApplication.getApplicationInstance()).load(bg).asBitmap().placeholder(R.drawable.growth_home_bg).error(R.drawable.growth_home_bg).into(bg1);
                    ((TextView) findViewById(R.id.friend_name)).setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initLogic() {
        // Both calls are asynchronous, so the tip check and the home request run side by side.
        showStratrgyNew();
        getHome();
    }

    private void showStratrgyNew() {
        CommCache.getInstance().getConfigInfo(this, new CommCache.OnConfigMsgCallBack() {
            @Override
            public void onConfigMsgCallBack(JSONObject configInfo) {
                // A missing or empty config leaves the tip unchanged; a config without
                // padStarGuide throws and the exception is only printed.
                if (configInfo != null && configInfo.length() > 0) {
                    try {
                        String starImg = configInfo.getString("padStarGuide");
                        String oldImg = CacheUtil.getInstance().readString(KEY_STAR_GUIDE_IMG);
                        // The tip shows whenever the cached image differs from the configured one,
                        // including when nothing has been cached yet.
                        boolean isRead = TextUtils.equals(oldImg, starImg);
                        strategyTip.setVisibility(isRead ? View.GONE : View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @OnClick(R.id.back)
    void onBack() {
        onBackPressed();
    }

    /**
     * Both this handler and onNameLayoutClick open the illustration screen with the whole home
     * bean.
     */
    @OnClick(R.id.growth_pro)
    void onProClick() {
        if (homeBean == null) {
            return;
        }
        Intent intent = new Intent(this, LllustrantionsGrowthActivity.class);
        intent.putExtra("homeBean", homeBean);
        startActivity(intent);
    }

    @OnClick(R.id.layout_addtion)
    void onNameLayoutClick() {
        if (homeBean == null) {
            return;
        }
        Intent intent = new Intent(this, LllustrantionsGrowthActivity.class);
        intent.putExtra("homeBean", homeBean);
        startActivity(intent);
    }

    /**
     * Only a tap while no tip is visible posts a new random tip, so repeated taps don't stack
     * tips.
     */
    @OnClick(R.id.click_area)
    void onBearClick() {
        randomBearTip();
    }

    @OnClick(R.id.notice)
    void onNoticeClick() {
        if (homeBean == null) {
            return;
        }
        new GrowthVersionChange(this, homeBean.getData().getRevisionTime(), homeBean.getData().getCompensateStar(), false).show();
    }

    @OnClick(R.id.luck_draw)
    void onLuckDraw() {
        if (homeBean == null) {
            return;
        }
        // The lottery tip is hidden as soon as the lottery is opened.
        luckDrawTip.setVisibility(View.GONE);
        Intent intent = new Intent(this, LotteryDrawActivity.class);
        intent.putExtra("lottery_html_path", homeBean.getData().getLotteryAddr());
        startActivityForResult(intent, REQUEST_LUCK_DRAW);
    }

    @OnClick(R.id.exchange)
    void onExchangeClick() {
        if (homeBean == null) {
            return;
        }

        Intent intent = new Intent(this, GrowthExchangeGoalActivity.class);
        intent.putExtra("bean", homeBean);
        startActivityForResult(intent, REQUEST_EXCHANGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EXCHANGE:
                    exchangeIcon.setVisibility(View.GONE);
                    getHome();
                    break;
                case REQUEST_LUCK_DRAW:
                    // A successful lottery result is passed on to the screen that started this
                    // one, then the home data is reloaded.
                    setResult(RESULT_OK);
                    getHome();
                    break;
            }
        }
        // This switch runs outside the RESULT_OK check, so the strategy tip is re-evaluated
        // however the strategy screen closes.
        switch (requestCode) {
            case REQUEST_STRATEGY:
                showStratrgyNew();
                break;
        }
    }

    private void getHome() {
        reqHome();
    }

    /**
     * 提示未显示时，随机显示一条小熊提示
     */
    private void randomBearTip() {
        if (!this.bearTips.isShown()) {
            getHandler().post(showTip);
        }
    }

    /**
     * GETs the home data for the cached user id. A failure and a non-success code both show the
     * same network toast and leave the previous homeBean in place.
     */
    private void reqHome() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getHome("" + CommCache.getInstance().getUserInfo().getUserId()), new KKTalkeeHttpCallback<GrowthHomeBean>(GrowthHomeBean.class) {
            @Override
            protected void onHttpFailure(Throwable throwable, int i) {
                Util.showToast(R.string.net_not_work);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GrowthHomeBean growthHomeBean) {
                if (growthHomeBean.codeSuccess()) {
                    setData(growthHomeBean);
                } else {
                    Util.showToast(R.string.net_not_work);
                }
            }
        });
    }

    /**
     * Shows a fixed tip, cancels a queued random tip so it can't replace this text, and hides the
     * tip after 5 seconds.
     */
    private void showBearTip(@StringRes int resid) {
        bearTips.setVisibility(View.VISIBLE);
        bearTips.setText(resid);
        getHandler().removeCallbacks(showTip);
        getHandler().postDelayed(hideTip, 5000);
    }

    /**
     * Picks a uniformly random entry from the growth_bear_tips array and schedules it to hide
     * after 5 seconds.
     */
    private Runnable showTip = new Runnable() {
        @Override
        public void run() {
            bearTips.setVisibility(View.VISIBLE);
            String[] bearTipsArray = getResources().getStringArray(R.array.growth_bear_tips);
            bearTips.setText(bearTipsArray[new Random().nextInt(bearTipsArray.length)]);

            getHandler().postDelayed(hideTip, 5 * 1000);
        }
    };

    private Runnable hideTip = new Runnable() {
        @Override
        public void run() {
            bearTips.setVisibility(View.GONE);
        }
    };

    /**
     * Stores the response, fills the labels and progress bar, updates the bear and the lottery
     * tip, then starts the dialog chain.
     */
    private void setData(GrowthHomeBean growthHomeBean) {
        log.debug("setData:" + growthHomeBean);
        homeBean = growthHomeBean;
        lvName.setText(TextUtils.isEmpty(growthHomeBean.getData().getBearName())
                ? getString(R.string.growth_bb_name_def) : growthHomeBean.getData().getBearName());

        // Progress is measured from the start of the current level: with lastTotalExp 100,
        // totalExp 300 and myExp 180, the max is 200, the progress 80 and the text "80/200".
        growthExpProgress.setMax(growthHomeBean.getData().getTotalExp() - growthHomeBean.getData().getLastTotalExp());
        growthExpProgress.setProgress(growthHomeBean.getData().getMyExp() - growthHomeBean.getData().getLastTotalExp());

        growthExpText.setText(String.valueOf(growthHomeBean.getData().getMyExp() - growthHomeBean.getData().getLastTotalExp()) + "/" + (growthHomeBean.getData().getTotalExp() - growthHomeBean.getData().getLastTotalExp()));

        // canExchange equal to 1 shows the exchange badge; any other value hides it.
        exchangeIcon.setVisibility(growthHomeBean.getData().getCanExchange() == 1 ? View.VISIBLE : View.GONE);

        BearAnimationManager.getInstance().setBearState(giftPlayer, homeBean);
        int userId = CommCache.getInstance().getUserInfo().getUserId();
        String today = DateUtils.getDateToString2(System.currentTimeMillis());
        // The tip shows only if today's date is not in the stored string and the lottery count is
        // above zero; showing it stores today. With lottery 2 and yesterday stored, the tip shows
        // and today is saved, so a second load the same day hides it.
        boolean showLuckDraw = CacheUtil.getInstance().readString(userId + KEY_LUCK_DRAW_SHOW).contains(today) || homeBean.getData().getLottery() <= 0 ? false : true;
        if (showLuckDraw) {
            CacheUtil.getInstance().commitString(userId + KEY_LUCK_DRAW_SHOW, today);
        }
        luckDrawTip.setVisibility(showLuckDraw ? View.VISIBLE : View.GONE);


        // The last-week star dialog, when due, comes first, and the level check waits until it is
        // dismissed so the two dialogs never overlap.
        if (homeBean.getData().getLastWeekStar() > 0 && GrowthLastWeekStarDialog.isWeeklyShow()) {
            showLastWeekStarDialog();
        } else {
            checkLvUp();
        }
    }

    private void showLastWeekStarDialog() {
        log.debug("showLastWeekStarDialog");
        GrowthLastWeekStarDialog dialog = new GrowthLastWeekStarDialog(this, homeBean.getData().getLastWeekStar());
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkLvUp();
            }
        });
    }

    /**
     * Compares the level and profession cached for this user with the new data to choose between
     * the honour dialog, the level-up dialog or none.
     */
    private void checkLvUp() {
        log.debug("checkLvUp");
        int userId = CommCache.getInstance().getUserInfo().getUserId();
        int oldLv = CacheUtil.getInstance().readInt("growth_bb_lv" + userId);
        int oldProfession = CacheUtil.getInstance().readInt("growth_bb_Profession" + userId);
        // Both cached values at zero are read as no record yet: the current values are stored and
        // only the full-level check runs, so a first visit shows no level-up.
        if (oldProfession == 0 && oldLv == 0) {
            CacheUtil.getInstance().commitInt("growth_bb_lv" + userId, homeBean.getData().getLevel());
            CacheUtil.getInstance().commitInt("growth_bb_Profession" + userId, homeBean.getData().getProfession());
            checkFullLevel();
            return;
        }
        // A profession change, or reaching level 6 at profession 4, goes to the honour dialog
        // instead of the level-up dialog.
        if (homeBean.getData().getProfession() != oldProfession
                || (homeBean.getData().getProfession() == 4 && homeBean.getData().getLevel() == 6
                && homeBean.getData().getLevel() > oldLv)) {
            showProfessionHonourDialog(oldProfession);
        } else {
            // A level rise within the same profession shows the level-up dialog and a bear tip
            // after 700 ms; the full-level check waits for that dialog to be dismissed.
            if (homeBean.getData().getLevel() > oldLv) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GrowthLvUpDialog dialog = new GrowthLvUpDialog(GrowthHomeActivity.this);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                checkFullLevel();
                            }
                        });
                        dialog.show();
                        showBearTip(R.string.growth_bear_tips_lv_up);
                    }
                }, 700);
            } else {
                checkFullLevel();
            }
        }
        // The new level and profession are saved at once, before the delayed dialog or the honour
        // request finish, so the next load compares against them.
        CacheUtil.getInstance().commitInt("growth_bb_lv" + userId, homeBean.getData().getLevel());
        CacheUtil.getInstance().commitInt("growth_bb_Profession" + userId, homeBean.getData().getProfession());
    }

    /**
     * Shows the full-level dialog once per user: the flag is written before the dialog is shown,
     * so later loads skip it.
     */
    private void checkFullLevel() {
        log.debug("checkFullLevel");
        String key = "growth_full_level" + CommCache.getInstance().getUserInfo().getUserId();
        if (homeBean != null && homeBean.getData().isFullLevel() && !CacheUtil.getInstance().readBoolean(key)) {
            CacheUtil.getInstance().commitBoolean(key, true);
            new GrowthFullLevelDialog(this).show();
        }
    }

    /**
     * Fetches the achievement list and shows the first type-1 honour whose id is at least the old
     * profession plus 10; with an old profession of 2, the first type-1 entry with an id of 12 or
     * more is chosen.
     */
    private void showProfessionHonourDialog(int oldProfession) {
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getAchievementList(), new KKTalkeeHttpCallback<GetAchievementListBean>(GetAchievementListBean.class) {
            @Override
            protected void onHttpFailure(Throwable throwable, int i) {
                Util.showToast(R.string.net_not_work);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetAchievementListBean unlockHonourBean) {
                // Only a response with this tag code is handled. Another code, a null list, or no
                // matching honour ends the chain with no dialog and no full-level check; an empty
                // list shows the network toast.
                if (TextUtils.equals("00000000", unlockHonourBean.getTagCode())) {
                    if (unlockHonourBean.getAchievementInfoList() == null) {
                        return;
                    }
                    if (unlockHonourBean.getAchievementInfoList() != null && unlockHonourBean.getAchievementInfoList().size() > 0) {
                        HonourVO needShowHonour = null;
                        for (HonourVO honourVO : unlockHonourBean.getAchievementInfoList()) {
                            if (honourVO.getAchievementId() >= oldProfession + 10 && honourVO.getType() == 1) {
                                needShowHonour = honourVO;
                                break;
                            }
                        }
                        if (needShowHonour == null) {
                            LogUtil.d("showHonourVO can't find");
                        } else {
                            LogUtil.d("showHonourVO:" + needShowHonour);
                            if (needShowHonour.getType() == 1) {
                                GrowthHonourUnlockDialog dialog = new GrowthHonourUnlockDialog(GrowthHomeActivity.this, needShowHonour);
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        checkFullLevel();
                                    }
                                });
                                dialog.show();
                            } else {
                                checkFullLevel();
                            }
                        }
                        return;
                    }
                    Util.showToast(ResourceUtil.getString(R.string.net_not_work));
                }
            }
        });
    }

    @OnClick(R.id.pack)
    void enterPackageActivity() {
        Intent intent = new Intent(this, MyPackageActivity.class);
        startActivity(intent);
    }

    /**
     * Learning-centre event code 3026 reloads the home data, which runs setData and its dialog
     * chain again.
     */
    @Override
    public void onMessage(SuperBean bean) {
        super.onMessage(bean);
        if (bean instanceof EventLearningCentre && ((EventLearningCentre) bean).getCode() == 3026) {
            reqHome();
        }
    }


}
