/*
 * Runs a picture-and-choice quiz over a list of examples, each showing a prompt with up to three
 * answer tiles. onCreateView copies the argument list and calls updateExampleAnswerList, which
 * banks the previous example's score, fills the tiles, plays the prompt audio through the shared
 * mediaPlayer and keeps the tiles disabled until that audio ends. A tap on a correct tile plays
 * feedback and then the answer's pronunciation, whose end advances answerIndex and calls
 * updateExampleAnswerList again. A wrong tap deducts points and re-enables the tiles after a
 * delay. After the last example a weighted average is added to GameActivity.allScore and an
 * EventGame is posted; the handler and players are freed in onDestroyView.
 */
package com.kk.solreren.activity.game.choice;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.airbnb.lottie.LottieAnimationView;
import com.kk.solreren.R;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.event.EventGame;
import com.solreren.framework.util.StorageUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 看图选择
 */
public class ChoiceQuestionFragment extends Fragment {

    /**
     * Argument key for the weight that scales this game's share of the overall score.
     */
    private static final String KEY_WEIGHT = "weight";
    /**
     * Values compared against getIsRight() of an answer; a tap on an answer whose value is neither
     * of these does nothing.
     */
    private static final int IS_RIGHT_RIGHT = 1;
    private static final int IS_RIGHT_WRONG = 0;

    /**
     * Argument key for the serialized list of examples.
     */
    public static final String KEY_LESSON_REVIEW_One = "lesson_review_one";

