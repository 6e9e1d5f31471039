/*
 * Runs a word game with a swinging hook and five word-labelled stones. The player must haul three
 * stones showing the target word into a cart before the next word starts. onCreateView reads the
 * word lists and weight. After 500 ms, initContent measures the play area, starts the swing and
 * calls prepareWordsList, which labels, shuffles and places the stones. Each stone's listener
 * cancels the swing, disables taps, animates the rope, then hauls or fades the stone and
 * re-enables taps. After the last word, the weighted score is added to GameActivity's static total
 * and an EventBus event is posted.
 */
package com.kk.solreren.activity.game.gold;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.util.RandomUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.apng.ApngDrawable;
import com.solreren.framework.apng.ApngImageLoader;
import com.solreren.framework.apng.assist.ApngListener;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.event.EventGame;
import com.solreren.framework.util.DensityUtil;
import com.solreren.framework.util.StorageUtil;
import com.solreren.framework.view.MultiShapeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import solreren.kk.com.mylibrary.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Depends on GameActivity's static fields: it reads typeGameIndex, typeListSize and allWeight for
 * progress and scoring, and writes allScore and isAllRight.
 */
public class GoldMiningFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreateView; the confusion list
     * supplies the distractor labels for the stones.
     */
    public static final String KEY_CONFUSIONLIST = "lesson_confusion_list";
    private static final String KEY_LESSON_READ_WORD = "lesson_read_word";
    private static final String KEY_WEIGHT="weight";
    private View rootView;
    /**
     * Fractional x/y positions of the five stone containers inside contentLayout, filled by
     * initHead; entry i belongs to stone i, so the order must match the numbered views.
     */
    private List<PointF> pointFList = new ArrayList<>();
    /**
     * Number of stones per round and the size wordsList is filled to. prepareWordsList reads
     * entries 0 to 4 directly, so a different value also needs matching views and setText calls.
     * The value is also sent in the end-of-game event.
     */
    private static final int GOLD_COUNT = 5;
    /**
     * This game's share of the overall score, divided by GameActivity.allWeight when the result is
     * added to the shared total.
     */
    private int weight;

    @BindView(R.id.layout_content)
    RelativeLayout contentLayout;
    @BindView(R.id.view_starting_point)
    View startingPoint;
    @BindView(R.id.layout_stone1)
    RelativeLayout stoneLayout1;
    @BindView(R.id.layout_stone2)
    RelativeLayout stoneLayout2;
    @BindView(R.id.layout_stone3)
    RelativeLayout stoneLayout3;
    @BindView(R.id.layout_stone4)
    RelativeLayout stoneLayout4;
    @BindView(R.id.layout_stone5)
    RelativeLayout stoneLayout5;
    @BindView(R.id.image_stone1)
    ImageView stoneImageView1;
    @BindView(R.id.image_stone2)
    ImageView stoneImageView2;
    @BindView(R.id.image_stone3)
    ImageView stoneImageView3;
    @BindView(R.id.image_stone4)
    ImageView stoneImageView4;
    @BindView(R.id.image_stone5)
    ImageView stoneImageView5;
    @BindView(R.id.text_stone1)
    TextView textView1;
    @BindView(R.id.text_stone2)
    TextView textView2;
    @BindView(R.id.text_stone3)
    TextView textView3;
    @BindView(R.id.text_stone4)
    TextView textView4;
    @BindView(R.id.text_stone5)
    TextView textView5;
    @BindView(R.id.layout1)
    RelativeLayout stoneContenLayout1;
    @BindView(R.id.layout2)
    RelativeLayout stoneContenLayout2;
    @BindView(R.id.layout3)
    RelativeLayout stoneContenLayout3;
    @BindView(R.id.layout4)
    RelativeLayout stoneContenLayout4;
    @BindView(R.id.layout5)
    RelativeLayout stoneContenLayout5;
    @BindView(R.id.layout_hook)
    LinearLayout hookLayout;
    @BindView(R.id.image_rope)
    View ropeImageView;
    @BindView(R.id.layout_hook_content)
    RelativeLayout hookContentLayout;
    @BindView(R.id.view_hook_center)
    View centerHookView;
    @BindView(R.id.view_center1)
    View centerView1;
    @BindView(R.id.view_center2)
    View centerView2;
    @BindView(R.id.view_center3)
    View centerView3;
    @BindView(R.id.view_center4)
    View centerView4;
    @BindView(R.id.view_center5)
    View centerView5;
    @BindView(R.id.image_bear)
    ImageView bearView;
    @BindView(R.id.image_scale_stone)
    ImageView scaleStoneImageView;
    @BindView(R.id.image_right)
    ImageView rightView;
    @BindView(R.id.text_word)
    TextView wordTextView;
    @BindView(R.id.image_word)
    MultiShapeView wordImageView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.lighting)
    ImageView lightingView;
    /**
     * Fallback size used until initContent replaces it with the measured size of contentLayout;
     * stone positions and the left/right hook test are computed from these two values.
     */
    private int contentLayoutWidth = 1080;
    private int contentLayoutHeight = 864;
    /**
     * Endless idle swing of the hook; cancelled on every stone tap and started again when taps are
     * re-enabled, so the hook aims from rest.
     */
    private ObjectAnimator rotateAnimator;

    /**
     * Labels of the current round, with wordsList.get(i) being the text of stone i; the click
     * handler compares this entry against the target word.
     */
    private List<String> wordsList = new ArrayList<>();
    /**
     * Position in wordDataListBeanList of the word being played; once it reaches the list size,
     * prepareWordsList ends the game.
     */
    private int wordIndex = 0;
    private List<RePreViewBean.DataBean.LessonWordDataListBean> wordDataListBeanList = new ArrayList<>();
    private List<RePreViewBean.DataBean.LessonWordDataListBean> confusionListBeanList = new ArrayList<>();    //混淆单词列表
    /**
     * Carries every delayed step of a round; onDestroyView clears it so pending steps do not run
     * after the views are torn down.
     */
    private Handler handler = new Handler();
    private MediaPlayer mediaPlayer;
    /**
     * Score of the current word: set to 100 when a word starts, lowered by 100 per wrong tap, and
     * floored at 0 before being added to allScore.
     */
    private int singleScore = 0;
    /**
     * Sum of the finished words' scores, averaged over the word count only when the game ends.
     */
    private int allScore = 0;
    @BindView(R.id.layout_finish)
    RelativeLayout finishLayout;
    @BindView(R.id.image_car)
    ImageView carImageView;
    /**
     * Correct stones hauled for the current word; it picks the cart image, and the third hit moves
     * on to the next word.
     */
    private int rightCount = 0;
    @BindView(R.id.image_fpga)
    ImageView fpgaImageView;
    /**
     * Plays the current word's pronunciation; it is rebuilt on every playback and released on
     * teardown.
     */
    private SoundPool soundPool;

    /**
     * Packs the lists and weight into the arguments, so a recreated fragment gets the same data.
     * The casts require both lists to be Serializable at runtime, or a ClassCastException is
     * thrown. Weight is stored as a boxed Integer, which getInt in onCreateView reads back.
     */
    public static GoldMiningFragment newInstance(List<RePreViewBean.DataBean.LessonWordDataListBean> readword,
            List<RePreViewBean.DataBean.LessonWordDataListBean> confusion, int weight) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_LESSON_READ_WORD, (Serializable) readword);
        args.putSerializable(KEY_CONFUSIONLIST, (Serializable) confusion);
        args.putSerializable(KEY_WEIGHT, weight);
        GoldMiningFragment fragment = new GoldMiningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gold_mining, container, false);

        // ButterKnife fills the @BindView fields from the inflated view and attaches clickFinish;
        // the view fields stay null until this call.
        ButterKnife.bind(this, rootView);
        wordDataListBeanList.clear();
        wordDataListBeanList = (List<RePreViewBean.DataBean.LessonWordDataListBean>) getArguments()
                .getSerializable(KEY_LESSON_READ_WORD);
        confusionListBeanList = (List<RePreViewBean.DataBean.LessonWordDataListBean>) getArguments()
                .getSerializable(KEY_CONFUSIONLIST);
        weight=getArguments()
                .getInt(KEY_WEIGHT);
        // With no lesson words there is nothing to play, so no view is returned and none of the
        // delayed setup is scheduled.
        if (wordDataListBeanList == null || wordDataListBeanList.size() == 0) {
            return null;
        }
        // With fewer than two distractors, all lesson words are appended to the confusion list so
        // that other lesson words can act as wrong labels; entries equal to the target are skipped
        // later anyway. Example: confusion [] and words [cat, dog] give confusion [cat, dog], so
        // the cat round shows dog once and cat four times.
        if (confusionListBeanList == null || confusionListBeanList.size() == 0 || confusionListBeanList.size() == 1) {
            if (confusionListBeanList == null) {
                confusionListBeanList = new ArrayList<>();
            }
            for (int i = 0; i < wordDataListBeanList.size(); i++) {
                RePreViewBean.DataBean.LessonWordDataListBean dataListBean = wordDataListBeanList.get(i);
                confusionListBeanList.add(dataListBean);
            }
        }

        // Setup runs 500 ms after the view is returned. initHead must fill pointFList before
        // prepareWordsList, reached through initContent, places the stones from it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initHead();
                initContent();
                initLogic();
                initListener();
            }
        }, 500);
        return rootView;
    }

    /**
     * 准备单词列表
     */
    private void prepareWordsList() {
        wordsList.clear();
        // Folds in the previous word's score, counting a negative score as 0. On the first call
        // singleScore is still 0, so nothing is added. After that, each finished word adds 100 if
        // it had no wrong tap and 0 otherwise.
        if (singleScore <= 0) {
            singleScore = 0;
        }
        allScore += singleScore;
        singleScore = 100;
        // Past the last word the game ends. allScore is averaged per word, scaled by weight over
        // GameActivity.allWeight, and added to the shared total, with integer division at each
        // step. Example: allScore 200 over 3 words gives 66, then weight 2 and allWeight 4 give
        // 66*2/4 = 33. The progress bar jumps to the end of this game's segment, and the
        // completion event follows one second later.
        if (wordIndex >= wordDataListBeanList.size()) {      //结束
            hookLayout.clearAnimation();
            GameActivity.allScore += allScore / wordDataListBeanList.size() * weight /GameActivity.allWeight;
            progressBar.setProgress((GameActivity.typeGameIndex + 1) * 100 / GameActivity.typeListSize);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EventGame(3036, true, GoldMiningFragment.GOLD_COUNT));
                    // Once the end event is posted, all delayed steps still queued on the handler
                    // are dropped.
                    handler.removeCallbacksAndMessages(null);
                }
            }, 1000);

            return;
        }

        //构建候选词
        wordsList.add(wordDataListBeanList.get(wordIndex).getWord());
        wordsList.add(wordDataListBeanList.get(wordIndex).getWord());
        wordsList.add(wordDataListBeanList.get(wordIndex).getWord());
        // At least three of the five slots hold the target word, and a word needs three hits. This
        // loop draws distinct words that differ from the target from confusionListBeanList while
        // any remain; slots still empty afterwards are filled with the target word.
        while (wordsList.size() != GOLD_COUNT && hasOtherConfusionWord()) {
            // A random pick may repeat a label or hit the target; such draws are simply retried.
            // hasOtherConfusionWord stops the loop once no unused distractor remains.
            int index = RandomUtil.getRandomRange(0, confusionListBeanList.size());
            if (!TextUtils.equals(wordDataListBeanList.get(wordIndex).getWord(),
                    confusionListBeanList.get(index).getWord())) {
                if (!wordsList.contains(confusionListBeanList.get(index).getWord())) {
                    wordsList.add(confusionListBeanList.get(index).getWord());
                }
            }
        }
        // Pads with the target when distractors run out. Example: target cat with only dog as
        // distractor yields cat, cat, cat, dog, cat before shuffling.
        while (wordsList.size() != GOLD_COUNT) {
            wordsList.add(wordDataListBeanList.get(wordIndex).getWord());
        }
        //打乱单词
        Collections.shuffle(wordsList);
        // The shuffled labels are bound by position, so stone i shows wordsList.get(i), the same
        // index its click listener checks later.
        textView1.setText(wordsList.get(0));
        textView2.setText(wordsList.get(1));
        textView3.setText(wordsList.get(2));
        textView4.setText(wordsList.get(3));
        textView5.setText(wordsList.get(4));
        // Each new word starts with an empty cart and intact stones.
        carImageView.setImageResource(R.drawable.game_gold_car_0);
        setAllViewsVisible();
        //初始化对应的view
        initLayoutPositions();
        // The target word, its picture and its recorded pronunciation are shown so the player
        // knows which label to pull.
        wordTextView.setText(wordDataListBeanList.get(wordIndex).getWord());
        Glide.with(getActivity()).load(wordDataListBeanList.get(wordIndex).getPicture())
                .into(wordImageView);
        // The pronunciation file is looked up in the word cache directory under a name derived
        // from the word's pronounce value; playSoundWithMediaplayer plays it once it has loaded.
        playSoundWithMediaplayer(Util.getWordCacheDir(getActivity())+ StorageUtil.getFileNameFromString(wordDataListBeanList.get(wordIndex).getPronounce()));
        // Progress inside this game's segment of the bar, computed with integer steps. Example:
        // typeListSize 4, typeGameIndex 1 and word 2 of 4 give 100*1/4 = 25, plus 25*2/4 = 12, so
        // 37.
        progressBar.setProgress(
                (GameActivity.typeGameIndex * 100 / GameActivity.typeListSize) + (100 / GameActivity.typeListSize) * wordIndex
                        / wordDataListBeanList.size());
    }

    /**
     * True while some confusion entry differs from the target and is not yet in wordsList. That is
     * exactly when the drawing loop in prepareWordsList can still add a label, so duplicate
     * entries in the confusion list cannot stall it.
     */
    private boolean hasOtherConfusionWord() {
        String target = wordDataListBeanList.get(wordIndex).getWord();
        for (RePreViewBean.DataBean.LessonWordDataListBean bean : confusionListBeanList) {
            if (!TextUtils.equals(target, bean.getWord()) && !wordsList.contains(bean.getWord())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restores every stone after the previous round: it clears any running fade from a wrong tap,
     * puts back the intact images and shows the labels. The image order stone1, stone2, stone3,
     * stone1, stone3 matches the index mapping the click handler uses for the enlarged and broken
     * images.
     */
    private void setAllViewsVisible() {
        stoneLayout1.setVisibility(View.VISIBLE);
        stoneLayout2.setVisibility(View.VISIBLE);
        stoneLayout3.setVisibility(View.VISIBLE);
        stoneLayout4.setVisibility(View.VISIBLE);
        stoneLayout5.setVisibility(View.VISIBLE);
        stoneImageView1.clearAnimation();
        stoneImageView2.clearAnimation();
        stoneImageView3.clearAnimation();
        stoneImageView4.clearAnimation();
        stoneImageView5.clearAnimation();
        stoneImageView1.setVisibility(View.VISIBLE);
        stoneImageView2.setVisibility(View.VISIBLE);
        stoneImageView3.setVisibility(View.VISIBLE);
        stoneImageView4.setVisibility(View.VISIBLE);
        stoneImageView5.setVisibility(View.VISIBLE);
        stoneImageView1.setImageResource(R.drawable.gold_stone1);
        stoneImageView2.setImageResource(R.drawable.gold_stone2);
        stoneImageView3.setImageResource(R.drawable.gold_stone3);
        stoneImageView4.setImageResource(R.drawable.gold_stone1);
        stoneImageView5.setImageResource(R.drawable.gold_stone3);
        textView1.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);
        textView3.setVisibility(View.VISIBLE);
        textView4.setVisibility(View.VISIBLE);
        textView5.setVisibility(View.VISIBLE);
    }

    /**
     * Appends the five fractions during setup; initLayoutPositions reads entries 0 to 4 and
     * multiplies them by the measured layout size.
     */
    protected void initHead() {
        // Relative positions of the five stones inside the content layout
        pointFList.add(new PointF(0.21047527f,0.21409921f));
        pointFList.add(new PointF(0.46653736f,0.2845953f));
        pointFList.add(new PointF(0.728419f,0.2610966f));
        pointFList.add(new PointF(0.314258f,0.6109661f));
        pointFList.add(new PointF(0.61202717f,0.5822454f));
    }


    /**
     * Tapping the finish layout posts a game event with code 3013 for the EventBus subscribers to
     * handle.
     */
    @OnClick(R.id.layout_finish)
    void clickFinish() {
        EventBus.getDefault().post(new EventGame(3013, true));
    }

    protected void initContent() {
        // Posting to contentLayout defers the work until the layout has been laid out, so getWidth
        // and getHeight return its real size instead of 0.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                contentLayoutWidth = contentLayout.getWidth();
                contentLayoutHeight = contentLayout.getHeight();

                // The animated fpga image is loaded only on API 21 and above; older devices keep
                // whatever the layout shows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ApngImageLoader.getInstance(getActivity()).displayApng("assets://games/gold_fpga.png", fpgaImageView, new ApngImageLoader.ApngConfig(-1, true, true), new ApngListener() {
                        @Override
                        public void onAnimationStart(ApngDrawable drawable) {
                            super.onAnimationStart(drawable);
                        }

                        @Override
                        public void onAnimationRepeat(ApngDrawable drawable) {
                            super.onAnimationRepeat(drawable);
                        }

                        @Override
                        public void onAnimationEnd(ApngDrawable drawable) {
                            super.onAnimationEnd(drawable);
                        }
                    });
                }
                // Keyframes 0, -50, 0, 50, 0 degrees run over 2000 ms with a linear interpolator
                // and repeat forever. With the pivot at the top centre, the hook swings from its
                // anchor like a pendulum.
                rotateAnimator = ObjectAnimator
                        .ofFloat(hookLayout, "rotation", 0f, -50f, 0f, 50f, 0f);
                hookLayout.setPivotX(hookLayout.getWidth() / 2);
                hookLayout.setPivotY(0);
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                hookLayout.invalidate();
                rotateAnimator.setDuration(2000);
                rotateAnimator.start();
                // The first round starts only here, after measurement, so the stone positions are
                // multiplied by real dimensions.
                prepareWordsList();
            }
        });
    }

    private void initLayoutPositions() {
        // Example: with a 1080 px wide layout, stone 1 sits at x = 1080 * 0.21047527, about 227
        // px.
        stoneContenLayout1.setX(contentLayoutWidth * pointFList.get(0).x);
        stoneContenLayout1.setY(contentLayoutHeight * pointFList.get(0).y);

        stoneContenLayout2.setX(contentLayoutWidth * pointFList.get(1).x);
        stoneContenLayout2.setY(contentLayoutHeight * pointFList.get(1).y);

        stoneContenLayout3.setX(contentLayoutWidth * pointFList.get(2).x);
        stoneContenLayout3.setY(contentLayoutHeight * pointFList.get(2).y);

        stoneContenLayout4.setX(contentLayoutWidth * pointFList.get(3).x);
        stoneContenLayout4.setY(contentLayoutHeight * pointFList.get(3).y);

        stoneContenLayout5.setX(contentLayoutWidth * pointFList.get(4).x);
        stoneContenLayout5.setY(contentLayoutHeight * pointFList.get(4).y);


        // Containers hidden by a wrong tap in the previous round are shown again here.
        stoneContenLayout1.setVisibility(View.VISIBLE);
        stoneContenLayout2.setVisibility(View.VISIBLE);
        stoneContenLayout3.setVisibility(View.VISIBLE);
        stoneContenLayout4.setVisibility(View.VISIBLE);
        stoneContenLayout5.setVisibility(View.VISIBLE);
        // Listeners are set again every round, each replacing the previous one; the index ties
        // each container to its label in wordsList.
        addClickListener(stoneContenLayout1, stoneLayout1, centerView1, textView1, 0,stoneImageView1);
        addClickListener(stoneContenLayout2, stoneLayout2, centerView2, textView2, 1,stoneImageView2);
        addClickListener(stoneContenLayout3, stoneLayout3, centerView3, textView3, 2,stoneImageView3);
        addClickListener(stoneContenLayout4, stoneLayout4, centerView4, textView4, 3,stoneImageView4);
        addClickListener(stoneContenLayout5, stoneLayout5, centerView5, textView5, 4,stoneImageView5);
    }

    /**
     * 添加点击监听
     */
    private void addClickListener(RelativeLayout contentLayout, RelativeLayout stoneLayout,
            View centerView, TextView textView, int index,ImageView stoneImageView) {
        if (wordIndex >= wordDataListBeanList.size()) {
            return;
        }
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stone already hauled into the cart has its inner stoneLayout set to GONE, so
                // further taps on its container are ignored.
                if (stoneLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
                // The enlarged copy shown during the haul takes the same image as the tapped
                // stone.
                if (index == 0 || index == 3){
                    scaleStoneImageView.setImageResource(R.drawable.gold_stone1);
                } else if (index == 1){
                    scaleStoneImageView.setImageResource(R.drawable.gold_stone2);
                } else if (index == 2 || index == 4){
                    scaleStoneImageView.setImageResource(R.drawable.gold_stone3);
                }
                // The swing stops and all five containers are disabled before anything else.
                // Disabled views do not run their click listeners, so a second tap cannot start
                // another haul while this one runs.
                rotateAnimator.cancel();
                setAllViewsEnable(false);
                if (wordsList == null || wordsList.size() == 0) {
                    return;
                }

                // Screen positions of the tapped stone's centre marker, the hook's starting point
                // and the cart. The angle and rope length come from the first two; the cart is
                // where the enlarged stone finally flies.
                int[] location = new int[2];
                centerView.getLocationOnScreen(location);
                int[] location2 = new int[2];
                startingPoint.getLocationOnScreen(location2);
                int[] location3 = new int[2];
                carImageView.getLocationOnScreen(location3);
                LogUtil.e("jjq", "centerView x-> " + location[0] + "        y->   " + location[1]);
                LogUtil.e("jjq", "startView  x-> " + location2[0] + "     y->   " + location2[1]);
                // ratio is the horizontal offset over the vertical one, so atan gives the angle
                // from the vertical at which the hook must point. Example: dx 300 px and dy 400 px
                // give ratio 0.75, about 36.87 degrees. heightDistance holds the horizontal offset
                // and widthDistance the vertical one; both only enter the length as the two sides
                // of a hypotenuse.
                float ratio = (float) Math.abs(location[0] - location2[0]) / (float) Math
                        .abs(location[1] - location2[1]);
                int heightDistance = Math.abs(location[0] - location2[0]);
                int widthDistance = Math.abs(location[1] - location2[1]);
                double angle = Math.toDegrees(Math.atan(ratio));
                LogUtil.e("jjq", "角度 ============ " + angle);
                // Rope extends toward the stone and retracts again
                ValueAnimator animator = ValueAnimator
                        .ofInt(DensityUtil.dip2px(getActivity(), 30), (int)
                                Math.sqrt(heightDistance * heightDistance
                                        + widthDistance * widthDistance)
                                        - DensityUtil.dip2px(getActivity(), 30)
                                , DensityUtil.dip2px(getActivity(), 30));
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The animated length is written straight into the rope's layout height,
                        // and requestLayout applies it on each frame.
                        int value = (int) animator.getAnimatedValue();
                        ropeImageView.getLayoutParams().height = value;
                        ropeImageView.requestLayout();
                    }
                });
                ObjectAnimator rotateAnimatorHook = null;
                // Stones whose centre lies right of half of contentLayoutWidth get a negative
                // rotation and the rest a positive one, so the hook turns toward the stone; the
                // test uses the stone's screen x.
                if (location[0] > contentLayoutWidth / 2) {
                    rotateAnimatorHook = ObjectAnimator
                            .ofFloat(hookLayout, "rotation", 0, (float) (0 - angle));
                } else {
                    rotateAnimatorHook = ObjectAnimator
                            .ofFloat(hookLayout, "rotation", 0, (float) angle);
                }

                hookLayout.setPivotX(hookLayout.getWidth() / 2);
                hookLayout.setPivotY(0);
                hookLayout.invalidate();
                rotateAnimatorHook.setInterpolator(new LinearInterpolator());
                rotateAnimatorHook.setDuration(500);
                // The hook turns in 500 ms while the rope runs for 2000 ms; with three keyframes
                // and a linear interpolator, the rope is longest at 1000 ms. Example continued: a
                // 500 px distance, with dip2px(30) giving 90, animates the rope 90 to 410 to 90.
                animator.setDuration(2000);

                AnimatorSet set = new AnimatorSet();
                set.play(rotateAnimatorHook).with(animator);
                set.start();
                // The tapped label is compared with the target word. Both branches wait 1000 ms,
                // the moment the rope reaches the stone.
                if (TextUtils.equals(wordsList.get(index),
                        wordDataListBeanList.get(wordIndex).getWord())) {
                    // Effectively final copies of the measurements for use inside the delayed
                    // runnable.
                    int finalHeightDistance = heightDistance;
                    int finalWidthDistance = widthDistance;
                    int[] finalLocation = location;
                    int[] finalLocation1 = location3;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int[] location = new int[2];
                            centerHookView.getLocationOnScreen(location);
                            textView.setVisibility(View.INVISIBLE);
                            // moveX is the stone's screen x minus the x it was placed at, so
                            // finalLocation[0] - moveX recovers contentLayoutWidth *
                            // pointFList.get(index).x as the start value of the pull.
                            int moveX = finalLocation[0] - (int) (contentLayoutWidth * pointFList.get(index).x);
                            // w is the rope's peak length, the same value the rope animator
                            // reached.
                            int w = (int) Math.sqrt(finalHeightDistance* finalHeightDistance + finalWidthDistance * finalWidthDistance)- DensityUtil.dip2px(getActivity(), 30);
                            LogUtil.e("jjq","distan ======== "+w);
                            // Pull the stone along the hook direction
                            ObjectAnimator translateXAnimator6 = null;
                            // The container moves sideways toward the hook by the horizontal
                            // component w*sin(angle): leftward for stones on the right half,
                            // rightward otherwise.
                            if (finalLocation[0] > contentLayoutWidth / 2) {
                                translateXAnimator6 = ObjectAnimator
                                        .ofFloat(contentLayout, "translationX",
                                                finalLocation[0] - moveX,
                                                (finalLocation[0] - moveX) - (int) Math
                                                        .abs(w * Math.sin(angle*Math.PI/180)));
                            } else {
                                translateXAnimator6 = ObjectAnimator
                                        .ofFloat(contentLayout, "translationX",
                                                finalLocation[0] - moveX,
                                                (finalLocation[0] - moveX) + (int) Math
                                                        .abs(w * Math.sin(angle*Math.PI/180)));
                            }

                            // Vertically the container goes from its placed y to 30*cos(angle) -
                            // 30 in dip2px units, a value at or just below 0, with angle truncated
                            // to whole degrees first. Example: 36.87 becomes 36, and with
                            // dip2px(30) = 90 that gives 72 - 90 = -18.
                            ObjectAnimator translateYAnimator6 = ObjectAnimator
                                    .ofFloat(contentLayout, "translationY", contentLayoutHeight * pointFList.get(index).y,
                                            (int) (DensityUtil.dip2px(getActivity(),30) * Math.cos((int)angle*Math.PI/180))-DensityUtil.dip2px(getActivity(), 30));
                            translateXAnimator6.setInterpolator(new LinearInterpolator());
                            translateYAnimator6.setInterpolator(new LinearInterpolator());
                            AnimatorSet animatorSet3 = new AnimatorSet();
                            animatorSet3.play(translateXAnimator6).with(translateYAnimator6);
                            // The 1000 ms pull matches the rope's remaining retract half, so the
                            // stone and the rope finish together.
                            animatorSet3.setDuration(1000);
                            animatorSet3.start();
                            // The hook graphic is hidden while the stone travels on the rope.
                            hookContentLayout.setVisibility(View.INVISIBLE);
                            // This listener only logs the start; the second listener added below
                            // drives the rest of the haul, and both receive the events.
                            animatorSet3.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    LogUtil.e("jjq", "start!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });

                            // The bear cheers with an animated image on API 21 and above, or with
                            // a frame animation otherwise; it returns to the still image when the
                            // cart is updated.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                ApngImageLoader.getInstance(getActivity()).displayApng("assets://games/gold_bear.png", bearView, new ApngImageLoader.ApngConfig(-1, true, true), new ApngListener() {
                                    @Override
                                    public void onAnimationStart(ApngDrawable drawable) {
                                        super.onAnimationStart(drawable);
                                    }

                                    @Override
                                    public void onAnimationRepeat(ApngDrawable drawable) {
                                        super.onAnimationRepeat(drawable);
                                    }

                                    @Override
                                    public void onAnimationEnd(ApngDrawable drawable) {
                                        super.onAnimationEnd(drawable);
                                    }
                                });
                            } else {
                                bearView.setImageResource(R.drawable.classroom_gold_mining_bear);
                                ((AnimationDrawable) bearView.getDrawable()).start();
                            }

                            // When the pull ends, the real stone is hidden and scaleStoneImageView
                            // appears at its screen point. The copy grows, flies into the cart and
                            // disappears, while the real stone stays GONE for the rest of the
                            // round.
                            animatorSet3.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);

                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    LogUtil.e("jjq", "end!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                                    hookContentLayout.setVisibility(View.VISIBLE);
                                    int[] location4 = new int[2];
                                    stoneLayout.getLocationOnScreen(location4);
                                    LogUtil.e("jjq", "金矿最终屏幕坐标为 ==========  "+location4[0]+"         "+location4[1]);
                                    scaleStoneImageView.setX(location4[0]);
                                    scaleStoneImageView.setY(location4[1]);
                                    // The flash image is offset up and left of the stone by
                                    // dip2px(30) and dip2px(38).
                                    lightingView.setX(location4[0]-DensityUtil.dip2px(getActivity(), 30));
                                    lightingView.setY(location4[1]-DensityUtil.dip2px(getActivity(), 38));
                                    // GONE here is what makes later taps on this container return
                                    // early.
                                    stoneLayout.setVisibility(View.GONE);
                                    AnimatorSet animatorSet2 = new AnimatorSet();
                                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(scaleStoneImageView,"scaleX",1,1.2f);
                                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(scaleStoneImageView,"scaleY",1,1.2f);
                                    animatorSet2.setDuration(500);
                                    animatorSet2.setInterpolator(new LinearInterpolator());
                                    animatorSet2.play(scaleXAnimator).with(scaleYAnimator);
                                    // The copy grows from 1 to 1.2 times its size over 500 ms.
                                    animatorSet2.start();
                                    scaleStoneImageView.setVisibility(View.VISIBLE);
                                    lightingView.setVisibility(View.VISIBLE);
                                    hookContentLayout.setVisibility(View.GONE);
                                    // The rising effect plays while the stone grows; it releases
                                    // any MediaPlayer still held.
                                    playUpVoice();
                                    animatorSet2.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            lightingView.setVisibility(View.GONE);
                                            hookContentLayout.setVisibility(View.VISIBLE);
                                            // Move the stone into the car
                                            ObjectAnimator translateYAnimator2 = ObjectAnimator
                                                    .ofFloat(scaleStoneImageView,
                                                            "translationY", location4[1], finalLocation1[1]);
                                            // Over 300 ms the enlarged stone flies from its own
                                            // screen point to the cart's, ending dip2px(30) right
                                            // of the cart's left edge.
                                            AnimatorSet animatorSet3 = new AnimatorSet();
                                            animatorSet3.setDuration(300);
                                            animatorSet3.setInterpolator(new LinearInterpolator());
                                            ObjectAnimator translateXAnimator3 = ObjectAnimator
                                                    .ofFloat(scaleStoneImageView, "translationX", location4[0],
                                                            finalLocation1[0] + DensityUtil.dip2px(getActivity(),30));
                                            animatorSet3.play(translateXAnimator3).with(translateYAnimator2);
                                            animatorSet3.start();
                                            animatorSet3.addListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    // After the flight the correct sound plays, and 200
                                                    // ms later the word is pronounced again.
                                                    playCorrectVoice();
                                                    scaleStoneImageView.setVisibility(View.GONE);
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            playSoundWithMediaplayer(Util.getWordCacheDir(getActivity())+StorageUtil.getFileNameFromString(wordDataListBeanList.get(wordIndex).getPronounce()));
                                                        }
                                                    },200);
                                                }
                                            });
                                            // Runs 500 ms after the growth ends, which is 200 ms
                                            // after the 300 ms flight has landed.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    bearView.setImageResource(R.drawable.gold_bear);
                                                    // rightCount picks the cart image: 1, 2 and 3 stones
                                                    // show car images 1 to 3.
                                                    rightCount++;
                                                    if (rightCount == 1) {
                                                        carImageView.setImageResource(R.drawable.game_gold_car_1);
                                                    } else if (rightCount == 2) {
                                                        carImageView.setImageResource(R.drawable.game_gold_car_2);
                                                    } else if (rightCount == 3) {
                                                        carImageView.setImageResource(R.drawable.game_gold_car_3);
                                                    } else if (rightCount == 0) {
                                                        carImageView.setImageResource(R.drawable.game_gold_car_0);
                                                    }
                                                    // At three hits the next word starts one second
                                                    // later: the counter resets, wordIndex advances, and
                                                    // prepareWordsList either sets up a new round or,
                                                    // past the last word, ends the game. Below three
                                                    // hits, taps and the swing come back at once.
                                                    if (rightCount >= 3) {
                                                        handler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                rightCount = 0;
                                                                wordIndex++;
                                                                rotateAnimator.start();
                                                                prepareWordsList();
                                                                setAllViewsEnable(true);
                                                            }
                                                        }, 1000);
                                                    } else {
                                                        setAllViewsEnable(true);
                                                        rotateAnimator.start();
                                                    }
                                                }
                                            }, 500);
                                        }
                                    });
                                    super.onAnimationEnd(animation);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    // A wrong tap costs the word 100 points and clears GameActivity.isAllRight.
                    // singleScore may drop below 0, but prepareWordsList counts it as 0.
                    singleScore = singleScore - 100;
                    GameActivity.isAllRight = false;
                    // At 1000 ms, when the rope reaches the stone, the error sound plays, the
                    // label hides, and the stone swaps to its broken image while fading over 2000
                    // ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playWrongVoice();
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,0.0f);
                            alphaAnimation.setDuration(2000);
                            stoneImageView.startAnimation(alphaAnimation);
                            textView.setVisibility(View.INVISIBLE);
                            // The broken images follow the same index mapping as the intact ones
                            // set in setAllViewsVisible.
                            if (index == 0 || index == 3) {
                                stoneImageView.setImageResource(R.drawable.classroom_gold_stone1);
                            }  else if (index == 1){
                                stoneImageView.setImageResource(R.drawable.classroom_gold_ston2);
                            }  else if (index == 2 || index == 4){
                                stoneImageView.setImageResource(R.drawable.classroom_gold_ston3);
                            }
                        }
                    }, 1000);

                    // Both delays count from the tap. At 2000 ms the container is removed, the
                    // swing resumes and taps are accepted again; the container stays hidden until
                    // initLayoutPositions shows it for the next word.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            contentLayout.setVisibility(View.GONE);
                            rotateAnimator.start();
                            setAllViewsEnable(true);
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * Only the five tap targets are toggled; the finish layout stays clickable.
     */
    private void setAllViewsEnable(boolean enable) {
        stoneContenLayout1.setEnabled(enable);
        stoneContenLayout2.setEnabled(enable);
        stoneContenLayout3.setEnabled(enable);
        stoneContenLayout4.setEnabled(enable);
        stoneContenLayout5.setEnabled(enable);
    }

    /**
     * All three effects share the mediaPlayer field, so starting one cuts off any effect still
     * sounding, and onDestroy releases only the latest player.
     */
    private void playCorrectVoice(){
        // Releasing stops and frees the previous effect before a new player replaces it.
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.game_gold_right);
        mediaPlayer.setVolume(0.7f,0.7f);
        mediaPlayer.start();
    }

    private void playUpVoice() {
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.game_gold_up);
        mediaPlayer.setVolume(0.7f,0.7f);
        mediaPlayer.start();
    }

    private void playWrongVoice() {
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.game_gold_error);
        // The error sound plays at full volume, the other two effects at 0.7.
        mediaPlayer.setVolume(1f,1f);
        mediaPlayer.start();
    }

    /**
     * A new SoundPool is built for every pronunciation after the previous one is released, which
     * also cuts off a pronunciation still sounding. On API 21 and above it is built through the
     * builder with the music stream type; below that the older constructor is used. Playback
     * starts from the load-complete callback, because a sample can only be played once loaded.
     */
    private synchronized void playSoundWithMediaplayer(String uri) {
        if(soundPool != null){
            soundPool.release();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(3);
            AudioAttributes.Builder attr = new AudioAttributes.Builder();
            attr.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attr.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }

        // load returns the sample id at once and loads in the background; the callback plays that
        // id at full volume, once, at normal rate.
        int sid = soundPool.load(uri, 0);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sid, 1f, 1f, 0, 0, 1.0f);
            }
        });
    }

    /**
     * Stops the swing and drops all pending delayed steps, so no runnable touches the views after
     * teardown. It also releases the pronunciation player; the effect MediaPlayer is kept until
     * onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        hookLayout.clearAnimation();
        stoneContenLayout1.clearAnimation();
        stoneContenLayout2.clearAnimation();
        stoneContenLayout3.clearAnimation();
        stoneContenLayout4.clearAnimation();
        stoneContenLayout5.clearAnimation();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        handler.removeCallbacksAndMessages(null);
        System.gc();
    }

    /**
     * Releases both players; the null checks and the nulling keep this harmless when onDestroyView
     * has already released the SoundPool.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Empty hook called from the delayed setup in onCreateView after initContent has been
     * scheduled.
     */
    protected void initListener() {
    }

    protected void initLogic() {
    }
}
