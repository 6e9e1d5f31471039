/*
 * Runs a picture-choice word game along a path. For each word a monster sprite walks a five-leg
 * route while the word's audio plays and two pictures are shown: one for the word and one
 * distractor. A correct tap fires a star from the bear at that word's monster, which explodes and
 * moves play to the next word. If a monster finishes its route while its word is still unanswered,
 * that word is lost. Shared state ties these paths together: index is the current word, imageViews
 * holds the monsters in spawn order, and allPoints/singlePoint keep the score. All delayed steps
 * go through one Handler, so onPause can drop pending spawns, sounds and the finish event, and
 * onResume reschedules what is still owed.
 */
package com.kk.solreren.activity.game.maze;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.MyAnimationDrawable;
import com.kk.solreren.util.RandomUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.event.EventGame;
import com.solreren.framework.util.StorageUtil;
import com.solreren.framework.view.MultiShapeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import solreren.kk.com.mylibrary.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class MazeFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.image_review_bear)
    ImageView bearImageView;
    @BindView(R.id.layout_review)
    RelativeLayout backgroundLayout;
    /**
     * view1 to view4 and endView are route markers; their screen positions, read in initContent,
     * shape every monster's path.
     */
    @BindView(R.id.view_review_1)
    View view1;
    @BindView(R.id.view_review_2)
    View view2;
    @BindView(R.id.view_review_3)
    View view3;
    @BindView(R.id.view_review_4)
    View view4;
    @BindView(R.id.image_review_town)
    ImageView townImageView;
    @BindView(R.id.image_play)
    ImageView playView;
    @BindView(R.id.image_close)
    ImageView closeView;
    @BindView(R.id.view_end_point)
    View endView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.layout_finish)
    RelativeLayout finishLayout;

    @BindView(R.id.image_word_1)
    MultiShapeView wordImageView1;
    @BindView(R.id.image_word_2)
    MultiShapeView wordImageView2;
    @BindView(R.id.image_review_1)
    ImageView wordView1;
    @BindView(R.id.image_review_2)
    ImageView wordView2;
    @BindView(R.id.layout_review_1_word1)
    PercentRelativeLayout word1Layout;
    @BindView(R.id.layout_review_1_word2)
    PercentRelativeLayout word2Layout;

    /**
     * Screen coordinates from getLocationOnScreen for the four markers, the bear, the town and the
     * end marker. They are filled once in initContent and read by addMonster to size each leg of a
     * route.
     */
    private int[] location1 = new int[2];
    private int[] location2 = new int[2];
    private int[] location3 = new int[2];
    private int[] location4 = new int[2];
    private int[] locationBear = new int[2];
    private int[] locationTown = new int[2];
    private int[] locationEnd = new int[2];

    /**
     * Sum in pixels of the absolute leg lengths measured from the markers; speed is derived from
     * it as allWay / 10.
     */
    private int allWay = 0;


    private View rootView;
    public static final String KEY_LESSON_REVIEW_One = "lesson_review_one";
    public static final String KEY_CONFUSIONLIST = "lesson_confusion_list";
    /**
     * Words to be played, in order. index points into this list, and each spawned monster matches
     * one entry.
     */
    private List<RePreViewBean.DataBean.LessonWordDataListBean> reviewTypeOneWordDataList = new ArrayList<>();
    /**
     * Pool the distractor picture is drawn from. When the arguments give none, it is filled with
     * the word list itself.
     */
    private List<RePreViewBean.DataBean.LessonWordDataListBean> confusionListBeanList = new ArrayList<>();
    /**
     * Position of the current word. It advances on a correct tap or when the word's monster
     * finishes unanswered; a value equal to the list size means the game is over.
     */
    private int index = 0;
    /**
     * Position in confusionListBeanList of the distractor shown for the current word, chosen by
     * getConfusingItem.
     */
    private int confuseIndex = -1;
    /**
     * Set by getConfusingItem when a distractor was chosen and reset by updateWords. The pictures
     * are refreshed only while it is true.
     */
    private boolean isGetConfuseOk = false;
    /**
     * Every delayed step goes through this one handler: spawns, audio, re-enabling taps and the
     * finish event. That lets onPause drop all of them with a single
     * removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler();
    /**
     * Monster views in spawn order, so the monster for word k sits at position k. This is why the
     * tap and star code look up index - 1 after index has already moved on.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    //记录第一次尝试单词的正确与否
    private Map<Integer, Boolean> correctMap = new HashMap<>();
    //记录第一次尝试单词的错误与否
    private Map<Integer, Boolean> wrongMap = new HashMap<>();
    /**
     * Created in onResume and released in onPause; playWords checks that it exists before
     * replaying a word.
     */
    private MediaPlayer mediaPlayer;
    private MyAnimationDrawable myAnimationDrawable = new MyAnimationDrawable();
    private MediaPlayer mediaPlayer2;
    private List<ObjectAnimator> animatorList = new ArrayList<>();
    private List<AnimatorSet> animatorSetList = new ArrayList<>();
    /**
     * Becomes true once a monster has been spawned; clickFinish ignores the close button until
     * then.
     */
    private boolean isok = false;
    private int monsterNum = 0;
    /**
     * Which slot holds the correct picture: 0 for the first layout, 1 for the second.
     */
    private int rightPos = 0;
    private Vibrator vibrator;
    /**
     * Running total of per-word points. Because of the clamp in updateWords, each word adds 100 if
     * answered with no wrong tap and 0 otherwise.
     */
    private int allPoints = 0;
    /**
     * Points still open for the current word. It is set to 100 when a word is shown, lowered by
     * 100 per wrong tap and set to 0 when the monster gets through. It is folded into allPoints
     * when the next word is shown.
     */
    private int singlePoint = 0;
    private float time1;
    private float time2;
    private float time3;
    private float time4;
    private float time5;
    private final static int START_FLY_TIME = 500;


    /**
     * Milliseconds between monster spawns. The first monster spawns 1000 ms after initContent, the
     * others at 1000 + n * 3000 ms.
     */
    private final static int BOSS_INTERVAL_TIME = 3000;

    /**
     * This game's weight in the overall score; the result is divided by GameActivity.allWeight
     * before it is added.
     */
    private int weight;
    private final static String KEY_WEIGHT = "weight";
    /**
     * Packs the word list, the distractor list and the weight into the arguments. The lists are
     * cast to Serializable, so a list type that does not implement it throws ClassCastException
     * here. The weight is boxed and later read back with getInt.
     */
    public static MazeFragment newInstance(List<RePreViewBean.DataBean.LessonWordDataListBean> list, List<RePreViewBean.DataBean.LessonWordDataListBean> confusionList, int Weight){
        MazeFragment mazeFragment = new MazeFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(KEY_LESSON_REVIEW_One, (Serializable) list);
        mBundle.putSerializable(KEY_CONFUSIONLIST, (Serializable) confusionList);
        mBundle.putSerializable(KEY_WEIGHT, Weight);
        mazeFragment.setArguments(mBundle);
        return mazeFragment;
    }

    /**
     * Inflates and binds the layout, reads the arguments and schedules initContent 500 ms later.
     * With a null or empty word list it returns null, so no view is shown and no game starts.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_maze, container, false);
        ButterKnife.bind(this, rootView);
        reviewTypeOneWordDataList.clear();
        reviewTypeOneWordDataList = (List<RePreViewBean.DataBean.LessonWordDataListBean>) getArguments().getSerializable(KEY_LESSON_REVIEW_One);
        confusionListBeanList = (List<RePreViewBean.DataBean.LessonWordDataListBean>) getArguments().getSerializable(KEY_CONFUSIONLIST);
        if (reviewTypeOneWordDataList == null||reviewTypeOneWordDataList.size() == 0){
            return null;
        }
        weight = getArguments().getInt(KEY_WEIGHT);
        // With no distractors given, the word list itself becomes the pool. getConfusingItem skips
        // entries whose word equals the current one, so the other lesson words act as distractors.
        if (confusionListBeanList == null||confusionListBeanList.size() == 0){
            confusionListBeanList = new ArrayList<>();
            for (int i = 0;i<reviewTypeOneWordDataList.size();i++){
                RePreViewBean.DataBean.LessonWordDataListBean lessonWordDataListBean = reviewTypeOneWordDataList.get(i);
                confusionListBeanList.add(lessonWordDataListBean);
            }
        }
        // Starts the round half a second after the view is returned. onPause cancels this post,
        // and onResume reruns initContent when no monster had spawned yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //内容初始化
                initContent();
            }
        },500);




        return rootView;


    }

    /**
     * Sets the progress bar, measures the route and spawns the first monster, schedules the
     * remaining spawns and shows the first word. Progress is this game's share of the whole run.
     * Example: typeGameIndex 1, typeListSize 4, index 0 and 5 words give 1*100/4 + 100/4*0/5 = 25.
     */
    protected void initContent() {
        //初始化进度
        progressBar.setProgress(GameActivity.typeGameIndex * 100 / GameActivity.typeListSize + 100 / GameActivity.typeListSize * index / reviewTypeOneWordDataList.size());

        //计算怪兽总的跑操时间
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Marker positions are read here, 1500 ms after onCreateView. The first monster is
                // created in the same step because addMonster builds its path from these values.
                view1.getLocationOnScreen(location1);
                view2.getLocationOnScreen(location2);
                view3.getLocationOnScreen(location3);
                view4.getLocationOnScreen(location4);
                bearImageView.getLocationOnScreen(locationBear);
                townImageView.getLocationOnScreen(locationTown);
                endView.getLocationOnScreen(locationEnd);

                LogUtil.e("jjq", "location1:  x-" + location1[0] + " y-" + location1[1] +
                        "location2:  x-" + location2[0] + " y-" + location2[1] +
                        "location3:  x-" + location3[0] + " y-" + location3[1] +
                        "location4:  x-" + location4[0] + " y-" + location4[1] +
                        "locationTown:   x-" + locationTown[0] + " y- " + locationTown[1]);
                // The terms are: the drop from the 252 dp spawn height to marker 1; the run from
                // marker 1 to marker 2; the drop from marker 1 to marker 3; a horizontal term
                // combining markers 1, 2, 4 and the town; and the gap from marker 3 to the end
                // marker.
                allWay = Math.abs(location1[1] - Util.dip2px(getActivity(), (float) 252)) + Math.abs(location1[0] - location2[0]) +
                        Math.abs(location3[1] - location1[1]) + Math.abs((location2[0] - location1[0] - location4[0] + locationTown[0])) +
                        Math.abs(location3[1] - locationEnd[1]);
                LogUtil.e("jjq", "总路程：" + allWay);
                speed = allWay / 10f;
                addMonster();
                playJumpVoice();
            }
        },1000);

        //定时生成怪兽
        for (int i = 0;i<reviewTypeOneWordDataList.size()-1;i++){
            // Schedules the remaining size - 1 monsters so there is one per word. With 3 words,
            // monsters appear 1000, 4000 and 7000 ms after this call, the first one from the post
            // above.
            handler.postDelayed(runnable, 1000+(i+1)*BOSS_INTERVAL_TIME);
        }

        //播放题目图片
        updateWords();
        // The picture layouts are wired only here, after the first word is set, so taps reach
        // onClick once the round has begun.
        word1Layout.setOnClickListener(this);
        word2Layout.setOnClickListener(this);
    }

    private void playJumpVoice() {

    }


    private float speed;


    private void getViewsLocation() {
    }

    /**
     * Closes out the previous word and shows the next. The previous singlePoint, clamped at 0, is
     * added to allPoints, and singlePoint is reset to 100. A distractor is then drawn; if one was
     * found, both slots are reset, the word audio is queued for 500 ms later and the correct
     * picture goes to a random slot. Past the last word, isGetConfuseOk stays false, so only the
     * score changes.
     */
    private void updateWords() {
        // Two wrong taps leave singlePoint at -100. The clamp keeps a word from costing more than
        // it could earn.
        if (singlePoint <= 0)
            singlePoint = 0;

        allPoints += singlePoint;
        singlePoint = 100;
        /* 获取混淆词的pos */
        getConfusingItem();
        if (isGetConfuseOk) {
            isGetConfuseOk = false;
            /*重置图片*/
            wordImageView1.setImageResource(R.drawable.classroom_word_default);
            wordImageView2.setImageResource(R.drawable.classroom_word_default);
            /*重置对号及错号*/
            wordView1.setVisibility(View.GONE);
            wordView2.setVisibility(View.GONE);
            if (index >= reviewTypeOneWordDataList.size())
                return;

            // The word is looked up again by index when this post runs, and the audio is skipped
            // if index has passed the end by then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (index < reviewTypeOneWordDataList.size()) {
                        playSoundWithMediaplayer(Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(reviewTypeOneWordDataList.get(index).getPronounce()));
                    }
                }
            }, 500);
            RePreViewBean.DataBean.LessonWordDataListBean lessonWordDataListBean = reviewTypeOneWordDataList.get(index);
            /*刷新图片*/
            rightPos = RandomUtil.getRandomRange(0, 2);
            if (rightPos == 0) {
                Glide.with(getActivity()).load(confusionListBeanList.get(confuseIndex).getPicture()).into(wordImageView2);
                // The correct picture is loaded with an override of 242 x 181 scaled by the UI
                // scale; the distractor is loaded without one.
                Glide.with(getActivity()).load(reviewTypeOneWordDataList.get(index).getPicture()).override((int) (242 * DeviceUtil.getUiScale()), (int) (181 * DeviceUtil.getUiScale())).into(wordImageView1);
            } else if (rightPos == 1) {
                Glide.with(getActivity()).load(confusionListBeanList.get(confuseIndex).getPicture()).into(wordImageView1);
                Glide.with(getActivity()).load(reviewTypeOneWordDataList.get(index).getPicture()).override((int) (242 * DeviceUtil.getUiScale()), (int) (181 * DeviceUtil.getUiScale())).into(wordImageView2);
            }
        }
    }

    /**
     * Does nothing once index is past the last word, which leaves isGetConfuseOk as it was. Each
     * redraw is a new recursive call, so the call depth grows with the number of pool entries that
     * share the current word.
     */
    private void getConfusingItem() {
        if (index >= reviewTypeOneWordDataList.size())
            return;
        // Picks a distractor by redrawing until its word differs from the current word. If no
        // entry has a different word, the drawn entry is kept even though it matches.
        confuseIndex = RandomUtil.getRandomRange(0, confusionListBeanList.size());
        if (TextUtils.equals(confusionListBeanList.get(confuseIndex).getWord(), reviewTypeOneWordDataList.get(index).getWord()) && hasOtherWord()) {
            isGetConfuseOk = false;
            getConfusingItem();
        } else {
            isGetConfuseOk = true;
        }
    }

    /**
     * Reports whether any pool entry has a word different from the current one. Without this
     * check, a pool made only of the current word would make getConfusingItem recurse without end.
     */
    private boolean hasOtherWord() {
        for (RePreViewBean.DataBean.LessonWordDataListBean bean : confusionListBeanList) {
            if (!TextUtils.equals(bean.getWord(), reviewTypeOneWordDataList.get(index).getWord())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Spawn task posted by initContent for every monster after the first.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            addMonster();
        }
    };

    /**
     * 生成怪兽
     */
    private void addMonster() {
        // A spawn that fires after the fragment is detached does nothing, since building the view
        // needs the activity.
        if (getActivity() == null) {
            return;
        }
        monsterNum++;
        isok = true;
        final ImageView imageView = new ImageView(getActivity());
        myAnimationDrawable.animateRawManuallyFromXML(R.drawable.classroom_review_lesson1_monster, imageView, null, null);
        // Each monster is a 70 dp square anchored top right. It sits 79/1024 of the screen width
        // in from the right and 252/768 of the screen height down; on a 1024 x 768 screen that is
        // 79 px and 252 px. The animators below are offsets from this start.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.dip2px(getActivity(), 70), Util.dip2px(getActivity(), 70));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = DeviceUtil.deviceWidth(getActivity()) * 79 / 1024;
        lp.topMargin = DeviceUtil.deviceHeight(getActivity()) * 252 / 768;
        imageView.setLayoutParams(lp);
        backgroundLayout.addView(imageView);
        imageViews.add(imageView);
//        怪兽动画
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(imageView, "translationY", 0, location1[1] - DeviceUtil.deviceHeight(getActivity()) * 252 / 768);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imageView, "translationX", 0, location2[0] - (DeviceUtil.deviceWidth(getActivity()) - DeviceUtil.deviceWidth(getActivity()) * 79 / 1024 - Util.dip2px(getActivity(), 70)));
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(imageView, "translationY", location1[1] - DeviceUtil.deviceHeight(getActivity()) * 252 / 768, location3[1] - DeviceUtil.deviceHeight(getActivity()) * 252 / 768);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(imageView, "translationX", location2[0] - (DeviceUtil.deviceWidth(getActivity()) - DeviceUtil.deviceWidth(getActivity()) * 79 / 1024 - Util.dip2px(getActivity(), 70)), location4[0] - (DeviceUtil.deviceWidth(getActivity()) - DeviceUtil.deviceWidth(getActivity()) * 79 / 1024 - Util.dip2px(getActivity(), 70)));
        final ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(imageView, "translationY", location3[1] - DeviceUtil.deviceHeight(getActivity()) * 252 / 768, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        // The legs run one after another. Each animator names its own start value, so it begins
        // where the previous leg stopped.
        animatorSet.playSequentially(objectAnimator1,objectAnimator2,objectAnimator3,objectAnimator4,objectAnimator5);

        // AnimatorSet.setDuration applies to every child, so each of the five legs takes 10 s and
        // the full route 50 s, at constant speed.
        animatorSet.setDuration(10000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
        animatorSetList.add(animatorSet);

        // The end of leg 5 is where an unanswered word is lost.
        objectAnimator5.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.e("jjq", "路径5    跑完");
                objectAnimator5.cancel();
                if (getActivity() == null) {
                    return;
                }
                // tag counts every arrival, including monsters already destroyed, whose animators
                // keep running. Monsters start in order and share one duration, so arrival tag - 1
                // is monster tag - 1, which is word tag - 1.
                tag++;
                if (correctMap.get(tag - 1) != null && correctMap.get(tag - 1)) {//第一次尝试了，并且答对了
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("jjq", "小熊受伤了，index-" + index);
                        // While a correct answer's star and explosion are still playing,
                        // isClickWords is true and the arrival is not counted as a loss.
                        if (isClickWords) {
                            return;
                        } else {
                            // A lost word earns nothing: singlePoint is zeroed before updateWords
                            // adds it to allPoints.
                            singlePoint = 0;
                            imageView.clearAnimation();
                            imageView.setVisibility(View.GONE);
                            bearImageView.setImageResource(R.drawable.classroom_review_lesson1_bear_defeat);
                            // index moves on just as after a correct answer, so the next word's
                            // monster becomes the target.
                            index++;
                            // Past the last word, the finish is scheduled here directly.
                            // isOverPending lets onResume reschedule it if a pause drops the post.
                            if (index >= reviewTypeOneWordDataList.size()) {
                                isOverPending = true;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isOverPending = false;
                                        // Integer arithmetic runs left to right. With allPoints
                                        // 200, 3 words, weight 10 and allWeight 20: 200/3 = 66,
                                        // 66*10 = 660, and 660/20 = 33 is added.
                                        GameActivity.allScore += allPoints/reviewTypeOneWordDataList.size()*weight/GameActivity.allWeight;
                                        EventBus.getDefault().post(new EventGame(3036, true, 6));
                                    }
                                }, 1000);
                            } else {
                                // Shows the next word and progress, then switches the bear back to
                                // its attack image a second later.
                                updateWords();
                                progressBar.setProgress(GameActivity.typeGameIndex * 100 / GameActivity.typeListSize + 100 / GameActivity.typeListSize * (index) / reviewTypeOneWordDataList.size());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bearImageView.setImageResource(R.drawable.classroom_review_lesson1_bear_attack);
                                    }
                                }, 1000);
                            }
                        }
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Every leg animator is kept so onDestroy can remove its listeners and cancel it.
        animatorList.add(objectAnimator1);
        animatorList.add(objectAnimator2);
        animatorList.add(objectAnimator3);
        animatorList.add(objectAnimator4);
        animatorList.add(objectAnimator5);

    }

    /**
     * Recreates the MediaPlayer and vibrator released in onPause and re-enables input. It also
     * resumes paused routes and reschedules whatever onPause dropped from the handler.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
        }
        if (vibrator == null) {
            vibrator = (Vibrator) getActivity().getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        }
        word1Layout.setEnabled(true);
        word2Layout.setEnabled(true);
        playView.setEnabled(true);
        // AnimatorSet pause and resume exist from API 19 on; below that, routes are not paused or
        // resumed here.
        if (Build.VERSION.SDK_INT >= 19) {
            if (animatorSetList.size() > 0) {
                for (int i = 0; i < animatorSetList.size(); i++) {
                    animatorSetList.get(i).resume();

                }
            }
        }

        // Spawns dropped by onPause are scheduled again at 3000 ms intervals. With 5 words and 2
        // monsters already out, 3 spawns follow at 3000, 6000 and 9000 ms. On the first resume the
        // list is empty, so nothing is added.
        if (animatorSetList.size()>0 && animatorSetList.size()<reviewTypeOneWordDataList.size()){
            for (int i = 0;i<reviewTypeOneWordDataList.size()-animatorSetList.size();i++){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addMonster();
                    }
                },(i+1)*BOSS_INTERVAL_TIME);

            }
        }
        // A pause before the first monster spawned dropped the pending setup, so it is run again.
        if (isPaused && animatorSetList.size() == 0 && reviewTypeOneWordDataList != null && reviewTypeOneWordDataList.size() > 0) {
            // Zeroing singlePoint keeps the rerun's first updateWords from adding the 100 that the
            // first run had set.
            singlePoint = 0;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initContent();
                }
            }, 500);
        }
        // A finish post dropped by onPause is scheduled again through checkIsOver.
        if (isOverPending) {
            checkIsOver();
        }


    }

    /**
     * Number of monsters that have reached the end of their route; see the leg 5 listener.
     */
    private int tag = 0;
    /**
     * Set by onPause and not cleared. onResume uses it only together with an empty route list.
     */
    private boolean isPaused = false;
    /**
     * True while the finish event is waiting in the handler.
     */
    private boolean isOverPending = false;

    /**
     * Drops every pending handler task, releases the three media players and stops vibration. On
     * API 19+ it also pauses all routes, so monsters freeze in place.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        isPaused = true;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mediaPlayer2 != null) {
            mediaPlayer2.stop();
            mediaPlayer2.reset();
            mediaPlayer2.release();
            mediaPlayer2 = null;
        }
        if (mediaPlayerSend != null) {
            mediaPlayerSend.stop();
            mediaPlayerSend.reset();
            mediaPlayerSend.release();
            mediaPlayerSend = null;
        }

        if (vibrator != null) {
            vibrator.cancel();
        }


        if (Build.VERSION.SDK_INT >= 19) {
            if (animatorSetList.size() > 0) {
                for (int i = 0; i < animatorSetList.size(); i++) {
                    animatorSetList.get(i).pause();
                    LogUtil.e("wlj","动画"+i+"    ->  "+animatorSetList.get(i).getDuration()+"    ->   "+ animatorSetList.get(i).getStartDelay());
                }
            }
        }



    }

    /**
     * Removes every added view (monsters, stars, explosions) and any pending tasks. The route
     * animators are cancelled later, in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        backgroundLayout.removeAllViews();
        handler.removeCallbacksAndMessages(null);
        backgroundLayout.setBackgroundResource(0);
        System.gc();
    }

    /**
     * Removes the listeners from each leg animator before cancelling it, so no arrival handler
     * runs for a destroyed fragment. Both sound pools are released as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        myAnimationDrawable.onDestory();
        myAnimationDrawable = null;
        for (int i = 0; i < animatorList.size(); i++) {
            animatorList.get(i).removeAllListeners();
            animatorList.get(i).cancel();
        }
        animatorList.clear();
        animatorSetList.clear();
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).clearAnimation();
        }

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        if (soundPoolWord!=null){
            soundPoolWord.release();
            soundPoolWord = null;
        }
        backgroundLayout.setBackgroundResource(0);
        System.gc();
    }

    /**
     * Handles taps on the two picture slots. The cases mirror each other: rightPos 0 means the
     * first slot is correct, 1 the second.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_review_1_word1:
                // A tap is ignored until the current word's monster exists. Before the first
                // spawn, imageViews is empty, so index 0 is not below its size. The same check
                // blocks answers past the last word.
                if (index >= imageViews.size())
                    return;
                if (index < imageViews.size()) {
                    wordView1.setVisibility(View.VISIBLE);
                    RePreViewBean.DataBean.LessonWordDataListBean lessonWordDataListBean = reviewTypeOneWordDataList.get(index);
                    // A correct tap advances index at once, so a second quick tap is judged
                    // against the next word.
                    if (rightPos == 0){//点的是正确的图片
                        isClickWords = true;
                        index++;
                        // wrongMap keeps each word's first result: true is written only if no
                        // wrong tap has already stored false.
                        if (wrongMap.get(index - 1) == null) {
                            wrongMap.put(index - 1, true);
                        }

                        /* 播放选对音效 */
                        playCorrectVoice();

                        // Both slots are disabled for 1500 ms, and the play button until the star
                        // hits, so each answer triggers one attack.
                        word1Layout.setEnabled(false);
                        word2Layout.setEnabled(false);

                        playView.setEnabled(false);

                        wordView1.setImageResource(R.drawable.classroom_review_lesson1_right);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                word1Layout.setEnabled(true);
                                word2Layout.setEnabled(true);
                            }
                        }, 1500);

                        moveStars();


                    }else {//点的是错误的图片
                        // A wrong tap clears the run-wide all-correct flag and takes 100 from this
                        // word's points.
                        GameActivity.isAllRight = false;
                        singlePoint -= 100;
                        wrongMap.put(index, false);

                        word1Layout.setEnabled(false);
                        word2Layout.setEnabled(false);

                        playView.setEnabled(false);

                        /* 播放选错音效 */
                        playWrongVoice();
                        wordView1.setImageResource(R.drawable.classroom_review_lesson1_wrong);

                        playWrongVoice();
                        wordView1.setImageResource(R.drawable.classroom_review_lesson1_wrong);
                        // The pattern waits 500 ms, vibrates 500 ms and does not repeat.
                        vibrator.vibrate(new long[]{500, 500}, -1);
                        // After 500 ms the wrong mark is hidden and the slots and play button work
                        // again.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                wordView1.setVisibility(View.GONE);

                                word1Layout.setEnabled(true);
                                word2Layout.setEnabled(true);

                                playView.setEnabled(true);
                            }
                        }, 500);

                    }

                }
                break;
            case R.id.layout_review_1_word2:
                if (index >= imageViews.size())
                    return;
                if (index < imageViews.size()) {
                    wordView2.setVisibility(View.VISIBLE);
                    RePreViewBean.DataBean.LessonWordDataListBean lessonWordDataListBean = reviewTypeOneWordDataList.get(index);

                    if (rightPos == 1){//点的是正确的图片
                        isClickWords = true;
                        index++;
                        if (wrongMap.get(index - 1) == null) {
                            wrongMap.put(index - 1, true);
                        }

                        /* 播放选对音效 */
                        playCorrectVoice();
                        word1Layout.setEnabled(false);
                        word2Layout.setEnabled(false);

                        playView.setEnabled(false);

                        wordView2.setImageResource(R.drawable.classroom_review_lesson1_right);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                word1Layout.setEnabled(true);
                                word2Layout.setEnabled(true);
                            }
                        }, 1500);

                        moveStars();


                    }else {//点的是错误的图片
                        GameActivity.isAllRight = false;
                        singlePoint -= 100;
                        wrongMap.put(index, false);

                        word1Layout.setEnabled(false);
                        word2Layout.setEnabled(false);

                        playView.setEnabled(false);

                        /* 播放选错音效 */
                        playWrongVoice();
                        wordView2.setImageResource(R.drawable.classroom_review_lesson1_wrong);

                        vibrator.vibrate(new long[]{500, 500}, -1);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                word1Layout.setEnabled(true);
                                word2Layout.setEnabled(true);

                                playView.setEnabled(true);

                                wordView2.setVisibility(View.GONE);
                            }
                        }, 500);
                    }


                }
                break;
        }
    }


    /**
     * True from a correct tap until the explosion animation ends; the arrival handler skips the
     * loss while it is set.
     */
    private boolean isClickWords = false;
    private MediaPlayer mediaPlayerSend;
    private SoundPool soundPool;
    private SoundPool soundPoolWord;

    /**
     * Both feedback sounds go through playSound, which releases the pool of the previous effect
     * when a new one starts.
     */
    private void playCorrectVoice() {
        playSound(R.raw.game_maze_pass);
    }

    private void playWrongVoice() {
        playSound(R.raw.game_maze_error);
    }

    /**
     * Replays the current word's audio from the word cache directory. It requires mediaPlayer to
     * exist, though the audio itself is played through playSoundWithMediaplayer's SoundPool.
     */
    @OnClick(R.id.image_play)
    void playWords() {
        if (index >= reviewTypeOneWordDataList.size())
            return;
        if (mediaPlayer != null) {
            playSoundWithMediaplayer(Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString(reviewTypeOneWordDataList.get(index).getPronounce()));
        }
    }

    /**
     * Plays the bear's attack, then flies a star from 90 dp, 90 dp toward the monster of the word
     * just answered (index - 1). On impact it hides that monster, shows an explosion, shows the
     * next word and updates progress. onClick must already have advanced index.
     */
    private synchronized void moveStars() {
        if (getActivity() == null) {
            return;
        }
        final ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.classroom_review_lesson1_star);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Util.dip2px(getActivity(), 90);
        layoutParams.topMargin = Util.dip2px(getActivity(), 90);
        imageView.setLayoutParams(layoutParams);
        if (index - 1 >= imageViews.size()) {//如果连续点击，会出现异常
            return;
        }
        LogUtil.e("jjq", "此时怪兽的坐标位置:    x-" + imageViews.get(0).getX() + "    y-" + imageViews.get(0).getY());

        // The star leaves only when the attack animation ends (the second Runnable), so index - 1
        // is read at that moment, not at the tap.
        myAnimationDrawable.animateRawManuallyFromXML(R.drawable.classroom_review_lesson1_bear_attack, bearImageView, new Runnable() {
            @Override
            public void run() {

            }
        }, new Runnable() {
            @Override
            public void run() {
                // The offset is the monster's current x and y minus the star's, shifted by 50 dp
                // each way. The monster keeps moving, so the star aims at where it was when the
                // attack ended.
                final TranslateAnimation translateAnimationStar = new TranslateAnimation(0, imageViews.get(index - 1).getX() - imageView.getX() - Util.dip2px(50), 0, imageViews.get(index - 1).getY() - imageView.getY() - Util.dip2px(50));
                LogUtil.e("jjq", "ffffff坐标位置:    x-" + (imageViews.get(index - 1).getX() - imageView.getX() - 180) + "    y-" + (imageViews.get(index - 1).getY() - imageView.getY() - 250));
                // When the monster is less than 250 + 100 px below the star, the flight is cut to
                // 10 ms; otherwise it takes 500 ms.
                if (imageViews.get(index - 1).getY() - imageView.getY() - 250 < 100) {
                    translateAnimationStar.setDuration(10);
                } else {
                    translateAnimationStar.setDuration(500);
                }

                translateAnimationStar.setFillAfter(false);
                // The star joins the layout only here, after its animation was built from its x
                // and y while still detached.
                backgroundLayout.addView(imageView);
                imageView.startAnimation(translateAnimationStar);

                translateAnimationStar.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        translateAnimationStar.cancel();
                        if ((index - 1) >= reviewTypeOneWordDataList.size())
                            return;
                        // Score roll-over and the next word happen on impact, not at the tap.
                        updateWords();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSound(R.raw.game_maze_hit);
                            }
                        }, 300);
                        // Marks the word as won, so the arrival handler returns early when this
                        // monster's route ends.
                        correctMap.put(index - 1, true);

                        imageView.clearAnimation();
                        imageView.setVisibility(View.GONE);
                        // clearAnimation clears only view animations. The monster's
                        // ObjectAnimators keep running while it is hidden, which keeps the arrival
                        // count in step.
                        imageViews.get(index - 1).clearAnimation();

                        playView.setEnabled(true);

                        imageViews.get(index - 1).setVisibility(View.GONE);
                        ImageView boomImageView = new ImageView(getActivity());
                        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(Util.dip2px(getActivity(), 100), Util.dip2px(getActivity(), 100));
                        // The 100 dp explosion is placed 30 dp up and left of the monster's
                        // current position.
                        layoutParams1.leftMargin = (int) imageViews.get(index - 1).getX() - Util.dip2px(30);
                        layoutParams1.topMargin = (int) imageViews.get(index - 1).getY() - Util.dip2px(30);
                        boomImageView.setLayoutParams(layoutParams1);
                        backgroundLayout.addView(boomImageView);

                        // isClickWords is cleared only when the explosion ends, so a monster
                        // arriving before then is not counted as a loss.
                        myAnimationDrawable.animateRawManuallyFromXML(R.drawable.classroom_preview_lesson1_boom, boomImageView, new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                isClickWords = false;
                            }
                        });
                        progressBar.setProgress(GameActivity.typeGameIndex * 100 / GameActivity.typeListSize + 100 / GameActivity.typeListSize * (index) / reviewTypeOneWordDataList.size());
                        // After the last word, this schedules the finish.
                        checkIsOver();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
        playSound(R.raw.game_maze_send);
    }

    /**检查本游戏是否结束*/
    private void checkIsOver() {
        // Does nothing while words remain. Otherwise it posts the score and finish event after
        // 1000 ms and flags it pending for onResume.
        if (index < reviewTypeOneWordDataList.size())
            return;
        isOverPending = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isOverPending = false;
                GameActivity.allScore += allPoints/reviewTypeOneWordDataList.size()*weight/GameActivity.allWeight;
                EventBus.getDefault().post(new EventGame(3036, true, 6));
            }
        }, 1000);
    }

    /**
     * Posts event code 3013 once a monster has spawned; taps before that are ignored.
     */
    @OnClick(R.id.image_close)
    void clickFinish() {
        if (isok) {
            EventBus.getDefault().post(new EventGame(3013, true));
        }
    }


    /**
     * 新版本加载音效
     *
     * @param path 音效文件地址
     */
    private synchronized void playSoundWithMediaplayer(final String path) {


        // Each call releases the previous word pool and builds a new one with 3 streams on the
        // music stream, so a new word cuts off the last one.
        if (soundPoolWord!=null){
            soundPoolWord.release();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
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
        // Loading is asynchronous, so playback starts in the completion listener, which plays
        // regardless of the load status.
        final int soundId = soundPoolWord.load(path, 0);
        //异步需要等待加载完成，音频才能播放成功
        soundPoolWord.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                //第一个参数id，即传入池中的顺序，第二个和第三个参数为左右声道，第四个参数为优先级，第五个是否循环播放，0不循环，-1循环，最后一个回访速度，范围在0.5-2.0之间，1为正常速度
                soundPoolWord.play(soundId, 1, 1, 1, 0, 1);
            }
        });

    }

    /**
     * 新版本加载音效
     *
     * @param res 音效文件地址的int值
     */
    private synchronized void playSound(final int res) {


        // Same pattern as the word pool, for raw resource effects at priority 0. Starting a new
        // effect releases the pool of the previous one and stops it.
        if (soundPool!=null){
            soundPool.release();
        }

        if (Build.VERSION.SDK_INT >= 21) {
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


            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        final int soundId = soundPool.load(getActivity(), res, 0);
        //异步需要等待加载完成，音频才能播放成功
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                //第一个参数id，即传入池中的顺序，第二个和第三个参数为左右声道，第四个参数为优先级，第五个是否循环播放，0不循环，-1循环，最后一个回访速度，范围在0.5-2.0之间，1为正常速度
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
        });

    }
}
