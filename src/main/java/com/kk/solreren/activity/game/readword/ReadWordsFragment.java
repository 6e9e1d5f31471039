/*
 * Runs one read-aloud round. Each word is shown on a stacked card and its prompt audio is played,
 * then the learner holds a button to record while a speech-scoring engine grades the
 * pronunciation. Cards are built a page at a time on a background HandlerThread and appended on
 * the main thread. The scoring engine and the recorder are created on a single-thread executor. A
 * press starts recording and a 30-second countdown, and a release (or the countdown's end) stops
 * it. The engine's JSON result is then parsed, shown as a score and summed. After the last word,
 * the weighted average is added to the static totals in GameActivity and an event is posted.
 */
package com.kk.solreren.activity.game.readword;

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
import com.google.gson.GsonBuilder;
import com.kk.solreren.R;
import com.kk.solreren.activity.game.ClassOverDialog;
import com.kk.solreren.activity.game.GameActivity;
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
 * Also serves as the card-swipe listener, as the Handler.Callback for both card-loading handlers,
 * and as the receiver of permission results.
 */
public class ReadWordsFragment extends Fragment  implements StackCardsView.OnCardSwipedListener, Handler.Callback, EasyPermissions.PermissionCallbacks {
    private static final String TAG = "PreviewActivity";
    private static final int TYPE = 100;
    public static final int REQUEST_EXTERNAL_STORAGE = 10;
    @BindView(R.id.cards)
    StackCardsView cardsView;
    @BindView(R.id.image_preview_s_say)
    ImageView ssayView;
    @BindView(R.id.image_preview_t_say)
    ImageView sayView;
    @BindView(R.id.student_logo)
    CircleImageView circleImageView;
    @BindView(R.id.layout_preview_sound)
    PercentRelativeLayout teacherSayLayout;
    @BindView(R.id.layout_preview_read)
    RelativeLayout readLayout;
    @BindView(R.id.layout_preview_t_say)
    RelativeLayout sayLayout;
    @BindView(R.id.image_read)
    ImageView readView;
    @BindView(R.id.progressbar_preview)
    ProgressBar progressBar;
    @BindView(R.id.image_preview_sound)
    ImageView soundView;
    @BindView(R.id.layout_preview_student)
    RelativeLayout studentSayLayout;
    @BindView(R.id.layout_preview_point)
    PercentRelativeLayout pointLayout;
    @BindView(R.id.image_circle_2)
    ImageView circleView2;
    @BindView(R.id.image_circle_1)
    ImageView circleView1;
    @BindView(R.id.text_preview_score)
    TextView scoreView;
    @BindView(R.id.image_preview_state)
    ImageView stateImageView;
    @BindView(R.id.image_preview_close)
    ImageView closeView;
    @BindView(R.id.layout_preview_defeat)
    RelativeLayout defeatLayout;
    @BindView(R.id.layout_preview_1)
    RelativeLayout read1sLayout;
    @BindView(R.id.layout_s_say_bg_anim)
    RelativeLayout animLayout;
    @BindView(R.id.layout_finish)
    RelativeLayout finishLayout;
    @BindView(R.id.layout_s_say_bg)
    RelativeLayout studentSayBgLayout;
    @BindView(R.id.text_preview_time_task)
    TextView timeTextView;
    @BindView(R.id.layout_preview_maikefeng)
    LinearLayout maikefengLayout;

    private String url = "";
    private ClassOverDialog classOverDialog;
    /**
     * timer fires MyTimeTask, whose handler does nothing further; timerCircle fires MyTimeTask2,
     * which starts the bubble hint. Each schedule replaces the reference, so a later cancel
     * reaches only the latest timer.
     */
    private Timer timer, timerCircle;

    private String appKey = "YOUR_APP_KEY";
    private String secretKey = "YOUR_SECRET_KEY";
    private String userId = "Mile_Android";

    /**
     * Bound to the looper of the thread that constructs the fragment. It carries every delayed UI
     * step, and onDestroy clears all its callbacks.
     */
    private Handler handler = new Handler();
    /**
     * Created lazily on the worker executor in init. recordWords starts no recording until both
     * this and engine are set.
     */
    private AIRecorder recorder = null;
    /**
     * Native engine handle. 0 means it has not been created yet or was deleted in onDestroy.
     */
    private long engine = 0;
    /**
     * Reference word sent to the engine for the recording in progress; set when the recorder
     * reports it has started.
     */
    private String wordNow = "";

    /**
     * 记录单词的坐标
     */
    private int index = 0;

    private int intentIndex = 0;

    private boolean isOver = false;
    /**
     * Delay before the bubble hint after a prompt finishes. It starts at 2000 ms and is raised to
     * 7500 ms once a bubble has shown or a recording has ended.
     */
    private int cicleDelayTime = 2000;


    private static final int MSG_START_LOAD_DATA = 1;
    private static final int MSG_DATA_LOAD_DONE = 2;
    private static final String KEY_TYPE = "type";
    private static final String KEY_LESSON_READ_WORD = "lesson_read_word";
    private static final String KEY_WEIGHT = "weight";
    public static final String KEY_RECITE_WORD = "word";
    public static final String KEY_COURSE_INDEX = "index";
    public static final String KEY_UNIT_ID = "unitId";
    private static final int PAGE_COUNT = 10;
    private CardAdapter adapter;
    private View rootView;
    private HandlerThread workThread;
    private Handler workHandler;
    private Handler mainHandler;
    /**
     * Position of the next word to turn into cards. It is read on the loader thread and written on
     * the main thread, hence volatile.
     */
    private volatile int startIndex;
    /**
     * While true, onResume does not schedule the bubble timer; it becomes false once the first
     * prompt is played.
     */
    private boolean isFirst = true;

