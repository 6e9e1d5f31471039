/*
 * Shows a friend's growth home screen: the bear animation, the friend's level progress, experience
 * bubbles that can be drawn, a paged activity feed, and an awake or reading timer. initContent
 * sizes the views and loads the bear animation, and initLogic reads the friend's user id and sends
 * the home, bubble and feed requests, whose responses can arrive in any order. setData stores the
 * home bean and switches the screen on its status, where 1 starts a once-per-second handler tick
 * and 2 shows a bobbing awake icon. Successful bubble draws and awake requests add to gettedExp
 * and re-send the running total as the activity result.
 */
package com.kk.solreren.activity.growthsystem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.activity.growthsystem.lllustration.LllustrantionsGrowthActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.app.MyApplication;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.BubbleView;
import com.kk.solreren.view.HorizontalProgressBar;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetDynamicBean;
import com.solreren.framework.model.GrowthAwakeBearBean;
import com.solreren.framework.model.GrowthExpBean;
import com.solreren.framework.model.GrowthExpDrawBean;
import com.solreren.framework.model.GrowthExpListBean;
import com.solreren.framework.model.GrowthHomeBean;
import com.solreren.framework.view.yrecycleview.XRecyclerView;

import java.util.Random;

import solreren.kk.com.mylibrary.bearanimation.GiftPlayer;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.cocos2dx.lib.GiftAnimationType;
import org.cocos2dx.lib.GiftPlayCenter;

import retrofit2.Response;

public class GrowthFriendActivity extends BaseActivity {
    @BindView(R.id.awaken_icon)
    ImageView awakeIcon;


    @BindView(R.id.bb_name)
    TextView bbName;
    @BindView(R.id.growth_exp_progress)
    HorizontalProgressBar growthExpProgress;
    @BindView(R.id.growth_exp_text)
    TextView growthExpText;
    @BindView(R.id.bubble_view)
    BubbleView bubbleView;
    @BindView(R.id.dynamic_list)
    XRecyclerView dynamicList;
    @BindView(R.id.dynamic_error)
    TextView dynamicError;
    @BindView(R.id.dynamic_title)
    TextView dynamicTitle;
    @BindView(R.id.dynamic_layout)
    ViewGroup dynamicLayout;
    @BindView(R.id.dynamic_more)
    LinearLayout dynamicMore;
    @BindView(R.id.dynamic_more_arr)
    ImageView dynamicMoreArr;
    @BindView(R.id.dynamic_more_txt)
    TextView dynamicMoreTxt;
    @BindView(R.id.use_prop_layout)
    ViewGroup usePropLayout;

    @BindView(R.id.bear_tips)
    TextView bearTips;

    @BindView(R.id.awake_timer_layout)
    ViewGroup timerLayout;
    @BindView(R.id.timer_txt)
    TextView timerTxt;
    @BindView(R.id.timer_progress)
    HorizontalProgressBar timerProgress;
    @BindView(R.id.timer_finger)
    ImageView timerFinger;
    @BindView(R.id.friend_name)
    TextView friendName;

    /**
     * Created in initContent; prepareBearResource plays the bear file on it, and setData passes it
     * to BearAnimationManager.setBearState.
     */
    private GiftPlayer giftPlayer;

    /**
     * Null until the first successful home response reaches setData; awakeBear and addExp then
     * change its data in place.
     */
    private GrowthHomeBean homeBean;
    private GrowthDynamicAdapter dynamicAdapter;

    /**
     * Plays R.raw.pop_broken when a bubble draw succeeds and is released in onDestroy.
     */
    private GameEffectPlayer player;

    public static final String KEY_USERID = "userid";
    public static final String KEY_NAME = "name";
    /**
     * Result extra that holds the total experience gained on this screen, read from gettedExp.
     */
    public static final String KEY_GET_EXP = "get_exp";
    /**
     * The friend's user id from the KEY_USERID extra, or 0 if the extra is missing; every request
     * in this class sends it.
     */
    private int ownerUserId;
    /**
     * Wall-clock milliseconds at which startReading began, so each tick can work out the time left
     * from restTime.
     */
    private long readTimeStart;
    private static final int MSG_TIMER_TICK = 1;
    /**
     * Sent as the "type" extra when opening the illustration screen from here.
     */
    private static final int FROM_FRIEND_TYPE=2;

