/*
 * Runs a sentence-reordering exercise. It takes a list of example sentences, each split into
 * indexed words, and hands them one at a time to a drag group that reports every placed word back
 * through resultMsgCallBack. Each word that does not finish the sentence extends a partial
 * sentence in tvResult. A finished sentence shows the full text, adds its move result to the
 * score, and plays a success animation followed by the sentence's pronunciation. A handler message
 * then fades the layout out, and reSetState loads the next sentence. After the last sentence it
 * posts events and adds a weighted share of the score to GameActivity.allScore.
 */
package com.kk.solreren.activity.game.wordexercise;

import android.animation.Animator;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.kk.solreren.R;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.activity.game.view.DragViewRandomGroup;
import com.kk.solreren.util.Util;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.event.EventGame;
import com.solreren.framework.model.event.EventReview;
import com.solreren.framework.util.FileStorageUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 游戏页面
 */
public class LessonReorganizationSentencesFragment extends Fragment implements View.OnClickListener, DragViewRandomGroup.MoveResultLinstener {
    public static final String KEY_LESSON_REVIEW_REPRHANIZATION_SENTENCES = "lesson_reorganization_sentences";
    private static final String KEY_WEIGHT="weight";
    @BindView(R.id.dragviewgroup_5)
    DragViewRandomGroup dragViewGroup;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_result_5)
    TextView tvResult;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.img_success)
    LottieAnimationView imgSuccess;
    @BindView(R.id.layout_content)
    RelativeLayout contentLayout;
    private View rootView;
    private SoundPool soundPool;
    private SoundPool soundPoolWord;
    @BindView(R.id.layout_animation)
    RelativeLayout layout_animation;
    /**
     * Sentences for this exercise; onCreateView replaces this list with the one from the
     * arguments.
     */
    private List<RePreViewBean.DataBean.LessonExampleRegroupBean> lessonExampleRegroupBeans = new ArrayList<>();
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Position of the current sentence in lessonExampleRegroupBeans; once it reaches the list
     * size, reSetState ends the exercise.
     */
    private int index = 0;
    /**
     * 1-based count of the word expected next, reset to 1 for each sentence and compared with the
     * word count to detect completion.
     */
    private int postition = 1;
    /**
     * Maps each word index, as a string, to its word for the current sentence, and is passed to
     * dragViewGroup.refreshState.
     */
    private Map<String, String> contentMap = new LinkedHashMap<>();
    private RePreViewBean.DataBean.LessonExampleRegroupBean lessonExampleRegroupBean;
    /**
     * Sum of the moveResult values from completed sentences.
     */
    private int scorses = 0;
    private int weight;
    /**
     * Any message posted here starts the fade-out that leads to the next sentence.
     */
    private MyHandler myHandler = new MyHandler();

    /**
     * The list is cast to Serializable, so the caller must pass a serializable List implementation
     * or the cast throws ClassCastException. The weight is stored as a boxed Integer, which getInt
     * in onCreateView reads back.
     */
    public static LessonReorganizationSentencesFragment newInstance(List<RePreViewBean.DataBean.LessonExampleRegroupBean> lessonExampleRegroupBeans, int weight) {

        LessonReorganizationSentencesFragment lessonReorganizationSentencesFragment = new LessonReorganizationSentencesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_LESSON_REVIEW_REPRHANIZATION_SENTENCES, (Serializable) lessonExampleRegroupBeans);
        bundle.putSerializable(KEY_WEIGHT,weight);
        lessonReorganizationSentencesFragment.setArguments(bundle);
        return lessonReorganizationSentencesFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lesson_reorganization_setences, container, false);
        ButterKnife.bind(this, rootView);
        lessonExampleRegroupBeans.clear();
        lessonExampleRegroupBeans = (List<RePreViewBean.DataBean.LessonExampleRegroupBean>) getArguments().getSerializable(KEY_LESSON_REVIEW_REPRHANIZATION_SENTENCES);
        // With a missing or empty list no view is returned, and weight and progress are never set.
        if (lessonExampleRegroupBeans == null || lessonExampleRegroupBeans.size() == 0) {
            return null;
        }
        weight= getArguments().getInt(KEY_WEIGHT);
        // Integer progress for this game type's position, e.g. typeGameIndex 2 of typeListSize 5
        // gives 2*100/5 = 40.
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
        if (null != soundPool) {
            soundPool.release();
            soundPool = null;
        }
        if (null != soundPoolWord) {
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
        // Passing null drops every pending message, so a queued fade cannot call reSetState after
        // destruction.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        contentLayout.setBackgroundResource(0);
        System.gc();
    }

    /**
     * 刷新界面
     */
    private void reSetState() {
        // Runs once index has passed the last sentence, including when trailing sentences were
        // skipped for having no words.
        if (lessonExampleRegroupBeans.size() <= index) {
            EventBus.getDefault().post(new EventReview(3011, true));
            // Floating point arithmetic: scorses 7, 3 sentences, weight 20, allWeight 100
            // gives 7*20/3/100, about 0.47.
            GameActivity.allScore += (float) scorses * weight / lessonExampleRegroupBeans.size() / GameActivity.allWeight;
            EventBus.getDefault().post(new EventGame(3036, true, 12));
            return;
        }
        // Per-sentence state is cleared here, because contentMap and postition carry over from the
        // previous sentence.
        contentMap.clear();
        postition = 1;
        lessonExampleRegroupBean = lessonExampleRegroupBeans.get(index);
        // Sentences without words are skipped by recursing with the next index, one call per
        // skipped sentence.
        if (lessonExampleRegroupBean.getWordList() == null || lessonExampleRegroupBean.getWordList().size() == 0) {
            index++;
            reSetState();
            return;
        }
        // The completion check looks up the key equal to the word count, so the last word is
        // expected to carry that index.
        for (RePreViewBean.DataBean.LessonExampleRegroupBean.WordListBean entry : lessonExampleRegroupBean.getWordList()) {
            contentMap.put(String.valueOf(entry.getIndex()), entry.getWord());
        }
        dragViewGroup.setData(lessonExampleRegroupBean.getWordList());
        setData();
        // Fades the new sentence in over 700 ms; fill-after keeps it opaque when the animation
        // ends.
        AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
        layout_animation.startAnimation(animation);
        animation.setFillAfter(true);
        animation.setDuration(700);
    }


    private void setData() {
        // Returns early if the views are not bound; otherwise registers this fragment as the drag
        // group's result listener.
        if (tvResult == null) {
            return;
        }
        tvResult.setText("");
        dragViewGroup.refreshState(this, contentMap, lessonExampleRegroupBean.getWordList().size());
        imgClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            //关闭页面
            EventGame eventGame = new EventGame(3013, true);
            EventBus.getDefault().post(eventGame);
        }
    }

    @Override
    public void resultMsgCallBack(String result, int moveResult) {
        //自定义自己的结果回调函数，主要是判断result结果时候符合预期值
        playSound(R.raw.reorganization_sentences_press);
        // Completes only when the reported word is the one stored under the word-count key and all
        // slots are filled. For a 4-word sentence, that means result equals contentMap.get("4")
        // and postition is 4.
        if (contentMap.get(String.valueOf(lessonExampleRegroupBean.getWordList().size())).equals(result) && postition == lessonExampleRegroupBean.getWordList().size()) {//完全正确
            tvResult.setText(getFinalResultText());
            scorses += moveResult;
            dragViewGroup.setIncludeWrongCount(false);
            playSound(R.raw.reorganization_sentences_right);
            imgSuccess.setAnimation("right.json");
            imgSuccess.loop(false);
            // Clears listeners left from earlier sentences so only this sentence's end handler
            // runs.
            imgSuccess.removeAllAnimatorListeners();
            imgSuccess.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // Plays the sentence's cached pronunciation file. Completion, an IOException,
                    // or a playback error all post message 1, which fades out and advances. A
                    // returned false from onError makes MediaPlayer call the completion listener.
                    try {
                        if (mediaPlayer != null) {
                            // reset returns a previously used player to the idle state that
                            // setDataSource requires.
                            mediaPlayer.reset();
                        }
                        mediaPlayer.setDataSource(Util.getWordCacheDir(getActivity()) + FileStorageUtil.getInstance().getFileNameFromString(lessonExampleRegroupBean.getPronounce()));
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                myHandler.sendEmptyMessageDelayed(1, 0);
                            }
                        });
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                return false;
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        myHandler.sendEmptyMessageDelayed(1, 0);
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            imgSuccess.playAnimation();
            index++;
            // Adds this type's share for finished sentences. For example, typeGameIndex 2,
            // typeListSize 5 and index 1 of 4 give 40 + 20*1/4 = 45.
            progressbar.setProgress(GameActivity.typeGameIndex * 100 / GameActivity.typeListSize + (100 / GameActivity.typeListSize) * index / lessonExampleRegroupBeans.size());
        } else {
            // Not complete yet: show the longer partial sentence and move to the next slot.
            tvResult.setText(getResultText(result));
            postition++;
        }

    }

    @Override
    public void resultErrorCallBack() {
        playSound(R.raw.reorganization_sentences_wrong);
    }

    /**
     * Fades the view out over 700 ms, then reSetState loads the next sentence or ends the
     * exercise.
     */
    public void changeAlpha(View view) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
        animation.setFillAfter(true);
        animation.setDuration(700);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animationa) {

            }

            @Override
            public void onAnimationEnd(Animation animationa) {
                reSetState();
            }

            @Override
            public void onAnimationRepeat(Animation animationa) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * Ignores the message's what value; the no-argument Handler constructor binds it to the looper
     * of the thread that constructs the fragment.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            changeAlpha(layout_animation);
        }
    }

    /**
     * The first call builds a pool with room for 3 streams; later calls reuse it.
     */
    private synchronized void playSound(int soundUrl) {
        // SoundPool.Builder needs API 21, so older devices use the legacy constructor with the
        // same stream limit.
        if (soundPool == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder spb = new SoundPool.Builder();
            spb.setMaxStreams(3);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            spb.setAudioAttributes(attrBuilder.build());
            soundPool = spb.build();
        } else if (soundPool == null) {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        // Every call loads the sample again. The load listener is replaced on each call and plays
        // whichever sample finishes loading.
        soundPool.load(getActivity(), soundUrl, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
    }

    private void playSoundWithMediaplayer(String uri, MediaPlayer.OnCompletionListener onCompletionListener) throws IOException {
        Uri mUri;
        mUri = Uri.parse(uri);
        // MediaPlayer.create builds a player for the URI, and it is stored in the shared
        // mediaPlayer field that onDestroy releases.
        mediaPlayer = MediaPlayer.create(getActivity(), mUri);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
    }

    /**
     * Builds the capitalised partial sentence from the example text. For "hello, world": first
     * result "hello" gives getSentencesIndex(5), which skips ',' and ' ' to 7, yielding "Hello, ".
     * The next result "world" gives 7+5 = 12, which is past the end, so -1 appends it: "Hello,
     * world".
     */
    private String getResultText(String result) {
        String text = lessonExampleRegroupBean.getExample();
        if (TextUtils.isEmpty(tvResult.getText().toString())) {
            text = text.substring(0, getSentencesIndex(result.length()));
            text = text.substring(0, 1).toUpperCase() + text.substring(1);
            return text;
        }
        int index = getSentencesIndex(tvResult.getText().toString().length() + result.length());
        if (index < 0) {
            text = tvResult.getText().toString() + result;
        } else {
            text = text.substring(0, index);
        }
        text = text.substring(0, 1).toUpperCase() + text.substring(1);
        return text;
    }

    /**
     * Capitalises the first character, so the example must be non-empty or substring throws.
     */
    private String getFinalResultText() {
        String str = lessonExampleRegroupBean.getExample();
        str = str.substring(0, 1).toUpperCase() + str.substring(1);
        return str;
    }

    /**
     * Scans forward from index past characters that are neither digits nor ASCII letters. It
     * returns the first letter or digit position, or -1 at the end of the example.
     */
    private int getSentencesIndex(int index) {
        while (index < lessonExampleRegroupBean.getExample().length()) {
            char candidate = lessonExampleRegroupBean.getExample().charAt(index);
            if (!Character.isDigit(candidate) && ((candidate < 'a' || candidate > 'z') && (candidate < 'A' || candidate > 'Z'))) {
                index++;
                continue;
            }
            return index;
        }
        return -1;
    }
}