    private SoundPool soundPool;

    private static final String UNIT_ID="unitId";
    private static final String POINT="point";

    /**
     * One thread, so engine and recorder creation run in submission order and off the UI thread.
     */
    private ExecutorService workerThread = Executors.newFixedThreadPool(1);

    /**
     * Ring animations currently running. showBubble replaces them, and cancelBubbleAnimators
     * cancels and clears them.
     */
    private AnimatorSet bubbleSet;
    private AnimatorSet bubbleSet2;

    /**
     * Sum of the pronunciation scores so far; it is divided by the word count when the round ends.
     */
    private int allPoint = 0;

    private int unitId;

    /**
     * True when the last release counts as a real recording (held over 500 ms, or stopped by the
     * countdown). The result callback shows a score only in that case, then resets it.
     */
    private boolean isResultVisible = false;
    /**
     * Length of the last press in ms. showPoints waits this long before revealing the score, which
     * is about as long as the recording takes to play back.
     */
    private long recordTime = 0;
    private long downTime = 0;
    private long upTime = 0;
    private int weight;
    /**
     * Set on each press from the record-audio permission check. The release handler stops the
     * recorder only when it is true.
     */
    private boolean hasPermission = false;
    private boolean isToShare = false;
    private int shareType = 0;
    private CountDownTimer countDownTimer;
    private ObjectAnimator anim;
    private MediaPlayer mediaPlayer;
    /**
     * Set to true only while the countdown's onFinish runs its forced stop; it is reset at the end
     * of that method.
     */
    private boolean isCountDownFinish = false;
    private RecordUtils recordUtils;
    private List<RePreViewBean.DataBean.LessonWordDataListBean> wordDataListBeanList = new ArrayList<>();