    /**
     * Running sum of experience from draws and awakes; the whole sum goes into each new result
     * intent, so the last setResult holds the total.
     */
    private int gettedExp=0;

    /**
     * Holds the endless finger rotation so stopFingerAnim can cancel it; at most one runs, since
     * startReading stops the old one first.
     */
    private ObjectAnimator fingerAnimator;

    public GrowthFriendActivity() {
        super(R.layout.activity_growth_friend);
    }

    /**
     * Each tick works out the seconds left as restTime minus whole seconds since readTimeStart, so
     * late ticks cause no drift. Minutes are rounded up: left 3599 gives seconds 59 and minutes
     * 59, bumped to 60, which rolls over to 1 hour 0 minutes. Left 3690 gives hours 1, minutes 1
     * bumped to 2.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == MSG_TIMER_TICK) {
            int left = (int) (homeBean.getData().getRestTime() - ((System.currentTimeMillis() - readTimeStart) / 1000));
            // Once the time runs out no further tick is queued; reqHome reloads the home data, and
            // if the status is still 1 setData restarts the timer.
            if (left < 0) {
                reqHome();
            } else {
                // The next tick is queued before the views are updated, so when left is 0 it shows
                // 0 minutes and ticks once more before reloading.
                getHandler().sendEmptyMessageDelayed(MSG_TIMER_TICK, 1000);
                timerProgress.setProgress(left);
                int seconds = left % 60;
                int minutes = (left / 60) % 60;
                int hours = left / 3600;
                if (seconds > 0) {
                    minutes += 1;
                    if (minutes == 60) {
                        hours += 1;
                        minutes = 0;
                    }
                }
                if (hours > 0) {
                    timerTxt.setText(getString(R.string.growth_bear_read_time_hm, hours, minutes));
                } else {
                    timerTxt.setText(getString(R.string.growth_bear_read_time_m, minutes));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again each time the screen comes back to the foreground.
        hideBottomUIMenu();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initContent() {
        player = new GameEffectPlayer(R.raw.pop_broken);

        // Base sizes are scaled by the UI factor; the panel's 246 base height matches the
        // collapsed height onDynamicClick animates to.
        float scale = DeviceUtil.getUiScale();

        RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams) dynamicList.getLayoutParams();
        recyclerViewLayoutParams.bottomMargin = (int) (25 * scale);
        dynamicList.setLayoutParams(recyclerViewLayoutParams);

        RelativeLayout.LayoutParams moreLayoutParams = (RelativeLayout.LayoutParams) dynamicMore.getLayoutParams();
        moreLayoutParams.bottomMargin = (int) (9 * scale);
        dynamicMore.setLayoutParams(moreLayoutParams);
        RelativeLayout.LayoutParams dynamicLayoutLayoutParams = (RelativeLayout.LayoutParams) dynamicLayout.getLayoutParams();
        dynamicLayoutLayoutParams.height = (int) (246 * scale);
        dynamicLayoutLayoutParams.width = (int) (279 * scale);
        dynamicLayout.setLayoutParams(dynamicLayoutLayoutParams);
        // The feed scrolls only while dynamicLayout's tag is true, which onDynamicClick sets when
        // the panel finishes expanding; a collapsed panel does not scroll.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return dynamicLayout.getTag() != null && (boolean) dynamicLayout.getTag();
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Only load-more paging is used, so onRefresh stays empty.
        dynamicList.setPullRefreshEnabled(false);
        dynamicList.setLayoutManager(layoutManager);
        dynamicAdapter = new GrowthDynamicAdapter(this);
        dynamicList.setAdapter(dynamicAdapter);
        dynamicList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Passes the loaded count divided by the page size of 20 as start; with 40 items
                // loaded it asks for start 2.
                getDynamicList(dynamicAdapter.getItemCount() / 20);
            }
        });

        // Shifts the awake icon left by 38 scaled units.
        RelativeLayout.LayoutParams awakeIconLayoutParams = (RelativeLayout.LayoutParams) awakeIcon.getLayoutParams();
        awakeIconLayoutParams.leftMargin = (int) (-38 * DeviceUtil.getUiScale());
        awakeIcon.setLayoutParams(awakeIconLayoutParams);
        // These overlays start hidden; setData, showTip and doAwakeAnim make them visible as the
        // data calls for.
        bearTips.setVisibility(View.GONE);
        usePropLayout.setVisibility(View.GONE);
        awakeIcon.setVisibility(View.GONE);
        timerLayout.setVisibility(View.GONE);

        //bear
        RelativeLayout bearLayout = (RelativeLayout) findViewById(R.id.bear);
        // The bear view is 320/768 of the screen height and keeps a 308:320 width ratio, so a
        // 1080-pixel screen gives 450 by 433.
        int screenHeight = DeviceUtil.deviceHeight(this);
        int view_height = screenHeight * 320 / 768;
        int view_width = view_height * 308 / 320;
        giftPlayer = new GiftPlayer(this, bearLayout, view_width, view_height, Util.dip2px(8), GiftPlayCenter.ViewModel.NORMAL);

        // If a Cocos2d surface already exists, it is destroyed first and resources are prepared
        // only in the destroy callback; otherwise they are prepared at once.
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
        // Title built from the friend's name in the KEY_NAME extra.
        friendName.setText(getString(R.string.friends_home,getIntent().getStringExtra(KEY_NAME)));

    }

    /**
     * 准备bear资源
     */
    private void prepareBearResource() {
        // The spine file is played once resources are ready. If home data has already arrived its
        // bear state is applied, otherwise the normal state with skin 0 is used; setData applies
        // the state again later. A custom background is loaded only when bgPath is non-empty, with
        // the default image as placeholder and error fallback, and the title then turns white.
        log.debug(">>prepareBearResource");
        BearAnimationManager.getInstance().prepareResource(this, new BearAnimationManager.PrepareListener() {
            @Override
            public void onPrepared(int resultCode, String bgPath) {
                log.debug(">>prepareResource onPrepared:" + resultCode);
                BearAnimationManager.getInstance().clearLast();
                giftPlayer.playLocal(GiftAnimationType.SPINE, BearAnimationManager.getInstance().getBearFileName());
                if (homeBean != null) {
                    BearAnimationManager.getInstance().setBearState(giftPlayer, homeBean);
                } else {
                    giftPlayer.changeState("normal");
                    giftPlayer.changeSkin(String.valueOf(0));
                }
                ImageView imageView = (ImageView) findViewById(R.id.growth_home_bg);
                if (!TextUtils.isEmpty(bgPath)) {

                    // Glide is bound to the application context, so this load does not follow the
                    // activity's lifecycle.
                    Glide.with(MyApplication.getApplication()).load(bgPath).asBitmap().
                            placeholder(R.drawable.growth_home_bg).
                            error(R.drawable.growth_home_bg).
                            into(imageView);
                    friendName.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    protected void initLogic() {
        ownerUserId = getIntent().getIntExtra(KEY_USERID, 0);
        // Fires the three home requests once the user id is known.
        getHome();
    }

    @OnClick(R.id.back)
    void onBack() {
        onBackPressed();
    }

    /**
     * Finishing waits until Cocos2d reports it is destroyed; super.onBackPressed is not called,
     * and finish happens only in the callback.
     */
    @Override
    public void onBackPressed() {
        bearTips.setVisibility(View.GONE);
        GiftPlayCenter.destroyCocos2d(new GiftPlayCenter.DestroyCocos2dListener() {
            @Override
            public void onDestroyed() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sound player and cancels any finger rotation.
        player.destroy();
        stopFingerAnim();
    }

    @OnClick(R.id.layout_addtion)
    void onNameClick() {
        // Does nothing until home data has loaded, since the bean is passed to the illustration
        // screen.
        if (homeBean == null) {
            return;
        }

        Intent intent = new Intent(this, LllustrantionsGrowthActivity.class);
        intent.putExtra("homeBean", homeBean);
        intent.putExtra("type", FROM_FRIEND_TYPE);
        intent.putExtra("ownerUserId", ownerUserId);
        startActivity(intent);
    }

    @OnClick(R.id.click_area)
    void onBearClick() {
        // Status 2 is the state in which setData shows the awake icon, so tapping the bear then
        // sends the awake request; in any other state, or before data arrives, it shows a random
        // tip.
        if (homeBean != null && homeBean.getData().getStatus() == 2) {
            awakeBear();
        } else {
            randomBearTip();
        }
    }

    @OnClick(R.id.awaken_icon)
    void onAwaken() {
        awakeBear();
    }

    @OnClick(R.id.dynamic_error)
    void onDynamicErrorClick() {
        // The error text doubles as a retry button that reloads the first page.
        getDynamicList(0);
    }

    /**
     * Toggles the feed panel between 246 and 499 scaled heights over 400 ms; on a 1536-pixel
     * screen the scale is 2, giving 492 and 998. dynamicLayout's tag records whether the panel is
     * expanded, and pack is true when it is, so pack means collapse. dynamicMore's tag records
     * whether the adapter has been refreshed during this expansion.
     */
    @SuppressWarnings("deprecation")
    @OnClick(R.id.dynamic_more)
    void onDynamicClick() {
        float scale = DeviceUtil.deviceHeight(this) / 768.0f;
        final int shortHeight = (int) (246 * scale);
        final int longHeight = (int) (499 * scale);
        final boolean pack = dynamicLayout.getTag() != null && (boolean) dynamicLayout.getTag();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(pack ? longHeight : shortHeight, pack ? shortHeight : longHeight);
        valueAnimator.setInterpolator(pack ? new AccelerateInterpolator() : new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height straight into the layout params to resize
                // the panel.
                Integer value = (int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dynamicLayout.getLayoutParams();
                layoutParams.height = value;
                dynamicLayout.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The expanded flag flips only at the end, so scrolling keeps the old setting
                // while the panel is moving.
                dynamicLayout.setTag(!pack);
                dynamicMoreArr.setImageResource(pack ? R.drawable.growth_dynamic_more_arrow : R.drawable.growth_dynamic_more_arrow_back);
                dynamicMoreTxt.setText(!pack ? R.string.growth_dynamic_more_back : R.string.growth_dynamic_more);
                // Clearing the refresh flag on collapse lets the next expansion refresh the list
                // once more.
                if (pack) {
                    dynamicMore.setTag(false);
                }
            }
        });

        // While the panel grows, the first layout pass with a larger bottom calls
        // notifyDataSetChanged once so the taller list fills in; the flag stops repeat calls.
        final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom > oldBottom) {
                    if (dynamicMore.getTag() == null || !(boolean) dynamicMore.getTag()) {
                        dynamicAdapter.notifyDataSetChanged();
                        dynamicMore.setTag(true);
                    }
                }
            }
        };
        dynamicLayout.addOnLayoutChangeListener(layoutChangeListener);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is removed when the animation ends, so each click adds and removes
                // exactly one.
                dynamicLayout.removeOnLayoutChangeListener(layoutChangeListener);
            }
        });

        valueAnimator.setDuration(400);
        valueAnimator.start();
    }

