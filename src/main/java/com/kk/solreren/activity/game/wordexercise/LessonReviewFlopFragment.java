/*
 * Runs a timed card-matching review in which each of up to five words appears once as a word card
 * and once as a picture card. onCreateView takes at most five words from the arguments, splitList
 * shuffles two copies of them, and fillContent lays those onto the ten bound card views. The cards
 * stay visible but untappable while MyHandler counts down once a second. When the count reaches
 * zero, startGame flips the shown cards over and attaches the click listener, and onSelected turns
 * up two cards at a time and compares their tag_word values. Matches lower allCount and advance
 * the progress bar, mismatches cost score, and the last match adds a weighted score to
 * GameActivity and posts completion events.
 */
package com.kk.solreren.activity.game.wordexercise;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.MyAnimationDrawable;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.event.EventGame;
import com.solreren.framework.model.event.EventReview;
import com.solreren.framework.model.event.EventReview3;
import com.solreren.framework.util.FileStorageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the close button and all ten cards; onClick routes each card id
 * to onSelected with the matching bound field.
 */
public class LessonReviewFlopFragment extends Fragment implements View.OnClickListener {

    /**
     * Public argument keys for the word list and the countdown length in seconds, read back in
     * onCreateView.
     */
    public final static String KEY_LESSON_REVIEW_THREE = "lesson_review_three";
    public final static String KEY_LESSON_REVIEW_THREE_TIME = "lesson_review_three_time";
    private final static String KEY_WEIGHT = "weight";
    /**
     * Message code for the one-second countdown tick; onPause and showDialogPause remove pending
     * messages of this code to stop the clock.
     */
    private final static int TYPE_REFRESH_TIME = 1;

    @BindView(R.id.layout_content)
    RelativeLayout contentLayout;
    @BindView(R.id.layout_card_word_1)
    RelativeLayout layoutCardWord1;
    @BindView(R.id.layout_card_word_2)
    RelativeLayout layoutCardWord2;
    @BindView(R.id.layout_card_word_3)
    RelativeLayout layoutCardWord3;
    @BindView(R.id.layout_card_word_4)
    RelativeLayout layoutCardWord4;
    @BindView(R.id.layout_card_word_5)
    RelativeLayout layoutCardWord5;
    @BindView(R.id.layout_card_pic_1)
    RelativeLayout layoutCardPic1;
    @BindView(R.id.layout_card_pic_2)
    RelativeLayout layoutCardPic2;
    @BindView(R.id.layout_card_pic_3)
    RelativeLayout layoutCardPic3;
    @BindView(R.id.layout_card_pic_4)
    RelativeLayout layoutCardPic4;
    @BindView(R.id.layout_card_pic_5)
    RelativeLayout layoutCardPic5;

