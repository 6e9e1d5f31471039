/*
 * Drives a learning-centre screen: a sideways list of lessons for one level, with star, word and
 * day counters, level picking, treasure chests, and a growth entry that slides in and out. A
 * presenter loads data and calls back here, and a schedule result leads to a lesson-list load and
 * then to a learn-days load, which feeds the goal, share and ranking dialogs. Tapping a lesson
 * opens a review dialog. Choosing preview or review there fetches a word list, downloads its
 * pronunciation files one at a time, then opens GameActivity. nowLevelId and nowPosition hold the
 * picked level, where 0 means the user's own level.
 */
package com.kk.solreren.activity.learncenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.solreren.R;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.activity.growthsystem.GrowthHomeActivity;
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.kk.solreren.activity.report.ReportWebActivity;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.NetUtils;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.ShareManager;
import com.kk.solreren.util.Util;
import com.kk.solreren.util.ZxingUtils;
import com.solreren.framework.core.FrameWorkManager;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetConfigGsonBean;
import com.solreren.framework.model.GetDynamicBean;
import com.solreren.framework.model.GetGoalShowBean;
import com.solreren.framework.model.GetPreviewWordsGsonBean;
import com.solreren.framework.model.GetShareInfoGsonBean;
import com.solreren.framework.model.GrowthDynamicBean;
import com.solreren.framework.model.GrowthExpBean;
import com.solreren.framework.model.GrowthExpListBean;
import com.solreren.framework.model.GrowthHomeBean;
import com.solreren.framework.model.LearningCenterInfoBean;
import com.solreren.framework.model.LearningTaskBean;
import com.solreren.framework.model.LessonInfoBean;
import com.solreren.framework.model.OpenTreasureBean;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.TeacherInfoBean;
import com.solreren.framework.model.UserLearnDaysBean;
import com.solreren.framework.model.event.EventLearningCentre;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.FileStorageUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.stat.StatService;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Serves as the presenter's view, the level popup's callback, the click listener for the header
 * views and the lesson adapter's callback, so most methods here are entered from those
 * collaborators rather than from the fragment lifecycle.
 */
public class LearningCentreFragment extends Fragment implements LearnCenterLevelSelectPopWindow.IPopWindowExcuteCallBack, View.OnClickListener, ILearningCentreView, LearningCentreRecycleAdapter.IRecycleViewCallBack {

    /**
     * SharedPreferences file and key under which a lesson list is cached as Gson JSON by
     * saveCacheLessonInfo and read back by getCacheLessonInfo.
     */
    private static final String KEY_LESSON_INFO = "key_lesson_info";
    private static final String SP_LESSON_INFO = "sp_lesson_info";