    @BindView(R.id.layout_item1)
    PercentRelativeLayout itemLayout1;
    @BindView(R.id.layout_item2)
    PercentRelativeLayout itemLayout2;
    @BindView(R.id.layout_item3)
    PercentRelativeLayout itemLayout3;
    @BindView(R.id.text_title)
    TextView titleView;
    @BindView(R.id.text1)
    TextView sentenceView1;
    @BindView(R.id.text2)
    TextView sentenceView2;
    @BindView(R.id.text3)
    TextView sentenceView3;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.animation_lottie1)
    LottieAnimationView lottieAnimationView1;
    @BindView(R.id.animation_lottie2)
    LottieAnimationView lottieAnimationView2;
    @BindView(R.id.animation_lottie3)
    LottieAnimationView lottieAnimationView3;
    @BindView(R.id.layout_finish)
    RelativeLayout finishLayout;
    private View rootView;

    /**
     * Only created by playSoundWithMediaplayer; released in both destroy callbacks.
     */
    private SoundPool soundPool;
    /**
     * Carries every delayed step (the pronunciation after a correct tap, the tile reset after a
     * wrong one); it is cleared on finish and in onDestroyView so that no step runs against
     * released players or views.
     */
    private Handler handler = new Handler();
    /**
     * Points for the current example: set to 100 when the example is shown, minus 40 per wrong
     * tap, and clamped at 0 before being added to allScore.
     */
    private int singleScore = 0;
    /**
     * Sum of this fragment's clamped per-example scores, separate from the static
     * GameActivity.allScore that it feeds at the end.
     */
    private int allScore = 0;
    private int weight = 0;
    /**
     * The prompt audio, feedback sounds and answer pronunciations all share this player, and
     * playCorrectVoice and playWrongVoice replace the instance, so any code using it must read the
     * field at call time.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private List<RePreViewBean.DataBean.LessonExampleAnswerListBean> lessonExampleAnswerListBeanList = new ArrayList<>();
    /**
     * Index of the example on screen; it only advances after a correct answer's pronunciation ends
     * or fails to load.
     */
    private int answerIndex = 0;


    /**
     * The list is stored through a Serializable cast, so the caller must pass a serializable List
     * or the cast throws; the weight is boxed to an Integer, which getInt reads back.
     */
    public static ChoiceQuestionFragment newInstance(List<RePreViewBean.DataBean.LessonExampleAnswerListBean> lessonExampleAnswerListBeanList, int weight) {
        ChoiceQuestionFragment fragment = new ChoiceQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_LESSON_REVIEW_One, (Serializable) lessonExampleAnswerListBeanList);
        args.putSerializable(KEY_WEIGHT, weight);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_choice_question, container, false);
        // Views are bound before the list check, so they are bound even when null is returned
        // below.
        ButterKnife.bind(this, rootView);
        weight = getArguments().getInt(KEY_WEIGHT);
        lessonExampleAnswerListBeanList.clear();
        List<RePreViewBean.DataBean.LessonExampleAnswerListBean> argumentList = (List<RePreViewBean.DataBean.LessonExampleAnswerListBean>) getArguments().getSerializable(KEY_LESSON_REVIEW_One);
        // Works on a copy, so advancing through it never touches the list held in the arguments.
        lessonExampleAnswerListBeanList = argumentList == null ? null : new ArrayList<>(argumentList);
        // With no examples there is nothing to show; returning null gives the fragment no view and
        // skips the first updateExampleAnswerList.
        if (lessonExampleAnswerListBeanList == null || lessonExampleAnswerListBeanList.size() == 0) {
            return null;
        }
        // 数据赋值
        updateExampleAnswerList();
        // Tapping the finish layout only posts an EventGame on the default EventBus.
        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventGame(3013, true));
            }
        });
        return rootView;
    }

    @OnClick(R.id.layout_item1)
    void selectItem1() {
        // The three selectItem methods differ only in the answer slot and the views they touch. A
        // missing answer list or a null entry at this slot makes the tap do nothing.
        if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList() == null) {
            return;
        }
        if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(0) == null) {
            return;
        }
        if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(0).getIsRight() == IS_RIGHT_RIGHT) {
            // From here on the tiles stay disabled until updateExampleAnswerList shows the next
            // example and its prompt ends, so a second tap cannot advance answerIndex twice.
            setAllLayoutEnable(false);
            // 动画变化
            lottieAnimationView1.setAnimation("trophy.json");
            lottieAnimationView1.loop(false);
            lottieAnimationView1.playAnimation();
            itemLayout1.setBackground(ResourceUtil.getDrawable(R.drawable.game_choice_question_right));
            playCorrectVoice();
            // Waits 1000 ms so the feedback sound and trophy animation play first. reset() then
            // reuses the player that playCorrectVoice just created, stopping the chime if it is
            // still playing, and loads this answer's pronunciation from the word cache directory.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                        }
                        mediaPlayer.setDataSource(Util.getWordCacheDir(getActivity()) +
                                StorageUtil.getFileNameFromString(lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(0).getPronounce()));
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        // This is the normal path to the next example. Because onError returns
                        // false, MediaPlayer also calls this listener after a playback error, so
                        // an error still advances.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                answerIndex++;
                                updateExampleAnswerList();
                            }
                        });
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                return false;
                            }
                        });
                    } catch (IOException e) {
                        // A missing or unreadable file must not stall the game, so a load failure
                        // also advances.
                        e.printStackTrace();
                        answerIndex++;
                        updateExampleAnswerList();
                    }
                }
            }, 1000);
        } else if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(0).getIsRight() == IS_RIGHT_WRONG) {
            // The wrong path marks the whole game as not all right and takes 40 points off this
            // example. For example, two wrong taps and then a correct one leave 100 − 80 = 20; a
            // third wrong tap would reach −20, which is clamped to 0.
            GameActivity.isAllRight = false;
            singleScore -= 40;
            setAllLayoutEnable(false);
            // 设置错误动画
            startShakeByPropertyAnim(itemLayout1, 1f, 1f, 2f, 500);
            itemLayout1.setBackground(ResourceUtil.getDrawable(R.drawable.game_choice_question_wrong));
            playWrongVoice();
            // The tiles return to the neutral background and are re-enabled after 1500 ms;
            // answerIndex is unchanged, so the same example stays on screen.
            clearAllItems();
        }
    }

    @OnClick(R.id.layout_item2)
    void selectItem2() {
        // Same flow as selectItem1, for the second tile and answer slot 1.
        if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList() == null) {
            return;
        }
        if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(1) == null) {
            return;
        }
        if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(1).getIsRight() == IS_RIGHT_RIGHT) {
            setAllLayoutEnable(false);
            // 动画变化
            lottieAnimationView2.setAnimation("trophy.json");
            lottieAnimationView2.loop(false);
            lottieAnimationView2.playAnimation();
            itemLayout2.setBackground(ResourceUtil.getDrawable(R.drawable.game_choice_question_right));
            playCorrectVoice();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                        }
                        mediaPlayer.setDataSource(Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(1).getPronounce()));
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                answerIndex++;
                                updateExampleAnswerList();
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
                        answerIndex++;
                        updateExampleAnswerList();
                    }
                }
            }, 1000);
        } else if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(1).getIsRight() == IS_RIGHT_WRONG) {
            GameActivity.isAllRight = false;
            singleScore -= 40;
            setAllLayoutEnable(false);
            // 设置错误动画
            startShakeByPropertyAnim(itemLayout2, 1f, 1f, 2f, 500);
            itemLayout2.setBackground(ResourceUtil.getDrawable(R.drawable.game_choice_question_wrong));
            playWrongVoice();
            clearAllItems();
        }
    }

    @OnClick(R.id.layout_item3)
    void selectItem3() {
        // Same flow as selectItem1, for the third tile and answer slot 2.
        if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList() == null) {
            return;
        }
        if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(2) == null) {
            return;
        }
        if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(2).getIsRight() == IS_RIGHT_RIGHT) {
            setAllLayoutEnable(false);
            // 动画变化
            lottieAnimationView3.setAnimation("trophy.json");
            lottieAnimationView3.loop(false);
            lottieAnimationView3.playAnimation();
            itemLayout3.setBackground(ResourceUtil.getDrawable(R.drawable.game_choice_question_right));
            playCorrectVoice();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                        }
                        mediaPlayer.setDataSource(Util.getWordCacheDir(getActivity())
                                + StorageUtil.getFileNameFromString(lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(2).getPronounce()));
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                answerIndex++;
                                updateExampleAnswerList();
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
                        answerIndex++;
                        updateExampleAnswerList();
                    }
                }
            }, 1000);
        } else if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(2).getIsRight() == IS_RIGHT_WRONG) {
            GameActivity.isAllRight = false;
            singleScore -= 40;
            setAllLayoutEnable(false);
            // 设置错误动画
            startShakeByPropertyAnim(itemLayout3, 1f, 1f, 2f, 500);
            itemLayout3.setBackground(ResourceUtil.getDrawable(R.drawable.game_choice_question_wrong));
            playWrongVoice();
            clearAllItems();
        }
    }

    /**
     * Disabled layouts do not fire their click handlers, so this is the only gate against taps
     * during audio and feedback.
     */
    private void setAllLayoutEnable(boolean b) {
        itemLayout1.setEnabled(b);
        itemLayout2.setEnabled(b);
        itemLayout3.setEnabled(b);
    }

    private void clearAllItems() {
        // Posted through handler so that onDestroyView or the finish branch can cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemLayout1.setBackground(ResourceUtil.getDrawable(R.drawable.game_choice_question_item));
                itemLayout2.setBackground(ResourceUtil.getDrawable(R.drawable.game_choice_question_item));
                itemLayout3.setBackground(ResourceUtil.getDrawable(R.drawable.game_choice_question_item));
                setAllLayoutEnable(true);
            }
        }, 1500);
    }

    private void updateExampleAnswerList() {
        // Called once from onCreateView and again after each correctly answered example. The first
        // step banks the previous example's score, which is 0 on the first call because
        // singleScore starts at 0.
        if (singleScore <= 0) {
            singleScore = 0;
        }
        // For example, scores of 100 and 60 on two examples give allScore 160 by the finish
        // branch, because the last example's score is added at the top of that final call.
        allScore += singleScore;
        singleScore = 100;

        // Finish branch: the bar fills to the end of this game type's slot, e.g. typeGameIndex 1
        // of typeListSize 4 gives 50. The score uses integer division, e.g. 160 / 2 = 80, × weight
        // 20 = 1600, / allWeight 100 adds 16, so the average is truncated before weighting.
        // Pending callbacks are dropped.
        if (answerIndex >= lessonExampleAnswerListBeanList.size()) {
            progressBar.setProgress((GameActivity.typeGameIndex + 1) * 100 / GameActivity.typeListSize);
            GameActivity.allScore += ((allScore / lessonExampleAnswerListBeanList.size() * weight) / GameActivity.allWeight);
            EventBus.getDefault().post(new EventGame(3036, true, 11));
            handler.removeCallbacksAndMessages(null);
            return;
        }
        // A null list or more than three answers leaves the screen as it was, with no prompt
        // audio, so the tiles keep their state (disabled after a correct tap).
        if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList() == null ||
                lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().size() > 3) {
            return;
        }
        // Shows only as many tiles as there are answers; an empty list matches no branch and
        // leaves the previous visibility and texts.
        if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().size() == 1) {
            itemLayout1.setVisibility(View.VISIBLE);
            itemLayout2.setVisibility(View.GONE);
            itemLayout3.setVisibility(View.GONE);
            sentenceView1.setText(lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(0).getAnswer());
        }
        if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().size() == 2) {
            itemLayout1.setVisibility(View.VISIBLE);
            itemLayout2.setVisibility(View.VISIBLE);
            itemLayout3.setVisibility(View.GONE);
            sentenceView1.setText(lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(0).getAnswer());
            sentenceView2.setText(lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(1).getAnswer());
        }
        if (lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().size() == 3) {
            itemLayout1.setVisibility(View.VISIBLE);
            itemLayout2.setVisibility(View.VISIBLE);
            itemLayout3.setVisibility(View.VISIBLE);
            sentenceView1.setText(lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(0).getAnswer());
            sentenceView2.setText(lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(1).getAnswer());
            sentenceView3.setText(lessonExampleAnswerListBeanList.get(answerIndex).getAnswerList().get(2).getAnswer());
        }
        // Resetting all three backgrounds keeps the right or wrong background of the previous
        // example from carrying over.
        setAllLayoutEnable(true);
        itemLayout1.setBackground(ResourceUtil.getDrawable(R.drawable.game_choice_question_item));
        itemLayout2.setBackground(ResourceUtil.getDrawable(R.drawable.game_choice_question_item));
        itemLayout3.setBackground(ResourceUtil.getDrawable(R.drawable.game_choice_question_item));

        titleView.setText(lessonExampleAnswerListBeanList.get(answerIndex).getExample());
        // Progress inside this game type's slot. With typeGameIndex 1, typeListSize 4, answerIndex
        // 2 and 5 examples: 100 / 4 = 25, then 25 × 2 / 5 = 10, total 35.
        progressBar.setProgress(GameActivity.typeGameIndex * 100 / GameActivity.typeListSize
                + 100 / GameActivity.typeListSize * answerIndex / lessonExampleAnswerListBeanList.size());
        // Disabling after the enable above keeps the tiles locked while the prompt plays.
        // Completion or an IOException re-enables them, and because onError returns false a
        // playback error also reaches completion.
        setAllLayoutEnable(false);

        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(lessonExampleAnswerListBeanList.get(answerIndex).getPronounce()));
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    setAllLayoutEnable(true);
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
            setAllLayoutEnable(true);
        }

    }

    /**
     * 1.0f, 1.0f, 2.0f, 500
     * 错误时晃动的动画
     *
     * @param view        控件
     * @param fromDegress 缩放比例
     * @param toDegress   缩放比例
     * @param floatTimes  晃动角度
     * @param duration    时长
     */
    private void startShakeByPropertyAnim(View view, float fromDegress, float toDegress, float floatTimes, long duration) {
        // A null view has nothing to animate.
        if (view == null) {
            return;
        }
        // Scale keyframes: 1 at the start and end, fromDegress at 25%, and toDegress held from 50%
        // to 75%.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, fromDegress),
                Keyframe.ofFloat(0.5f, toDegress),
                Keyframe.ofFloat(0.75f, toDegress),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, fromDegress),
                Keyframe.ofFloat(0.5f, toDegress),
                Keyframe.ofFloat(0.75f, toDegress),
                Keyframe.ofFloat(1f, 1f));
        // Rotation alternates between −floatTimes and +floatTimes every tenth of the duration,
        // nine swings in all, ending at 0; at 500 ms each step lasts 50 ms.
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -floatTimes),
                Keyframe.ofFloat(0.2f, floatTimes),
                Keyframe.ofFloat(0.3f, -floatTimes),
                Keyframe.ofFloat(0.4f, floatTimes),
                Keyframe.ofFloat(0.5f, -floatTimes),
                Keyframe.ofFloat(0.6f, floatTimes),
                Keyframe.ofFloat(0.7f, -floatTimes),
                Keyframe.ofFloat(0.8f, floatTimes),
                Keyframe.ofFloat(0.9f, -floatTimes),
                Keyframe.ofFloat(1f, 0f));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, holder1, holder2, holder3);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    /**
     * 使用SoundPool播放音效文件
     *
     * @param filePath file path
     */
    private void playSoundWithMediaplayer(String filePath) {
        // Releasing the previous pool means each call owns exactly one SoundPool; release also
        // drops any sound still loading or playing.
        if (soundPool != null) {
            soundPool.release();
        }
        // The Builder API exists from Lollipop on; older versions use the constructor with the
        // same three streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
//传入音频数量
            builder.setMaxStreams(3);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
//设置音频流的合适属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            //第一个参数是可以支持的声音数量，第二个是声音类型，第三个是声音品质
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        //第二个参数为优先级
        final int soundId = soundPool.load(filePath, 0);
        // Plays the id returned by load rather than sampleId. The pool is new on each call and
        // holds one sample, so the two refer to the same sound.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
        });
    }

    /**
     * Releases the current player and puts a new, already prepared one from MediaPlayer.create in
     * the field; the delayed pronunciation step then resets and reuses this new instance.
     */
    private void playCorrectVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.game_choice_right);
        mediaPlayer.start();
    }

    /**
     * Same replacement for the wrong-answer sound; this player keeps its data until the next
     * updateExampleAnswerList resets it.
     */
    private void playWrongVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.game_maze_error);
        mediaPlayer.start();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels queued pronunciation and tile-reset steps first, so none of them runs against
        // the views or the player released below.
        handler.removeCallbacksAndMessages(null);
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            // Nulling the field makes the null checks in later callbacks skip the released player.
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the pool only if onDestroyView has not already done so; the null check prevents
        // a second release.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