    @BindView(R.id.layout_clock)
    FrameLayout layoutClock;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.layout_blur_bg)
    RelativeLayout layoutBlurBg;
    @BindView(R.id.img_count_down)
    ImageView imgCountDown;

    @BindView(R.id.card_root_layout)
    RelativeLayout card_root_layout;

    /**
     * Seconds left in the countdown; MyHandler decrements it each tick and calls startGame when it
     * reaches 0, after which countDown no longer schedules ticks.
     */
    private int time;// 游戏时间
    /**
     * Pairs not yet matched; fillContent sets it to the card count, each match lowers it, and 0
     * ends the round. onResume restarts the countdown only while it is positive, which is never
     * the case when onCreateView returned early.
     */
    private int allCount;
    /**
     * Holds at most five entries from the arguments; splitList reads it and skips null entries.
     */
    private List<RePreViewBean.DataBean.LessonWordDataListBean> reviewTypeThreeWordDataList = new ArrayList<>();
    private View rootView = null;
    private MyHandler myHandler = new MyHandler();
    /**
     * Set while the pause overlay is up; a tick that arrives then returns without rescheduling, so
     * the clock stays stopped until dismissDialogResume calls countDown.
     */
    private boolean isStop = false;

    /**
     * Starts at 100, then splitList multiplies it by the number of pairs, so each pair is worth
     * 100 and each mismatch costs 40. The field is not clamped; its final use is clamped at zero.
     */
    private int scorses = 100;
    /**
     * This exercise's share of GameActivity.allWeight, used only when the last pair is matched.
     */
    private int weight;
    /**
     * soundPool plays effects and the clock sound and is rebuilt on each call; soundPoolWord is
     * kept separate, so a pronunciation started right after a click sound is not released by it.
     */
    private SoundPool soundPool;
    /**
     * Cards turned up in the current attempt, holding 0 to 2 entries; onSelected ignores taps
     * while it holds two and clears it after each comparison.
     */
    private List<View> resultList = new ArrayList<View>();
    /**
     * list_word and list_pic hold the same beans in two independent shuffles, so a word card's
     * position says nothing about where its picture card is.
     */
    private List<RePreViewBean.DataBean.LessonWordDataListBean> list_word = new ArrayList<>();
    private List<RePreViewBean.DataBean.LessonWordDataListBean> list_pic = new ArrayList<>();
    private SoundPool soundPoolWord;
    /**
     * Drives the clock frame animation started when three seconds are left.
     */
    private MyAnimationDrawable myAnimationDrawable = new MyAnimationDrawable();

    /**
     * The list must be a Serializable List at runtime, or the cast throws ClassCastException.
     * weight is stored with putSerializable as a boxed Integer, which getInt reads back in
     * onCreateView.
     */
    public static LessonReviewFlopFragment newInstance(List<RePreViewBean.DataBean.LessonWordDataListBean> wordDataListBeans, int time, int weight) {
        LessonReviewFlopFragment newFragment = new LessonReviewFlopFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_LESSON_REVIEW_THREE, (Serializable) wordDataListBeans);
        bundle.putInt(KEY_LESSON_REVIEW_THREE_TIME, time);
        bundle.putSerializable(KEY_WEIGHT, weight);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lesson_review_3, container, false);
        // Registering before the empty-list check keeps the unconditional unregister in onDestroy
        // paired with it.
        EventBus.getDefault().register(this);
        reviewTypeThreeWordDataList.clear();
        // With five or more words, only the first five are copied, one per pair of card slots;
        // with fewer, the argument list is used as it is.
        if (((List<RePreViewBean.DataBean.LessonWordDataListBean>) getArguments().getSerializable(KEY_LESSON_REVIEW_THREE)).size() >= 5) {
            reviewTypeThreeWordDataList.addAll(((List<RePreViewBean.DataBean.LessonWordDataListBean>) getArguments().getSerializable(KEY_LESSON_REVIEW_THREE)).subList(0, 5));
        } else {
            reviewTypeThreeWordDataList = (List<RePreViewBean.DataBean.LessonWordDataListBean>) getArguments().getSerializable(KEY_LESSON_REVIEW_THREE);
        }
        // Defaults to 10 seconds when the key is missing.
        this.time = getArguments().getInt(KEY_LESSON_REVIEW_THREE_TIME, 10);
        weight = getArguments().getInt(KEY_WEIGHT);
        // With no words the fragment returns no view: nothing is bound, init never runs and
        // allCount stays 0.
        if (reviewTypeThreeWordDataList == null || reviewTypeThreeWordDataList.size() == 0) {
            return null;
        }
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (allCount > 0)
            countDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending tick so the clock does not run while the fragment is paused; onResume
        // sends a fresh one.
        myHandler.removeMessages(TYPE_REFRESH_TIME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both pools are set to null after release, so the null checks in the play methods do not
        // release them a second time.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (soundPoolWord != null) {
            soundPoolWord.release();
            soundPoolWord = null;
        }
        // views are only bound when there were words to show
        if (contentLayout != null) {
            contentLayout.setBackgroundResource(0);
        }
        System.gc();

    }

    private void init() {
        // Progress before this exercise starts, as an integer percent; for example, typeGameIndex
        // 1 of typeListSize 4 gives 25.
        progressbar.setProgress(GameActivity.typeGameIndex * 100 / GameActivity.typeListSize);
        imgClose.setOnClickListener(this);
        // splitList must run before fillContent, which lays out the shuffled lists and sets
        // allCount from them.
        splitList();
        fillContent();

    }

    // 时间倒数
    private void countDown() {
        // Once the countdown has reached 0 the game has started, so onResume and
        // dismissDialogResume do not restart it.
        if (time <= 0)
            return;
        tvTime.setText(String.valueOf(time));
        // Only the first tick is sent here; MyHandler schedules each later tick itself.
        myHandler.sendEmptyMessageDelayed(TYPE_REFRESH_TIME, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                showDialogPause();
                // After the local pause, EventGame code 3013 is posted for other subscribers.
                EventBus.getDefault().post(new EventGame(3013, true));
                break;
            // Card ids only reach this method after startGame has attached the listener to that
            // card.
            case R.id.layout_card_pic_1:
                onSelected(layoutCardPic1);
                break;
            case R.id.layout_card_pic_2:
                onSelected(layoutCardPic2);
                break;
            case R.id.layout_card_pic_3:
                onSelected(layoutCardPic3);
                break;
            case R.id.layout_card_pic_4:
                onSelected(layoutCardPic4);
                break;
            case R.id.layout_card_pic_5:
                onSelected(layoutCardPic5);
                break;
            case R.id.layout_card_word_1:
                onSelected(layoutCardWord1);
                break;
            case R.id.layout_card_word_2:
                onSelected(layoutCardWord2);
                break;
            case R.id.layout_card_word_3:
                onSelected(layoutCardWord3);
                break;
            case R.id.layout_card_word_4:
                onSelected(layoutCardWord4);
                break;
            case R.id.layout_card_word_5:
                onSelected(layoutCardWord5);
                break;
            default:
                break;
        }
    }

    private synchronized void onSelected(final View view) {
        // The click sound plays even for a tap that is then ignored.
        playSound(R.raw.lesson_3_click);
        // A third tap during the 600 ms comparison delay is dropped.
        if (resultList.size() > 1) {
            return;
        }
        String pronounce = (String) view.getTag(R.id.tag_pronounce);
        // Only word cards carry a tag_pronounce value, so picture cards play nothing here. The
        // path is the word cache directory joined with a file name that FileStorageUtil derives
        // from the pronounce string.
        if (!TextUtils.isEmpty(pronounce))
            playSoundWithMediaplayer(Util.getWordCacheDir(getActivity()) + FileStorageUtil.getInstance().getFileNameFromString(pronounce));
        resultList.add(view);
        animatinoTurnFront(view, 200);
        if (resultList.size() == 1) {
            // Disabling the first card stops a second tap on it from pairing it with itself; the
            // second card stays enabled, but the size check above blocks further taps on it.
            view.setEnabled(false);
            return;
        }
        // The 600 ms delay is longer than a 200 + 200 ms flip, so both faces are fully shown
        // before the verdict.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resultList.size() == 2) {
                    // A pair matches when both cards carry equal tag_word strings, so a picture
                    // card matches the word card built from the same bean.
                    if (resultList.get(0).getTag(R.id.tag_word).equals(resultList.get(1).getTag(R.id.tag_word))) {
                        if (allCount > 0)
                            allCount--;
                        // Adds this exercise's share of progress in proportion to matched pairs.
                        // Example: typeGameIndex 1, typeListSize 4, 5 pairs, 2 matched gives 25 +
                        // 25 * 2 / 5 = 35.
                        progressbar.setProgress(GameActivity.typeGameIndex * 100 / GameActivity.typeListSize + 100 / GameActivity.typeListSize * (list_pic.size() - allCount) / list_pic.size());
                        playSound(R.raw.lesson_3_right);
                        resultList.get(0).findViewById(R.id.img_icon_right).setVisibility(View.VISIBLE);
                        resultList.get(1).findViewById(R.id.img_icon_right).setVisibility(View.VISIBLE);
                        // Matched cards stay face up and disabled for the rest of the round.
                        resultList.get(0).setEnabled(false);
                        resultList.get(1).setEnabled(false);
                        resultList.clear();
                        if (allCount == 0) {
                            EventBus.getDefault().post(new EventReview(3012, true));
                            // Averages the pair score, clamps it at zero, and scales it by weight
                            // over allWeight using integer division from left to right. Example: 5
                            // pairs with 2 mismatches leaves 420; 420 / 5 = 84, times weight 20 is
                            // 1680, and over allWeight 100 that adds 16.
                            GameActivity.allScore = Math.max(scorses, 0) / list_pic.size() * weight / GameActivity.allWeight + GameActivity.allScore;
                            EventBus.getDefault().post(new EventGame(3036, true, 8));
                        }
                    } else {
                        // Each wrong pair costs 40 and sets the session-wide isAllRight flag to
                        // false.
                        scorses = scorses - 40;
                        GameActivity.isAllRight = false;
                        playSound(R.raw.lesson_3_error);
                        animatinoTurnBack(resultList.get(0), 200);
                        animatinoTurnBack(resultList.get(1), 200);
                        // Re-enabling undoes the disable from the first tap, so both cards can be
                        // chosen again.
                        resultList.get(0).setEnabled(true);
                        resultList.get(1).setEnabled(true);
                        resultList.clear();
                    }
                }
            }
        }, 600);
    }


    /**
     * Runs once, when the countdown reaches 0. Only cards that fillContent made visible get the
     * click listener and are flipped, so unused slots are left alone and no card can be tapped
     * during the countdown.
     */
    private void startGame() {
        layoutClock.setVisibility(View.GONE);
        if (layoutCardPic1.getVisibility() == View.VISIBLE) {
            layoutCardPic1.setOnClickListener(this);
            animatinoTurnBack(layoutCardPic1, 200);
        }
        if (layoutCardPic2.getVisibility() == View.VISIBLE) {
            layoutCardPic2.setOnClickListener(this);
            animatinoTurnBack(layoutCardPic2, 200);
        }
        if (layoutCardPic3.getVisibility() == View.VISIBLE) {
            layoutCardPic3.setOnClickListener(this);
            animatinoTurnBack(layoutCardPic3, 200);
        }
        if (layoutCardPic4.getVisibility() == View.VISIBLE) {
            layoutCardPic4.setOnClickListener(this);
            animatinoTurnBack(layoutCardPic4, 200);
        }
        if (layoutCardPic5.getVisibility() == View.VISIBLE) {
            layoutCardPic5.setOnClickListener(this);
            animatinoTurnBack(layoutCardPic5, 200);
        }

        if (layoutCardWord1.getVisibility() == View.VISIBLE) {
            layoutCardWord1.setOnClickListener(this);
            animatinoTurnBack(layoutCardWord1, 200);
        }
        if (layoutCardWord2.getVisibility() == View.VISIBLE) {
            layoutCardWord2.setOnClickListener(this);
            animatinoTurnBack(layoutCardWord2, 200);
        }
        if (layoutCardWord3.getVisibility() == View.VISIBLE) {
            layoutCardWord3.setOnClickListener(this);
            animatinoTurnBack(layoutCardWord3, 200);
        }
        if (layoutCardWord4.getVisibility() == View.VISIBLE) {
            layoutCardWord4.setOnClickListener(this);
            animatinoTurnBack(layoutCardWord4, 200);
        }
        if (layoutCardWord5.getVisibility() == View.VISIBLE) {
            layoutCardWord5.setOnClickListener(this);
            animatinoTurnBack(layoutCardWord5, 200);
        }

    }

    /**
     * Rotates layout_card_content edge-on, toggles img_card_bg, then rotates img_card_bg from -90
     * degrees back to flat, taking twice time in all. The toggle means img_card_bg ends visible
     * only if it was hidden at the midpoint. When Util.isHW() is true, the scale-based version
     * runs instead.
     */
    private void animatinoTurnBack(final View view, final long time) {
        if (Util.isHW()) {
            animatinoTurnBackHW(view, time);
            return;
        }
        final View oldView = view.findViewById(R.id.layout_card_content);
        final View newView = view.findViewById(R.id.img_card_bg);
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(oldView, "rotationY", 0.0f, 90.0f);
        oa1.setInterpolator(new LinearInterpolator());
        oa1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator oa2 = ObjectAnimator.ofFloat(newView, "rotationY", -90.0f, 0f);
                oa2.setInterpolator(new LinearInterpolator());
                if (newView.getVisibility() == View.VISIBLE)
                    newView.setVisibility(View.GONE);
                else
                    newView.setVisibility(View.VISIBLE);
                oa2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Resets the content's rotation so that a later turn to the front shows it
                        // flat.
                        oldView.setRotationY(0f);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                oa2.setDuration(time).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        oa1.setDuration(time).start();
    }

    /**
     * Mirrors animatinoTurnBack: img_card_bg rotates edge-on and is hidden, then
     * layout_card_content rotates in from -90 degrees. The content is hidden in onAnimationStart,
     * so the toggle at the midpoint always makes it visible.
     */
    private void animatinoTurnFront(final View view, final long time) {
        if (Util.isHW()) {
            animatinoTurnFrontHW(view, time);
            return;
        }
        final View oldView = view.findViewById(R.id.img_card_bg);
        final View newView = view.findViewById(R.id.layout_card_content);
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(oldView, "rotationY", 0.0f, 90.0f);
        oa1.setInterpolator(new LinearInterpolator());
        oa1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                newView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator oa2 = ObjectAnimator.ofFloat(newView, "rotationY", -90.0f, 0f);
                oa2.setInterpolator(new LinearInterpolator());
                oldView.setVisibility(View.GONE);
                if (newView.getVisibility() == View.VISIBLE)
                    newView.setVisibility(View.GONE);
                else
                    newView.setVisibility(View.VISIBLE);
                oa2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Returns the hidden img_card_bg to flat for the next turn back.
                        oldView.setRotationY(0f);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                oa2.setDuration(time).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        oa1.setDuration(time).start();
    }


    /**
     * Squeezes the whole card to zero width about its centre, shows img_card_bg at the midpoint,
     * then widens the card back. It uses view animations instead of rotationY properties, and the
     * total length is twice time.
     */
    private void animatinoTurnBackHW(final View oldView, final long time) {
        ScaleAnimation sa1 = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ScaleAnimation sa2 = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa1.setDuration(time);
        sa1.setInterpolator(new LinearInterpolator());
        sa2.setDuration(time);
        sa2.setInterpolator(new LinearInterpolator());
        sa1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                oldView.findViewById(R.id.img_card_bg).setVisibility(View.VISIBLE);
                oldView.startAnimation(sa2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        oldView.startAnimation(sa1);
    }

    /**
     * Uses the same squeeze-and-widen as animatinoTurnBackHW, but hides img_card_bg at the
     * midpoint so the card content shows.
     */
    private void animatinoTurnFrontHW(final View oldView, final long time) {
        ScaleAnimation sa1 = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ScaleAnimation sa2 = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa1.setDuration(time);
        sa1.setInterpolator(new LinearInterpolator());
        sa2.setDuration(time);
        sa2.setInterpolator(new LinearInterpolator());
        sa1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                oldView.findViewById(R.id.img_card_bg).setVisibility(View.GONE);
                oldView.startAnimation(sa2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        oldView.startAnimation(sa1);
    }

    /**
     * Null beans are skipped, so the pair count can be below the list size. Example: one null
     * among five leaves four pairs, and scorses becomes 400.
     */
    private void splitList() {
        list_pic.clear();
        list_word.clear();
        for (RePreViewBean.DataBean.LessonWordDataListBean wordDataListBean : reviewTypeThreeWordDataList) {
            if (wordDataListBean != null) {
                list_word.add(wordDataListBean);
                list_pic.add(wordDataListBean);
            }
        }
        Collections.shuffle(list_pic);
        Collections.shuffle(list_word);
        // Multiplies rather than assigns, so a second call would scale the score again; init calls
        // this once.
        scorses = scorses * list_pic.size();
    }

    // 填充界面内容
    private void fillContent() {
        // Word slot i gets list_word[i] and picture slot i gets list_pic[i]. Indices past 4 have
        // no slot, which cannot occur because onCreateView caps the list at five. The tag_word set
        // on both rows is what onSelected compares.
        for (int i = 0; i < list_word.size(); i++) {
            switch (i) {
                case 0:
                    // reSetLayoutParmers leaves the card GONE, so making it visible must come
                    // after that call.
                    reSetLayoutParmers(layoutCardWord1);
                    layoutCardWord1.setVisibility(View.VISIBLE);
                    ((TextView) layoutCardWord1.findViewById(R.id.tv_card_word)).setText(list_word.get(i).getWord());
                    layoutCardWord1.setTag(R.id.tag_word, list_word.get(i).getWord());
                    layoutCardWord1.setTag(R.id.tag_pronounce, list_word.get(i).getPronounce());
                    break;
                case 1:
                    reSetLayoutParmers(layoutCardWord2);
                    layoutCardWord2.setVisibility(View.VISIBLE);
                    ((TextView) layoutCardWord2.findViewById(R.id.tv_card_word)).setText(list_word.get(i).getWord());
                    layoutCardWord2.setTag(R.id.tag_word, list_word.get(i).getWord());
                    layoutCardWord2.setTag(R.id.tag_pronounce, list_word.get(i).getPronounce());
                    break;
                case 2:
                    reSetLayoutParmers(layoutCardWord3);
                    layoutCardWord3.setVisibility(View.VISIBLE);
                    ((TextView) layoutCardWord3.findViewById(R.id.tv_card_word)).setText(list_word.get(i).getWord());
                    layoutCardWord3.setTag(R.id.tag_word, list_word.get(i).getWord());
                    layoutCardWord3.setTag(R.id.tag_pronounce, list_word.get(i).getPronounce());
                    break;
                case 3:
                    reSetLayoutParmers(layoutCardWord4);
                    layoutCardWord4.setVisibility(View.VISIBLE);
                    ((TextView) layoutCardWord4.findViewById(R.id.tv_card_word)).setText(list_word.get(i).getWord());
                    layoutCardWord4.setTag(R.id.tag_word, list_word.get(i).getWord());
                    layoutCardWord4.setTag(R.id.tag_pronounce, list_word.get(i).getPronounce());
                    break;
                case 4:
                    reSetLayoutParmers(layoutCardWord5);
                    layoutCardWord5.setVisibility(View.VISIBLE);
                    ((TextView) layoutCardWord5.findViewById(R.id.tv_card_word)).setText(list_word.get(i).getWord());
                    layoutCardWord5.setTag(R.id.tag_word, list_word.get(i).getWord());
                    layoutCardWord5.setTag(R.id.tag_pronounce, list_word.get(i).getPronounce());
                    break;
            }
        }
        // One pair per word card; list_pic always has the same size, because splitList fills both
        // lists together.
        allCount = list_word.size();
        for (int i = 0; i < list_pic.size(); i++) {
            switch (i) {
                case 0:
                    reSetLayoutParmers(layoutCardPic1);
                    layoutCardPic1.setVisibility(View.VISIBLE);
                    // Picture cards get a tag_word but no tag_pronounce, so tapping one plays no
                    // word audio.
                    Glide.with(getActivity()).load(list_pic.get(i).getPicture()).into((ImageView) layoutCardPic1.findViewById(R.id.img_card_pic));
                    layoutCardPic1.setTag(R.id.tag_word, list_pic.get(i).getWord());
                    break;
                case 1:
                    reSetLayoutParmers(layoutCardPic2);
                    layoutCardPic2.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(list_pic.get(i).getPicture()).into((ImageView) layoutCardPic2.findViewById(R.id.img_card_pic));
                    layoutCardPic2.setTag(R.id.tag_word, list_pic.get(i).getWord());
                    break;
                case 2:
                    reSetLayoutParmers(layoutCardPic3);
                    layoutCardPic3.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(list_pic.get(i).getPicture()).into((ImageView) layoutCardPic3.findViewById(R.id.img_card_pic));
                    layoutCardPic3.setTag(R.id.tag_word, list_pic.get(i).getWord());
                    break;
                case 3:
                    reSetLayoutParmers(layoutCardPic4);
                    layoutCardPic4.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(list_pic.get(i).getPicture()).into((ImageView) layoutCardPic4.findViewById(R.id.img_card_pic));
                    layoutCardPic4.setTag(R.id.tag_word, list_pic.get(i).getWord());
                    break;
                case 4:
                    reSetLayoutParmers(layoutCardPic5);
                    layoutCardPic5.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(list_pic.get(i).getPicture()).into((ImageView) layoutCardPic5.findViewById(R.id.img_card_pic));
                    layoutCardPic5.setTag(R.id.tag_word, list_pic.get(i).getWord());
                    break;
            }
        }
    }

    /**
     * Removing the pending tick and setting isStop together stop the clock; isStop also catches a
     * tick that is already queued behind this call.
     */
    private void showDialogPause() {
        layoutBlurBg.setVisibility(View.VISIBLE);
        isStop = true;
        myHandler.removeMessages(TYPE_REFRESH_TIME);
    }

    /**
     * countDown does nothing once the countdown has ended, so resuming during play only hides the
     * overlay.
     */
    private void dismissDialogResume() {
        isStop = false;
        layoutBlurBg.setVisibility(View.GONE);
        countDown();
    }

    /**
     * Sizes the card to 19.8% of screen width and 24.6% of screen height. Example: a 1920 x 1080
     * screen gives 380 x 265 pixels after truncation. The card is left GONE, and callers make it
     * visible.
     */
    private void reSetLayoutParmers(RelativeLayout layoutCard) {
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) layoutCard.getLayoutParams();
        linearParams1.width = (int) (dm.widthPixels * 0.198);
        linearParams1.height = (int) (dm.heightPixels * 0.246);
        layoutCard.setLayoutParams(linearParams1);
        layoutCard.setVisibility(View.GONE);
    }

    /**
     * Releases the previous pool and builds a new one on each call, so starting any effect or the
     * clock sound cuts off whichever of them was still playing. Playback waits for the
     * load-complete callback because SoundPool cannot play a sample before it has loaded.
     */
    private synchronized void playSound(final int soundId) {
        if (soundPool != null) {
            soundPool.release();
        }
        // SoundPool.Builder needs API 21; older devices use the constructor with the same three
        // streams on the music stream.
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入最多播放音频数量,
            builder.setMaxStreams(3);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        final int soundID = soundPool.load(getActivity(), soundId, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                soundPool.play(soundID, 1, 1, 0, 0, 1);
            }
        });
    }


    /**
     * Handles one countdown tick per second. Example with time 10: ticks show 9 to 4 with the tick
     * sound; 3 starts the clock animation; 2 and 1 are silent; at 0 startGame runs and no further
     * tick is sent.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TYPE_REFRESH_TIME) {
                if (isStop) {
                    return;
                }
                // The shown value is clamped so it never drops below 0.
                time--;
                if (time < 0) {
                    tvTime.setText(String.valueOf(0));
                } else {
                    tvTime.setText(String.valueOf(time));
                }
                if (time == 3) {
                    // Starts lesson_clock_animation on imgCountDown, passing a runnable that plays
                    // the clock sound at 0.7 volume through the shared soundPool.
                    myAnimationDrawable.animateRawManuallyFromXML(R.drawable.lesson_clock_animation, imgCountDown, new Runnable() {
                        @Override
                        public void run() {
                            playSoundWithMediaplayer(R.raw.lesson_3_clock);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
                // Rescheduling stops at 0, so startGame below runs once per countdown.
                if (time > 0) {
                    myHandler.sendEmptyMessageDelayed(TYPE_REFRESH_TIME, 1000);
                }
                if (time == 0) {
                    startGame();
                }
                // The last three seconds belong to the clock animation, so no tick sound plays for
                // them.
                if (time <= 3) {
                    return;
                }
                playSound(R.raw.lesson_3_count_down);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventReview3 eventReview) {
        // 3014 pauses and 3015 resumes. Both are delivered on the main thread alongside the
        // handler ticks.
        // views are only bound when there were words to show
        if (layoutBlurBg == null) {
            return;
        }
        // An event with isSuccess false, or with any other code, changes nothing.
        if (eventReview.getCode() == 3014) {
            if (eventReview.isSuccess()) {
                showDialogPause();
            }
        } else if (eventReview.getCode() == 3015) {
            if (eventReview.isSuccess()) {
                dismissDialogResume();
            }
        }
    }

    /**
     * Uses the same rebuild-per-call scheme as playSound on the same soundPool field, but plays at
     * 0.7 volume.
     */
    private synchronized void playSoundWithMediaplayer(final int soundid) {
        if (soundPool != null) {
            soundPool.release();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入最多播放音频数量,
            builder.setMaxStreams(3);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        final int soundID = soundPool.load(getActivity(), soundid, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                soundPool.play(soundID, 0.7f, 0.7f, 0, 0, 1f);
            }
        });
    }

    /**
     * Plays a file path through soundPoolWord, rebuilt on each call, so a new pronunciation cuts
     * off the previous one but not the effects in soundPool.
     */
    private synchronized void playSoundWithMediaplayer(String url) {
        if (soundPoolWord != null) {
            soundPoolWord.release();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入最多播放音频数量,
            builder.setMaxStreams(3);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPoolWord = builder.build();
        } else {
            soundPoolWord = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        // Loads from a file path rather than a raw resource.
        final int soundID = soundPoolWord.load(url, 0);
        soundPoolWord.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                soundPoolWord.play(soundID, 1, 1, 0, 0, 1);
            }
        });
    }

    private void initAnimation() {
    }


}