    private void startReading() {
        // Returns early when there is no data or no time left, leaving the timer views untouched.
        if (homeBean == null || homeBean.getData().getRestTime() <= 0) {
            return;
        }
        log.debug("startReading:" + homeBean.getData().getRestTime());
        // The bar's max is the total time and each tick sets it to the seconds left, so it counts
        // down.
        timerProgress.setMax(homeBean.getData().getTotalTime());
        timerProgress.setProgress(0);
        readTimeStart = System.currentTimeMillis();
        // Pending ticks are removed before the first one is sent, so repeated setData calls keep a
        // single tick chain.
        getHandler().removeMessages(MSG_TIMER_TICK);
        getHandler().sendEmptyMessage(MSG_TIMER_TICK);

        float scale = DeviceUtil.deviceHeight(this) / 768.0f;
        // The pivot sits at the horizontal centre and 80% down a 12 by 20 scaled finger, and the
        // finger turns once every 10 seconds without end.
        timerFinger.setPivotX(12 * scale / 2);
        timerFinger.setPivotY(20 * scale * 0.8f);
        stopFingerAnim();
        ObjectAnimator animator = ObjectAnimator.ofFloat(timerFinger, "rotation", 0.0f, 360.0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(10000);
        animator.start();
        fingerAnimator = animator;
    }

    /**
     * Does nothing when no rotation is running.
     */
    private void stopFingerAnim() {
        if (fingerAnimator != null) {
            fingerAnimator.cancel();
            fingerAnimator = null;
        }
    }

    /**
     * Also called by addExp after a level-up, reloading home data, bubbles and the first feed
     * page.
     */
    private void getHome() {
        reqHome();
        getExpList();
        getDynamicList(0);
    }

    /**
     * Shows a random tip from R.array.growth_bear_tips and hides it after 5 seconds.
     */
    private Runnable showTip = new Runnable() {
        @Override
        public void run() {
            bearTips.setVisibility(View.VISIBLE);
            String[] array = getResources().getStringArray(R.array.growth_bear_tips);
            bearTips.setText(array[new Random().nextInt(array.length)]);
            getHandler().postDelayed(hideTip, 5000);
        }
    };

    private Runnable hideTip = new Runnable() {
        @Override
        public void run() {
            bearTips.setVisibility(View.GONE);
        }
    };

    /**
     * Taps are ignored while a tip is on screen, so only one hide is queued at a time.
     */
    private void randomBearTip() {
        if (!bearTips.isShown()) {
            getHandler().post(showTip);
        }
    }

    private void reqHome() {
        // A failed call and a response without the success tag show the same network toast; only
        // success reaches setData.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getHome(String.valueOf(ownerUserId)), new KKTalkeeHttpCallback<GrowthHomeBean>(GrowthHomeBean.class) {

            @Override
            protected void onHttpFailure(Throwable t, int errorNo) {
                Util.showToast(R.string.net_not_work);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GrowthHomeBean bean) {
                if (bean.tagCodeSuccess()) {
                    setData(bean);
                } else {
                    Util.showToast(R.string.net_not_work);
                }
            }
        });
    }

    private void getExpList() {
        // On success the bubbles are filled from the list, and tapping one sends drawExp with the
        // list that was captured here.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getExpList(String.valueOf(ownerUserId)), new KKTalkeeHttpCallback<GrowthExpListBean>(GrowthExpListBean.class) {

            @Override
            protected void onHttpFailure(Throwable t, int errorNo) {
                Util.showToast(R.string.net_not_work);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, final GrowthExpListBean bean) {
                if (bean.tagCodeSuccess()) {
                    bubbleView.setData(bean,2);
                    bubbleView.setAnimationMode(2);
                    bubbleView.setOnBubbleViewListener(new BubbleView.OnBubbleViewListener() {
                        @Override
                        public void onViewClick(View child, int position) {
                            drawExp(child, bean, position);
                        }

                        @Override
                        public void onViewClickShowToast(View child, String toast) {
                            Util.showToast(toast);
                        }

                        @Override
                        public void onAnimationEnd() {

                        }
                    });
                } else {
                    Util.showToast(R.string.net_not_work);
                }
            }
        });
    }

    /**
     * The experience id comes from the GrowthExpBean stored as the tapped bubble's tag. On success
     * it plays the pop sound, runs the steal animation with the added, remaining and total
     * amounts, reloads the first feed page and updates the result total. Two specific tag codes
     * have their own toasts; anything else shows the network toast.
     */
    private void drawExp(final View view, GrowthExpListBean list, int position) {
        final GrowthExpBean data= (GrowthExpBean) view.getTag();
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.drawExp(String.valueOf(ownerUserId), String.valueOf(data.getExpId())), new KKTalkeeHttpCallback<GrowthExpDrawBean>(GrowthExpDrawBean.class) {

            @Override
            protected void onHttpFailure(Throwable t, int errorNo) {
                Util.showToast(R.string.net_not_work);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GrowthExpDrawBean bean) {
                if (bean.tagCodeSuccess()) {
                    player.play(0);
                    bubbleView.doStealAnimation(view,bean.getAddExp(),bean.getRestExp(),bean.getTotalExp());
                    getDynamicList(0);
                    Intent intent=new Intent();
                    gettedExp+=bean.getAddExp();
                    intent.putExtra(KEY_GET_EXP,gettedExp);
                    setResult(RESULT_OK,intent);

                } else if (bean!=null&&"40301008".equals(bean.getTagCode())) {
                    Util.showToast(R.string.growth_not_draw);
                } else if (bean!=null&&"40301009".equals(bean.getTagCode())){
                    Util.showToast(R.string.growth_awake_bear_friend_40301009);
                }else{
                    Util.showToast(R.string.net_not_work);
                }
            }
        });
    }

    /**
     * start 0 replaces the list and sets the error and empty views; any other start appends.
     * refreshComplete runs on every response to end the loading state.
     */
    public void getDynamicList(final int start) {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getDynamicList(ownerUserId, start, 20), new KKTalkeeHttpCallback<GetDynamicBean>(GetDynamicBean.class) {

            @Override
            protected void onHttpFailure(Throwable t, int errorNo) {
                dynamicList.refreshComplete();
                // A failed first page hides the list and shows the error text, which can be tapped
                // to retry; a failed later page only shows a toast.
                if (start == 0) {
                    dynamicList.setVisibility(View.GONE);
                    dynamicMore.setVisibility(View.GONE);
                    dynamicError.setVisibility(View.VISIBLE);
                    dynamicError.setText(R.string.growth_dynamic_error);
                } else {
                    Util.showToast(R.string.growth_dynamic_error);
                }
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetDynamicBean bean) {
                dynamicList.refreshComplete();
                if (bean.tagCodeSuccess()) {
                    if (start == 0) {
                        // An empty first page shows the "none" text in place of the list and hides
                        // the expand button.
                        if (bean.getDynamicList().isEmpty()) {
                            dynamicList.setVisibility(View.GONE);
                            dynamicError.setVisibility(View.VISIBLE);
                            dynamicError.setText(R.string.growth_dynamic_none);
                            dynamicMore.setVisibility(View.GONE);
                        } else {
                            dynamicList.setVisibility(View.VISIBLE);
                            // INVISIBLE keeps the error view's space in the layout while the list
                            // is shown.
                            dynamicError.setVisibility(View.INVISIBLE);
                            dynamicMore.setVisibility(View.VISIBLE);
                            dynamicAdapter.clear();
                            dynamicAdapter.addDymicList(bean.getDynamicList());
                        }
                        // Loading stops once the adapter holds at least the server's total count.
                        if (dynamicAdapter.getItemCount() >= bean.getCount()) {
                            dynamicList.noMoreLoading(1);
                        }
                    } else {
                        dynamicAdapter.addDymicList(bean.getDynamicList());
                        if (dynamicAdapter.getItemCount() >= bean.getCount()) {
                            dynamicList.noMoreLoading(1);
                        }
                    }

                } else {
                    if (start == 0) {
                        dynamicList.setVisibility(View.GONE);
                        dynamicError.setVisibility(View.VISIBLE);
                        dynamicError.setText(R.string.growth_dynamic_error);
                    } else {
                        Util.showToast(R.string.growth_dynamic_error);
                    }
                }
            }
        });
    }


    /**
     * On success it shows the "+exp g" float, stops the icon's bobbing, moves the bean to status 1
     * with the new rest and total times, adds the experience, re-applies the data, updates the
     * result total and reloads the feed. One tag code refreshes home and feed so the screen
     * follows the server state.
     */
    private void awakeBear() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.awakeBear(ownerUserId), new KKTalkeeHttpCallback<GrowthAwakeBearBean>(GrowthAwakeBearBean.class) {

            @Override
            protected void onHttpFailure(Throwable t, int errorNo) {
                Util.showToast(R.string.net_not_work);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GrowthAwakeBearBean bean) {
                if (bean.tagCodeSuccess()) {
                    doAwakeAnim((int) bean.getAddExp());
                    awakeIcon.clearAnimation();
                    homeBean.getData().setRestTime(bean.getRestTime());
                    homeBean.getData().setTotalTime(bean.getTotalTime());
                    // Status is set to 1 before setData so its switch starts the reading timer
                    // with the new rest time.
                    homeBean.getData().setStatus(1);
                    // addExp may reload the home data after a level-up; setData still shows the
                    // local bean until that response arrives.
                    addExp((int) bean.getAddExp());
                    setData(homeBean);
                    Intent intent=new Intent();
                    gettedExp+=bean.getAddExp();
                    intent.putExtra(KEY_GET_EXP,gettedExp);
                    setResult(RESULT_OK,intent);
                    getDynamicList(0);
                } else if ("40301007".equals(bean.getTagCode())) {
                    Util.showToast(R.string.growth_awake_bear_40301007);
                    reqHome();
                    getDynamicList(0);
                } else if ("40301009".equals(bean.getTagCode())){
                    Util.showToast(R.string.growth_awake_bear_friend_40301009);
                }else {
                    Util.showToast(R.string.net_not_work);
                }
            }
        });
    }

    /**
     * Level progress is shown relative to the current level: with lastTotalExp 100, totalExp 300
     * and myExp 180 the bar reads 80/200. Status 0 hides both the icon and the timer, 1 shows the
     * timer and starts reading, and 2 shows the bobbing awake icon; any other value leaves those
     * views unchanged.
     */
    private void setData(GrowthHomeBean bean) {
        log.debug("setData:" + bean);
        homeBean = bean;
        bbName.setText(TextUtils.isEmpty(bean.getData().getBearName()) ? getString(R.string.growth_bb_name_def) : bean.getData().getBearName());
        growthExpProgress.setMax((int) (bean.getData().getTotalExp() - bean.getData().getLastTotalExp()));
        growthExpProgress.setProgress((int) (bean.getData().getMyExp() - bean.getData().getLastTotalExp()));
        growthExpText.setText((bean.getData().getMyExp() - bean.getData().getLastTotalExp()) + "/" + (bean.getData().getTotalExp() - bean.getData().getLastTotalExp()));

        BearAnimationManager.getInstance().setBearState(giftPlayer, homeBean);
        switch (bean.getData().getStatus()) {
            case 0:
                awakeIcon.setVisibility(View.GONE);
                timerFinger.clearAnimation();
                stopFingerAnim();
                timerLayout.setVisibility(View.GONE);
                break;
            case 1:
                awakeIcon.setVisibility(View.GONE);
                timerLayout.setVisibility(View.VISIBLE);
                startReading();
                break;
            case 2:
                awakeIcon.setVisibility(View.VISIBLE);
                timerFinger.clearAnimation();
                stopFingerAnim();
                timerLayout.setVisibility(View.GONE);
                startAwakeIconAnim();
                break;
        }
    }

    //增加经验并刷新进度条,超过当前等级总经验时重新拉取首页数据
    private boolean addExp(int exp) {
        // Returns false without data. myExp is capped at maxExp; if it then goes past this level's
        // totalExp, all data is reloaded and true is returned. For example myExp 280 plus 30
        // against totalExp 300 reloads, while plus 10 just redraws the bar at 190/200 when
        // lastTotalExp is 100.
        if (homeBean == null) {
            return false;
        }
        if (homeBean.getData().getMyExp() + exp > homeBean.getData().getMaxExp()) {
            homeBean.getData().setMyExp(homeBean.getData().getMaxExp());
        } else {
            homeBean.getData().setMyExp(homeBean.getData().getMyExp() + exp);
        }
        if (homeBean.getData().getMyExp() > homeBean.getData().getTotalExp()) {
            getHome();
            return true;
        } else {
            growthExpProgress.setMax((int) (homeBean.getData().getTotalExp() - homeBean.getData().getLastTotalExp()));
            growthExpProgress.setProgress((int) (homeBean.getData().getMyExp() - homeBean.getData().getLastTotalExp()));
            growthExpText.setText((homeBean.getData().getMyExp() - homeBean.getData().getLastTotalExp()) + "/" + (homeBean.getData().getTotalExp() - homeBean.getData().getLastTotalExp()));
            return false;
        }
    }

    /**
     * Moves the icon up and left by 12 scaled dp and back, 600 ms each way, until clearAnimation
     * is called on a successful awake.
     */
    private void startAwakeIconAnim() {
        int dp = (int) (Util.dip2px(12) * DeviceUtil.getUiScale());
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -dp, 0, -dp);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setDuration(600);
        awakeIcon.startAnimation(translateAnimation);
    }

    /**
     * Over 1.5 s the label fades in and out while rising 75 dp; afterwards the layout stays
     * VISIBLE with alpha 0.
     */
    private void doAwakeAnim(int exp) {
        usePropLayout.setVisibility(View.VISIBLE);
        ((TextView) usePropLayout.findViewById(R.id.use_prop_txt)).setText("+" + exp + "g");
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(usePropLayout, "alpha", 0.0f, 1.0f, 0.0f);
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(usePropLayout, "translationY",
                0, -Util.dip2px(37.5f), -Util.dip2px(75.0f));
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator());
        set.play(alphaAnim).with(translateAnim);
        set.setDuration(1500);
        set.start();
    }

}
