/*
 * Runs a fill-in-the-blank exercise: each example sentence from the argument list is shown with
 * its word options in three option slots, the drag view group reports the chosen word, and a
 * correct choice triggers effects, pronunciation audio and a fade-out that moves on to the next
 * sentence. Control loops reSetState, setData, the drag view's resultMsgCallBack, a delayed
 * runnable, MediaPlayer completion, MyHandler, changeAlpha and back to reSetState, with index and
 * scorses shared across rounds. When index passes the list end, the summed score is folded into
 * GameActivity.allScore and completion events are posted. onCreateView binds views and calls
 * initView before any round starts, because setData writes into those views.
 */
package com.kk.solreren.activity.game.wordexercise;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kk.solreren.R;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.activity.game.view.WordSentencesDragViewGroup;
import com.kk.solreren.util.Util;
import com.solreren.framework.apng.ApngDrawable;
import com.solreren.framework.apng.ApngImageLoader;
import com.solreren.framework.apng.assist.ApngListener;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.event.EventGame;
import com.solreren.framework.model.event.EventReview;
import com.solreren.framework.util.FileStorageUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 单词词句
 */
public class LessonWordSentencesFragment extends Fragment implements View.OnClickListener, WordSentencesDragViewGroup.MoveResultLinstener {
    /**
     * refreshState hands this view this fragment as its listener, together with the correct words
     * of the current sentence.
     */
    WordSentencesDragViewGroup dragViewGroup;
    public static final String KEY_LESSON_WORD_SENTENCES = "lesson_word_sentences";
    private static final String KEY_WEIGHT = "weight";
    @BindView(R.id.layout_animation)
    RelativeLayout layoutAnimation;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_pop)
    ImageView imgPop;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.img_success)
    ImageView imgSuccess;
    @BindView(R.id.layout_content)
    RelativeLayout contentLayout;//整个布局
    /**
     * Replaced wholesale in onCreateView by the list from the arguments, so this initial empty
     * list only lives until then.
     */
    private List<RePreViewBean.DataBean.LessonExampleWordListBean> lessonExampleWordListBeanList = new ArrayList<>();//所有单词词句

    private View rootView;
    private TextView tvResult;//上面
    private TextView tvOption1, tvOption2, tvOption3;//下面的显示
    private LinearLayout layoutPop1, layoutPop2, layoutPop3;
    /**
     * listTv and listParent are parallel: entry i of each is option slot i, filled from the word
     * list entry at the same position.
     */
    private List<TextView> listTv = new ArrayList<>();
    private List<LinearLayout> listParent = new ArrayList<>();
    private RePreViewBean.DataBean.LessonExampleWordListBean lessonExampleWordListBean;//当前单词词句
    private SoundPool soundPool;
    private SoundPool soundPoolWord;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Words whose isRight is 1 for the current sentence; cleared and rebuilt in setData before
     * being passed to the drag view.
     */
    private List<String> rightString = new ArrayList<>();
    /**
     * Advances only inside the delayed success runnable after a correct answer, or when a sentence
     * without words is skipped.
     */
    private int index = 0;//总数的位置
    /**
     * Reset to 1 at each new sentence and incremented on every wrong answer.
     */
    private int postition = 1;//每轮错误次数（只取一位）
    private int weight;//题目权重

    /**
     * The list is stored through a Serializable cast, so the caller must pass a list
     * implementation that is Serializable, such as ArrayList.
     */
    public static LessonWordSentencesFragment newInstance(List<RePreViewBean.DataBean.LessonExampleWordListBean> list, int weight) {
        LessonWordSentencesFragment instance = new LessonWordSentencesFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_LESSON_WORD_SENTENCES, (Serializable) list);
        args.putSerializable(KEY_WEIGHT, weight);
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lesson_word_sentences, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        lessonExampleWordListBeanList.clear();
        lessonExampleWordListBeanList = (List<RePreViewBean.DataBean.LessonExampleWordListBean>) getArguments().getSerializable(KEY_LESSON_WORD_SENTENCES);
        // With no sentences the method returns null, so the fragment shows no view and no round
        // starts.
        if (lessonExampleWordListBeanList == null || lessonExampleWordListBeanList.size() == 0) {
            return null;
        }
        weight = getArguments().getInt(KEY_WEIGHT);
        // Example: typeGameIndex 2 with typeListSize 5 gives 2*100/5 = 40, the share already
        // finished before this exercise.
        progressbar.setProgress(GameActivity.typeGameIndex * 100 / GameActivity.typeListSize);
        reSetState();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each audio object is nulled after release, so playSound's null check does not release
        // the pool a second time.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (soundPoolWord != null) {
            soundPoolWord.release();
            soundPoolWord = null;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (myHandler != null) {
            // This drops pending fade-out messages and delayed effects so nothing runs after destruction.
            myHandler.removeCallbacksAndMessages(null);
        }
        contentLayout.setBackgroundResource(0);
        System.gc();
    }

    private void initView() {
        //上下滑动控件
        dragViewGroup = rootView.findViewById(R.id.dragviewgroup);
        tvResult = rootView.findViewById(R.id.tv_result);
        tvOption1 = rootView.findViewById(R.id.tv_pop_1);
        tvOption2 = rootView.findViewById(R.id.tv_pop_2);
        tvOption3 = rootView.findViewById(R.id.tv_pop_3);
        layoutPop1 = rootView.findViewById(R.id.layout_pop_1);
        layoutPop2 = rootView.findViewById(R.id.layout_pop_2);
        layoutPop3 = rootView.findViewById(R.id.layout_pop_3);
        // The order of adding fixes the slot index used by setData: slot 0 is tv_pop_1 with
        // layout_pop_1, and so on.
        listTv.add(tvOption1);
        listTv.add(tvOption2);
        listTv.add(tvOption3);
        listParent.add(layoutPop1);
        listParent.add(layoutPop2);
        listParent.add(layoutPop3);
    }

    private void reSetState() {
        // Past the last sentence the score is added in int arithmetic evaluated left to right,
        // e.g. scorses 300 over 3 sentences with weight 20 and allWeight 100 gives 300/3 = 100,
        // times 20 = 2000, divided by 100 = 20.
        if (lessonExampleWordListBeanList.size() <= index) {//全部回答完
            EventBus.getDefault().post(new EventReview(3011, true));
            GameActivity.allScore = GameActivity.allScore + scorses / lessonExampleWordListBeanList.size() * weight / GameActivity.allWeight;
            EventBus.getDefault().post(new EventGame(3036, true, 10));
            return;
        }
        postition = 1;
        lessonExampleWordListBean = lessonExampleWordListBeanList.get(index);
        // A sentence without words cannot be answered, so it is skipped by advancing index and
        // recursing; a run of such sentences at the end reaches the completion branch.
        if (lessonExampleWordListBean.getWordList() == null || lessonExampleWordListBean.getWordList().size() < 1) {
            index++;
            reSetState();
            return;
        }
        setData();
        // Fades the exercise area back in after changeAlpha left it faded out with fill-after.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        layoutAnimation.startAnimation(animation);
        animation.setFillAfter(true);
        animation.setDuration(700);
    }

    private void setData() {
        // Returns early if initView has not yet found the views.
        if (tvResult == null) {
            return;
        }
        // All slots are hidden first so a sentence with fewer words than the previous one leaves
        // no old options visible.
        for (LinearLayout view : listParent) {
            view.setVisibility(View.GONE);
        }
        rightString.clear();
        tvResult.setText(lessonExampleWordListBean.getQuestion());
        for (int i = 0; i < lessonExampleWordListBean.getWordList().size(); i++) {
            RePreViewBean.DataBean.LessonExampleWordListBean.WordListBean wordListBean = lessonExampleWordListBean.getWordList().get(i);
            if (wordListBean.getIsRight() == 1) {
                rightString.add(wordListBean.getWord());
            }
            listTv.get(i).setTextSize(24);
            listTv.get(i).setText(wordListBean.getWord());
            listParent.get(i).setVisibility(View.VISIBLE);
        }
        // Passing this fragment and the new correct words readies the drag view for the current
        // sentence.
        dragViewGroup.refreshState(this, rightString);
        imgClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                // Closing only posts an EventGame; whatever handles that event decides what
                // happens next.
                EventBus.getDefault().post(new EventGame(3013, true));
                break;
        }
    }

    /**
     * Running sum of the scores reported for correct answers across all sentences; divided by the
     * sentence count at completion.
     */
    private int scorses = 0;

    @Override
    public void resultMsgCallBack(String fieldResult, int score) {
        // Every reported word, right or wrong, is first written into the blank and the breaking
        // pop animation plays once before the answer is judged.
        tvResult.setText(getResultText(fieldResult));
        imgPop.setVisibility(View.VISIBLE);
        ApngImageLoader.getInstance(getActivity()).displayApng("assets://games/word_sentences_pop_borken.png", imgPop, new ApngImageLoader.ApngConfig(1, true, false), new ApngListener() {
            @Override
            public void onAnimationStart(ApngDrawable apngDrawable) {

            }

            @Override
            public void onAnimationEnd(ApngDrawable apngDrawable) {
                imgPop.setVisibility(View.GONE);
            }
        });
        playSound(R.raw.word_sentences_borken);
        // Only a correct word moves on: the score is added, the drag view stops counting wrong
        // drops, and the success effects start after 500 ms; a wrong word only raises postition
        // and the sentence stays.
        if (getResult(fieldResult)) {//这个词所有的都回答对，均分回答正确取对用户答案的评分
            scorses = scorses + score;
            dragViewGroup.setIncludeWrongCount(false);
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playSound(R.raw.word_sentences_right);
                    imgSuccess.setVisibility(View.VISIBLE);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                    alphaAnimation.setDuration(700);
                    alphaAnimation.setInterpolator(new LinearInterpolator());
                    ScaleAnimation scaleAnimation = new ScaleAnimation(
                            0, 1.0f, 0, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                    );
                    scaleAnimation.setInterpolator(new LinearInterpolator());
                    scaleAnimation.setDuration(700);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Hides the success image 500 ms after its grow-in ends, while the
                            // pronunciation starts at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imgSuccess.setVisibility(View.GONE);
                                }
                            }, 500);
                            // The pronunciation file is looked up by name in the word cache
                            // directory; when it completes, or setDataSource or prepare throws
                            // IOException, message 1 goes to myHandler, which fades out and loads
                            // the next sentence.
                            try {
                                if (mediaPlayer != null)
                                    mediaPlayer.reset();
                                mediaPlayer.setDataSource(Util.getWordCacheDir(getActivity()) + FileStorageUtil.getInstance().getFileNameFromString(lessonExampleWordListBean.getPronounce()));
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        myHandler.sendEmptyMessageDelayed(1, 0);
                                    }
                                });
                                // Returning false makes MediaPlayer also call the completion
                                // listener after an error, so a failed playback still advances the
                                // round.
                                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                        return false;
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                myHandler.sendEmptyMessageDelayed(1, 0);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(alphaAnimation);
                    animationSet.addAnimation(scaleAnimation);
                    imgSuccess.startAnimation(animationSet);
                    // index is raised here, before the fade-out, so the progress below counts the
                    // sentence just answered and the later reSetState loads the next one.
                    index++;
                    // Example: typeGameIndex 2, typeListSize 5, four sentences, index 1: 40 +
                    // 20*1/4 = 45.
                    progressbar.setProgress(GameActivity.typeGameIndex * 100 / GameActivity.typeListSize + (100 / GameActivity.typeListSize) * index / lessonExampleWordListBeanList.size());
                }
            }, 500);
        } else {
            postition++;
        }
    }

    /**
     * True only if the reported text equals a word flagged isRight 1; an equal word without the
     * flag, or no match, counts as wrong.
     */
    private boolean getResult(String fieldResult) {
        for (RePreViewBean.DataBean.LessonExampleWordListBean.WordListBean wordListBean : lessonExampleWordListBean.getWordList()) {
            if (wordListBean.getWord().equals(fieldResult) && wordListBean.getIsRight() == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void resultErrorCallBack() {
        // Only plays the error sound; no score or round state changes here.
        playSound(R.raw.word_sentences_error);
    }

    /**
     * 改变Alpha
     *
     * @param view
     */
    public void changeAlpha(View view) {
        // Fades the view to transparent and keeps it there; the end of this fade is what calls
        // reSetState, so the next sentence loads only once the view is invisible.
        AlphaAnimation animation = new AlphaAnimation(1f, 0.0f);
        animation.setFillAfter(true);
        animation.setDuration(700);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                reSetState();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * Each call releases the previous pool and builds a new one, so only one pool exists at a
     * time; play runs from the load-complete listener because SoundPool.load is asynchronous.
     */
    private synchronized void playSound(int soundId) {
        final int ALL_LOOPS = 0;
        final float ALL_VOLUME = 1.0f;
        final int ALL_PRIORITY = 0;
        float rate = 1.0f;
        if (soundPool != null) {
            soundPool.release();
        }
        // API 21 and later use the builder with the music stream set as a legacy stream type;
        // older releases use the constructor with the same three streams.
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(3);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        final int soundID = soundPool.load(getActivity(), soundId, ALL_PRIORITY);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, final int sampleId, int status) {
                soundPool.play(soundID, ALL_VOLUME, ALL_VOLUME, ALL_PRIORITY, ALL_LOOPS, rate);
            }
        });
    }

    private void playSoundWithMediaplayer(String path, MediaPlayer.OnCompletionListener listener) throws IOException {

    }


    private SpannableString getResultText(String fieldResult) {
        if (lessonExampleWordListBean.getQuestion().indexOf("______") == 0) {
            fieldResult = fieldResult.substring(0, 1).toUpperCase() + fieldResult.substring(1);
        }
        int index = lessonExampleWordListBean.getQuestion().indexOf("______");
        String result = lessonExampleWordListBean.getQuestion().replace("______", fieldResult);
        SpannableString sp = new SpannableString(result);
        sp.setSpan(new UnderlineSpan(), index, index + fieldResult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; every
     * message it gets starts the fade-out of layoutAnimation, since the message code is not
     * checked.
     */
    MyHandler myHandler = new MyHandler();
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            changeAlpha(layoutAnimation);
        }
    }
}
