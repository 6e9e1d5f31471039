/*
 * Shows one tab of learning tasks, daily or advanced according to the argument given to
 * newInstance, and reloads the task list through LearningTaskPresenter on every resume. The
 * presenter answers through the ILearningTaskView callbacks, which fill the adapter, the progress
 * bar and the reward chest. A Handler drives both the step-by-step progress fill and a repeating
 * APNG chest animation, shown while all tasks are done but the reward is unclaimed. Tapping the
 * chest checks the loaded bean locally before asking the presenter for the reward, and a
 * successful claim opens a reward dialog. Task rows call back into onDoneCallBack, which opens the
 * screen, dialog or activity result that matches the task type.
 */
package com.kk.solreren.activity.learncenter.learntask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kk.solreren.R;
import com.kk.solreren.activity.growthsystem.GrowthHomeActivity;
import com.kk.solreren.activity.growthsystem.lotterydraw.LotteryDrawActivity;
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.kk.solreren.activity.learncenter.LearningCentreActivity;
import com.kk.solreren.activity.learncenter.learntask.presenter.ILearningTaskView;
import com.kk.solreren.activity.learncenter.learntask.presenter.LearningTaskPresenter;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.FullListView;
import com.solreren.framework.apng.ApngDrawable;
import com.solreren.framework.apng.ApngImageLoader;
import com.solreren.framework.apng.assist.ApngListener;
import com.solreren.framework.model.GetRewardBean;
import com.solreren.framework.model.LearningTaskBean;
import com.solreren.framework.view.RoundedProgressBar;
import com.tencent.stat.StatService;

/**
 * 学习任务tab
 *
 */
public class LearningTsakFragment extends Fragment implements View.OnClickListener, ILearningTaskView, LearningTaskAdapter.OnDoneClick {
    /**
     * Extra set to 1 in the result intent for rank tasks, so the host's caller can tell it should
     * open the ranking.
     */
    public static final String FLAG_OPEN_RANK = "flag_open_rank";
    private ImageView mImgRewardApng;
    /**
     * Fragment type values; the same values are compared with the server's rewardType to choose
     * the honey or star label.
     */
    public static final int KEY_LEARNING_TASK_DAILY = 1;
    public static final int KEY_LEARNING_TASK_ADVANCED = 2;
    public static final String KEY_LEARNING_TASK_TYPE = "key_learning_task_type";
    /**
     * Task type codes compared with TaskListBean.getTaskType() in onDoneCallBack; 5 is declared
     * below with its own note.
     */
    public static final int TYPE_GROTH_HOME = 1;
    public static final int TYPE_LEARN_CENTER = 2;
    public static final int TYPE_RANK = 3;
    public static final int TYPE_REGULAR_COURSE = 4;
    public static final int TYPE_INVITE = 6;
    public static final int TYPE_LOTTERY = 7;
    public static final int TYPE_SHARE = 8;
    public static final int TYPE_EXEPERIENCE_CLASS = 5;  //体验课
    private LinearLayout mLayoutContent;
    private TextView mTvRewardName;
    private RoundedProgressBar mProgressbar;
    private ImageView mImgReward;
    private RelativeLayout mLayoutReward;
    private FullListView mLvTask;
    private LearningTaskAdapter mLearningTaskAdapter;
    private RelativeLayout mLayoutError;
    private TextView tvRetry;
    private TextView tvRewardNum;

    private LearningTaskPresenter mPresenter = new LearningTaskPresenter(this);
    private View mView;
    private int type = 0;
    private FrameLayout mLayoutLoading;
    /**
     * Starts as an empty bean and is replaced by each successful load; onClick and the lottery
     * branch read from it.
     */
    private LearningTaskBean mLearningTaskBean = new LearningTaskBean();
    private MyHandler mMyHandler = new MyHandler();
    /**
     * Delay in milliseconds between progress steps; setProgress resets it to 0, and the handler
     * only lowers it while it is above 1, so after a reset every step is posted with no delay.
     */
    private int mProgerssTime = 10;
    /**
     * Steps still to add to the progress bar; shared by every queued progress message.
     */
    private int mPersent = 0;
    private LearnTaskRewardDialog mLearnTaskRewardDialog;
    private LearingTaskExperienceDialog mLearingTaskExperienceDialog;
    private LearingTaskRegularDialog mLearingTaskRegularDialog;

    /**
     * Message what codes handled by MyHandler.
     */
    private static final int TYPE_PROGRESS = 0;
    private static final int TYPE_APNG = 1;