    /**
     * Last lesson list received. It is null until the first getLessonInfoListSuccess, and
     * isLessonOpen, getLessonRank and the lesson taps read it, so those paths rely on a list
     * having loaded.
     */
    private LessonInfoBean lessonInfoBean;
    /**
     * Lesson id of the user's current lesson, copied when a review dialog opens and sent to
     * GameActivity as myLessonId on a review run.
     */
    private int myLessonId;
    /**
     * Attaches args only when given, so with null args getArguments stays null.
     */
    public static LearningCentreFragment newInstance(Bundle args) {
        LearningCentreFragment fragment = new LearningCentreFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Host context, set in onAttach and cleared in onDetach. getHomeDataSuccess checks it to skip
     * dialogs once the fragment has detached.
     */
    private Context activity;

    private View rootView;
    private RelativeLayout rootLayout;//整个页面的root layout
    private RelativeLayout layoutStars;//星星layout

    private TextView reportView;//学习报告
    private TextView tv_learn_stars;
    private TextView tv_study_days;
    private TextView tv_words;
    private TextView tv_level_num;
    private TextView tv_level_name;
    private RelativeLayout layout_level;
    private RelativeLayout layout_level_root;//关卡选择定位光标根部局
    private FrameLayout layoutLoading;//进度条
    private FrameLayout layoutLoadingTransparent;//透明进度条
    private LinearLayout layout404;
    private TextView tv_refresh;
    private LearnCenterLevelSelectPopWindow learnCenterLevelSelectPopWindow;//关卡选择窗口
    private ImageView img_level_arrow;
    private ImageView img_back;
    private RelativeLayout rlGrowth;
    private ImageView ivGrowthBG;
    private ImageView ivGrowthBear;
    private TextView tvGrowthBearTip;

    private ObjectAnimator bounceAnim;
    private ObjectAnimator showAnim, hideAnim;
    private LinearLayout enterLayout;
    private ImageView ivRanking;
    /**
     * True while the growth entry is shown or sliding in. The animators flip it at animation
     * start, so showEntry and hideEntry ignore repeated requests in the same direction. It starts
     * true because the entry begins in place.
     */
    private boolean isShowing = true;

    private RecyclerView recycleView;
    private LearningCentreRecycleAdapter learningCentreRecycleAdapter;
    private RePreViewBean rePreViewBean;//复习单词列表

    /**
     * Starts as an empty bean so reads before the first schedule load don't hit a null field.
     * onClick checks its level list for null or empty before opening the level window.
     */
    private LearningCenterInfoBean learningCenterInfoBean = new LearningCenterInfoBean();
    private ReviewDialog reviewDialog;//预习复习选择框
    private LearingStarDialog learingStarDialog;//积分奖励领取对话框
    private ReviewShareDialog reviewShareDialog;//分享群组窗口
    /**
     * Starts true so the first onResume loads the schedule. Each load clears it, and a preview
     * launch, certain EventBus events and showLeastRankDialog set it again.
     */
    private boolean needToRefresh = true;//onResume 的时候是否needToRefresh

    /**
     * Both stay 0 until a level is picked in the popup, and 0 in either one makes the screen
     * follow the user's own level from the schedule. showLeastRankDialog resets both to 0.
     */
    private int nowLevelId;//当前关卡id
    private int nowPosition;//当前选择的关卡rank
    private LearningCentrePresenter learningCentrePresenter = new LearningCentrePresenter(this);

    private static final long PAUSE_RLUE = 30000;
    private long pauseTime = 0;

    /**
     * Queue of pronunciation URLs still to fetch. The head is the file being downloaded, and the
     * download listener removes entries as their files appear in the cache.
     */
    private List<String> downLoadUrl = new ArrayList<>();
    /**
     * Queue size when collection finished. loadFile shows progress as this value minus the
     * remaining count.
     */
    private int maxDownLoadListSize = 0;
    private KProgressHUD hud;

    private static final int REQUEST_CODE = 0xe9;
    private ImageView logoView,zxingImageView;
    private TextView titleView,contentView,descView,nameView,descTextView;
    private CircleImageView headIcon;
    private File file;
    private Bitmap shareBitmap;
    private RelativeLayout contentLayout;
    private UMWeb web;
    private UMImage umImage;
    private SHARE_MEDIA shareMedia;
    /**
     * Share address from the last successful getShareInfo.
     */
    private String url = "";
    /**
     * Set when the portrait bitmap (glide1) and the logo bitmap (glide2) for the share card have
     * loaded. Sharing starts only when both are true, and getShareInfo resets them.
     */
    private boolean glide1 = false, glide2 = false;

    /**
     * checkShowRankDialog treats a portrait equal to this as having no portrait.
     */
    private static final String HEAD_ICON_DEFAULT_URL = "https://img.edu-sample.example/aliyun/student_default.png";

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only a completed share is recorded. WEIXIN maps to 1, QQ to 2, SINA to 3,
            // WEIXIN_CIRCLE to 4, QZONE to 5, and any other platform to 0.
            int shareType = 0;
            if (share_media == SHARE_MEDIA.WEIXIN) {
                shareType = 1;
            } else if (share_media == SHARE_MEDIA.SINA) {
                shareType = 3;
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareType = 4;
            } else if (share_media == SHARE_MEDIA.QQ) {
                shareType = 2;
            } else if (share_media == SHARE_MEDIA.QZONE) {
                shareType = 5;
            }
            recordShareTimes(shareType);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Error and cancel only show a toast, and the error toast appends the throwable's
            // message to the share_error text.
            Util.showToast( getActivity(), ResourceUtil.getString(R.string.share_error) + throwable.getMessage(), Toast.LENGTH_LONG);

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Util.showToast(getActivity(), ResourceUtil.getString(R.string.share_cancle), Toast.LENGTH_LONG);
        }
    };

    private PushNotifycationDialog pushNotifycationDialog;
    /**
     * Handler message codes. Scroll idling posts MSG_SHOW_ENTRY and scroll activity posts
     * MSG_HIDE_ENTRY, each 100 ms later.
     */
    private static final int MSG_SHOW_ENTRY = 100;
    private static final int MSG_HIDE_ENTRY = 101;
    /**
     * Holds the fragment weakly. It also runs ShowBearTip and hideBearTip, and onDestroy removes
     * every pending message and runnable from it.
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * Passed to the adapter with each lesson list. showLeastRankDialog sets it, and it is cleared
     * once a lesson tap opens the review dialog.
     */
    private boolean needToShowReviewDialog = false;//是否自动打开复习预习框
    private GrowthGuideDialog growthGuideDialog;
    private static final int REQUEST_CODE_GROWTH = 0x29a;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v("DEV", " onCreateView");
        // Inflated with no parent, so no layout params from the container are applied to the root
        // view.
        rootView = inflater.inflate(R.layout.learning_centre_fragment, null, false);
        init();
        return rootView;
    }

    private SharedPreferences sharedPreferences;
    private void init() {
        initView();
    }

    private void initView() {
        // Undone in onDestroy. onMessage receives EventLearningCentre events only between these
        // two calls.
        EventBus.getDefault().register(this);
        // Opened here. The cache helpers open the preferences again themselves if this field is
        // still null.
        sharedPreferences = getActivity().getSharedPreferences(SP_LESSON_INFO ,Context.MODE_PRIVATE);
        reportView = (TextView) rootView.findViewById(R.id.tv_study_report);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.root_layout);
        layoutStars = (RelativeLayout) rootView.findViewById(R.id.layout_stars);
        layoutLoading = (FrameLayout) rootView.findViewById(R.id.layout_loading);
        layoutLoadingTransparent = (FrameLayout) rootView.findViewById(R.id.layout_loading_transparent);
        tv_study_days = (TextView) rootView.findViewById(R.id.tv_study_days);
        tv_words = (TextView) rootView.findViewById(R.id.tv_words);
        tv_level_num = (TextView) rootView.findViewById(R.id.tv_level_num);
        img_level_arrow = (ImageView) rootView.findViewById(R.id.img_level_arrow);
        tv_level_name = (TextView) rootView.findViewById(R.id.tv_level_name);
        layout_level_root = (RelativeLayout) rootView.findViewById(R.id.layout_level_root);
        tv_learn_stars = (TextView) rootView.findViewById(R.id.tv_learn_stars);
        layout_level = (RelativeLayout) rootView.findViewById(R.id.layout_level);
        layout404 = (LinearLayout) rootView.findViewById(R.id.layout_404);
        tv_refresh = (TextView) rootView.findViewById(R.id.text_refresh);
        img_back = (ImageView) rootView.findViewById(R.id.img_back);
        rlGrowth = (RelativeLayout) rootView.findViewById(R.id.rlGrowth);
        ivGrowthBG = (ImageView) rootView.findViewById(R.id.ivGrowthBG);
        ivGrowthBear = (ImageView) rootView.findViewById(R.id.ivGrowthBear);
        tvGrowthBearTip = (TextView) rootView.findViewById(R.id.tvDynamic);;
        enterLayout = (LinearLayout) rootView.findViewById(R.id.layout_enter);
        ivRanking = (ImageView) rootView.findViewById(R.id.ivRanking);

        // Share card views. showShareDialog and getShareInfo fill them, and the whole card is
        // rendered into the shared image.
        logoView = (ImageView) rootView.findViewById(R.id.image_logo);
        titleView = (TextView) rootView.findViewById(R.id.text_title);
        contentView = (TextView) rootView.findViewById(R.id.text_content2);
        headIcon = (CircleImageView) rootView.findViewById(R.id.headicon);
        nameView = (TextView) rootView.findViewById(R.id.text_name);
        zxingImageView = (ImageView) rootView.findViewById(R.id.image_zxing);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.layout_content);
        descView = (TextView) rootView.findViewById(R.id.text_content);

        // Back finishes the host activity rather than popping this fragment.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        reportView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), ReportWebActivity.class);
                startActivity(intent);
                StatService.trackCustomEvent(getActivity(), "class_studyReport", " ");
            }
        });
        ivRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LearningRankDialog(getActivity()).show();
            }
        });
        // The popup reports back through onLevelWindowShow, onLevelWindowDismiss and
        // onSelectLevel.
        learnCenterLevelSelectPopWindow = new LearnCenterLevelSelectPopWindow(getActivity(), this);
        // Built once and reused. refreshLearnScheduleSuccess shows this dialog when the chosen
        // level lies beyond the highest opened level, and its share action lands in onClickShare.
        reviewShareDialog = new ReviewShareDialog(
                getActivity(), R.style.backgroundDimDialogTheme, this);
        reviewShareDialog.setOnDismissListener(new MyDisMissListener());
        learingStarDialog = new LearingStarDialog(
                getActivity(), R.style.backgroundDimDialogTheme);
        learingStarDialog.setOnDismissListener(new MyDisMissListener());
        tv_refresh.setOnClickListener(this);

        layout_level.setOnClickListener(this);
        layoutStars.setOnClickListener(this);
        ivGrowthBG.setOnClickListener(this);

        recycleView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        // The manager is built vertical and then switched to horizontal, so lessons scroll
        // sideways, and onGetBeerPosition shifts the list along x.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(linearLayoutManager);
        // The fall-down layout animation runs when the list items are first laid out.
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        recycleView.setLayoutAnimation(animationController);
        recycleView.scheduleLayoutAnimation();
        learningCentreRecycleAdapter = new LearningCentreRecycleAdapter(getActivity(), this);
        recycleView.setAdapter(learningCentreRecycleAdapter);

        // The growth entry slides between 70 dp left of its place (hidden) and its place (shown),
        // taking 300 ms each way.
        showAnim = ObjectAnimator.ofFloat(rlGrowth, "translationX", -Util.dip2px(70), 0);
        showAnim.setDuration(300);

        hideAnim = ObjectAnimator.ofFloat(rlGrowth, "translationX", 0, -Util.dip2px(70));
        hideAnim.setDuration(300);

        // The bear bobs from -1 dp to 1 dp and back every 750 ms, forever. hideEntry cancels it
        // and showEntry restarts it.
        bounceAnim = ObjectAnimator.ofFloat(ivGrowthBear, "translationY", -Util.dip2px(1), Util.dip2px(1), -Util.dip2px(1));
        bounceAnim.setDuration(750);
        bounceAnim.setRepeatCount(ValueAnimator.INFINITE);
        bounceAnim.start();

        showAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isShowing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        hideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isShowing = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        // Scrolling hides the growth entry and idling shows it again. The pending message is
        // removed first, so a burst of state changes leaves only one message, sent 100 ms after
        // the last change.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.removeMessages(MSG_SHOW_ENTRY);
                    handler.sendEmptyMessageDelayed(MSG_SHOW_ENTRY, 100);
                } else {
                    handler.removeMessages(MSG_HIDE_ENTRY);
                    handler.sendEmptyMessageDelayed(MSG_HIDE_ENTRY, 100);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Determinate ring HUD for word downloads. loadFile sets its maximum, progress and
        // percentage label.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel(getString(R.string.download_word_running));
    }

    /**
     * Runs only while hidden. It cancels a running hide before sliding in, so the two animators
     * never drive translationX at the same time.
     */
    public void showEntry() {
        if (!isShowing) {
            hideAnim.cancel();
            showAnim.start();
            bounceAnim.start();
        }
    }

    /**
     * Mirror of showEntry. It also stops the bear bobbing while the entry is out of view.
     */
    public void hideEntry() {
        if (isShowing) {
            showAnim.cancel();
            hideAnim.start();
            bounceAnim.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until the growth guide is saved for this user, every resume reloads home data, so
        // getHomeDataSuccess can show the guide or save it.
        if (TextUtils.isEmpty(GrowthGuideDialog.getGrowthGuide(CommCache.getInstance().getUserInfo().getUserId()))) {
            learningCentrePresenter.getHomeData(CommCache.getInstance().getUserInfo().getUserId());
        }
        // The schedule loads only when flagged. false is the value under which
        // getLearnScheduleSuccess goes on to reload the lesson list too.
        if (needToRefresh) {
            learningCentrePresenter.getLearnSchedule(false);
            needToRefresh = false;
        }
        // The dynamic list reloads on every resume, and onDynamicList turns it into a bear tip.
        learningCentrePresenter.getDynamicList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.v("DEV", hidden + "");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the bus and drops queued show, hide and tip work so none of it runs after
        // destroy.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        // Clears FileDownloader's task data, as is also done before each new word download.
        FileDownloader.getImpl().clearAllTaskData();
    }

    @Override
    public void onLevelWindowShow() {
        // Turns the level arrow half a turn around its center while the popup is open. fillAfter
        // keeps it at 180 degrees after the 250 ms run.
        RotateAnimation ra = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(250);//持续时间
        ra.setFillAfter(true);//动画结束的时候停留在最后
        img_level_arrow.startAnimation(ra);
    }

    @Override
    public void onLevelWindowDismiss() {
        // Continues from 180 to 360, so the arrow returns to its starting look without a jump.
        RotateAnimation ra = new RotateAnimation(180, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(250);//持续时间
        ra.setFillAfter(true);//动画结束的时候停留在最后
        img_level_arrow.startAnimation(ra);
    }

    @Override
    public void onSelectLevel(int levelId, String levelNum,String levelName, int rank) {
        // rank is the level's order number. From here on it replaces the user's level rank in
        // isLessonOpen, the popup's marked position and chest opening.
        nowLevelId = levelId;
        nowPosition = rank;
        learnCenterLevelSelectPopWindow.dismiss();
        tv_level_name.setText(levelName);
        tv_level_num.setText(levelNum);
        // An empty list gets the full loading cover, and a filled one gets the see-through cover
        // that keeps the old lessons visible. onGetBeerPosition or a failure callback hides them.
        if (learningCentreRecycleAdapter.getItemCount() == 0) {//列表为空
            layoutLoading.setVisibility(View.VISIBLE);
        } else {//列表已有数据
            layoutLoadingTransparent.setVisibility(View.VISIBLE);
        }
        learningCentrePresenter.getLessonInfoList(levelId);
    }

    //====================UI 操作====================

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_level://选择关卡
                if (learningCenterInfoBean.getLevelInfoList() == null || learningCenterInfoBean.getLevelInfoList().size() == 0) {
                    return;
                }
                // The popup gets the highest reachable rank and the rank to mark, which is the
                // picked rank or, with no pick (0), the rank of the user's own level.
                learnCenterLevelSelectPopWindow.showLocation(layout_level_root, learningCenterInfoBean.getLevelInfoList(), getMaxLevelRank()
                        ,(nowPosition == 0 ? getLevelRank(learningCenterInfoBean.getMyLevelId()) : nowPosition));
                break;
            case R.id.text_refresh://刷新

                if (learningCentreRecycleAdapter.getItemCount() == 0) {//列表为空
                    layoutLoading.setVisibility(View.VISIBLE);
                } else {//列表已有数据
                    layoutLoadingTransparent.setVisibility(View.VISIBLE);
                }
                // Retry reloads the whole schedule, which in turn reloads the lesson list for the
                // shown level.
                learningCentrePresenter.getLearnSchedule(false);
                break;
            case R.id.layout_stars:
                Intent intent = new Intent(getActivity(), StarStrategyActivity.class);
                // StarStrategyActivity receives the current total stars.
                intent.putExtra("key_star_num", learningCenterInfoBean.getMyPoint());
                startActivity(intent);
                break;
            case R.id.ivGrowthBG:
                // The result comes back in onActivityResult, which refreshes the counters on
                // RESULT_OK.
                startActivityForResult(new Intent(getActivity(), GrowthHomeActivity.class), REQUEST_CODE_GROWTH);
                break;
        }
    }

    @Override
    public void getLessonInfoListSuccess(LessonInfoBean lessonInfoBean) {
        layout404.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        // Stored before isLessonOpen runs, because that method reads the user's lesson from this
        // bean.
        this.lessonInfoBean = lessonInfoBean;
        learningCentreRecycleAdapter.refreshData(lessonInfoBean.getLessonInfoList(), lessonInfoBean.getMyLessonId(), lessonInfoBean.getHasOpen(), isLessonOpen(), needToShowReviewDialog);
    }

    /**
     * Decides from level ranks and the user's lesson rank whether the shown level's lessons are
     * open. Example: with the user's level at rank 2, the highest opened level at rank 1, the
     * user's lesson at rank 1 and no pick, 2 > 1 gives false. A pick of rank 1 gives true, and a
     * pick of rank 3 gives false.
     */
    private boolean isLessonOpen() {
        if (nowPosition == 0) {//选择的等级是当前等级
            if (getLessonRank(lessonInfoBean.getMyLessonId()) == 1) {//在第一关，等级权限应该判断
                if (getLevelRank(learningCenterInfoBean.getMyLevelId()) <= getLevelRank(learningCenterInfoBean.getMaxLevelId())) {//当前关卡排序序号不大于最大已开启关卡序号
                    return true;
                } else {
                    return false;
                }
            } else {
                // With no pick, a user lesson past the first, or one not found in the list (rank
                // 0), counts as open.
                return true;
            }
        } else {//选择的不是当前等级
            if (nowPosition > getLevelRank(learningCenterInfoBean.getMyLevelId())) {
                return false;//选择了更高等级
            } else if (nowPosition < getLevelRank(learningCenterInfoBean.getMyLevelId())) {
                return true;//选择了更低等级
            } else if (nowPosition == getLevelRank(learningCenterInfoBean.getMyLevelId())) {//等级相同判断当前关卡是否开启
                if (getLessonRank(lessonInfoBean.getMyLessonId()) == 1) {//在第一关，等级权限应该判断
                    if (nowPosition <= getLevelRank(learningCenterInfoBean.getMaxLevelId())) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // When the picked rank equals the user's level rank, a lesson not found in the
                    // list (rank 0) gives false.
                    if (getLessonRank(lessonInfoBean.getMyLessonId()) > 1) {
                        return true;//当前关卡不是第一关
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void getLessonInfoListFailure(String msg) {
        // Shows the error page and clears both loading covers so the retry text is reachable.
        layout404.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.GONE);
        layoutLoadingTransparent.setVisibility(View.GONE);
    }

    @Override
    public void getLearnScheduleSuccess(LearningCenterInfoBean learningCenterInfoBean, boolean needNotifylessonInfoBeanChange) {
        // When needNotifylessonInfoBeanChange is true, only counters and labels refresh. When it
        // is false, the lesson list for the shown level reloads too.
        this.learningCenterInfoBean = learningCenterInfoBean;
        tv_words.setText(String.valueOf(learningCenterInfoBean.getWords()));
        tv_learn_stars.setText(String.valueOf(learningCenterInfoBean.getMyPoint()));//更新总星星数
        // With no pick, the header labels follow the user's own level. A level id missing from the
        // list leaves the old labels in place.
        if (nowLevelId == 0 || nowPosition == 0) {//同 关闭关卡选择框 部分
            for (LearningCenterInfoBean.LevelInfoListBean levelInfoListBean : learningCenterInfoBean.getLevelInfoList()) {
                if (levelInfoListBean.getLevelId() == learningCenterInfoBean.getMyLevelId()) {
                    tv_level_num.setText(levelInfoListBean.getLevelNum());
                    tv_level_name.setText(levelInfoListBean.getLevelName());
                    break;
                }
            }
            if (!needNotifylessonInfoBeanChange) {
                learningCentrePresenter.getLessonInfoList(learningCenterInfoBean.getMyLevelId());
            }
        } else {
            if (!needNotifylessonInfoBeanChange) {
                learningCentrePresenter.getLessonInfoList(nowLevelId);
            }
        }
        // Learn days load after every schedule result, success or failure, and their result feeds
        // getGoalShowDialog.
        learningCentrePresenter.getUserLearnDays();
    }

    @Override
    public void getLearnScheduleFailure(String msg) {
        layout404.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.GONE);
        layoutLoadingTransparent.setVisibility(View.GONE);
        learningCentrePresenter.getUserLearnDays();
    }

    @Override
    public void onClickPreView(LessonInfoBean.LessonInfoListBean lessonInfoListBean) {
        // Clicks stay disabled until a word-list failure or the end of the download chain
        // re-enables them, so a double tap cannot start two downloads.
        reviewDialog.setClickDisEnable();
        StatService.trackCustomEvent(getActivity(), "class_practice_preview_click", " ");
        learningCentrePresenter.getPrWordsList(lessonInfoListBean.getLessonId());
    }

    @Override
    public void onClickReView(LessonInfoBean.LessonInfoListBean lessonInfoListBean) {
        reviewDialog.setClickDisEnable();
        StatService.trackCustomEvent(getActivity(), "class_practice_review_click", " ");
        learningCentrePresenter.getWordsList(lessonInfoListBean.getLessonId());
    }

    @Override
    public void onClickShare() {
        // Closes the invite dialog if it is up, then opens the invite screen with shareType 6.
        if (reviewShareDialog != null && reviewShareDialog.isShowing())
            reviewShareDialog.dismiss();
        Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
        intent.putExtra("shareType", 6);
        getActivity().startActivity(intent);
    }

    @Override
    public void onGetBeerPosition(int lessonRank, int boxNum) {//将开放关卡滑到屏幕中央
        // Brings the target lesson into view, then shifts by (3 - boxNum) items of 107 dp.
        // Example: boxNum 1 shifts 2 × 107 = 214 dp to the right, and boxNum 3 adds no shift.
        // Position 0 skips the shift.
        recycleView.scrollToPosition(lessonRank);
        if (lessonRank != 0) {
            int distance = (3 - boxNum) * Util.dip2px(getActivity(), 107);
            recycleView.scrollBy(distance, 0);
        }
        // The learning-task request follows the scroll. Hiding both loading covers here ends a
        // load started by a pick, a retry or a resume.
        learningCentrePresenter.getLearningTask();
        layoutLoading.setVisibility(View.GONE);
        layoutLoadingTransparent.setVisibility(View.GONE);
    }

    @Override
    public void refreshLearnScheduleSuccess(LearningCenterInfoBean learningCenterInfoBean, final LessonInfoBean.LessonInfoListBean lessonInfoListBean) {
        // Stores the fresh schedule so the lock checks below use the latest highest opened level.
        this.learningCenterInfoBean = learningCenterInfoBean;
        // levelRank is the picked rank or, with no pick, the user's own level rank. If it exceeds
        // the highest opened rank, the invite dialog opens instead of the lesson.
        int levelRank;
        if (nowPosition == 0) {
            levelRank = getLevelRank(this.learningCenterInfoBean.getMyLevelId());
        } else {
            levelRank = nowPosition;
        }
        //选择的关卡是否越过了最新开放的关卡
        if (levelRank > getLevelRank(this.learningCenterInfoBean.getMaxLevelId())) {
            if (reviewShareDialog.isShowing()) {
                return;
            } else {
                reviewShareDialog.show();
            }
        } else {
            if (lessonInfoBean == null)
                return;
            if (nowPosition > getLevelRank(this.learningCenterInfoBean.getMaxLevelId())) {
                Util.showToast( getActivity(), ResourceUtil.getString(R.string.lesson_locked), Toast.LENGTH_LONG);
                return;
            }
            // A lesson at or before the user's lesson, or any lesson when the user has no lesson
            // yet (id 0), gets the review dialog. Any other lesson gets the locked toast.
            if (lessonInfoListBean.getRank() <= getLessonRank(lessonInfoBean.getMyLessonId()) || lessonInfoBean.getMyLessonId() == 0) {
                // Teacher info is fetched first. On failure the dialog still opens with an empty
                // TeacherInfoBean, and any dialog already showing is closed first so only one is
                // open.
                KKTalkeeHttpApi.requestFuncTagGet(HttpRequestFormer.getTeacherInfo(lessonInfoListBean.getLessonId()), new KKTalkeeHttpCallback<TeacherInfoBean>(TeacherInfoBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable e, int httpStatus) {
                        if (reviewDialog != null && reviewDialog.isShowing()) {
                            reviewDialog.dismiss();
                        }
                        reviewDialog = new ReviewDialog(
                                getActivity(), R.style.backgroundDimDialogTheme, LearningCentreFragment.this, lessonInfoListBean, new TeacherInfoBean());
                        reviewDialog.setOnDismissListener(new MyDisMissListener());
                        // Copied here so a review run started from this dialog sends the user's
                        // current lesson to GameActivity.
                        myLessonId = lessonInfoBean.getMyLessonId();
                        reviewDialog.show();
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, TeacherInfoBean bean) {
                        if (reviewDialog != null && reviewDialog.isShowing()) {
                            reviewDialog.dismiss();
                        }
                        reviewDialog = new ReviewDialog(
                                getActivity(), R.style.backgroundDimDialogTheme, LearningCentreFragment.this, lessonInfoListBean, bean);
                        reviewDialog.setOnDismissListener(new MyDisMissListener());
                        myLessonId = lessonInfoBean.getMyLessonId();
                        reviewDialog.show();
                    }
                });
            } else {
                Util.showToast( getActivity(), ResourceUtil.getString(R.string.lesson_locked), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void refreshLearnScheduleFailure(String msg) {
        Util.showToast( getActivity(), ResourceUtil.getString(R.string.request_error), Toast.LENGTH_LONG);
    }

    @Override
    public void getUserLearnDaysSuccess(UserLearnDaysBean userLearnDaysBean) {
        // userDays stays -1 until this point, which keeps getGoalShowDialog from asking for a goal
        // before the days are known.
        userDays = userLearnDaysBean.getDays();
        tv_study_days.setText(String.valueOf(userLearnDaysBean.getDays()));
        // Runs only once the guide is saved. Otherwise getHomeDataSuccess calls getGoalShowDialog
        // when the guide is done.
        if (!TextUtils.isEmpty(GrowthGuideDialog.getGrowthGuide(CommCache.getInstance().getUserInfo().getUserId()))) {
            getGoalShowDialog();
        }
    }

    /**
     * Returns at once when the profile has a portrait, a CnNickname, and a portrait other than the
     * default URL. If any of these is missing, the ranking counter decides whether to show the
     * dialog.
     */
    private void checkShowRankDialog() {
        if (CommCache.getInstance().getUserInfo().getPortrait() != null && CommCache.getInstance().getUserInfo().getStudentInfo().getCnNickname() != null &&
                !TextUtils.equals(HEAD_ICON_DEFAULT_URL, CommCache.getInstance().getUserInfo().getPortrait())) {
            return ;
        }
        int time = CommCache.getInstance().getMyRankingTime();
        // The dialog shows on counts 1, 4, 7 and so on, once per count. Example: count 4 with last
        // shown 1 shows the dialog and stores 4, and a second call at count 4 does nothing.
        if (time % 3 == 1 && CommCache.getInstance().getMyRankingTimeLast() != CommCache.getInstance().getMyRankingTime()) {
            new ToSettingRankDialog(getActivity()).show();
            CommCache.getInstance().setMyRankingTimeLast(CommCache.getInstance().getMyRankingTime());
        }
    }

    @Override
    public void getHomeDataSuccess(GrowthHomeBean bean) {
        // Skips any dialog when the response arrives after the fragment has detached.
        if (activity == null) return;
        // The guide shows only when it is not yet saved, the user's experience is 0 and profession
        // is 1. Otherwise the guide is saved, so later resumes stop reloading home data.
        if (TextUtils.isEmpty(GrowthGuideDialog.getGrowthGuide(CommCache.getInstance().getUserInfo().getUserId()))
                && bean.getData().getMyExp() == 0 && bean.getData().getProfession() == 1) {
            growthGuideDialog = new GrowthGuideDialog(getActivity());
            growthGuideDialog.show();
            growthGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field lets getGoalShowDialog proceed, because that method waits
                    // for growthGuideDialog to be null.
                    growthGuideDialog = null;
                    getGoalShowDialog();
                }
            });
        } else {
            GrowthGuideDialog.saveGrowthGuide(CommCache.getInstance().getUserInfo().getUserId());
            getGoalShowDialog();
        }
    }

    @Override
    public void getHomeDataFailure() {

    }

    @Override
    public void getLearnTaskSuccess(LearningTaskBean bean) {

    }

    @Override
    public void getLearnTaskFailure(String msg) {

    }

    @Override
    public void getUserLearnDaysFailure(String msg) {

    }

    @Override
    public void onStoneClick(LessonInfoBean.LessonInfoListBean lessonInfoListBean, boolean isLessonOpen) {
        StatService.trackCustomEvent(getActivity(), "class_practice_click", " ");
        // Kept for GameActivity, which receives it as prePoint on a review run.
        prePoint = lessonInfoListBean.getPrPoint();
        // In a level whose lessons are not open, only its rank-1 lesson of a level no higher than
        // the current one goes on: refreshLearnScheduleSuccess then asks to invite a friend when
        // the level is locked. Every other tap there shows the locked toast.
        if (!isLessonOpen) {
            if (lessonInfoListBean.getRank() == 1) {//第一个
                if (nowPosition <= getLevelRank(learningCenterInfoBean.getMyLevelId())) {//预习权限检测
                    learningCentrePresenter.refreshLearnSchedule(lessonInfoListBean);//刷新学习进度后继续预习流程
                } else {
                    Util.showToast( getActivity(), ResourceUtil.getString(R.string.lesson_locked), Toast.LENGTH_LONG);
                }
            } else {
                Util.showToast( getActivity(), ResourceUtil.getString(R.string.lesson_locked), Toast.LENGTH_LONG);
            }
        } else {
            // An open lesson needs a loaded lesson list and applies the same rank rule as
            // refreshLearnScheduleSuccess. needToShowReviewDialog is cleared so the adapter does
            // not open the dialog by itself again.
            if (lessonInfoBean != null) {
                // Recorded before the checks so a review run started from this dialog carries the
                // current lesson.
                myLessonId = lessonInfoBean.getMyLessonId();
                if (nowPosition <= getLevelRank(learningCenterInfoBean.getMyLevelId()) && (lessonInfoListBean.getRank() <= getLessonRank(lessonInfoBean.getMyLessonId()) || lessonInfoBean.getMyLessonId() == 0)) {
                    needToShowReviewDialog = false;
                    KKTalkeeHttpApi.requestFuncTagGet(HttpRequestFormer.getTeacherInfo(lessonInfoListBean.getLessonId()), new KKTalkeeHttpCallback<TeacherInfoBean>(TeacherInfoBean.class) {
                        @Override
                        protected void onHttpSuccess(Response response, TeacherInfoBean bean) {
                            if (reviewDialog != null && reviewDialog.isShowing())
                                reviewDialog.dismiss();
                            reviewDialog = new ReviewDialog(
                                    getActivity(), R.style.backgroundDimDialogTheme, LearningCentreFragment.this, lessonInfoListBean, bean);
                            reviewDialog.setOnDismissListener(new MyDisMissListener());
                            reviewDialog.show();
                        }

                        @Override
                        protected void onHttpFailure(Throwable throwable, int i) {
                            if (reviewDialog != null && reviewDialog.isShowing())
                                reviewDialog.dismiss();

                            reviewDialog = new ReviewDialog(
                                    getActivity(), R.style.backgroundDimDialogTheme, LearningCentreFragment.this, lessonInfoListBean, new TeacherInfoBean());
                            reviewDialog.setOnDismissListener(new MyDisMissListener());
                            reviewDialog.show();
                        }
                    });
                } else {
                    Util.showToast( getActivity(), ResourceUtil.getString(R.string.lesson_locked), Toast.LENGTH_LONG);
                }
            }
        }
    }

    private int userDays = -1;
    private int prePoint = 0;
    /**
     * Asks the server, using days, stars and words, whether a goal was reached. It needs the guide
     * dialog closed and userDays loaded. A show flag opens the share dialog, any other data goes
     * straight to checkShowRankDialog, and failures or other tag codes end the flow.
     */
    private void getGoalShowDialog() {
        if (growthGuideDialog == null && learningCenterInfoBean != null && userDays >= 0) {
            KKTalkeeHttpApi.requestRestfulPost(HttpRequestFormer.getGoal(userDays, learningCenterInfoBean.getMyPoint(), learningCenterInfoBean.getWords()),
                    new KKTalkeeHttpCallback<GetGoalShowBean>(GetGoalShowBean.class) {
                        @Override
                        protected void onHttpFailure(Throwable error, int status) {

                        }

                        @Override
                        protected void onHttpSuccess(Response<HttpModel> response, GetGoalShowBean bean) {
                            if (TextUtils.equals("00000000", bean.getTagCode())) {
                                if (bean.getData() != null && bean.getData().isShow()) {
                                    showShareDialog(bean.getData());
                                } else {
                                    checkShowRankDialog();
                                }
                            }
                        }
                    });
        } else {
            return;
        }
    }

    @Override
    public void onChestClick(int boxNum) {
        // boxNum below 0 means a lesson still lacks a star, 0 means this chest can be opened, and
        // above 0 means it is already open.
        if (boxNum < 0) {//所有宝箱都打开
            Util.showToast(getActivity(), R.string.finish_all_open, Toast.LENGTH_LONG);
            return;
        } else if (boxNum == 0) {//可以打开宝箱
            // With no pick, the rank sent is the 1-based position of the user's level in the list,
            // not its rank field. For example, the third entry sends 3, and an id not in the list
            // sends 0.
            if (nowLevelId == 0 || nowPosition == 0) {
                int nowRank = 0;
                for (LearningCenterInfoBean.LevelInfoListBean levelInfoListBean : learningCenterInfoBean.getLevelInfoList()) {
                    if (levelInfoListBean.getLevelId() == learningCenterInfoBean.getMyLevelId()) {
                        nowRank = learningCenterInfoBean.getLevelInfoList().indexOf(levelInfoListBean) + 1;
                    }
                }
                learningCentrePresenter.getOpenTreasure(learningCenterInfoBean.getMyLevelId(), nowRank);
            } else {
                // With a pick, the stored level id and rank are sent unchanged.
                learningCentrePresenter.getOpenTreasure(nowLevelId, nowPosition);
            }
        } else {//打开过的宝箱
            Util.showToast(getActivity(), R.string.box_already_open, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void getLessonReviewWordListSuccess(RePreViewBean rePreViewBean, int lessonId, boolean isReview) {
        // The review dialog closes once words arrive. A missing or empty type list shows the
        // unopen toast and starts no download.
        if (reviewDialog.isShowing())
            reviewDialog.dismiss();
        if (rePreViewBean.getData().getTypeList() == null || rePreViewBean.getData().getTypeList().size() == 0) {
            Util.showToast( getActivity(), ResourceUtil.getString(R.string.unopen), Toast.LENGTH_LONG);
        } else {
            // Old download tasks are cleared before a new queue is built, and the bean is kept for
            // the GameActivity launch.
            FileDownloader.getImpl().clearAllTaskData();
            this.rePreViewBean = rePreViewBean;
            getDownLoadUrlList(rePreViewBean, lessonId, isReview);
        }
    }

    @Override
    public void getLessonReviewWordListFailure() {
        // Re-enables the dialog that onClickPreView or onClickReView disabled, so the user can try
        // again.
        reviewDialog.setClickEnable();
        Util.showToast( getActivity(), ResourceUtil.getString(R.string.unopen), Toast.LENGTH_LONG);
    }

    @Override
    public void getLessonPreviewWordListSuccess(RePreViewBean rePreViewBean, final int lessonId, final boolean isReview) {
        if (reviewDialog.isShowing())
            reviewDialog.dismiss();
        if (rePreViewBean.getData().getTypeList() == null || rePreViewBean.getData().getTypeList().size() == 0) {
            Util.showToast( getActivity(), ResourceUtil.getString(R.string.unopen), Toast.LENGTH_LONG);
        } else {
            FileDownloader.getImpl().clearAllTaskData();
            this.rePreViewBean = rePreViewBean;
            getDownLoadUrlList(rePreViewBean, lessonId, isReview);
        }
    }

    @Override
    public void getLessonPreviewWordListFailure() {
        reviewDialog.setClickEnable();
        Util.showToast( getActivity(), ResourceUtil.getString(R.string.unopen), Toast.LENGTH_LONG);
    }

    @Override
    public void getOpenTreasureSuccess(OpenTreasureBean openTreasureBean, int boxNum) {
        // Opening a chest first fetches the treasureText config, and getConfigSuccess shows the
        // reward. The adapter marks the chest opened right away.
        learningCentrePresenter.getConfig("treasureText", openTreasureBean.getPoint(), boxNum);
        learningCentreRecycleAdapter.setHasOpen(1);
    }

    @Override
    public void getOpenTreasureFailure(String msg) {
        if ("90000009".equals(msg)) {//宝箱已开启
            Util.showToast(getActivity(), ResourceUtil.getString(R.string.box_already_open), Toast.LENGTH_LONG);
        } else {
            Util.showToast( getActivity(), ResourceUtil.getString(R.string.request_error), Toast.LENGTH_LONG);
        }
    }

    private GetStarsDialog getStarsDialog;
    @Override
    public void getConfigSuccess(GetConfigGsonBean getConfigGsonBean, int pointNum, int boxNum) {
        // Picks this chest's reward text from the config. The dialog also gets compareLevelId's
        // result for the user's level.
        String config = Util.getOpenConfig(getConfigGsonBean, boxNum);
        getStarsDialog = new GetStarsDialog(getActivity(), R.style.backgroundDimDialogTheme,
                pointNum, config, compareLevelId(learningCenterInfoBean.getMyLevelId()));
        getStarsDialog.setOnDismissListener(new MyDisMissListener());
        if (!getStarsDialog.isShowing())
            getStarsDialog.show();
        // Redraws the chests and reloads the counters with true, so the lesson list is not fetched
        // again.
        learningCentreRecycleAdapter.notifyDataSetChanged();
        learningCentrePresenter.getLearnSchedule(true);
    }

    @Override
    public void getConfigFailure() {
        Util.showToast( getActivity(), ResourceUtil.getString(R.string.request_error), Toast.LENGTH_LONG);
    }

    /**
     * 收集需要下载的发音文件地址并预加载图片，然后开始下载
     *
     * @param rePreViewBean 远端下载列表
     */
    private void getDownLoadUrlList(RePreViewBean rePreViewBean, final int lessonId, final boolean isReview) {
        // The queue is rebuilt from scratch, in this order: confusion words, examples, lesson
        // words, answer examples, regroup, example words, then each answer's own audio.
        downLoadUrl.clear();
        for (RePreViewBean.DataBean.LessonWordDataListBean lessonWordDataList : rePreViewBean.getData().getConfusionList()) {
            if (!TextUtils.isEmpty(lessonWordDataList.getPronounce()))
                downLoadUrl.add(lessonWordDataList.getPronounce());
            // Pictures from the first three lists go into Glide's cache through the application
            // context, so this prefetch is not tied to the fragment.
            Glide.with(FrameWorkManager.getApplication()).load(lessonWordDataList.getPicture()).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
        for (RePreViewBean.DataBean.LessonExampleListBean lessonExampleList : rePreViewBean.getData().getLessonExampleList()) {
            if (!TextUtils.isEmpty(lessonExampleList.getPronounce()))
                downLoadUrl.add(lessonExampleList.getPronounce());
            Glide.with(FrameWorkManager.getApplication()).load(lessonExampleList.getPicture()).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
        for (RePreViewBean.DataBean.LessonWordDataListBean lessonWordDataList : rePreViewBean.getData().getLessonWordDataList()) {
            if (!TextUtils.isEmpty(lessonWordDataList.getPronounce()))
                downLoadUrl.add(lessonWordDataList.getPronounce());
            Glide.with(FrameWorkManager.getApplication()).load(lessonWordDataList.getPicture()).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
        for (RePreViewBean.DataBean.LessonExampleAnswerListBean lessonExampleAnswerList : rePreViewBean.getData().getLessonExampleAnswerList()) {
            if (!TextUtils.isEmpty(lessonExampleAnswerList.getPronounce()))
                downLoadUrl.add(lessonExampleAnswerList.getPronounce());
        }
        for (RePreViewBean.DataBean.LessonExampleRegroupBean lessonExampleRegroup : rePreViewBean.getData().getLessonExampleRegroup()) {
            if (!TextUtils.isEmpty(lessonExampleRegroup.getPronounce()))
                downLoadUrl.add(lessonExampleRegroup.getPronounce());
        }
        for (RePreViewBean.DataBean.LessonExampleWordListBean lessonExampleWordList : rePreViewBean.getData().getLessonExampleWordList()) {
            if (!TextUtils.isEmpty(lessonExampleWordList.getPronounce()))
                downLoadUrl.add(lessonExampleWordList.getPronounce());
        }
        for (RePreViewBean.DataBean.LessonExampleAnswerListBean lessonExampleAnswerListBean : rePreViewBean.getData().getLessonExampleAnswerList()) {
            for (RePreViewBean.DataBean.LessonExampleAnswerListBean.AnswerListBean answerListBean : lessonExampleAnswerListBean.getAnswerList()) {
                // Answer audio is checked only for null, while the other lists also skip empty
                // strings.
                if (answerListBean.getPronounce() != null) {
                    downLoadUrl.add(answerListBean.getPronounce());
                }
            }
        }
        // Snapshot of the full count for progress. For 12 URLs the HUD's maximum becomes 12.
        maxDownLoadListSize = downLoadUrl.size();
        hud.setMaxProgress(maxDownLoadListSize);
        // Network state 2 asks first with the no_wifi_down_notify text. One button starts
        // loadFile, and the other only closes the dialog.
        if (Util.getNetWorkState(getActivity()) == 2) {
            Util.showDialog(getActivity(), "", getString(R.string.no_wifi_down_notify)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadFile(lessonId, isReview);
                            dialog.dismiss();
                        }
                    }
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, getString(R.string.countinue_down_load), false);
        } else {
            loadFile(lessonId, isReview);
        }
    }

    /**
     * Same flow for a preview-word bean, with only lesson-word audio and no image prefetch.
     */
    private void getDownLoadUrlList(GetPreviewWordsGsonBean getPreviewWordsGsonBean, final int lessonId, final boolean isReview) {
        downLoadUrl.clear();
        for (GetPreviewWordsGsonBean.LessonWordDataListBean lessonWordDataList : getPreviewWordsGsonBean.getLessonWordDataList()) {
            if (!TextUtils.isEmpty(lessonWordDataList.getPronounce()))
                downLoadUrl.add(lessonWordDataList.getPronounce());
        }
        maxDownLoadListSize = downLoadUrl.size();
        hud.setMaxProgress(maxDownLoadListSize);
        if (Util.getNetWorkState(getActivity()) == 2) {
            Util.showDialog(getActivity(), "", getString(R.string.no_wifi_down_notify)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadFile(lessonId, isReview);
                            dialog.dismiss();
                        }
                    }
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, getString(R.string.countinue_down_load), false);
        } else {
            loadFile(lessonId, isReview);
        }
    }

    /**
     * Runs one step of the download chain. It starts the head URL, and the listener calls back
     * here after each file until the queue is empty and GameActivity opens.
     */
    private void loadFile(final int lessonId, final boolean isReview) {
        if (!hud.isShowing()) {
            hud.show();
        }
        if (downLoadUrl.size() > 0) {
            // The target is the word cache directory plus a name derived from the URL. false tells
            // FileDownloader the path is a file, not a directory.
            String path = Util.getWordCacheDir(FrameWorkManager.getApplication()) + FileStorageUtil.getInstance().getFileNameFromString(downLoadUrl.get(0));
            FileDownloader.getImpl().create(FileStorageUtil.getInstance().getDownloadFromString(downLoadUrl.get(0)))
                    .setPath(path, false).setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(800).setListener(new MyFileDownloadListener(lessonId, isReview)).start();
            // Progress counts finished files. Example: 10 queued with 4 left gives progress 6 and
            // 60% on the label, while floor shows 33% for 1 of 3. An empty queue takes the other
            // branch, so this division never runs with a zero total.
            hud.setProgress(maxDownLoadListSize - downLoadUrl.size());
            hud.setLabel(getString(R.string.download_word_running) + (int) Math.floor((100.0 * (maxDownLoadListSize - downLoadUrl.size())) / maxDownLoadListSize) + "%");
        } else {
            if (hud.isShowing() && !getActivity().isFinishing())
                hud.dismiss();
            reviewDialog.setClickEnable();//重置点击判断
            // Review runs (learn_type 101) also send myLessonId and prePoint. Preview runs (100)
            // set needToRefresh so the schedule reloads on return.
            if (isReview) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("word", rePreViewBean);
                intent.putExtra("unitId", lessonId);
                intent.putExtra("shareType", 3);
                intent.putExtra("learn_type", 101);
                intent.putExtra("myLessonId", myLessonId);
                intent.putExtra("prePoint", prePoint);
                startActivity(intent);
            } else {
                needToRefresh = true;
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("word", rePreViewBean);
                intent.putExtra("unitId", lessonId);
                intent.putExtra("shareType", 3);
                intent.putExtra("learn_type", 100);
                startActivity(intent);
            }
        }
    }

    /**
     * Listener for one download. It keeps the lesson id and mode so each callback can call
     * loadFile with them.
     */
    private class MyFileDownloadListener extends FileDownloadSampleListener {
        private int unitId;
        private boolean isReview;

        public MyFileDownloadListener(int unitId, boolean isReview) {
            this.unitId = unitId;
            this.isReview = isReview;
        }

        /**
         * On a download error with network state 0, a dialog is shown and the chain pauses
         * here; the first button calls loadFile to retry. The second button closes the progress
         * HUD, re-enables dialog clicks and also clears FileDownloader task data.
         */
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            if (Util.getNetWorkState(getActivity()) == 0) {
                Util.showDialog(getActivity(), "", getString(R.string.download_error)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                loadFile(unitId, isReview);
                            }
                        }
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FileDownloader.getImpl().clearAllTaskData();
                                if (hud.isShowing())
                                    hud.dismiss();
                                reviewDialog.setClickEnable();
                                dialog.dismiss();
                            }
                        }, getString(R.string.reload), false);
            } else {
                // In other states it drops the head and any following files already cached, then
                // drops one more entry, so the failed URL is skipped and the chain moves on.
                // Example: [a, b] with a not on disk removes a, then loadFile starts b.
                if (downLoadUrl.size() > 0) {
                    String path = Util.getWordCacheDir(getActivity()) + FileStorageUtil.getInstance().getFileNameFromString(downLoadUrl.get(0));
                    file = new File(path);
                    while (file.exists()) {
                        if (downLoadUrl.size() > 1) {
                            downLoadUrl.remove(0);
                            path = Util.getWordCacheDir(getActivity()) + FileStorageUtil.getInstance().getFileNameFromString(downLoadUrl.get(0));
                            file = new File(path);
                        } else if (downLoadUrl.size() == 1) {
                            downLoadUrl.remove(0);
                            break;
                        } else {
                            break;
                        }
                    }
                    if (downLoadUrl.size() > 0) {
                        downLoadUrl.remove(0);
                    }
                }
                loadFile(unitId, isReview);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            // The finished head file now exists, so the loop drops it and every following URL
            // already on disk. Example: [a, b, c] with a done, b cached and c missing leaves [c].
            // When the last entry exists it is removed, and loadFile then launches the game.
            if (downLoadUrl.size() > 0) {
                String path = Util.getWordCacheDir(getActivity()) + FileStorageUtil.getInstance().getFileNameFromString(downLoadUrl.get(0));
                file = new File(path);
                while (file.exists()) {
                    if (downLoadUrl.size() > 1) {
                        downLoadUrl.remove(0);
                        path = Util.getWordCacheDir(getActivity()) + FileStorageUtil.getInstance().getFileNameFromString(downLoadUrl.get(0));
                        file = new File(path);
                    } else if (downLoadUrl.size() == 1) {
                        downLoadUrl.remove(0);
                        break;
                    } else {
                        break;
                    }
                }
            }
            loadFile(unitId, isReview);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventLearningCentre event) {
        // Runs on the main thread. Codes 3026 and 3037 with success mark the schedule for reload
        // on the next resume, and 3039 with success runs the ranking check.
        if (event.getCode() == 3026) {
            if (event.isSuccess()) {
                needToRefresh = true;
            }
        } else if (event.getCode() == 3037) {
            if (event.isSuccess()) {
                needToRefresh = true;
            }
        } else if (event.getCode() == 3039) {
            if (event.isSuccess()) {
                checkShowRankDialog();
            }
        }
    }

    protected void hideBottomUIMenu() {
        // Above API 11 and below 19 it only hides navigation. From 19, immersive sticky keeps the
        // bar hidden after a swipe reveals it.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void saveCacheLessonInfo(LessonInfoBean lessonInfoBean) {
        // The preferences may still be null if this runs before initView, so they are opened on
        // demand.
        if (sharedPreferences == null) {
            sharedPreferences = getActivity().getSharedPreferences(SP_LESSON_INFO, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as Gson JSON. commit writes synchronously before returning.
        editor.putString(KEY_LESSON_INFO, new Gson().toJson(lessonInfoBean));
        editor.commit();
    }

    private LessonInfoBean getCacheLessonInfo() {
        if (sharedPreferences == null) {
            sharedPreferences = getActivity().getSharedPreferences(SP_LESSON_INFO, Context.MODE_PRIVATE);
        }
        // With no saved entry, the default null reaches Gson, which then returns null.
        return new Gson().fromJson(sharedPreferences.getString(KEY_LESSON_INFO, null), new TypeToken<LessonInfoBean>() {
        }.getType());
    }

    /**
     * Runnable posted to the handler that shows one bear tip, from the dynamic list when set,
     * otherwise from the experience list.
     */
    class ShowBearTip implements Runnable {
        private GetDynamicBean bean;
        private GrowthExpListBean expListBean;

        public void setBean(GetDynamicBean bean) {
            this.bean = bean;
        }

        public void setExpListBean(GrowthExpListBean expListBean) {
            this.expListBean = expListBean;
        }

        @Override
        public void run() {
            // Tries again every 500 ms until the growth view exists.
            if (rlGrowth == null) {
                handler.postDelayed(this, 500);
                return;
            }
            rlGrowth.setVisibility(View.VISIBLE);
            if (bean != null && bean.getDynamicList().size() > 0) {
                // Sorted by GrowthDynamicBean's own ordering. The first entry from another user
                // within the last 86400 seconds (24 hours) wins, with times compared in seconds.
                Collections.sort(bean.getDynamicList());
                GrowthDynamicBean rightBean = null;
                for (GrowthDynamicBean b : bean.getDynamicList()) {
                    if (b.getUserId() != CommCache.getInstance().getUserInfo().getUserId() && System.currentTimeMillis() / 1000 - b.getTime() < 86400) {
                        rightBean = b;
                    }
                    if (rightBean != null) break;
                }
                // With no fitting entry, the dynamic bean is dropped and the experience list is
                // requested, which onExpList turns into a fresh ShowBearTip.
                if (rightBean == null) {
                    bean = null;
                    learningCentrePresenter.getExpList();
                    return;
                }
                String text = null;
                // Types other than 1 and 2 leave text null, so setTips shows nothing, though a
                // hide is still scheduled.
                switch (rightBean.getType()) {
                    case 1:
                        text = getString(R.string.growth_learn_dymic_txt1, rightBean.getNickname(), String.valueOf(rightBean.getExpCount()));
                        break;
                    case 2:
                        text = getString(R.string.growth_learn_dymic_txt2, rightBean.getNickname(), String.valueOf(rightBean.getExpCount()));
                        break;
                }
                setTips(text);
                // Removing the earlier hide first gives each new tip its full 5 seconds.
                handler.removeCallbacks(hideBearTip);
                handler.postDelayed(hideBearTip, 5000);
            } else if (expListBean != null) {
                boolean hasTask = false;
                // A tip shows when any experience task has state 0, 1 or 2.
                for (GrowthExpBean expBean : expListBean.getExpList()) {
                    if (expBean.getState() == 0 || expBean.getState() == 1 || expBean.getState() == 2) {
                        hasTask = true;
                        break;
                    }
                }
                if (hasTask) {
                    setTips(ResourceUtil.getString(R.string.growth_learn_dymic_txt3));
                    handler.removeCallbacks(hideBearTip);
                    handler.postDelayed(hideBearTip, 5000);
                }
            }
        }

        private void setTips(String text) {
            if (text == null)
                return;
            tvGrowthBearTip.setVisibility(View.VISIBLE);
            // Width is half the measured text width plus both paddings, with a floor of 127 scaled
            // units. Example at scale 1: a text width of 300 gives 150 + 40 = 190, and a text
            // width of 100 gives 90, raised to 127.
            int padding = (int) (20 * DeviceUtil.getUiScale());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvGrowthBearTip.getLayoutParams();
            lp.leftMargin = (int) (82 * DeviceUtil.getUiScale());
            lp.width = Util.getTextWidth(tvGrowthBearTip.getPaint(), text) / 2 + padding * 2;
            lp.width = (int) Math.max(127 * DeviceUtil.getUiScale(), lp.width);
            tvGrowthBearTip.setPadding(padding, 0, padding, 0);
            tvGrowthBearTip.setLayoutParams(lp);
            tvGrowthBearTip.setText(text);
        }
    }

    /**
     * Hides the tip. Each tip schedules it 5 seconds after showing.
     */
    private Runnable hideBearTip = new Runnable() {
        @Override
        public void run() {
            tvGrowthBearTip.setVisibility(View.GONE);
        }
    };

    @Override
    public void onDynamicList(GetDynamicBean bean) {
        // Posted rather than run, so the tip is built on the handler's thread after the current
        // work.
        ShowBearTip tip = new ShowBearTip();
        tip.setBean(bean);
        handler.post(tip);
    }

    @Override
    public void onDynamicListFailed() {

    }

    @Override
    public void onExpList(GrowthExpListBean bean) {
        ShowBearTip tip = new ShowBearTip();
        tip.setExpListBean(bean);
        handler.post(tip);
    }

    @Override
    public void onExpListFailed() {
        // Without an experience list, the growth entry is hidden.
        rlGrowth.setVisibility(View.GONE);
    }

    /**
     * 对话框消失监听
     */
    private class MyDisMissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {

        }
    }

    /**
     * Looks up both ids in the level list and compares the matched values, which are the level ids
     * themselves. It returns false when either id is absent. Example: levelId 12 and max id 10,
     * both listed, give true.
     */
    private boolean compareLevelId(int levelId) {//比较已选关卡与已开启关卡的id
        int nowRank = 0;
        int maxRank = 0;
        for (LearningCenterInfoBean.LevelInfoListBean levelInfoListBean : learningCenterInfoBean.getLevelInfoList()) {
            if (levelInfoListBean.getLevelId() == levelId) {
                nowRank = levelInfoListBean.getLevelId();
            }
            if (levelInfoListBean.getLevelId() == learningCenterInfoBean.getMaxLevelId()) {
                maxRank = levelInfoListBean.getLevelId();
            }
        }
        if (maxRank == 0 || nowRank == 0) return false;
        return nowRank > maxRank;
    }

    /**
     * Highest rank among the user's level and the highest opened level, or 0 when neither is
     * listed. Example: ranks 4 and 2 give 4.
     */
    private int getMaxLevelRank() {//获取当前最高已选关卡排列序号
        int nowRank = 0;
        int maxRank = 0;
        for (LearningCenterInfoBean.LevelInfoListBean levelInfoListBean : learningCenterInfoBean.getLevelInfoList()) {
            if (levelInfoListBean.getLevelId() == learningCenterInfoBean.getMyLevelId()) {
                nowRank = levelInfoListBean.getRank();
            }
            if (levelInfoListBean.getLevelId() == learningCenterInfoBean.getMaxLevelId()) {
                maxRank = levelInfoListBean.getRank();
            }
        }
        return Math.max(nowRank, maxRank);
    }

    /**
     * Rank of a level id, where the last match wins and an absent id gives 0.
     */
    private int getLevelRank(int levelId) {//获取已选关卡排列序号
        int nowRank = 0;
        for (LearningCenterInfoBean.LevelInfoListBean levelInfoListBean : learningCenterInfoBean.getLevelInfoList()) {
            if (levelInfoListBean.getLevelId() == levelId) {
                nowRank = levelInfoListBean.getRank();
            }
        }
        return nowRank;
    }

    /**
     * Same lookup over lessons. It needs lessonInfoBean loaded and returns 0 for an unknown id.
     */
    private int getLessonRank(int lessonId) {//获取已选群组排列序号
        int nowRank = 0;
        for (LessonInfoBean.LessonInfoListBean lessonInfoListBean : lessonInfoBean.getLessonInfoList()) {
            if (lessonInfoListBean.getLessonId() == lessonId) {
                nowRank = lessonInfoListBean.getRank();
            }
        }
        return nowRank;
    }

    /**
     * 展示分享对话框
     */
    private void showShareDialog(final GetGoalShowBean.DataBean dataBean) {
        // Bottom sheet with the goal. Its share click fills the share card views and waits for two
        // bitmaps before sharing.
        final LearningCentreShareDialog dialog = new LearningCentreShareDialog(getActivity(), R.style.Theme_Dialog_From_Bottom, dataBean);
        dialog.show();
        dialog.setOnShareListener(new LearningCentreShareDialog.ShareListener() {
            @Override
            public void clickShare() {
                // Sharing needs a network and the WEIXIN app installed. Otherwise it shows a toast
                // and nothing changes.
                if (NetUtils.getNetworkState(getActivity()) != 0) {
                    // 判断是否安装了微信,决定是否可以分享
                    if (UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                        // Card text is filled in: the English nickname or a fallback string, the
                        // created value with its suffix, the title and the description, each set
                        // only when present.
                        if (CommCache.getInstance().getUserInfo() != null) {
                            String nicName = CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname() != null
                                    ? CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname()
                                    : ResourceUtil.getString(R.string.unite_baby);
                            nameView.setText(nicName);
                        }
                        if (dataBean.getCreated() != null) {
                            contentView.setText(dataBean.getCreated() + "  达成小目标");
                        }
                        if (dataBean.getGoalName() != null) {
                            titleView.setText(dataBean.getGoalName());
                        }
                        if (dataBean.getGoalDesc() != null) {
                            descView.setText(dataBean.getGoalDesc());
                        }
                        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                glide1 = true;
                                headIcon.setImageBitmap(resource);
                                checkGlideToShare(dataBean);
                            }
                        };
                        SimpleTarget<Bitmap> target2 = new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                glide2 = true;
                                logoView.setImageBitmap(resource);
                                checkGlideToShare(dataBean);
                            }
                        };
                        // When there is no portrait, the default icon is set and counts as loaded.
                        // The share waits for the logo, so nothing is shared when picUrl is null.
                        if (CommCache.getInstance().getUserInfo().getPortrait() != null) {
                            Glide.with(getActivity()).load(CommCache.getInstance().getUserInfo().getPortrait()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(target);
                        } else {
                            headIcon.setImageResource(R.drawable.unite_headicon_default);
                            glide1 = true;
                        }
                        if (dataBean.getPicUrl() != null) {
                            Glide.with(getActivity()).load(dataBean.getPicUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(target2);
                        }
                        // Closing the sheet also fires its dismiss listener, so the ranking check
                        // runs while the bitmaps load.
                        dialog.dismiss();
                    } else {
                        Util.showToast(ResourceUtil.getString(R.string.share_no_app));
                    }
                } else {
                    Util.showToast(ResourceUtil.getString(R.string.share_error));
                }
            }
        });
        // Every dismissal, including the one after a share click, runs the ranking check.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkShowRankDialog();
            }
        });
    }

    /**
     * Called from each bitmap callback, so whichever finishes second starts the share.
     */
    private void checkGlideToShare(GetGoalShowBean.DataBean dataBean) {
        if (glide1 && glide2) {
            getShareInfo(dataBean);
        }
    }

    /**
     * 调用分享方法,获取分享的友盟信息
     */
    private void getShareInfo(final GetGoalShowBean.DataBean dataBean) {
        // Flags are reset first so the next share waits for fresh bitmaps.
        glide1 = false;
        glide2 = false;
        // Share info is requested with type 14, and sharing needs both the success code and a
        // non-empty address.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getShareInfo(14),
                new KKTalkeeHttpCallback<GetShareInfoGsonBean>(GetShareInfoGsonBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable error, int status) {

                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetShareInfoGsonBean bean) {
                        if (TextUtils.equals("00000000", bean.getCode())) {
                            if (bean.getData().getShareAddr() != null && bean.getData().getShareAddr().length() > 0) {
                                // The QR code for the share address is set on the card before
                                // rendering, so the shared image includes it.
                                zxingImageView.setImageBitmap(ZxingUtils.createBitmap(bean.getData().getShareAddr(), getActivity()));
                                url = bean.getData().getShareAddr();
                                web = new UMWeb(bean.getData().getShareAddr());
                                web.setTitle(ResourceUtil.getString(R.string.app_name));
                                if (CommCache.getInstance().getUserInfo().getStudentInfo().getUserType() == 1) {
                                    web.setDescription(ResourceUtil.getString(R.string.share_content1));
                                } else {
                                    web.setDescription(ResourceUtil.getString(R.string.share_content2));
                                }
                                web.setThumb(new UMImage(getActivity(), R.drawable.share_logo));

                                // The card is rendered into a bitmap and shared as an image to
                                // WEIXIN_CIRCLE, and results reach shareListener.
                                shareBitmap = loadBitmapFromView(contentLayout);
                                umImage = new UMImage(getActivity(), shareBitmap);
                                if (NetUtils.getNetworkState(getActivity()) != 0) {
                                    // 判断是否安装了微信,决定是否可以分享
                                    if (UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                                        ShareManager.getInstance().share(getActivity(), "", umImage, shareMedia, shareListener);
                                    } else {
                                        Util.showToast(getActivity(), ResourceUtil.getString(R.string.share_no_app), Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    Util.showToast(getActivity(), ResourceUtil.getString(R.string.share_error), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }

                });
    }

    /**
     * Renders a view at its current size onto white. A view not yet measured has a width or height
     * of 0, which makes createBitmap throw.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        // Lays the view out at the origin so drawing starts at the bitmap's corner.
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    private void recordShareTimes(int shareType) {
        // Reports the share type with the same 14 used by getShareInfo, and ignores the result.
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getRecordShareTimes(shareType, 14),
                new KKTalkeeHttpCallback<GetShareInfoGsonBean>(GetShareInfoGsonBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable error, int status) {

                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetShareInfoGsonBean bean) {

                    }
                });
    }

    /**
     * Resets to the user's own level and asks the adapter to open the review dialog on the next
     * list. It also flags a schedule reload for the next resume, then loads home data.
     */
    public void showLeastRankDialog() {
        nowLevelId = 0;
        nowPosition = 0;
        needToShowReviewDialog = true;
        needToRefresh = true;
        learningCentrePresenter.getHomeData(CommCache.getInstance().getUserInfo().getUserId());
    }

    /**
     * Holds the fragment through a WeakReference so queued messages don't keep it reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LearningCentreFragment> xfragment;

        public MyHandler(LearningCentreFragment fragment) {
            xfragment = new WeakReference<LearningCentreFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LearningCentreFragment fragment = xfragment.get();
            if (msg.what == MSG_SHOW_ENTRY)
                fragment.showEntry();
            if (msg.what == MSG_HIDE_ENTRY)
                fragment.hideEntry();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Growth screen results refresh only the counters (true).
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GROWTH) {
            learningCentrePresenter.getLearnSchedule(true);
        }
        // REQUEST_CODE results also refresh, and they open the ranking dialog when flag_open_rank
        // is 1.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            learningCentrePresenter.getLearnSchedule(true);
            if (data != null && data.getIntExtra("flag_open_rank", 0) == 1) {
                new LearningRankDialog(getActivity()).show();
            }
        }
    }

}
