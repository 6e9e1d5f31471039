/*
 * Runs one read-aloud round of a game. For each sentence in the list passed through newInstance,
 * it plays the cached pronunciation audio and lets the student hold a button to record. The
 * recording is streamed to the AIEngine evaluation engine and the returned pronunciation score is
 * shown. Scores add up in allPoint and index advances per sentence; after the last one a weighted
 * average is added to GameActivity.allScore and an EventGame is posted. Setup runs 500 ms after
 * onCreateView: initHead starts the first playback, creates the engine and recorder on a single
 * worker thread and starts card paging on a HandlerThread. State such as index, recordTime,
 * isResultVisible and timerCircle is shared between the main thread, Timer threads and the
 * engine's result callback, which hands UI work back through runOnUiThread or handlers.
 */
package com.kk.solreren.activity.game.readsentences;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chivox.AIEngine;
import com.chivox.AIEngineHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kk.solreren.R;
import com.kk.solreren.activity.game.ClassOverDialog;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.activity.game.readword.BaseCardItem;
import com.kk.solreren.activity.game.readword.CardAdapter;
import com.kk.solreren.activity.game.readword.ImageCardItem;
import com.kk.solreren.util.AIRecorder;
import com.kk.solreren.util.RandomUtil;
import com.kk.solreren.util.RecordUtils;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.TimestampTypeAdapter;
import com.solreren.framework.model.WordScoreBean;
import com.solreren.framework.model.event.EventGame;
import com.solreren.framework.model.event.EventPreview;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.StorageUtil;
import com.solreren.framework.view.CustomDialog;
import com.solreren.framework.view.cardview.StackCardsView;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.Serializable;
import java.security.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import solreren.kk.com.mylibrary.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements three callbacks: card swipes from the StackCardsView, Handler.Callback messages for
 * both the worker-thread loader and the main-thread receiver, and EasyPermissions results for the
 * microphone request.
 */
public class ReadSentencesFragment extends Fragment implements StackCardsView.OnCardSwipedListener, Handler.Callback, EasyPermissions.PermissionCallbacks {
    /**
     * Request code passed to EasyPermissions with the RECORD_AUDIO request, which the library
     * hands back to onPermissionsDenied and onPermissionsGranted.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 10;
    public static final String KEY_COURSE_INDEX = "index";
    private static final String KEY_TYPE = "type";
    /**
     * Argument key for this round's weight; newInstance stores it with putSerializable as a boxed
     * Integer, which getInt in onCreateView still reads.
     */
    private static final String KEY_WEIGHT = "weight";

    public static final String KEY_UNIT_ID = "unitId";
    public static final String KEY_RECITE_WORD = "word";
    @BindView(R.id.progressbar_preview)
    ProgressBar   progressBar;
    @BindView(R.id.cards)
    StackCardsView cardsView;
    @BindView(R.id.student_logo)
    CircleImageView circleImageView;
    @BindView(R.id.image_preview_t_say)
    ImageView tSayView;
    @BindView(R.id.image_preview_s_say)
    ImageView sSayView;
    @BindView(R.id.image_preview_sound)
    ImageView soundView;
    @BindView(R.id.image_preview_close)
    ImageView closeView;
    @BindView(R.id.image_read)
    ImageView readView;
    @BindView(R.id.image_preview_state)
    ImageView stateImageView;
    @BindView(R.id.text_preview_score)
    TextView  scoreView;
    @BindView(R.id.text_preview_time_task)
    TextView timeTextView;
    @BindView(R.id.layout_preview_student)
    RelativeLayout studentSayLayout;
    @BindView(R.id.layout_preview_point)
    PercentRelativeLayout pointLayout;
    @BindView(R.id.layout_preview_maikefeng)
    LinearLayout maikefengLayout;
    @BindView(R.id.layout_preview_defeat)
    RelativeLayout defeatLayout;
    @BindView(R.id.layout_preview_t_say)
    RelativeLayout tSayLayout;
    @BindView(R.id.layout_s_say_bg_anim)
    RelativeLayout animLayout;
    @BindView(R.id.layout_preview_read)
    RelativeLayout readLayout;
    @BindView(R.id.layout_preview_1)
    RelativeLayout read1sLayout;
    @BindView(R.id.layout_s_say_bg)
    RelativeLayout studentSayBgLayout;
    @BindView(R.id.image_circle_1)
    ImageView      circleView1;
    @BindView(R.id.image_circle_2)
    ImageView      circleView2;
    @BindView(R.id.layout_preview_sound)
    PercentRelativeLayout teacherSayLayout;

    @BindView(R.id.layout_finish)
    RelativeLayout finishLayout;

    private final static String TAG       = "PreviewActivity";
    /**
     * Fires MyTimeTask 3 s after each onResume and is cancelled in onPause.
     */
    private             Timer   timer;
    /**
     * Holds the pending MyTimeTask2 that starts the bubble hint. It is cancelled whenever the
     * student presses, the teacher audio is replayed or a score appears. A new Timer is created
     * each time the hint is rescheduled, because a cancelled java.util.Timer cannot schedule
     * again.
     */
    private             Timer   timerCircle;
    private             String  url       = "";
    private             String  appKey    = "YOUR_APP_KEY";
    private final       String  secretKey = "YOUR_SECRET_KEY";
    private             String  userId    = "Mile_Android";
    private             CardAdapter  adapter;
    private             ClassOverDialog classOverDialog;
    private             MediaPlayer mediaPlayer;
    private             int         unitId;
    /**
     * Main-thread handler for the delayed UI steps; onDestroy removes its pending callbacks.
     */
    private final       Handler     handler    = new Handler();
    /**
     * Both handlers use this fragment as their Handler.Callback: mWorkHandler runs on mWorkThread
     * and builds card pages, and mMainHandler receives them on the main looper. handleMessage
     * tells them apart by msg.what.
     */
    private             Handler     mMainHandler;
    private             Handler     mWorkHandler;
    private             HandlerThread mWorkThread;

    private ObjectAnimator anim;

    /**
     * Created on the worker thread in init and used from the main thread and the recorder and
     * engine callbacks; it stays null until that task has run.
     */
    private              AIRecorder recorder = null;
    private              RecordUtils recordUtils;