    /**
     * Passes the type in the arguments bundle so the fragment can be recreated with it;
     * onCreateView reads it back.
     */
    public static LearningTsakFragment newInstance(int type) {
        LearningTsakFragment fragment = new LearningTsakFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LEARNING_TASK_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment returns this view itself.
        mView = inflater.inflate(R.layout.fragment_learning_task, null, false);
        type = getArguments().getInt(KEY_LEARNING_TASK_TYPE);
        init();
        return mView;
    }

    private void init() {
        initView();
    }

    private void initView() {
        mLayoutContent = (LinearLayout) mView.findViewById(R.id.layout_content);
        mTvRewardName = (TextView) mView.findViewById(R.id.tv_reward_name);
        mProgressbar = (RoundedProgressBar) mView.findViewById(R.id.progressbar);
        mImgReward = (ImageView) mView.findViewById(R.id.img_reward);
        mImgRewardApng = (ImageView) mView.findViewById(R.id.img_reward_apng);
        mLayoutReward = (RelativeLayout) mView.findViewById(R.id.layout_reward);
        mLvTask = (FullListView) mView.findViewById(R.id.lv_task);
        mLayoutError = (RelativeLayout) mView.findViewById(R.id.layout_error);
        tvRetry = (TextView) mView.findViewById(R.id.tv_retry);
        tvRewardNum = (TextView) mView.findViewById(R.id.tv_reward_num);
        mLayoutLoading = (FrameLayout) mView.findViewById(R.id.layout_loading);
        // Only the chest area and the retry text use this fragment as their click listener;
        // onClick switches on their ids.
        mLayoutReward.setOnClickListener(this);
        tvRetry.setOnClickListener(this);
        mLearningTaskAdapter = new LearningTaskAdapter(getActivity(), this);
        mLvTask.setAdapter(mLearningTaskAdapter);
        // Initial label from the fragment type; getLearnTaskSuccess overwrites it from the
        // server's rewardType.
        if (type == KEY_LEARNING_TASK_DAILY) {
            mTvRewardName.setText(ResourceUtil.getString(R.string.honey_reward));
        } else {
            mTvRewardName.setText(ResourceUtil.getString(R.string.star_reward));
        }
        // Both task dialogs are built once here and reused, so onDoneCallBack can check isShowing
        // to ignore repeat taps.
        mLearingTaskRegularDialog = new LearingTaskRegularDialog(getActivity(), R.style.backgroundDimDialogTheme);
        mLearingTaskExperienceDialog = new LearingTaskExperienceDialog(getActivity(), R.style.backgroundDimDialogTheme);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_reward:
                // Local checks use the last loaded bean: an opened chest or fewer completed than
                // total tasks shows a toast and sends no request.
                if (mLearningTaskBean.getData().getHasOpen() == 1) {
                    Util.showToast(R.string.reward_had_get);
                    return;
                }
                if (mLearningTaskBean.getData().getTotal() > mLearningTaskBean.getData().getAlready()) {
                    Util.showToast(R.string.please_done_duty);
                    return;
                }
                mPresenter.getReward(type);
                break;
            // Retry shows the loading overlay again; the success or failure callback hides it.
            case R.id.tv_retry:
                mLayoutLoading.setVisibility(View.VISIBLE);
                mPresenter.getLearningTask(type);
                break;
        }
    }

    /**
     * Reloads on every resume, so returning from any screen launched by a task refreshes the
     * counts and chest state.
     */
    @Override
    public void onResume() {
        super.onResume();
        mLayoutLoading.setVisibility(View.VISIBLE);
        mPresenter.getLearningTask(type);
    }

    @Override
    public void getLearnTaskSuccess(LearningTaskBean bean) {
        mLayoutLoading.setVisibility(View.GONE);
        mLearningTaskBean = bean;
        mLayoutError.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.VISIBLE);
        // The label follows the server's reward type, not the fragment type.
        if (bean.getData().getRewardType() == KEY_LEARNING_TASK_DAILY) {
            mTvRewardName.setText(ResourceUtil.getString(R.string.honey_reward));
        } else {
            mTvRewardName.setText(ResourceUtil.getString(R.string.star_reward));
        }
        mLearningTaskAdapter.setData(bean.getData().getTaskList());

        // Integer percent of tasks done, animated one point per step; for example 3 of 4 gives 75
        // and 1 of 3 gives 33.
        setProgress(bean.getData().getAlready() * 100 / bean.getData().getTotal());

        // All done and unclaimed starts the chest animation after 500 ms; otherwise any pending
        // animation message is dropped and a static closed or opened chest is shown.
        if (bean.getData().getAlready() == bean.getData().getTotal()) {
            if (bean.getData().getHasOpen() == 0) {
                mMyHandler.sendEmptyMessageDelayed(TYPE_APNG, 500);
            } else {
                mMyHandler.removeMessages(TYPE_APNG);
                mImgReward.setVisibility(View.VISIBLE);
                mImgRewardApng.setVisibility(View.GONE);
                mImgReward.setImageResource(R.drawable.icon_learning_reward_open);
            }
        } else {
            mMyHandler.removeMessages(TYPE_APNG);
            mImgReward.setVisibility(View.VISIBLE);
            mImgRewardApng.setVisibility(View.GONE);
            mImgReward.setImageResource(R.drawable.icon_learning_reward);
        }
        // The maximum reward count is shown only while the chest is unopened.
        if(bean.getData().getHasOpen() == 0){
            tvRewardNum.setVisibility(View.VISIBLE);
            tvRewardNum.setText(ResourceUtil.getString(R.string.most) + bean.getData().getRewardCount());
        }else{
            tvRewardNum.setVisibility(View.GONE);
        }

    }

    /**
     * Hides both loading and content so only the error layout with its retry button remains.
     */
    @Override
    public void getLearnTaskFailure(String errMsg) {
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.GONE);
        mLayoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRewardSuccess(GetRewardBean bean) {
        mImgReward.setVisibility(View.VISIBLE);
        mImgRewardApng.setVisibility(View.GONE);
        tvRewardNum.setVisibility(View.GONE);
        mMyHandler.removeMessages(TYPE_APNG);
        mImgReward.setImageResource(R.drawable.icon_learning_reward_open);
        if (type == KEY_LEARNING_TASK_DAILY) {
            StatService.trackCustomEvent(getActivity(), "class_learninggoals_dailyhoney", " ");
        } else {
            StatService.trackCustomEvent(getActivity(), "class_learninggoals_advancedhoney", " ");
        }
        // The dialog gets this fragment as its listener, which receives onClickGetReward.
        mLearnTaskRewardDialog = new LearnTaskRewardDialog(getActivity(), R.style.backgroundDimDialogTheme, bean, this);
        // The dialog is shown only while the fragment is still attached to an activity.
        if (!mLearnTaskRewardDialog.isShowing() && getActivity() != null) {
            mLearnTaskRewardDialog.show();

        }


    }

    @Override
    public void getRewardFailure(String errCode) {
        // Two server codes map to the same toasts the local checks in onClick use; any other code,
        // including null, gets the generic request error.
        if ("40301028".equals(errCode)) {
            Util.showToast(R.string.reward_had_get);
        } else if ("40301029".equals(errCode)) {
            Util.showToast(R.string.please_done_duty);
        } else {
            Util.showToast(R.string.request_error);
        }
    }

    @Override
    public void onClickGetReward() {
        // Closes the reward dialog if it is open, then opens the growth home screen.
        if (mLearnTaskRewardDialog != null && mLearnTaskRewardDialog.isShowing()) {
            mLearnTaskRewardDialog.dismiss();
        }
        startActivity(new Intent(getActivity(), GrowthHomeActivity.class));
    }

    @Override
    public void onDoneCallBack(LearningTaskBean.DataBean.TaskListBean bean) {
        // Dispatches on the row's task type; a type not listed here does nothing.
        switch (bean.getTaskType()) {
            case TYPE_LEARN_CENTER:
                StatService.trackCustomEvent(getActivity(), "class_learninggoals_class", " ");

                // Opens the learning centre with the noneStar extra and finishes the host
                // activity.
                Intent intent = new Intent(getActivity(), LearningCentreActivity.class);
                intent.putExtra("noneStar", "noneStar");
                startActivity(intent);
                getActivity().finish();
                break;
            case TYPE_GROTH_HOME:
                StatService.trackCustomEvent(getActivity(), "class_learninggoals_bear", " ");

                // Takes the id of the first detail entry still below its total; it stays 0 when
                // every entry is complete or the list is empty.
                int recordId = 0;
                for (LearningTaskBean.DataBean.TaskListBean.TaskDetailBean taskDetailBean : bean.getTaskDetail()) {
                    if (taskDetailBean.getAlready() < taskDetailBean.getTotal()) {
                        recordId = taskDetailBean.getId();
                        break;
                    }
                }
                startActivity(new Intent(getActivity(), GrowthHomeActivity.class));
                break;
            case TYPE_RANK:
                StatService.trackCustomEvent(getActivity(), "class_learninggoals_ranked", " ");

                // Returns RESULT_OK with FLAG_OPEN_RANK to the activity that started the host,
                // then finishes it.
                Intent intent2Rank = new Intent();
                intent2Rank.putExtra(FLAG_OPEN_RANK, 1);
                getActivity().setResult(Activity.RESULT_OK, intent2Rank);
                getActivity().finish();
                break;
            case TYPE_EXEPERIENCE_CLASS:
                // A dialog that is already showing is left alone, so a second tap neither shows it
                // again nor logs another stat event.
                if (mLearingTaskExperienceDialog.isShowing()) {
                    return;
                }
                StatService.trackCustomEvent(getActivity(), "class_learninggoals_booking", " ");

                mLearingTaskExperienceDialog.show();
                break;
            case TYPE_REGULAR_COURSE:
                if (mLearingTaskRegularDialog.isShowing()) {
                    return;
                }
                mLearingTaskRegularDialog.show();
                break;
            case TYPE_INVITE:
                StatService.trackCustomEvent(getActivity(), "class_learninggoals_invitefriend", " ");

                // Invite and share tasks both open InviteFriendActivity with shareType 6.
                Intent intentInvite = new Intent(getActivity(), InviteFriendActivity.class);
                intentInvite.putExtra("shareType", 6);
                startActivity(intentInvite);
                break;

            // [START] 抽奖入口跳转
            case TYPE_LOTTERY:
                Intent intentLottery = new Intent(getActivity(), LotteryDrawActivity.class);
                // The lottery page path comes from the most recently loaded bean.
                intentLottery.putExtra("lottery_html_path", mLearningTaskBean.getData().getLotteryAddr());
                startActivity(intentLottery);
                break;
            // [END] 抽奖入口跳转

            case TYPE_SHARE:
                Intent intentShare = new Intent(getActivity(), InviteFriendActivity.class);
                intentShare.putExtra("shareType", 6);
                startActivity(intentShare);
                break;
        }
    }

    /**
     * Restarts the animation from an empty bar. Each step reads the shared mPersent, so a step
     * still queued from an earlier call joins the new run. The bar still ends at the new value,
     * because every step adds one point and takes one from the counter.
     */
    private void setProgress(int persent) {
        mProgerssTime = 0;
        mProgressbar.setProgress(0);
        mPersent = persent;
        Message message = new Message();
        message.arg1 = persent;
        message.what = TYPE_PROGRESS;
        mMyHandler.sendMessage(message);
    }

    /**
     * Inner Handler on the looper of the thread that creates the fragment; it runs both the
     * progress steps and the chest animation loop.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_PROGRESS:
                    // Each message adds one point and, while points remain, queues the next step.
                    // The run stops once the counter reaches 0, so a value of 0 leaves the bar
                    // empty.
                    if (mPersent > 0) {
                        mProgressbar.setProgress(mProgressbar.getProgress() + 1);
                        mPersent--;
                        Message message = new Message();
                        message.arg1 = mPersent;
                        message.what = TYPE_PROGRESS;
                        if (mProgerssTime > 1) {
                            mProgerssTime--;
                        }
                        mMyHandler.sendMessageDelayed(message, mProgerssTime);
                    }
                    break;
                case TYPE_APNG:
                    // Swaps the static chest for the APNG view and plays the bundled opening
                    // animation from assets.
                    mImgReward.setVisibility(View.GONE);
                    mImgRewardApng.setVisibility(View.VISIBLE);

                    ApngImageLoader.getInstance(getActivity()).displayApng("assets://learncenter/open_reward.png", mImgRewardApng,
                            new ApngImageLoader.ApngConfig(1, true, false), new ApngListener() {
                                @Override
                                public void onAnimationStart(ApngDrawable apngDrawable) {
                                    super.onAnimationStart(apngDrawable);
                                }

                                @Override
                                public void onAnimationRepeat(ApngDrawable apngDrawable) {
                                    super.onAnimationRepeat(apngDrawable);

                                }

                                @Override
                                public void onAnimationEnd(ApngDrawable apngDrawable) {
                                    super.onAnimationEnd(apngDrawable);
                                    // After each run the animation is queued again 500 ms later,
                                    // so it loops until a TYPE_APNG message is removed.
                                    mMyHandler.sendEmptyMessageDelayed(TYPE_APNG, 500);
                                }
                            });
                    break;
            }
        }
    }

    /**
     * Builds the first string, the count and the second string joined by spaces, and colors the
     * span from the end of the first string to the start of the second; with count 12 the colored
     * part is " 12 ".
     */
    private SpannableString getCompleteCount(int count) {
        String right = ResourceUtil.getString(R.string.today_already);
        String left = ResourceUtil.getString(R.string.complete_task);
        SpannableString spannableString = new SpannableString(right + " " + count + " " + left);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#783901")), right.length(), spannableString.length() - left.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued animation and progress messages so no step touches the views after the
        // fragment is destroyed.
        mMyHandler.removeMessages(TYPE_APNG);
        mMyHandler.removeMessages(TYPE_PROGRESS);
    }
}