    /**
     * The list is cast to Serializable, so it must be a serializable List implementation. The int
     * type is stored boxed and read back with getInt as this round's weight.
     */
    public static ReadWordsFragment newInstance(List<RePreViewBean.DataBean.LessonWordDataListBean> lessonDataBeans, int type) {
        ReadWordsFragment fragment = new ReadWordsFragment();
        Bundle data = new Bundle();
        data.putSerializable(KEY_LESSON_READ_WORD, (Serializable) lessonDataBeans);
        data.putSerializable(KEY_WEIGHT, type);
        fragment.setArguments(data);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         // Inflates the layout and binds views and the EventBus before the arguments are checked.
         rootView = inflater.inflate(R.layout.activity_preview, container, false);
        ButterKnife.bind(this,rootView);
        EventBus.getDefault().register(this);
        wordDataListBeanList.clear();
        wordDataListBeanList = (List<RePreViewBean.DataBean.LessonWordDataListBean>) getArguments().getSerializable(KEY_LESSON_READ_WORD);
        weight = getArguments().getInt(KEY_WEIGHT);
        // A missing or empty word list returns a null view and schedules no set-up, though the
        // binding and the EventBus registration above have already happened.
        if(wordDataListBeanList == null|| wordDataListBeanList.size() == 0){
            return null;
        }
        // Set-up runs 500 ms later on the main handler. initHead must come first, because it
        // creates mediaPlayer, the countdown and the loader handlers that the later steps use.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initHead();
                initContent();
                initLogic();
                initListener();
            }
        },500);
        return rootView;
    }

    protected void initHead() {
        closeView.setEnabled(true);
        Glide.with(getActivity()).load(CommCache.getInstance().getUserInfo().getPortrait()).into(circleImageView);

        // The read button stays disabled until the first prompt audio completes or fails.
        readView.setEnabled(false);

        // Pulse on the recording background: alpha 1 to nearly 0 and back over 2 s, repeated until
        // a result or the countdown's end cancels it.
        anim = ObjectAnimator.ofFloat(animLayout, "alpha", 1.0f, 0.01f, 1.0f);
        anim.setDuration(2000).setRepeatCount(-1);
        anim.setRepeatMode(ObjectAnimator.RESTART);

        mediaPlayer =new MediaPlayer();
        mediaPlayer.reset();
        // Progress before this round's words. For example, game index 1 of 4 gives 1*100/4 = 25.
        progressBar.setProgress(GameActivity.typeGameIndex*100 /GameActivity.typeListSize);
        // Caps a single recording at 30 s, ticking once per second.
        countDownTimer =new CountDownTimer(30000,1000){
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.e("jjq", "time   ->   " + millisUntilFinished);
                // Whole seconds left. For example, 4300 ms gives 4; from 5 down, the microphone
                // icon is swapped for this number.
                long s = millisUntilFinished / 1000;
                if (s <= 5) {
                    maikefengLayout.setVisibility(View.GONE);
                    timeTextView.setVisibility(View.VISIBLE);
                    timeTextView.setText(s + "");
                }
            }

            @Override
            public void onFinish() {

                // Forced stop for a press held the full 30 s. It is treated as a long recording,
                // so the result callback shows a score.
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

                        // recordTime is recomputed from the actual press start, overwriting the
                        // 30000 set above.
                        long now = System.currentTimeMillis();
                        LogUtil.e("jjq", "按下时间:" + downTime + "    抬起时间:" + now);
                        recordTime = now - downTime;


                        readLayout.setVisibility(View.GONE);
                        // Only when the press began within 500 ms of now: a "hold longer" hint
                        // shows for 1 s, then the bubble is scheduled 4 s later.
                        if (now - downTime <= 500) {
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
                    // The microphone icon is restored and the countdown text hidden whether or not
                    // a recording was stopped.
                    maikefengLayout.setVisibility(View.VISIBLE);
                    timeTextView.setVisibility(View.GONE);
                    isCountDownFinish = false;
                }
            }
        };
        init();
        recordUtils = new RecordUtils();
        // Both handlers route to this fragment's handleMessage. workHandler runs it on the
        // "data_loader" thread and mainHandler on the main thread.
        mainHandler = new Handler(this);
        workThread = new HandlerThread("data_loader");
        workThread.start();
        workHandler = new Handler(workThread.getLooper(), this);
        // Requests the first page of cards in the background.
        workHandler.obtainMessage(MSG_START_LOAD_DATA).sendToTarget();
    }

    /**
     * 展示泡泡
     */
    private void showBubble() {
        LogUtil.e("jjq", "展示泡泡");
        // After a bubble has shown, later prompts wait 7500 ms before the next one.
        isFirst = false;
        cicleDelayTime = 7500;
        if(timerCircle != null){
            timerCircle.cancel();
        }
        circleView1.setVisibility(View.VISIBLE);
        circleView2.setVisibility(View.VISIBLE);

        // The outer ring grows to 2.6 times its size and the inner ring to 2.4 times. Each fades
        // to almost transparent over 1400 ms and restarts indefinitely.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(circleView1, "scaleY", 1f, 2.6f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(circleView1, "alpha", 1f, 0.01f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(circleView1, "scaleX", 1f, 2.6f);

        ObjectAnimator animator4 = ObjectAnimator.ofFloat(circleView2, "scaleY", 1f, 2.4f);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(circleView2, "alpha", 1.0f, 0.01f);
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(circleView2, "scaleX", 1.0f, 2.4f);

        animator1.setDuration(1400).setRepeatCount(-1);//无限循环次数
        animator1.setRepeatMode(ObjectAnimator.RESTART);

        animator2.setDuration(1400).setRepeatCount(-1);
        animator2.setRepeatMode(ObjectAnimator.RESTART);
        animator3.setDuration(1400).setRepeatCount(-1);
        animator3.setRepeatMode(ObjectAnimator.RESTART);

        animator4.setDuration(1400).setRepeatCount(-1);
        animator4.setRepeatMode(ObjectAnimator.RESTART);
        animator5.setDuration(1400).setRepeatCount(-1);
        animator5.setRepeatMode(ObjectAnimator.RESTART);
        animator6.setDuration(1400).setRepeatCount(-1);
        animator6.setRepeatMode(ObjectAnimator.RESTART);

        // Earlier rings are cancelled first, so only one pair ever runs.
        cancelBubbleAnimators();
        final AnimatorSet set = new AnimatorSet();
        bubbleSet = set;
        set.setDuration(1400);
        set.playTogether(animator1, animator2, animator3);
        set.start();

        final AnimatorSet set2 = new AnimatorSet();
        bubbleSet2 = set2;
        set2.setDuration(1400);
        set2.playTogether(animator4, animator5, animator6);
        // The second ring starts 500 ms after the first, for a staggered ripple. The identity
        // check skips the start if a newer showBubble or a cancel has replaced bubbleSet2 in the
        // meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bubbleSet2 == set2) {
                    set2.start();
                }
            }
        }, 500);

    }

    private void cancelBubbleAnimators() {
        if (bubbleSet != null) {
            bubbleSet.cancel();
            bubbleSet = null;
        }
        if (bubbleSet2 != null) {
            bubbleSet2.cancel();
            bubbleSet2 = null;
        }
    }


    /**
     * Target of MyTimeTask; it only passes the message to the base Handler.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    /**
     * Moves bubble-timer ticks, which fire on a Timer thread, onto this handler's looper, where
     * showBubble can touch views.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showBubble();

        }
    };

    protected void initLogic() {
        // Returns true for every event, so the button keeps receiving the gesture through to
        // release.
        readView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isUp = false;
                        // On press, checks the record permission and, if it is granted, starts
                        // recording and the countdown.
                        verifyStoragePermissions(getActivity(), event,anim);
                        break;
                    case MotionEvent.ACTION_UP:

                        isUp = true;
                        upTime = System.currentTimeMillis();

                        // For example, a press at 10000 ms and a release at 11200 ms gives 1200
                        // ms.
                        recordTime = upTime - downTime;

                        // Stays disabled until the result flow or the permission branch below
                        // re-enables it.
                        readView.setEnabled(false);


                        LogUtil.e("wlj", "抬起跟读按钮    计时器是否到30秒-> " + isCountDownFinish + "      是否有权限->   " +  hasPermission);
                        if (isCountDownFinish){
                            //不做处理
                        }else {
                            if (hasPermission){
                                isFirst = false;
                                countDownTimer.cancel();//重置倒计时
                                // A release within 500 ms counts as a tap, and the result callback
                                // then shows a hint instead of a score.
                                if (upTime - downTime <= 500) {
                                    isResultVisible = false;//判断为点击事件 开始进入效果延迟动画
                                } else {
                                    isResultVisible = true;
                                }

                                // Stopping leads to recorderCallback.onStopped, which stops the
                                // engine; the scoring JSON then comes through resultCallback.
                                recorder.stop();
                            }else {
                                readView.setEnabled(true);
                            }

                        }


                        break;


                }
                return true;
            }
        });

    }

    /**
     * Set by the touch listener. The 500 ms check after a press reads it to hide the student
     * layout if the finger is already up, then clears it.
     */
    private boolean isUp = false;
    /**
     * 展示打分动画
     */
    private void showPoints(final AnimationDrawable drawable, final WordScoreBean bean, final String result) {
        studentSayLayout.setVisibility(View.VISIBLE);
        // The reveal waits recordTime ms, during which the recording plays back.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawable.stop();
                if(timerCircle != null){
                    timerCircle.cancel();
                }
                circleView1.clearAnimation();
                circleView2.clearAnimation();
                circleView1.setVisibility(View.INVISIBLE);
                circleView2.setVisibility(View.INVISIBLE);
                if (bean.getResult() != null){
                    scoreView.setText(bean.getResult().getPron() + "分");
                    // Raw pronunciation score, summed for the round average.
                    allPoint += bean.getResult().getPron();
                    showResultImageView(bean.getResult().getPron());
                }

                LogUtil.d(TAG, result);

                /**单词集合+1*/
                index++;
                // Integer division runs left to right. For example, game index 1 of 4 with 2 of 5
                // words done: 100/4 = 25, 25*2/5 = 10, plus 1*100/4 = 25, giving 35.
                progressBar.setProgress(GameActivity.typeGameIndex*100 /GameActivity.typeListSize + 100/GameActivity.typeListSize*index/wordDataListBeanList.size());

                readView.setEnabled(false);
                // If words remain, the next card follows after 1.5 s; otherwise the round total is
                // posted after 1.5 s.
                if (index < wordDataListBeanList.size()) {
                    switchNextWord();
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A word scoring below 100 clears GameActivity.isAllRight.
                            if (allPoint != wordDataListBeanList.size() * 100) {
                                GameActivity.isAllRight = false;//只有全对了得满分
                            }
                            // For example, scores of 80, 90 and 100 give allPoint 270 and an
                            // average of 90. With weight 2 and allWeight 5, 180/5 = 36 is added.
                            GameActivity.allScore += (allPoint / wordDataListBeanList.size()) * weight / GameActivity.allWeight;
                            EventBus.getDefault().post(new EventGame(3036, true,2));
                        }
                    }, 1500);
                }


            }
        }, recordTime);

    }


    /**
     * Error display: flashes the defeat layout, stops the given animation, removes the rings and
     * the score panes, and resets the read button image.
     */
    private void uploadRecorderError(AnimationDrawable drawable, String result) {

        // 展示错误窗口
        showErrorDialog();
        drawable.stop();
        if(timerCircle != null){
            timerCircle.cancel();
        }
        circleView1.clearAnimation();
        circleView2.clearAnimation();
        circleView1.setVisibility(View.INVISIBLE);
        circleView2.setVisibility(View.INVISIBLE);
        studentSayLayout.setVisibility(View.INVISIBLE);
        pointLayout.setVisibility(View.INVISIBLE);
        readView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.bg_read));
        LogUtil.d(TAG, "" + result);
    }

    /**
     * 切换到下一个单词
     */
    private void switchNextWord() {
        // Runs 1.5 s later, so the score stays visible first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("wlj","切换到下一题");
                // Drops the top card, uncovering the one for the word now at index.
                cardsView.removeCover(1);
                studentSayLayout.setVisibility(View.GONE);
                pointLayout.setVisibility(View.GONE);

                try {
                    readView.setEnabled(false);
                    // A used MediaPlayer must be reset before it accepts a new data source.
                    mediaPlayer.reset();

                    LogUtil.e("jjq","播放音频资源文件名字   ->  "+Util.getWordCacheDir(getActivity())+StorageUtil.getFileNameFromString(wordDataListBeanList.get(index).getPronounce()));
                    // The path is the word cache directory plus a file name derived from the
                    // word's pronounce value.
                    mediaPlayer.setDataSource(Util.getWordCacheDir(getActivity())+StorageUtil.getFileNameFromString(wordDataListBeanList.get(index).getPronounce()));
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    sayView.setImageResource(R.drawable.teacher_say);
                    final AnimationDrawable animationDrawable = (AnimationDrawable) sayView.getDrawable();
                    animationDrawable.start();

                    // The read button is enabled, and the bubble scheduled for 2 s later, only
                    // after the prompt has finished playing.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            readView.setEnabled(true);
                            timerCircle = new Timer();
                            timerCircle.schedule(new MyTimeTask2(), 2000);
                            animationDrawable.stop();
                            sayView.setImageResource(R.drawable.classroom_preview_sound_t_3);
                        }
                    });

                } catch (IOException e) {
                    // If the file cannot be opened or prepared, the button is enabled at once and
                    // the teacher animation is started without being stopped here.
                    readView.setEnabled(true);
                    timerCircle = new Timer();
                    timerCircle.schedule(new MyTimeTask2(), 2000);
                    sayView.setImageResource(R.drawable.teacher_say);
                    final AnimationDrawable animationDrawable = (AnimationDrawable) sayView.getDrawable();
                    animationDrawable.start();
                    LogUtil.e("jjq3","单词播放错误   ->   "+e.toString());
                    e.printStackTrace();
                }

                // Re-enables the replay area, which the result display disables while scoring.
                sayLayout.setEnabled(true);

            }
        }, 1500);

    }

    /**
     * 展示对错状态窗口
     */
    private void showErrorDialog() {
        // Posted to the UI thread, so any thread can call it; the defeat layout stays visible for
        // 500 ms.
        getActivity().runOnUiThread(new Runnable() {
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
     * 展示积分状态
     *
     * @param point 录音积分
     */
    private void showResultImageView(int point) {
        /**60分以下不做处理*/
        if (point < 60) {
            // Below 60, no image, sound or animation is shown.
            return;
        } else if (point >= 90) {
            // 90 and above is excellent, 80 to 89 great and 60 to 79 good. For example, 85 shows
            // the great image and plays its sound.
            stateImageView.setImageResource(R.drawable.classroom_preview_excellent);
            playSound(R.raw.game_read_excellent);
        } else if (point >= 80) {
            stateImageView.setImageResource(R.drawable.classroom_preview_great);
            playSound(R.raw.game_read_great);
        } else if (point >= 60) {
            playSound(R.raw.game_read_good);
            stateImageView.setImageResource(R.drawable.classroom_preview_good);
        }

        // Pops the image from zero to full size about its centre in 200 ms, then hides it 500 ms
        // after the animation ends.
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);//设置动画持续时间
        animation.setInterpolator(new LinearInterpolator());

        stateImageView.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stateImageView.setVisibility(View.INVISIBLE);
                    }
                }, 500);
            }
        });
        stateImageView.startAnimation(animation);


    }

    /**
     * If the user has permanently denied a permission, the app settings dialog opens; otherwise
     * nothing happens, and the next press asks again.
     */
    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Nothing to do here; the next press passes the permission check itself.
     */
    @Override
    public void onPermissionsGranted(int i, List<String> list) {

    }

    /**
     * Checks only RECORD_AUDIO. The activity argument is used only for the permission request, and
     * anim is the pulse started on press.
     */
    public void verifyStoragePermissions(Activity activity, MotionEvent event,ObjectAnimator anim) {

        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {

            LogUtil.e("wlj", "按下跟读按钮");

            hasPermission = true;

            // Press start time, used for the tap-or-recording decision on release and in the
            // countdown's onFinish.
            downTime = System.currentTimeMillis();
            studentSayBgLayout.setVisibility(View.GONE);

            readView.setImageResource(R.drawable.classroom_preview_read_pressed);
            anim.start();

            // Any pending bubble is cancelled and the visible rings are removed while recording.
            if(timerCircle != null){
                timerCircle.cancel();
            }
            circleView1.clearAnimation();
            circleView2.clearAnimation();
            circleView1.setVisibility(View.INVISIBLE);
            circleView2.setVisibility(View.INVISIBLE);
            readLayout.setVisibility(View.VISIBLE);

            // Does nothing if the engine or the recorder has not been created yet.
            recordWords();
            animLayout.setVisibility(View.VISIBLE);
            LogUtil.e("jjq", "按下 ->  学生说话布局出现");
            // After 500 ms, the student layout shows only if the finger is still down.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //这里判断一下是否已经抬起了跟读按钮 如果抬起则 隐藏布局
                    if (!isUp) {
                        studentSayLayout.setVisibility(View.VISIBLE);
                    } else {
                        studentSayLayout.setVisibility(View.GONE);
                    }
                    isUp = false;
                    LogUtil.e("wlj", "学生说话布局显示");
                }
            }, 500);
            // Restarts the 30 s limit on every press.
            countDownTimer.start();
            soundView.setImageResource(R.drawable.bg_read_view);
            AnimationDrawable animationDrawable =(AnimationDrawable) soundView.getDrawable();
            animationDrawable.start();
        } else {
            hasPermission =false;
            //没有权限
            EasyPermissions.requestPermissions(activity, ResourceUtil.getString(R.string.rationale_record), REQUEST_EXTERNAL_STORAGE, perms);
        }
    }

    protected void initContent() {
        // Runs on the main thread in the same task as initHead. The adapter therefore exists
        // before the main handler processes the first MSG_DATA_LOAD_DONE.
        adapter = new CardAdapter();
        cardsView.addOnCardSwipedListener(this);
        cardsView.setAdapter(adapter);
    }


    private void init() {
        // Plays the first word's prompt 500 ms after the teacher layout appears.
        teacherSayLayout.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sayView.setImageResource(R.drawable.teacher_say);
                final AnimationDrawable animationDrawable = (AnimationDrawable) sayView.getDrawable();
                animationDrawable.start();
                readView.setEnabled(false);
                isFirst = false;
                try {
                    LogUtil.e("jjq","播放音频资源文件名字   ->  "+Util.getWordCacheDir(getActivity())+StorageUtil.getFileNameFromString(wordDataListBeanList.get(index).getPronounce()));
                    // No reset is needed here, because the player was reset when it was created in
                    // initHead.
                    mediaPlayer.setDataSource(Util.getWordCacheDir(getActivity())+StorageUtil.getFileNameFromString(wordDataListBeanList.get(index).getPronounce()));
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            readView.setEnabled(true);
                            timerCircle = new Timer();
                            // Uses cicleDelayTime, which is still 2000 ms on this first play.
                            timerCircle.schedule(new MyTimeTask2(), cicleDelayTime);
                            animationDrawable.stop();
                            sayView.setImageResource(R.drawable.classroom_preview_sound_t_3);
                        }
                    });

                } catch (IOException e) {
                    readView.setEnabled(true);
                    timerCircle = new Timer();
                    timerCircle.schedule(new MyTimeTask2(), cicleDelayTime);
                    LogUtil.e("jjq3","单词播放错误   ->   "+e.toString());
                    e.printStackTrace();
                }
            }
        }, 500);

        // Engine and recorder are created off the UI thread, once each; the checks make a repeated
        // call a no-op.
        runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (engine == 0) {
                    // Extracts the engine's provision file from the app's resources.
                    String provisionPath = AIEngineHelper.extractResourceOnce(getActivity().getApplicationContext(), "aiengine.provision", false);
                    LogUtil.d(TAG, "provisionPath:" + provisionPath);
                    // Engine configuration JSON: the app key, secret key, provision path and cloud
                    // server address.
                    String cfg = String.format("{\"appKey\": \"%s\", \"secretKey\": \"%s\", \"provision\": \"%s\", \"cloud\": {\"server\": \"wss://cloud.chivox.com:443\"}}",
                            appKey, secretKey, provisionPath);
                    engine = AIEngine.aiengine_new(cfg, getActivity().getApplicationContext());
                    LogUtil.d(TAG, "aiengine: " + engine);
                }
                if (recorder == null) {
                    recorder = new AIRecorder();
                    LogUtil.d(TAG, "airecorder: " + recorder);
                }
            }

        });
        /**
         * 老师说话
         */
        sayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays the current word's prompt and cancels any pending or running bubble
                // until it finishes.
                sayView.setImageResource(R.drawable.teacher_say);
                final AnimationDrawable animationDrawable = (AnimationDrawable) sayView.getDrawable();
                animationDrawable.start();
                readView.setEnabled(false);
                if(timerCircle != null){
                    timerCircle.cancel();
                }
                circleView1.clearAnimation();
                circleView2.clearAnimation();
                circleView1.setVisibility(View.INVISIBLE);
                circleView2.setVisibility(View.INVISIBLE);
                try {
                    mediaPlayer.reset();

                    LogUtil.e("jjq","播放音频资源文件名字   ->  "+Util.getWordCacheDir(getActivity())+StorageUtil.getFileNameFromString(wordDataListBeanList.get(index).getPronounce()));
                    mediaPlayer.setDataSource(Util.getWordCacheDir(getActivity())+StorageUtil.getFileNameFromString(wordDataListBeanList.get(index).getPronounce()));
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            readView.setEnabled(true);
                            timerCircle = new Timer();
                            timerCircle.schedule(new MyTimeTask2(), cicleDelayTime);
                            animationDrawable.stop();
                            sayView.setImageResource(R.drawable.classroom_preview_sound_t_3);
                        }
                    });

                } catch (IOException e) {
                    readView.setEnabled(true);
                    timerCircle = new Timer();
                    timerCircle.schedule(new MyTimeTask2(), cicleDelayTime);
                    LogUtil.e("jjq3","单词播放错误   ->   "+e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    public void runOnWorkerThread(Runnable r) {
        // Tasks run in order on the pool's single thread. After shutdown in onDestroy, execute
        // rejects new tasks.
        workerThread.execute(r);
    }


    /**
     * 打分功能
     */
    private void recordWords() {
        if (engine != 0 && recorder != null) {
            // A unique file per recording, named by the current time in ms, under the app files
            // directory.
            String filePath = AIEngineHelper.getFilesDir(getActivity().getApplicationContext()).getPath() + "/record/" + System.currentTimeMillis() + ".wav";
            recorder.start(filePath, recorderCallback);
        }
    }


    /** 单次 录音评分   录音事件回调 */
    AIRecorder.Callback recorderCallback = new AIRecorder.Callback() {

        @Override
        public void onStarted() {

            // The word at index when recording starts becomes the reference text.
            wordNow = wordDataListBeanList.get(index).getWord();
            LogUtil.e("wlj","驰声sdk开始录音，单词->  "+wordNow);

            // Start request: cloud scoring of mono 16-bit 16 kHz WAV audio with the child word
            // core type, the current word as the reference text and a 100-point rank.
            String startParams = "{" +
                    "\"coreProvideType\": \"cloud\", " +
                    "\"app\": {" +
                    "\"userId\": \"" + userId + "\"" + "}, " +
                    "\"audio\": {" +
                    "\"audioType\": \"wav\", \"channel\": 1, \"sampleBytes\": 2, \"sampleRate\": 16000" +
                    "}, " +
                    "\"request\": {" +
                    "\"coreType\": \"en.word.child\"," +
                    "\"refText\":\"" + wordNow + "\"," +
                    " \"rank\": 100" +
                    "}" +
                    "}";
            // The engine writes a zero-terminated session token into this 64-byte buffer.
            byte[] tokenId = new byte[64];
            LogUtil.d(TAG, "engine start: " + AIEngine.aiengine_start(engine, startParams, tokenId, resultCallback, this));
            LogUtil.d(TAG, "engine param: " + startParams);
            LogUtil.d(TAG, "id: " + tokenId);
            int tokenLen = 0;
            // Length up to the first zero byte. For example, the bytes 'a', 'b', 0 give 2; with no
            // zero byte, all 64 bytes are used.
            for (tokenLen = 0; tokenLen < tokenId.length; ++tokenLen) {//get tokenLen
                if (tokenId[tokenLen] == 0) {
                    break;
                }
            }

            String token = new String(tokenId, 0, tokenLen);
            LogUtil.d(TAG, "token id: " + token);

        }

        @Override
        public void onStopped() {
            LogUtil.e("wlj","驰声sdk停止录音，单词->  "+wordNow);
            // Tells the engine the audio input is complete.
            AIEngine.aiengine_stop(engine);
            LogUtil.d(TAG, "engine stopped");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onData(byte[] buffer, int len) {
            // Each recorded chunk is forwarded to the engine as it arrives.
            AIEngine.aiengine_feed(engine, buffer, len);
        }
    };

    /** 评分结果的json格式字符串回调 */
    private AIEngine.aiengine_callback resultCallback = new AIEngine.aiengine_callback() {

        @Override
        public int run(byte[] id, int type, byte[] data, int data_len) {
            LogUtil.e("wlj", "录音回调   录音时间->" + recordTime + "      isResult->   " + isResultVisible + "      结果  ->" + new String(data, 0, data_len).trim());

            // Only JSON messages are handled; every call returns 0.
            if (type == AIEngine.AIENGINE_MESSAGE_TYPE_JSON) {
                LogUtil.d(TAG, "index_class_call unite_toolbar_back token id: " + new String(id));

                final String result = new String(data, 0, data_len).trim();
                try {
                    // Stops the recorder if it is still running when the result arrives.
                    if(recorder.isRunning()){
                        recorder.stop();
                    }
                    // All view work is posted to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            animLayout.setVisibility(View.GONE);
                            anim.cancel();

                            animLayout.clearAnimation();
                            cicleDelayTime = 7500;
                            readView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.bg_read));

                            LogUtil.e("jjq", "按下时间:" + downTime + "    抬起时间:" + upTime);

                            readLayout.setVisibility(View.GONE);
                            // Long-press path: shows the scoring panel, plays the recording back
                            // and parses the score.
                            if (isResultVisible) {
                                //  显示结果窗口
                                readLayout.setVisibility(View.GONE);
                                maikefengLayout.setVisibility(View.VISIBLE);
                                timeTextView.setVisibility(View.GONE);

                                LogUtil.e("wlj", "result -> 学生说话布局显示    ->" + result);
                                studentSayBgLayout.setVisibility(View.VISIBLE);
                                pointLayout.setVisibility(View.VISIBLE);
                                scoreView.setText(ResourceUtil.getString(R.string.scoreing));
                                sayLayout.setEnabled(false);
                                readView.setEnabled(false);
                                recorder.playback();

                                ssayView.setImageResource(R.drawable.student_say);
                                final AnimationDrawable drawable = (AnimationDrawable) ssayView.getDrawable();
                                drawable.start();
                                //重置结果弹窗显示
                                isResultVisible = false;
                                // Gson is set up with a Timestamp adapter and a date format before
                                // parsing the result into WordScoreBean.
                                final WordScoreBean bean = new GsonBuilder().registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter()).setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(result, WordScoreBean.class);

                                // On an engine error, a random score from RandomUtil's 80 to 99
                                // range replaces the pronunciation score, so the round continues.
                                if (bean.getError() != null && bean.getError().length() > 0) {
                                    int randomPron = RandomUtil.getRandomRange(80, 99);

                                    if (bean.getResult() == null) {
                                        WordScoreBean.ResultBean resultBean = new WordScoreBean.ResultBean();
                                        resultBean.setPron(randomPron);
                                        bean.setResult(resultBean);
                                    } else {
                                        bean.getResult().setPron(randomPron);
                                    }

                                    showPoints(drawable, bean, result);
                                } else if (TextUtils.equals(bean.getRefText(), wordDataListBeanList.get(index).getWord())) {
                                    showPoints(drawable, bean, result);
                                }
                            } else {
                                // Tap path: a hint shows for 1 s, then the button is re-enabled
                                // and the bubble scheduled 4 s later.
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
                }catch (Exception e){
                    LogUtil.v("啥都不敢catch干啥");
                }


            }
            return 0;
        }
    };


    /**
     * Runs on a Timer thread, so it only messages handler2, which starts the bubble on the
     * handler's looper.
     */
    class MyTimeTask2 extends TimerTask {
        @Override
        public void run() {
            LogUtil.e("jjq", "task");
            handler2.sendEmptyMessage(0);
        }
    }

    /**
     * Runs on a Timer thread and only messages handler1.
     */
    class MyTimeTask extends TimerTask {
        @Override
        public void run() {
            handler1.sendEmptyMessage(0);
        }
    }


    /**
     * Posts event 3013 when the finish area is clicked.
     */
    @OnClick(R.id.layout_finish)
    void finishActivity() {
        /**结束跟读功能*/
        EventBus.getDefault().post(new EventGame(3013, true));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        UMShareAPI.get(getActivity()).release();

        // The loader thread is stopped and queued load messages on both handlers are dropped.
        if (workThread != null) {
            workThread.quit();
            workHandler.removeMessages(MSG_START_LOAD_DATA);
            mainHandler.removeMessages(MSG_DATA_LOAD_DONE);
        }
        startIndex = 0;

        if (soundPool != null) {
            soundPool.release();
        }

        cardsView.removeOnCardSwipedListener(this);
        cancelBubbleAnimators();
        // Already-submitted engine set-up tasks still run after shutdown, but new ones are
        // rejected.
        workerThread.shutdown();
        // The recorder is stopped before the engine handle is deleted and zeroed.
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
        if (engine != 0) {
            AIEngine.aiengine_delete(engine);
            engine = 0;
            LogUtil.d(TAG, "engine deleted: " + engine);
        }
        if (classOverDialog != null) {
            classOverDialog.dismiss();
            classOverDialog = null;
        }
        // Drops pending delayed UI steps and timer messages so they do not run after destruction.
        handler.removeCallbacksAndMessages(null);
        handler1.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCardDismiss(int position) {
        // The dismissed card is always the first adapter item.
        this.adapter.remove(0);
        // Another page is requested when fewer than 3 cards remain and no load is already queued.
        if (adapter.getCount() < 3 && !workHandler.hasMessages(MSG_START_LOAD_DATA)) {
            workHandler.obtainMessage(MSG_START_LOAD_DATA).sendToTarget();
        }
    }

    @Override
    public void onCardScrolled(View view, float progress, int position) {
        Object tag = view.getTag();
        if (tag instanceof ImageCardItem.ViewHolder) {
            ImageCardItem.ViewHolder holder = (ImageCardItem.ViewHolder) tag;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_LOAD_DATA: {
                // create data bean
                List<BaseCardItem> beans = loadData(startIndex);
                mainHandler.obtainMessage(MSG_DATA_LOAD_DONE, beans).sendToTarget();
                break;
            }
            case MSG_DATA_LOAD_DONE: {
                List<BaseCardItem> beans = (List<BaseCardItem>) msg.obj;
                adapter.appendItems(beans);
                // Advances startIndex by the number of ImageCardItems appended, which starts the
                // next page after them.
                startIndex += sizeOfImage(beans);
                break;
            }
        }
        return true;
    }

    private int sizeOfImage(List<BaseCardItem> beans) {
        int size = 0;
        if (beans == null) {
            return size;
        }
        for (BaseCardItem bean : beans) {
            if (bean instanceof ImageCardItem) {
                size++;
            }
        }
        return size;
    }

    /**
     * Returns null when the list is null or every word has been paged.
     */
    private List<BaseCardItem> loadData(int startIndex) {
        List<BaseCardItem> list = null;

        if(wordDataListBeanList == null){
            return null;
        }
        if (startIndex < wordDataListBeanList.size()) {
            // The page ends at the smaller of startIndex + PAGE_COUNT and the last index,
            // inclusive. For example, 4 words give 0 to 3 (4 cards); 25 words give 0 to 10 (11
            // cards) on the first load.
            int endIndex = Math.min(startIndex + PAGE_COUNT, wordDataListBeanList.size()- 1);
            list = new ArrayList<>(endIndex - startIndex + 1);
            for (int i = startIndex; i <= endIndex; ++i) {
                ImageCardItem bean = new ImageCardItem(getActivity(), wordDataListBeanList.get(i));
                // Every card gets the same dismiss settings.
                bean.dismissDir = 15;
                bean.fastDismissAllowed = true;
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Releases the previous pool and builds a new one for each sound. API 21 and later use the
     * builder with 3 streams on the music stream; older versions use a 1-stream system-stream
     * pool.
     */
    private synchronized void playSound(int resId) {
        if (soundPool != null) {
            soundPool.release();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(3);

            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);

            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            /* SoundPool(int maxStreams, int streamType, int srcQuality) */
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        final int soundId = soundPool.load(getActivity(), resId, 1);
        //单独设置onLoadCompleteListener来监听每个声音是否加载完毕。
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                // load is asynchronous, so the sound plays once it is ready, at full volume, with
                // no loop and at normal rate.
                sp.play(soundId, 1, 1, 0, 0, 1);
            }
        });

    }

    private void showDialog() {
        // Non-cancellable exit confirmation; both buttons only dismiss it.
        final CustomDialog submitIssueDialog = new CustomDialog(getActivity());
        /**初始化dialog*/
        submitIssueDialog.setCancelable(false);
        submitIssueDialog.setCanceledOnTouchOutside(false);
        /**设置标题文本*/
        submitIssueDialog.setTitleText(ResourceUtil.getString(R.string.sure_exit));
        /**设置左侧按钮文本以及颜色*/
        submitIssueDialog.setLeftText(ResourceUtil.getString(R.string.cancle));
        submitIssueDialog.setLeftTextColor(ResourceUtil.getColor(R.color.color_333333));
        /**设置右侧按钮文本以及颜色*/
        submitIssueDialog.setRightText(ResourceUtil.getString(R.string.tuichu));
        submitIssueDialog.setRightTextColor(ResourceUtil.getColor(R.color.base));
        submitIssueDialog.setContentText(ResourceUtil.getString(R.string.all_study_miss));
        submitIssueDialog.setLeftClickListener(new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                submitIssueDialog.dismiss();
            }
        });
        submitIssueDialog.setRightClickListener(new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                submitIssueDialog.dismiss();
            }
        });
        submitIssueDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new timer is created on every resume, so onPause always has one to cancel.
        timer = new Timer();
        timer.schedule(new MyTimeTask(), 3000);
        // After the first prompt, returning to the screen reschedules the bubble using the current
        // delay.
        if(!isFirst &&!isToShare){
            timerCircle = new Timer();
            timerCircle.schedule(new MyTimeTask2(), cicleDelayTime);
            isFirst = false;
        }
        isToShare =false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timers and rings while the fragment is not visible.
        timer.cancel();
        circleView1.clearAnimation();
        circleView2.clearAnimation();
        cancelBubbleAnimators();
        if(timerCircle != null){
            timerCircle.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops, resets and releases the player, then nulls it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventPreview eventModel) {
        // A successful event 3016 dismisses the class-over dialog if one exists.
        if (eventModel.getCode() == 3016) {
            if (eventModel.isSuccess()) {
                if (classOverDialog != null) {
                    classOverDialog.dismiss();
                }
            }

        }
    }

    protected void initListener() {
    }
}