    /**
     * Native engine handle from aiengine_new; 0 means not yet created or already deleted, and
     * recordWords does nothing while it is 0.
     */
    private              long    engine        = 0;
    private              int     weight;
    private              String  wordNow       = "";
    /**
     * Position of the sentence being read; showPoints increments it, and every playback and the
     * recording's refText read wordDataListBeanList.get(index).
     */
    private              int     index         = 0;
    private              int     intentIndex   = 0;
    private              boolean isOver        = false;
    /**
     * Delay in ms before the bubble hint after teacher audio ends. It is 2000 until the first
     * score, hint or countdown expiry, then 7500.
     */
    private              int     cicleDelayTime = 2000;
    /**
     * Becomes false once the first sentence starts playing; onResume reschedules the hint only
     * when it is false, so the first resume schedules none.
     */
    private              boolean isFirst = true;
    /**
     * Single-thread executor, so engine and recorder creation run in submission order off the main
     * thread.
     */
    private ExecutorService workerThread = Executors.newFixedThreadPool(1);
    /**
     * Running sum of every shown pronunciation score; showPoints compares it with size × 100 to
     * decide GameActivity.isAllRight.
     */
    private              int allPoint=0;
    /**
     * Whether the next engine result is scored. It is true when the press lasted over 500 ms or
     * the 30 s countdown ran out, false for shorter presses, and set back to false once a result
     * is handled.
     */
    private              boolean isResultVisible = false;
    /**
     * Press duration in ms (release time minus downTime); showPoints also waits this long before
     * revealing the score.
     */
    private              long     recordTime = 0;

    /**
     * Set on each press that has permission; both the release handler and countdown expiry
     * subtract it.
     */
    private              long     downTime = 0;
    private              long     upTime = 0;
    /**
     * Set on each press from the RECORD_AUDIO check; the release handler and the countdown skip
     * recorder.stop() while it is false.
     */
    private              boolean hasPermission = false;
    private              CountDownTimer countDownTimer;
    /**
     * Set and cleared inside the countdown's onFinish; ACTION_UP skips its stop logic while it is
     * true.
     */
    private boolean         isCountDownFinish = false;
    /**
     * When true, the next onResume skips rescheduling the hint; onResume then resets it.
     */
    private boolean        isToShare=false ;
    private int shareType = 0;

    private static final int    MSG_START_LOAD_DATA = 1;
    private static final int    MSG_DATA_LOAD_DONE = 2;
    /**
     * Page step for loadData: a page runs from the start index through at most start + PAGE_COUNT
     * inclusive, so up to 11 items.
     */
    private static final int    PAGE_COUNT          = 10;
    /**
     * Next list position the loader reads from; volatile because loadData reads it on mWorkThread
     * while MSG_DATA_LOAD_DONE advances it on the main thread.
     */
    private volatile  int    mStartIndex;
    private View root_view;
    private SoundPool soundPool;

    private static final String POINT = "point";
    private static final String KEY_LESSON_READ_WORD = "lesson_read_word";

    /**
     * Sentences for this round, replaced in onCreateView by the list from the arguments. Each
     * entry supplies the example text used as refText and the pronunciation name of the file
     * played from the word cache directory.
     */
    private List<RePreViewBean.DataBean.LessonExampleListBean> wordDataListBeanList = new ArrayList<>();
    private static final int TYPE = 100;
    private static final String UNIT_ID = "unitId";

