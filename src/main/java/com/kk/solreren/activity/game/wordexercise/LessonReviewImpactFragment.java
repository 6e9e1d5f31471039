/*
 * Runs a timed word exercise: for each word taken from the arguments it shows the word text and
 * picture, plays the word's pronunciation, and places the correct word plus two different
 * distractor words on three of six ImpactBeerView targets picked at random. The views report back
 * through the listener callbacks: results update the score and the streak, hide and countdown
 * requests post TYPE_HIDE messages, and canDoNext posts a delayed TYPE_NEXT. The handler turns
 * TYPE_NEXT into refreshState, which pops the next word, or adds the weighted score to
 * GameActivity.allScore and posts a finishing EventGame once the list is empty. Pausing drops all
 * pending messages, and resuming calls refreshState again, which moves on to the next word.
 */
package com.kk.solreren.activity.game.wordexercise;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.activity.game.view.ImpactBeerView;
import com.kk.solreren.util.Util;
import com.solreren.framework.core.FrameWorkManager;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.event.EventGame;
import com.solreren.framework.util.FileStorageUtil;
import com.solreren.framework.view.MultiShapeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class LessonReviewImpactFragment extends Fragment implements View.OnClickListener, ImpactBeerView.OnViewClickLinstner {

    /**
     * Bundle keys for the exercise word list and the distractor pool that newInstance stores and
     * onCreateView reads.
     */
    public static final String KEY_LESSON_REVIEW_IMPACT = "lesson_review_impact";
    public static final String KEY_LESSON_REVIEW_IMPACT_CONFUSION_LIST = "lesson_review_impact_confusionList";
    /**
     * Marker placed in arg1 of the TYPE_HIDE message posted by canCountDown, so the handler can
     * tell a timeout from a hide requested by a view.
     */
    public static final int FLAG_NO_DO = -100;
    private static final int FLAG_PAUSE = 1;
    private static final int FLAG_RESUME = 2;
    private static final int TYPE_NEXT = 1;
    private static final int TYPE_SHOW = 2;
    private static final int TYPE_HIDE = 3;
    private static final int TYPE_SOUND = 4;
    private static final String KEY_WEIGHT = "weight";

    /**
     * Starts at 0, becomes FLAG_PAUSE in onPause and FLAG_RESUME in onResume; refreshState does
     * nothing while it equals FLAG_PAUSE.
     */
    private int isPause = 0;
    private View rootView;
    /**
     * Words still to be asked; refreshState takes them from the head, so its size falls by one per
     * step.
     */
    private List<RePreViewBean.DataBean.LessonWordDataListBean> lessonWordDataListBeanList = new ArrayList<>();
    /**
     * Word count at start; refreshState divides by it for both progress and score, so it must not
     * be zero.
     */
    private int exercise_size = 0;
    private ProgressBar progressbar;
    private ImageView imgClose;
    private MultiShapeView imgPicture;
    private TextView tvChinese;
    private RelativeLayout layoutView;
    private ImpactBeerView impactBeerView1, impactBeerView2, impactBeerView3, impactBeerView4, impactBeerView5, impactBeerView6;
    /**
     * Raised by 100 for each correct result; the final score averages it over exercise_size.
     */
    private int scorses = 0;
    private List<ImpactBeerView> impactBeerViewList_all = new ArrayList<>();
    /**
     * The three targets picked for the current word; after a view calls hide it is removed from
     * this list so it is not hidden again.
     */
    private List<ImpactBeerView> impactBeerViewList = new ArrayList<>();
    /**
     * Pool that distractors are drawn from; onCreateView adds the exercise words to it as well.
     */
    private List<RePreViewBean.DataBean.LessonWordDataListBean> confusionList_all = new ArrayList<>();
    private List<RePreViewBean.DataBean.LessonWordDataListBean> confusionList = new ArrayList<>();
    private MyHandler myHandler = new MyHandler();
    private RePreViewBean.DataBean.LessonWordDataListBean lessonWordDataListBean = new RePreViewBean.DataBean.LessonWordDataListBean();
    private Random random = new Random();
    /**
     * Streak of consecutive correct results, reset to 0 by a wrong one and handed to every view
     * through reSetView.
     */
    private int right_count = 0;
    private ImageView stateImageView;
    private int weight;

    /**
     * Both lists are cast to Serializable, so callers must pass a serializable List type such as
     * ArrayList. The weight goes in boxed as an Integer, which getInt reads back.
     */
    public static LessonReviewImpactFragment newInstance(List<RePreViewBean.DataBean.LessonWordDataListBean> data, List<RePreViewBean.DataBean.LessonWordDataListBean> confusionList_all, int weight) {
        LessonReviewImpactFragment fragment = new LessonReviewImpactFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_LESSON_REVIEW_IMPACT, (Serializable) data);
        args.putSerializable(KEY_LESSON_REVIEW_IMPACT_CONFUSION_LIST, (Serializable) confusionList_all);
        args.putSerializable(KEY_WEIGHT, weight);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lesson_review_impact, container, false);
        lessonWordDataListBeanList.clear();
        // Copies the argument list into the fragment's own list, so removing words during play
        // leaves the argument list intact.
        lessonWordDataListBeanList.addAll((List<RePreViewBean.DataBean.LessonWordDataListBean>) getArguments().getSerializable(KEY_LESSON_REVIEW_IMPACT));
        exercise_size = lessonWordDataListBeanList.size();
        // The pool list from the arguments is used as it is, and then extended with every exercise
        // word.
        confusionList_all = (List<RePreViewBean.DataBean.LessonWordDataListBean>) getArguments().getSerializable(KEY_LESSON_REVIEW_IMPACT_CONFUSION_LIST);
        confusionList_all.addAll(lessonWordDataListBeanList);
        weight = getArguments().getInt(KEY_WEIGHT);
        init();
        return rootView;
    }

    private void init() {
        initView();
    }

    private void initView() {
        // 当前答题情况
        stateImageView = rootView.findViewById(R.id.image_preview_state);
        imgClose = rootView.findViewById(R.id.img_close);
        // 进度条
        progressbar = rootView.findViewById(R.id.progressbar);
        // 图片
        imgPicture = rootView.findViewById(R.id.img_picture);
        // 单词
        tvChinese = rootView.findViewById(R.id.tv_chinese);
        // 图片区域
        layoutView = rootView.findViewById(R.id.layout_view);

        impactBeerView1 = rootView.findViewById(R.id.impactBeerView_1);
        impactBeerView2 = rootView.findViewById(R.id.impactBeerView_2);
        impactBeerView3 = rootView.findViewById(R.id.impactBeerView_3);
        impactBeerView4 = rootView.findViewById(R.id.impactBeerView_4);
        impactBeerView5 = rootView.findViewById(R.id.impactBeerView_5);
        impactBeerView6 = rootView.findViewById(R.id.impactBeerView_6);
        //给空间设置监听
        imgClose.setOnClickListener(this);
        impactBeerView1.setOnViewClickLinstner(this);
        impactBeerView2.setOnViewClickLinstner(this);
        impactBeerView3.setOnViewClickLinstner(this);
        impactBeerView4.setOnViewClickLinstner(this);
        impactBeerView5.setOnViewClickLinstner(this);
        impactBeerView6.setOnViewClickLinstner(this);
        //将控件缓存到list
        impactBeerViewList_all.clear();
        impactBeerViewList_all.add(impactBeerView1);
        impactBeerViewList_all.add(impactBeerView2);
        impactBeerViewList_all.add(impactBeerView3);
        impactBeerViewList_all.add(impactBeerView4);
        impactBeerViewList_all.add(impactBeerView5);
        impactBeerViewList_all.add(impactBeerView6);

        // Posts the first step instead of calling refreshState directly, so the first word loads
        // after onCreateView has returned.
        myHandler.sendEmptyMessage(TYPE_NEXT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when coming back from onPause; on the first resume isPause is still 0, and the
        // message from initView starts the game instead.
        if (isPause == FLAG_PAUSE) {
            isPause = FLAG_RESUME;
            refreshState();
        }
    }

    /**
     * 暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        this.isPause = FLAG_PAUSE;
        // Dropping pending next, hide and sound messages stops a delayed step or timeout from
        // firing while the fragment is paused.
        myHandler.removeMessages(TYPE_NEXT);
        myHandler.removeMessages(TYPE_SHOW);
        myHandler.removeMessages(TYPE_HIDE);
        myHandler.removeMessages(TYPE_SOUND);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the audio player and each target view, then clears the message queue so no
        // message reaches views that are torn down.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (impactBeerView1 != null) {
            impactBeerView1.destroy();
        }
        if (impactBeerView2 != null) {
            impactBeerView2.destroy();
        }
        if (impactBeerView3 != null) {
            impactBeerView3.destroy();
        }
        if (impactBeerView4 != null) {
            impactBeerView4.destroy();
        }
        if (impactBeerView5 != null) {
            impactBeerView5.destroy();
        }
        if (impactBeerView6 != null) {
            impactBeerView6.destroy();
        }
        myHandler.removeMessages(TYPE_NEXT);
        myHandler.removeMessages(TYPE_SHOW);
        myHandler.removeMessages(TYPE_HIDE);
        myHandler.removeMessages(TYPE_SOUND);
        System.gc();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // 退出
                EventBus.getDefault().post(new EventGame(3013, true));
                break;
        }
    }

    /**
     * 取下一个单词并刷新界面，全部做完则结算分数
     */
    private void refreshState() {
        // A step requested while paused is ignored; onResume calls this again after setting
        // FLAG_RESUME.
        if (isPause == FLAG_PAUSE) return;
        // 进度条
        progressbar.setProgress(GameActivity.typeGameIndex * 100 / GameActivity.typeListSize + (100 / GameActivity.typeListSize) * (exercise_size - lessonWordDataListBeanList.size()) / exercise_size);
        // Resets all six targets, passing the current streak, before three of them are picked
        // again.
        impactBeerView1.reSetView(right_count);
        impactBeerView2.reSetView(right_count);
        impactBeerView3.reSetView(right_count);
        impactBeerView4.reSetView(right_count);
        impactBeerView5.reSetView(right_count);
        impactBeerView6.reSetView(right_count);

        if (lessonWordDataListBeanList.size() >= 1) {
            // 设置数据
            lessonWordDataListBean = lessonWordDataListBeanList.get(0);
            lessonWordDataListBeanList.remove(0);

            /*播放声音*/
            myHandler.sendEmptyMessage(TYPE_SOUND);

            /*定位3个随机view*/
            getRandomView();

            /*定位2个随机对象*/
            getRandomWord();

            // 单词
            tvChinese.setText(lessonWordDataListBean.getWord());

            // 图片
            Glide.with(FrameWorkManager.getApplication()).load(lessonWordDataListBean.getPicture()).into(imgPicture);

            // 设置view属性
            setViewData();
        } else {
            // Integer division runs left to right, so the average is truncated first. For example,
            // scorses 300 over 4 words gives 75, and with weight 2 and allWeight 10 that adds
            // 150/10 = 15.
            GameActivity.allScore += scorses / exercise_size * weight / GameActivity.allWeight;
            // 做完 退出
            EventBus.getDefault().post(new EventGame(3036, true, 4));
        }
    }

    @Override
    public synchronized void onBeerClick() {
        for (ImpactBeerView impactBeerView : impactBeerViewList) {
            impactBeerView.setUnclick();
        }
        myHandler.removeMessages(TYPE_HIDE);
    }

    @Override
    public void canDoNext() {
        // Replaces any pending step with a single one 2 seconds later, so repeated calls advance
        // only once.
        myHandler.removeMessages(TYPE_NEXT);
        myHandler.sendEmptyMessageDelayed(TYPE_NEXT, 2000);
    }

    @Override
    public void canCountDown() {
        // Arms a 3.5-second timeout. Its message carries no view, so when it fires every active
        // target hides, and FLAG_NO_DO clears GameActivity.isAllRight.
        Message message = new Message();
        message.what = TYPE_HIDE;
        message.arg1 = FLAG_NO_DO;
        myHandler.removeMessages(TYPE_HIDE);
        myHandler.sendMessageDelayed(message, 3500);
    }

    @Override
    public void hide(ImpactBeerView impactBeerView) {
        // Hides the other targets at once. The given view travels in obj so the handler removes it
        // from the active list and leaves it alone.
        Message message = new Message();
        message.what = TYPE_HIDE;
        message.obj =impactBeerView;
        myHandler.removeMessages(TYPE_HIDE);
        myHandler.sendMessage(message);
    }

    @Override
    public void resultCallBack(boolean isOk) {
        // A correct result adds 100 points and extends the streak; a wrong one only resets the
        // streak.
        if (isOk){
            scorses += 100;
            right_count++;
        }else{
            right_count = 0;
        }

    }

    @Override
    public void callBackGood() {
        // Each praise callback sets its own image and shares the same pop-in animation.
        stateImageView.setImageResource(R.drawable.impact_text_notify_good);
        showAnimResult();
    }

    @Override
    public void callBackGreat() {
        stateImageView.setImageResource(R.drawable.impact_text_notify_great);
        showAnimResult();
    }

    @Override
    public void callBackAmazing() {
        stateImageView.setImageResource(R.drawable.impact_text_notify_amazing);
        showAnimResult();
    }

    @Override
    public void callBackExcellent() {
        stateImageView.setImageResource(R.drawable.impact_text_notify_excellent);
        showAnimResult();
    }

    @Override
    public void callBackUnbelievable() {
        stateImageView.setImageResource(R.drawable.impact_text_notify_unbelievable);
        showAnimResult();
    }

    private void showAnimResult(){
        // Scales the image up from nothing to full size about its centre over 200 ms.
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setInterpolator(new LinearInterpolator());
        stateImageView.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Hides the image 500 ms after the animation ends, on the thread that ran the
                // listener.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stateImageView.setVisibility(View.GONE);
                    }
                },500);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        stateImageView.startAnimation(animation);
    }

    /**
     * Created with the fragment, so it uses the looper of the thread that built the fragment;
     * every step, timeout and sound request passes through it in order.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_NEXT:
                    refreshState();
                    break;
                case TYPE_SHOW:
                    // TYPE_SHOW carries no action here.
                    break;
                case TYPE_HIDE:
                    // obj is null for a timeout message, so in that case no view is removed and
                    // all active targets hide.
                    ImpactBeerView impactBeerView=(ImpactBeerView)msg.obj;
                    //如果是超时，则是不可以做的状态
                    if(msg.arg1==FLAG_NO_DO){
                        GameActivity.isAllRight=false;
                    }
                    if(impactBeerView!=null){
                        impactBeerViewList.remove(impactBeerView);
                    }
                    for (ImpactBeerView view : impactBeerViewList) {
                        view.beerHide();
                    }
                    break;
                case TYPE_SOUND:
                    // Skips playback once the activity is gone. The file path is the word cache
                    // directory plus a file name derived from the pronunciation string.
                    if (getActivity()!=null&& !getActivity().isDestroyed()){
                        playSoundWithMediaplayer(Util.getWordCacheDir(getActivity()) + FileStorageUtil.getInstance().getFileNameFromString(lessonWordDataListBean.getPronounce()));
                    }
                    break;
            }
        }
    }
    /**
     * 从6个view中随机取3个
     */
    private void getRandomView() {
        // Copies all six targets, then removes one at random from 6, 5 and 4 remaining. For
        // example, nextInt results 2, 0, 3 remove the third, the first, then the sixth view,
        // leaving three.
        impactBeerViewList.clear();
        impactBeerViewList.addAll(impactBeerViewList_all);
        impactBeerViewList.remove(random.nextInt(impactBeerViewList.size()));
        impactBeerViewList.remove(random.nextInt(impactBeerViewList.size()));
        impactBeerViewList.remove(random.nextInt(impactBeerViewList.size()));
    }

    /**
     * 随机获取2个与当前单词不同的干扰单词
     */
    private void getRandomWord() {
        // Redraws until it has two entries whose words differ from each other and from the current
        // word. The pool must hold at least two such distinct words, or the loop never ends.
        confusionList.clear();
        while (confusionList.size() != 2) {
            if (confusionList.size() == 0) {
                RePreViewBean.DataBean.LessonWordDataListBean dataBean = confusionList_all.get(random.nextInt(confusionList_all.size()));
                if (!TextUtils.equals(dataBean.getWord(), lessonWordDataListBean.getWord())) {
                    confusionList.add(dataBean);
                }
            } else {
                int index = random.nextInt(confusionList_all.size());
                //先判别一下新生成的对象与已经生成的是否一样
                if (!TextUtils.equals(confusionList.get(0).getWord(), confusionList_all.get(index).getWord())) {
                    RePreViewBean.DataBean.LessonWordDataListBean dataBean = confusionList_all.get(index);
                    if (!TextUtils.equals(dataBean.getWord(), lessonWordDataListBean.getWord())) {
                        confusionList.add(dataBean);
                    }
                }
            }
        }
    }

    /**
     * 设置单词
     */
    private void setViewData() {
        // Shuffling before filling puts the correct word, always written to index 2, on a random
        // one of the three targets.
        Collections.shuffle(impactBeerViewList);
        impactBeerViewList.get(0).setViewData(confusionList.get(0), lessonWordDataListBean.getWord(), lessonWordDataListBean.getPronounce());
        impactBeerViewList.get(1).setViewData(confusionList.get(1), lessonWordDataListBean.getWord(), lessonWordDataListBean.getPronounce());
        impactBeerViewList.get(2).setViewData(lessonWordDataListBean, lessonWordDataListBean.getWord(), lessonWordDataListBean.getPronounce());
    }

    /**
     * One player at a time; each playback releases the previous one before building a new one.
     */
    private SoundPool soundPool;

    /**
     * 音频播放
     *
     * @param filePath 音频文件路径
     */
    private synchronized void playSoundWithMediaplayer(String filePath) {
        if (soundPool != null) {
            soundPool.release();
        }
        // From API 21 the player is built with SoundPool.Builder and music-stream attributes;
        // older versions use the three-argument constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(3);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
             * 第二个参数：int streamType：AudioManager中描述的音频流类型
             *第三个参数：int srcQuality：采样率转换器的质量。 目前没有效果。使用0作为默认值。
             */
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        // Loading is asynchronous, so playback starts in the load-complete callback: full volume
        // on both channels, priority 0, no loop, normal rate.
        final int soundId = soundPool.load(filePath, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
        });
    }
}