    /**
     * Packs the sentence list and the weight into the arguments bundle; the cast to Serializable
     * throws ClassCastException if the caller's List class is not Serializable.
     */
    public static ReadSentencesFragment newInstance(List<RePreViewBean.DataBean.LessonExampleListBean>
                                                  wordDataListBeanList, int weight){
        ReadSentencesFragment fragment = new ReadSentencesFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_LESSON_READ_WORD, (Serializable) wordDataListBeanList);
        args.putSerializable(KEY_WEIGHT, weight);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout, binds views and registers with EventBus before reading the arguments.
     * With a null or empty sentence list it returns null and no game view is shown; otherwise
     * setup runs 500 ms later on the main thread.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.activity_preview, container, false);
        ButterKnife.bind(this, root_view);
        EventBus.getDefault().register(this);

        // Empties the initial list before the field is pointed at the list taken from the
        // arguments.
        wordDataListBeanList.clear();
        wordDataListBeanList = (List<RePreViewBean.DataBean.LessonExampleListBean>) getArguments().getSerializable(KEY_LESSON_READ_WORD);
        weight = getArguments().getInt(KEY_WEIGHT);

        // All setup happens inside this one delayed runnable, in the order initHead, initContent,
        // initLogic, initListener.
        if(wordDataListBeanList != null && wordDataListBeanList.size() != 0){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initHead();
                    initContent();
                    initLogic();
                    initListener();
                }
            }, 500);
        }else {
            return null;
        }


        return root_view;
    }

    /**
     * Prepares the header, pulse animation, player and 30 s countdown, then calls init to start
     * the first sentence and engine creation, and last starts the card loader thread with a first
     * MSG_START_LOAD_DATA.
     */
    protected void initHead(){
        closeView.setEnabled(true);
        Glide.with(getActivity()).load(CommCache.getInstance().getUserInfo().getPortrait()).into(circleImageView);
        readView.setEnabled(false);
        // Pulsing alpha on animLayout (1 → 0.01 → 1 every 2 s, repeated forever); it starts on a
        // press and is cancelled when a result arrives or the countdown ends.
        anim = ObjectAnimator.ofFloat(animLayout, "alpha", 1f, 0.01f, 1f);
        anim.setDuration(2000).setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.RESTART);
        //  设置多媒体播放器
        mediaPlayer = new MediaPlayer();
        // The player is reset before first use. The progress bar then starts at this game's share
        // of all games, e.g. typeGameIndex 2 and typeListSize 4 give 2 × 100 / 4 = 50.
        mediaPlayer.reset();
        // 初始化进度条最小值
        progressBar.setProgress(GameActivity.typeGameIndex * 100/GameActivity.typeListSize);
        //创建一个倒计时对象
        countDownTimer = new CountDownTimer(30000, 1000) {
            // 30 s countdown ticking each second; each granted press starts it, and its expiry
            // ends the recording.
            @Override
            public void onTick(long time) {// 每隔countDownInterval秒会回调一次onTick()方法
                // The remaining seconds replace the microphone icon only in the last five; time /
                // 1000 truncates, so 4800 ms left shows 4.
                LogUtil.e("jjq", "time   ->   " + time);
                long second = time / 1000;
                if (second <= 5) {
                    maikefengLayout.setVisibility(View.GONE);
                    timeTextView.setVisibility(View.VISIBLE);
                    timeTextView.setText(second + "");
                }
            }

            @Override
            public void onFinish() {
                // On expiry the recording ends as if released: the result is marked to be scored,
                // the recorder is stopped, the pulse ends and the hint delay grows to 7500 ms.
                if (recorder != null) {
                    if (hasPermission) {
                        isCountDownFinish = true;
                        isResultVisible = true;
                        recordTime = 30000;
                        readView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.bg_read));
                        isFirst = false;
                        if (recorder != null) {
                            recorder.stop();
                        }
                        countDownTimer.cancel();
                        animLayout.setVisibility(View.GONE);
                        anim.cancel();
                        animLayout.clearAnimation();
                        cicleDelayTime = 7500;
                        readView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.bg_read));
                        // This local upTime hides the field, so recordTime is measured to the
                        // current time; e.g. down at 10000 and expiry at 40000 gives 30000.
                        long upTime = System.currentTimeMillis();
                        LogUtil.e("jjq", "按下时间:" + downTime + "    抬起时间:" + upTime);
                        recordTime = upTime - downTime;
                        readLayout.setVisibility(View.GONE);
                        // A press of 500 ms or less shows the too-short layout for 1 s, then
                        // re-enables the button and schedules the hint 4 s later, the same as the
                        // too-short branch in resultCallback.
                        if (upTime - downTime <= 500) {
                            readView.setEnabled(false);
                            studentSayLayout.setVisibility(View.GONE);
                            LogUtil.e("jjq", "消失");
                            read1sLayout.setVisibility(View.VISIBLE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    readView.setEnabled(true);
                                    read1sLayout.setVisibility(View.GONE);
                                    timerCircle = new Timer();
                                    timerCircle.schedule(new MyTimeTask2(), 4000);
                                }
                            }, 1000);
                        } else {
                            readLayout.setVisibility(View.GONE);
                        }
                    }
                    // Runs whenever a recorder exists: the microphone icon returns in place of the
                    // seconds text and the flag is cleared.
                    maikefengLayout.setVisibility(View.VISIBLE);
                    timeTextView.setVisibility(View.GONE);
                    isCountDownFinish = false;
                }
            }
        };

        // init uses mediaPlayer and the views set up above, so it must come after them.
        init();//逻辑实现的开始代码
        recordUtils = new RecordUtils();

        // mMainHandler is bound to the main looper and mWorkHandler to the new "data_loader"
        // thread's looper; the first MSG_START_LOAD_DATA builds the first page of cards.
        mMainHandler = new Handler(this);
        mWorkThread = new HandlerThread("data_loader");
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper(), this);
        mWorkHandler.obtainMessage(MSG_START_LOAD_DATA).sendToTarget();
    }
    /**
     * The adapter is created after initHead has already requested data. This still works because
     * the reply is queued on the main looper and handled only after the current runnable returns.
     */
    protected void initContent() {
        adapter = new CardAdapter();
        cardsView.addOnCardSwipedListener(this);
        cardsView.setAdapter(adapter);
    }
    protected void initListener() {
    }

    /**
     * Press-and-hold recording: ACTION_DOWN checks permission and starts recording, and ACTION_UP
     * measures the hold and stops the recorder, which leads to the engine result in
     * resultCallback.
     */
    protected void initLogic() {

        readView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // isUp tells the 500 ms runnable in verifyStoragePermissions whether the
                        // finger has already lifted.
                        isUp =false;
                        //验证权限
                        verifyStoragePermissions(getActivity(), event, anim);
                        break;
                    }

                    // Example: down at 1000 and up at 1400 gives recordTime 400, so
                    // isResultVisible becomes false and the result takes the too-short path
                    // instead of showing a score.
                    case MotionEvent.ACTION_UP: {
                        isUp =true;
                        upTime = System.currentTimeMillis();
                        recordTime = upTime - downTime;
                        // The button stays disabled until the result path or the too-short path
                        // re-enables it; without permission it is enabled again at once so the
                        // student can retry.
                        readView.setEnabled(false);
                        LogUtil.e("wlj", "抬起跟读按钮    计时器是否到30秒-> " + isCountDownFinish + "      是否有权限->   " + hasPermission);
                        if (!isCountDownFinish) {
                            if (hasPermission) {
                                isFirst = false;
                                countDownTimer.cancel();
                                if (upTime - downTime <= 500) {
                                    isResultVisible = false;
                                } else {
                                    isResultVisible = true;
                                }
                                recorder.stop();
                            } else {
                                readView.setEnabled(true);
                            }
                        }
                        break;
                    }
                }
                // Returning true consumes the gesture, so this view also receives the ACTION_UP of
                // the same press.
                return true;
            }
        });
    }
    /**
     * 评分弹出相应的窗口
     *
     * @param tempStu
     * @param data
     */
    private void showPoints(AnimationDrawable tempStu, WordScoreBean data, String result) {
        // After recordTime ms it stops the student animation and hides the hint circles. It then
        // shows and adds the score, advances index and the progress bar, and either loads the next
        // sentence or finishes the round.
        studentSayLayout.setVisibility(View.VISIBLE);

        // 关于收音图标时间的UI控制
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tempStu.stop();
                if (timerCircle != null) {
                    timerCircle.cancel();
                }
                circleView1.clearAnimation();
                circleView2.clearAnimation();
                circleView1.setVisibility(View.INVISIBLE);
                circleView2.setVisibility(View.INVISIBLE);
                // A parsed response can lack a result object; then no score is shown or added, but
                // index still advances.
                if (data.getResult() != null) {
                    scoreView.setText(data.getResult().getPron() + "分");
                    allPoint=allPoint+data.getResult().getPron();
                    showResultImageView(data.getResult().getPron());
                }
                LogUtil.d(TAG, result);
                index++;
                // Adds this game's slice scaled by sentences done; e.g. typeGameIndex 1,
                // typeListSize 4, index 2 of 4 sentences: 1 × 100 / 4 + (100 / 4) × 2 / 4 = 25 +
                // 12 = 37.
                progressBar.setProgress(GameActivity.typeGameIndex * 100/GameActivity.typeListSize+(100/GameActivity.typeListSize)*index/wordDataListBeanList.size());
                readView.setEnabled(false);
                // index equal to the list size means every sentence has been scored.
                if (index < wordDataListBeanList.size()) {
                    switchNextWord();
                } else { // 全部读完，结算分数并通知游戏界面
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Any sentence scoring below 100 leaves the sum under size × 100 and
                            // clears GameActivity.isAllRight.
                            if (allPoint != wordDataListBeanList.size() * 100) {
                                GameActivity.isAllRight = false;
                            }
                            // Integer arithmetic from left to right: average, times weight,
                            // divided by allWeight. E.g. allPoint 270 over 3 sentences is 90; with
                            // weight 2 and allWeight 4 this gives 90 × 2 / 4 = 45.
                            GameActivity.allScore +=  allPoint/wordDataListBeanList.size()*weight/GameActivity.allWeight;
                            // Posted 1.5 s after the last score, by which time the 200 ms badge
                            // animation and its 500 ms hold have ended.
                            EventBus.getDefault().post(new EventGame(3036, true, 2));
                        }
                    }, 1500);
                }
            }
        }, recordTime);
    }


    /**
     * 录音评测出错时的界面处理
     *
     * @param tempStu
     * @param result
     */
    private void uploadRecorderError(AnimationDrawable tempStu, String result) {
        // Shows the defeat layout briefly and resets the recording UI; index is not advanced, so
        // the same sentence stays current.
        showErrorDialog();
        tempStu.stop();
        if (timerCircle != null) {
            timerCircle.cancel();
        }
        circleView1.clearAnimation();
        circleView2.clearAnimation();
        circleView1.setVisibility(View.INVISIBLE);
        circleView2.setVisibility(View.INVISIBLE);
        studentSayLayout.setVisibility(View.INVISIBLE);
        pointLayout.setVisibility(View.INVISIBLE);
        readView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.bg_read));
        LogUtil.d(TAG, result);
    }

    /**
     * 显示错误提示动画
     */
    private void showErrorDialog() {
        // Posts to the UI thread so callers on other threads can use it; the defeat layout hides
        // again after 500 ms.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                defeatLayout.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        defeatLayout.setVisibility(View.GONE);
                    }
                }, 500);

            }
        });
    }

    /**
     * 切换下一个单词
     */
    private void switchNextWord() {
        // After 1.5 s it removes the top card, hides the score panels and plays the new current
        // sentence; when playback completes the button is enabled and the hint is scheduled 2 s
        // later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("wlj", "切换到下一题");
                cardsView.removeCover(1);

                studentSayLayout.setVisibility(View.GONE);
                pointLayout.setVisibility(View.GONE);
                try {
                    readView.setEnabled(false);
                    // reset returns the player to idle so setDataSource can be called again for
                    // the next file.
                    mediaPlayer.reset();
                    LogUtil.e("jjq", "播放音频资源文件名字   ->  " + Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(wordDataListBeanList.get(index).getPronounce()));
                    mediaPlayer.setDataSource(Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(wordDataListBeanList.get(index).getPronounce()));
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    tSayView.setImageResource(R.drawable.teacher_say);
                    final AnimationDrawable tempTea = (AnimationDrawable) tSayView.getDrawable();
                    tempTea.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            readView.setEnabled(true);
                            timerCircle = new Timer();
                            timerCircle.schedule(new MyTimeTask2(), 2000);
                            tempTea.stop();
                            tSayView.setImageResource(R.drawable.teacher_say);
                        }
                    });
                } catch (IOException e) {
                    // If the file cannot be opened or prepared, the button is enabled at once and
                    // the teacher animation runs without audio.
                    readView.setEnabled(true);
                    timerCircle = new Timer();
                    timerCircle.schedule(new MyTimeTask2(), 2000);
                    tSayView.setImageResource(R.drawable.teacher_say);
                    final AnimationDrawable tempTea = (AnimationDrawable) tSayView.getDrawable();
                    tempTea.start();
                    LogUtil.e("jjq3", "单词播放错误   ->   " + e.toString());
                    e.printStackTrace();
                }
                // Re-enables the teacher replay area, which resultCallback disabled while scoring.
                tSayLayout.setEnabled(true);

            }
        }, 1500);
    }

    /**
     * 显示评分分数图片提示
     *
     * @param score
     */
    private void showResultImageView(int score) {
        // Below 60 no badge or sound is shown; 90 and up, 80–89 and 60–79 map to three image and
        // sound pairs.
        if (score < 60) {
            return;
        }
        if (score >= 90) {
            stateImageView.setImageResource(R.drawable.classroom_preview_excellent);
            playSound(R.raw.game_read_excellent);
        } else if (score >= 80) {
            stateImageView.setImageResource(R.drawable.classroom_preview_great);
            playSound(R.raw.game_read_great);
        } else if (score >= 60) {
            playSound(R.raw.game_read_good);
            stateImageView.setImageResource(R.drawable.classroom_preview_good);
        }
        // Grows the badge from zero to full size around its centre in 200 ms, then hides it 500 ms
        // after the animation ends.
        Animation rotateAnimation = new ScaleAnimation(0, 1,
                0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        stateImageView.setVisibility(View.VISIBLE);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stateImageView.setVisibility(View.INVISIBLE);
                    }
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        stateImageView.startAnimation(rotateAnimation);
    }

    /**
     * Only when a permission is permanently denied does it open the app settings dialog; after a
     * plain denial the next press asks again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        //权限被永久拒绝时，引导到设置页
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }
    /**
     * Written on ACTION_DOWN and ACTION_UP and read by the delayed runnable in
     * verifyStoragePermissions.
     */
    private boolean isUp = false;

    /**
     * 检查是否有录音权限
     *
     * @param activity
     */
    public void verifyStoragePermissions(final Activity activity, final MotionEvent event, final ObjectAnimator anim) {
        // Check if we have record audio permission
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        // With the microphone permission it records downTime, starts the pulse, hides any hint,
        // starts recording and starts the 30 s countdown; without it, hasPermission becomes false
        // and the system request is shown.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            LogUtil.e("wlj", "按下跟读按钮");
            hasPermission = true;
            studentSayBgLayout.setVisibility(View.GONE);
            readView.setImageResource(R.drawable.classroom_preview_read_pressed);
            // Have permission, do the thing!
            downTime = System.currentTimeMillis();
            anim.start();
            if (timerCircle != null) {
                timerCircle.cancel();
            }
            circleView1.clearAnimation();
            circleView2.clearAnimation();
            circleView1.setVisibility(View.INVISIBLE);
            circleView2.setVisibility(View.INVISIBLE);
            readLayout.setVisibility(View.VISIBLE);
            // recordWords starts nothing until the worker thread has created both the engine and
            // the recorder.
            recordWords();
            animLayout.setVisibility(View.VISIBLE);
            LogUtil.e("jjq", "按下 ->  学生说话布局出现");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Shows the student panel only if the finger is still down 500 ms after the
                    // press, then resets isUp for the next press.
                    if (!isUp)
                        studentSayLayout.setVisibility(View.VISIBLE);
                    else
                        studentSayLayout.setVisibility(View.GONE);
                    isUp=false;
                    LogUtil.e("wlj", "学生说话布局显示");
                }
            }, 500);
            // The countdown restarts on each granted press and is cancelled on an ordinary
            // release, so each press gets its own 30 s limit.
            countDownTimer.start();
            soundView.setImageResource(R.drawable.bg_read_view);

            final AnimationDrawable temp = (AnimationDrawable) soundView.getDrawable();
            temp.start();

        } else {
            // Without permission, the release handler only re-enables the button.
            hasPermission = false;
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(activity, ResourceUtil.getString(R.string.rationale_record),
                    REQUEST_EXTERNAL_STORAGE, perms);
        }
    }

    /**
     * Plays the first sentence 500 ms in, creates the engine and recorder on the worker thread,
     * and lets a tap on the teacher area replay the current sentence.
     */
    private void init() {
        teacherSayLayout.setVisibility(View.VISIBLE);
        //第一句点评播放语音
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tSayView.setImageResource(R.drawable.teacher_say);
                final AnimationDrawable temp = (AnimationDrawable) tSayView.getDrawable();
                temp.start();
                readView.setEnabled(false);
                // From now on, later onResume calls reschedule the hint.
                isFirst = false;

                try {
                    LogUtil.e("jjq", "播放音频资源文件名字   ->  " + Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(wordDataListBeanList.get(index).getPronounce()));
                    // The path is the word cache directory plus the file name taken from the
                    // sentence's pronunciation string; an IOException, such as for a missing file,
                    // goes to the catch.
                    mediaPlayer.setDataSource(Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(wordDataListBeanList.get(index).getPronounce()));
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    // On completion the button is enabled and the hint is scheduled cicleDelayTime
                    // ms later, which is 2000 before the first score.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            readView.setEnabled(true);
                            timerCircle = new Timer();
                            timerCircle.schedule(new MyTimeTask2(), cicleDelayTime);
                            temp.stop();
                            tSayView.setImageResource(R.drawable.teacher_say);
                        }
                    });
                } catch (IOException e) {
                    readView.setEnabled(true);
                    timerCircle = new Timer();
                    timerCircle.schedule(new MyTimeTask2(), cicleDelayTime);
                    LogUtil.e("jjq3", "单词播放错误   ->   " + e.toString());
                    e.printStackTrace();
                }
            }
        }, 500);
        // 在工作线程中预先新建引擎和录音器
        runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // Each object is created once per fragment and kept until onDestroy deletes the
                // engine and stops the recorder.
                if (engine == 0) {
                    // Extracts the provision resource from the app once and returns its file path
                    // for the engine configuration.
                    String provisionPath = AIEngineHelper.extractResourceOnce(getActivity().getApplicationContext(), "aiengine.provision", false);
                    LogUtil.d(TAG, "provisionPath:" + provisionPath);
                    // JSON configuration with appKey, secretKey, the provision path and the cloud
                    // server; the handle returned by aiengine_new is kept in engine.
                    String cfg = String.format("{\"appKey\": \"%s\", \"secretKey\": \"%s\", \"provision\": \"%s\", \"cloud\": {\"server\": \"wss://cloud.chivox.com:443\"}}", appKey, secretKey, provisionPath);
                    // 初始化引擎
                    engine = AIEngine.aiengine_new(cfg, getActivity().getApplicationContext());
                    LogUtil.d(TAG, "aiengine: " + engine);
                }
                if (recorder == null) {
                    recorder = new AIRecorder();
                    LogUtil.d(TAG, "airecorder: " + recorder);
                }
            }
        });
        //老师说点击事件
        tSayLayout.setOnClickListener(new View.OnClickListener() {
            // Replay tap: cancels any hint, disables recording while the teacher audio plays and
            // re-enables it on completion.
            @Override
            public void onClick(View v) {
                tSayView.setImageResource(R.drawable.teacher_say);
                final AnimationDrawable teacher = (AnimationDrawable) tSayView.getDrawable();
                teacher.start();
                readView.setEnabled(false);
                // 出现后的提示动画重置
                if (timerCircle != null) {
                    timerCircle.cancel();
                }
                circleView1.clearAnimation();
                circleView2.clearAnimation();
                circleView1.setVisibility(View.INVISIBLE);
                circleView2.setVisibility(View.INVISIBLE);
                try {
                    // reset is needed because the player may still hold the previous source.
                    mediaPlayer.reset();
                    LogUtil.e("jjq", "播放音频资源文件名字   ->  " + Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(wordDataListBeanList.get(index).getPronounce()));
                    mediaPlayer.setDataSource(Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(wordDataListBeanList.get(index).getPronounce()));
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            readView.setEnabled(true);
                            timerCircle = new Timer();
                            timerCircle.schedule(new MyTimeTask2(), cicleDelayTime);
                            teacher.stop();
                            tSayView.setImageResource(R.drawable.teacher_say);
                        }
                    });
                } catch (IOException e) {
                    readView.setEnabled(true);
                    timerCircle = new Timer();
                    timerCircle.schedule(new MyTimeTask2(), cicleDelayTime);
                    LogUtil.e("jjq3", "单词播放错误   ->   " + e.toString());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs r on the single worker thread, one task after another in submission order.
     */
    public void runOnWorkerThread(Runnable r) {
        workerThread.execute(r);
    }

    /**
     * Records into a new WAV file named by the current time under the engine's files directory;
     * the recorder reports start, data and stop through recorderCallback.
     */
    private void recordWords() {
        if (engine == 0 || recorder == null) {
            return;
        }
        String recordPath = AIEngineHelper.getFilesDir(getActivity().getApplicationContext()).getPath() + "/record/" + System.currentTimeMillis() + ".wav";
        recorder.start(recordPath, recorderCallback);
    }

    /**
     * Links the recorder to the engine: onStarted opens an evaluation session for the current
     * sentence, onData feeds each audio buffer, and onStopped ends the session so the result is
     * handled in resultCallback.
     */
    AIRecorder.Callback recorderCallback = new AIRecorder.Callback() {
        @Override
        public void onStarted() {
            // Takes the sentence current at recording start; it becomes refText and is logged on
            // stop.
            wordNow = wordDataListBeanList.get(index).getExample();
            LogUtil.e("wlj", "驰声sdk开始录音，单词->  " + wordNow);
            String core_type = "";
            core_type = "en.sent.child";
            // Request for the "en.sent.child" core in cloud mode, declaring the audio the recorder
            // delivers: WAV, mono, 2-byte samples, 16 kHz.
            String param = "{\"coreProvideType\": \"cloud\", \"app\": {\"userId\": \"" +
                    userId + "\"}, \"audio\": {\"audioType\": \"wav\", \"channel\": 1, \"sampleBytes\": 2, \"sampleRate\": 16000}, \"request\": {\"coreType\": \"" +
                    core_type + "\",\"refText\":\"" + wordNow + "\", \"rank\": 100" +
                    "}}";

            // aiengine_start fills this 64-byte buffer with a token id; the loop below treats it
            // as NUL-terminated and stops at 64 if no NUL is found.
            byte[] id = new byte[64];
            int rv = AIEngine.aiengine_start(engine, param, id, resultCallback, this);
            LogUtil.d(TAG, "engine start: " + rv);
            LogUtil.d(TAG, "engine param: " + param);
            LogUtil.d(TAG, "id: " + id);
            int id_len = 0;
            while (id_len < id.length && id[id_len] != 0) ++id_len;
            LogUtil.d(TAG, "token id: " + new String(id, 0, id_len));
        }

        @Override
        public void onStopped() {
            LogUtil.e("wlj", "驰声sdk停止录音，单词->  " + wordNow);
            // Closes the engine session after recording ends; the evaluation then arrives in
            // resultCallback.
            int rv = AIEngine.aiengine_stop(engine);
            LogUtil.d(TAG, "engine stopped");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        @Override
        public void onData(byte[] buffer, int size) {
            // Each recorded chunk goes to the engine unchanged with its byte count.
            int rv = AIEngine.aiengine_feed(engine, buffer, size);
        }
    };
    /**
     * 评测结果回调
     */
    private AIEngine.aiengine_callback resultCallback =
            new AIEngine.aiengine_callback() {
                // Called by the engine with an evaluation message; only JSON messages are handled,
                // and UI work moves to the UI thread through runOnUiThread.
                @Override
                public int run(byte[] id, int msg_type, byte[] info, int size) {
                    LogUtil.e("wlj", "录音回调   " + "  录音时间->" + recordTime + "      isResult->   " + isResultVisible + "      结果  ->" + new String(info, 0, size).trim());
                    if (msg_type == AIEngine.AIENGINE_MESSAGE_TYPE_JSON) {
                        LogUtil.d(TAG, "index_class_call unite_toolbar_back token id: " + new String(id));

                        final String result = new String(info, 0, size).trim();
                        try {
                            // If the recorder is still running when a result arrives, it is
                            // stopped here.
                            if (recorder.isRunning()) {
                                recorder.stop();
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The recording visuals end in every case, and the hint delay
                                    // becomes 7500 ms.
                                    animLayout.setVisibility(View.GONE);
                                    anim.cancel();
                                    animLayout.clearAnimation();
                                    cicleDelayTime = 7500;
                                    readView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.bg_read));
                                    LogUtil.e("jjq", "按下时间:" + downTime + "    抬起时间:" + upTime);

                                    readLayout.setVisibility(View.GONE);
                                    // isResultVisible decides between scoring this result and the
                                    // too-short path.
                                    if (isResultVisible) {

                                        readLayout.setVisibility(View.GONE);
                                        maikefengLayout.setVisibility(View.VISIBLE);
                                        timeTextView.setVisibility(View.GONE);
                                        LogUtil.e("wlj", "result -> 学生说话布局显示    ->" + result);
                                        studentSayBgLayout.setVisibility(View.VISIBLE);
                                        pointLayout.setVisibility(View.VISIBLE);
                                        scoreView.setText(ResourceUtil.getString(R.string.scoreing));
                                        // Blocks replay and a new press while this result is being
                                        // shown.
                                        tSayLayout.setEnabled(false);
                                        readView.setEnabled(false);
                                        recorder.playback();

                                        sSayView.setImageResource(R.drawable.student_say);
                                        final AnimationDrawable tempStu = (AnimationDrawable) sSayView.getDrawable();
                                        tempStu.start();
                                        //记录结果是否的Boolean值
                                        isResultVisible = false;
                                        // Parses the JSON result with a Gson that has a Timestamp
                                        // adapter and a date format registered.
                                        Gson gson = new GsonBuilder()
                                                // 注册JavaBean与Json的适配器
                                                .registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter())
                                                // 设置时间格式
                                                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                                .create();
                                        WordScoreBean data = gson.fromJson(result, WordScoreBean.class);
                                        // A response with a non-empty error still gives a score: a
                                        // random value from RandomUtil with bounds 80 and 99
                                        // becomes pron, and a result object is created when there
                                        // is none.
                                        if (data.getError() != null && data.getError().length() > 0) {
                                            int rank = RandomUtil.getRandomRange(80, 99);
                                            if (data.getResult() == null) {
                                                WordScoreBean.ResultBean resultBean = new WordScoreBean.ResultBean();
                                                resultBean.setPron(rank);
                                                data.setResult(resultBean);
                                            } else {
                                                data.getResult().setPron(rank);
                                            }
                                            showPoints(tempStu, data, result);
                                        } else {
                                            // Without an error, the score shows only if the
                                            // response's refText equals the current sentence; on a
                                            // mismatch nothing is shown and index does not move.
                                            if (TextUtils.equals(data.getRefText(), wordDataListBeanList.get(index).getExample()))
                                                showPoints(tempStu, data, result);
                                        }
                                    } else {
                                        // Too-short path: shows the notice for 1 s, then
                                        // re-enables the button and schedules the hint 4 s later,
                                        // leaving index unchanged.
                                        LogUtil.e("wlj", "抬起跟读按钮时间小于0.8秒");
                                        isResultVisible = false;
                                        readView.setEnabled(false);
                                        studentSayLayout.setVisibility(View.GONE);
                                        read1sLayout.setVisibility(View.VISIBLE);
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                readView.setEnabled(true);
                                                read1sLayout.setVisibility(View.GONE);
                                                timerCircle = new Timer();
                                                timerCircle.schedule(new MyTimeTask2(), 4000);
                                            }
                                        }, 1000);
                                    }
                                    readLayout.setEnabled(true);
                                }
                            });
                        } catch (Exception e) {
                            // Any exception from stopping the recorder or posting to the UI thread
                            // is swallowed, and the engine gets 0.
                            return 0;
                        }
                    }
                    // The return value goes back to the engine; 0 is returned for every message
                    // type.
                    return 0;
                }
            };
    /**
     * Receives MyTimeTask's message and does nothing beyond the default handling.
     */
    Handler handler1 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    /* 小泡泡 */
    Handler handler2 = new Handler() {

        // Receives MyTimeTask2's message; the Timer thread sends it here so showBubble runs on
        // this handler's looper, that of the thread that created the fragment.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showBubble();

        }
    };

    /**
     * Pulsing hint: both circles grow and fade in 1.4 s loops, circleView1 to 2.6× and circleView2
     * to 2.4×, with the second set starting 500 ms later. It also sets the hint delay to 7500 ms.
     */
    private void showBubble() {
        LogUtil.e("jjq", "展示泡泡");

        isFirst = false;
        cicleDelayTime = 7500;
        if (timerCircle != null) {
            timerCircle.cancel();
        }
        circleView1.setVisibility(View.VISIBLE);
        circleView2.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(circleView1, "scaleY", 1f, 2.6f);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(circleView1, "alpha", 1f, 0.01f);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(circleView1, "scaleX", 1f, 2.6f);
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(circleView2, "scaleY", 1f, 2.4f);
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(circleView2, "alpha", 1f, 0.01f);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(circleView2, "scaleX", 1f, 2.4f);
        // Each animator repeats forever from its start value, so the rings keep pulsing.
        objectAnimator1.setDuration(1400).setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator1.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator2.setDuration(1400).setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator2.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator3.setDuration(1400).setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator3.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator4.setDuration(1400).setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator4.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator5.setDuration(1400).setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator5.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator6.setDuration(1400).setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator6.setRepeatMode(ObjectAnimator.RESTART);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1400);
        animatorSet.playTogether(objectAnimator2, objectAnimator3, objectAnimator1);
        animatorSet.start();

        // The second set is started from the main handler 500 ms later, so the two rings pulse out
        // of step.
        final AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(1400);
        animatorSet2.playTogether(objectAnimator5, objectAnimator6, objectAnimator4);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animatorSet2.start();
            }
        }, 500);
    }

    /**
     * A tap on close posts EventGame 3013 for the host to handle.
     */
    @OnClick({R.id.image_preview_close})
    void finishActivity() {
        EventBus.getDefault().post(new EventGame(3013, true));
    }

    /**
     * Unregisters from the bus, quits the loader thread and drops its messages, and releases the
     * sound pool. It also deletes the engine, stops the recorder, dismisses the dialog and clears
     * all three handlers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(getActivity()).release();
        mWorkThread.quit();
        mWorkHandler.removeMessages(MSG_START_LOAD_DATA);
        mMainHandler.removeMessages(MSG_DATA_LOAD_DONE);
        mStartIndex = 0;
        if(soundPool!=null){
            soundPool.release();
        }
        cardsView.removeOnCardSwipedListener(this);
        // The handle is set to 0 after delete, so recordWords and later checks treat the engine as
        // absent.
        if (engine != 0) {
            AIEngine.aiengine_delete(engine);
            engine = 0;
            LogUtil.d(TAG, "engine deleted: " + engine);
        }
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
        if (classOverDialog != null) {
            classOverDialog.dismiss();
            classOverDialog = null;
        }
        handler.removeCallbacksAndMessages(null);
        handler1.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
    }

    /**
     * Removes the dismissed top card and requests another page when fewer than 3 remain, unless a
     * request is already queued.
     */
    @Override
    public void onCardDismiss(int position) {
        adapter.remove(0);
        if(adapter.getCount() < 3 && !mWorkHandler.hasMessages(MSG_START_LOAD_DATA)) {
            mWorkHandler.obtainMessage(MSG_START_LOAD_DATA).sendToTarget();
        }
    }

    @Override
    public void onCardScrolled(View view, float progress, int direction) {
        Object tag = view.getTag();
        if(tag instanceof ImageCardItem.ViewHolder) {
            ImageCardItem.ViewHolder holder = (ImageCardItem.ViewHolder) tag;
        }
    }

    /**
     * Shared by both handlers: MSG_START_LOAD_DATA arrives on mWorkThread and builds a page, and
     * MSG_DATA_LOAD_DONE arrives on the main thread and appends it.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_LOAD_DATA: {
                List<BaseCardItem> data = loadData(mStartIndex);
                mMainHandler.obtainMessage(MSG_DATA_LOAD_DONE, data).sendToTarget();
                break;
            }
            case MSG_DATA_LOAD_DONE: {
                List<BaseCardItem> data = (List<BaseCardItem>) msg.obj;
                adapter.appendItems(data);
                // Only ImageCardItem entries move mStartIndex forward; a null page adds 0.
                mStartIndex += sizeOfImage(data);
                break;
            }
        }
        // 返回true表示我们已处理完这个消息，系统无需传递给当前Handler的Callback了。
        return true;
    }

    //返回图片的Item数量，其他的不算在内
    private int sizeOfImage(List<BaseCardItem> data) {
        // A null page counts as zero items.
        if(data == null) return 0;
        int size = 0;
        for(BaseCardItem i : data) {
            if(i instanceof ImageCardItem) size ++;
        }
        return size;
    }
    //加载数据。如果传进来的startIndex是无效值，会返回null
    private List<BaseCardItem> loadData(int startIndex) {
        // Returns null when there is no list or startIndex is past the end; e.g. with 4 sentences
        // from 0, endIndex = min(0 + 10, 3) = 3 and cards 0 through 3 are built.
        if(wordDataListBeanList == null) return null;
        if(startIndex >= wordDataListBeanList.size()) return null;
        // endIndex is inclusive, hence the cap of size − 1 and the +1 in the list capacity.
        int endIndex = Math.min(mStartIndex + PAGE_COUNT, wordDataListBeanList.size() - 1);

        List<BaseCardItem> dataList = new ArrayList<>(endIndex - startIndex + 1);
        for(int i = startIndex; i <= endIndex; i++) {
            SentencesCardItem card = new SentencesCardItem(getActivity(), wordDataListBeanList.get(i));
            // Each card gets dismissDir 15 and fast dismissal enabled before it is added.
            card.dismissDir = 15;
            card.fastDismissAllowed = true;
            dataList.add(card);
        }

        return dataList;
    }

    /**
     * Builds a new SoundPool on every call, releasing the previous one first, and plays the clip
     * once loading completes; synchronized so two calls cannot interleave on the soundPool field.
     */
    private synchronized void playSound(int resource){
        if(soundPool !=null){
            soundPool.release();
        }

        // API 21 and up use the builder with up to 3 streams on the music stream; older versions
        // use the legacy constructor with 1 stream on the system stream.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(3);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        // load is asynchronous, so playback waits for the load-complete listener, which uses this
        // soundId.
        final int soundId = soundPool.load(getActivity(), resource, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                // Plays at full volume on both channels, priority 0, no loop, normal rate.
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
        });
    }


    /**
     * 退出确认提示框
     */
    private void showDialog() {
        // Exit confirmation that cannot be dismissed by back or by outside taps; each button only
        // dismisses it.
        final CustomDialog submitIssueDialog = new CustomDialog(getActivity());
        submitIssueDialog.setCancelable(false);
        submitIssueDialog.setCanceledOnTouchOutside(false);

        submitIssueDialog.setTitleText(ResourceUtil.getString(R.string.sure_exit));
        submitIssueDialog.setLeftText(ResourceUtil.getString(R.string.cancle));
        submitIssueDialog.setLeftTextColor(ResourceUtil.getColor(R.color.color_333333));
        submitIssueDialog.setRightText(ResourceUtil.getString(R.string.tuichu));
        submitIssueDialog.setRightTextColor(ResourceUtil.getColor(R.color.base));
        submitIssueDialog.setContentText(ResourceUtil.getString(R.string.all_study_miss));

        submitIssueDialog.setLeftClickListener(new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(CustomDialog customDialog) {
                submitIssueDialog.dismiss();
            }
        });
        submitIssueDialog.setRightClickListener(new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(CustomDialog customDialog) {
                submitIssueDialog.dismiss();
            }
        });

        submitIssueDialog.show();

    }
    /**
     * Schedules MyTimeTask 3 s ahead on a new Timer. Once the first sentence has started, and
     * unless returning from sharing, it also reschedules the hint after cicleDelayTime.
     */
    @Override
    public void onResume() {
        super.onResume();
        timer = new Timer();
        timer.schedule(new MyTimeTask(), 3000);
        if (!isFirst) {
            if (!isToShare){
                // 延迟出现后的提示动画
                timerCircle = new Timer();
                timerCircle.schedule(new MyTimeTask2(), cicleDelayTime);
                isFirst = false;
            }
        }
        isToShare=false;
    }

    /**
     * Timer task that only sends an empty message to handler1.
     */
    class MyTimeTask extends TimerTask {
        @Override
        public void run() {
            handler1.sendEmptyMessage(0);
        }
    }

    /**
     * Timer task that triggers the bubble hint through handler2, because it runs on the Timer's
     * own thread.
     */
    class MyTimeTask2 extends TimerTask {
        @Override
        public void run() {
            LogUtil.e("jjq", "task");
            handler2.sendEmptyMessage(0);
        }
    }

    /**
     * Cancels both timers and clears the circle animations so no hint fires while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        timer.cancel();
        circleView1.clearAnimation();
        circleView2.clearAnimation();
        if (timerCircle != null) {
            timerCircle.cancel();
        }
    }


    /**
     * Stops, resets and releases the player when the view is destroyed, then sets the field to
     * null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Handles EventPreview on the main thread; code 3016 with success dismisses classOverDialog if
     * one exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventPreview event) {
        int code = event.getCode();
        switch (code) {
            case 3016:
                if (event.isSuccess() && classOverDialog != null) {
                    classOverDialog.dismiss();
                }
                break;
        }
    }
}
