/*
 * Runs a word-building review game: each word from the argument list is split into segment options
 * shown in a drag group sized to its segment count, and the learner drags them into a result line.
 * reSetState prepares one word, setData fills the options, and the drag group reports drops
 * through resultMsgCallBack and resultErrorCallBack. A completed word plays success feedback, then
 * MyHandler triggers changeAlpha, whose fade-out calls reSetState for the next index. After the
 * last word the weighted score is added to GameActivity.allScore and an EventGame is posted. Both
 * sound pools are fragment fields rebuilt on each sound and released in onDestroy.
 */
package com.kk.solreren.activity.game.wordexercise;

import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.activity.game.view.DragViewGroup;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.MyAnimationDrawable;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.event.EventGame;
import com.solreren.framework.util.FileStorageUtil;
import com.solreren.framework.view.MultiShapeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements DragViewGroup.MoveResultLinstener so the active drag group, given this instance in
 * refreshState, can report drops back to the fragment.
 */
public class LessonReviewBubbleFragment extends Fragment implements View.OnClickListener, DragViewGroup.MoveResultLinstener {
    public static final String KEY_LESSON_REVIEW_TWO = "lesson_review_two";
    private List<RePreViewBean.DataBean.LessonWordDataListBean> reviewTypeTwoWordDataList = new ArrayList<>();
    private List<TextView> listTv = new ArrayList<>();
    private RePreViewBean.DataBean.LessonWordDataListBean reviewTypeTwoWordDataListBean;
    /**
     * Next negative key for segments whose index is 0 or already used; reset to -1 for each word,
     * so the keys run -1, -2 and so on.
     */
    private int elseKey = -1;
    /**
     * Position of the shown word in the list; it advances on completion or when a word without
     * segments is skipped, and reaching the list size ends the game.
     */
    private int index = 0;
    /**
     * Counts the drops accepted for the current word, starting at 1; completion requires it to
     * equal the word's maxIndex.
     */
    private int postition = 1;
    /**
     * The one bound group made visible for the current word; the other three are hidden.
     */
    DragViewGroup dragViewGroup;
    private TextView tvOption1;
    private TextView tvOption2;
    private TextView tvOption3;
    private TextView tvOption4;
    private TextView tvOption5;
    private TextView tvResult;
    /**
     * This exercise's share of GameActivity.allWeight in the total score.
     */
    private int weight;
    private List<String> colorList = new ArrayList<>();
    /**
     * Segment key to segment text; LinkedHashMap keeps the segment list's order, which setData
     * uses to assign texts to the option views.
     */
    private Map<String, String> contentMap = new LinkedHashMap<>();


    @BindView(R.id.dragviewgroup_5)
    DragViewGroup dragviewgroup5;
    @BindView(R.id.dragviewgroup_4)
    DragViewGroup dragviewgroup4;
    @BindView(R.id.dragviewgroup_3)
    DragViewGroup dragviewgroup3;
    @BindView(R.id.dragviewgroup_2)
    DragViewGroup dragviewgroup2;
    @BindView(R.id.layout_animation)
    RelativeLayout layoutAnimation;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_pop)
    ImageView imgPop;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tv_chinese)
    TextView tvChinese;
    @BindView(R.id.img_picture)
    MultiShapeView imgPicture;
    @BindView(R.id.img_success)
    ImageView imgSuccess;
    @BindView(R.id.layout_content)
    RelativeLayout contentLayout;
    private MyHandler myHandler = new MyHandler();
    private MyAnimationDrawable myAnimationDrawable = new MyAnimationDrawable();
    /**
     * Sum of the position arguments reported for each completed word, averaged over the word count
     * when the game ends.
     */
    private int scorses = 0;

    /**
     * Any message, whatever its what value, starts the fade-out of layoutAnimation that leads to
     * the next word; used to delay that by 700 ms after the success feedback.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            changeAlpha(layoutAnimation);
        }
    }


    private View rootView;

    private SoundPool soundPool;
    private SoundPool soundPoolWord;

    /**
     * The list must be a Serializable List implementation or the cast throws; weight is stored
     * boxed and read back with getInt in onCreateView.
     */
    public static LessonReviewBubbleFragment newInstance(List<RePreViewBean.DataBean.LessonWordDataListBean> dataBeanList, int weight) {
        LessonReviewBubbleFragment fragment = new LessonReviewBubbleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_LESSON_REVIEW_TWO, (Serializable) dataBeanList);
        bundle.putSerializable("weight", weight);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lesson_review_2, container, false);
        ButterKnife.bind(this, rootView);
        reviewTypeTwoWordDataList.clear();
        reviewTypeTwoWordDataList = (List<RePreViewBean.DataBean.LessonWordDataListBean>) getArguments().getSerializable(KEY_LESSON_REVIEW_TWO);
        // With no words the fragment returns no view, so reSetState never runs.
        if (reviewTypeTwoWordDataList == null || reviewTypeTwoWordDataList.size() == 0)
            return null;
        weight = getArguments().getInt("weight");
        // Progress before any word is solved, as integer percent: typeGameIndex 1 of typeListSize
        // 4 gives 25.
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
        // Both pools are released and nulled, so no load listener can play after the fragment is
        // gone.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (soundPoolWord != null) {
            soundPoolWord.release();
            soundPoolWord = null;
        }
        contentLayout.setBackgroundResource(0);
        System.gc();
    }

    private void reSetState() {
        // Reached once index passes the last word, either after the last completion or after
        // skipping trailing words without segments.
        if (reviewTypeTwoWordDataList.size() <= index) {
            // Float math, evaluated left to right, so no division truncates: scorses 7, 3
            // words, weight 20, allWeight 100 gives 7/3=2.33, 2.33*20=46.7, 46.7/100=0.467.
            GameActivity.allScore += (float) scorses / reviewTypeTwoWordDataList.size() * weight / GameActivity.allWeight;
            EventBus.getDefault().post(new EventGame(3036, true, 7));
            return;
        }
        // contentMap, listTv and the option fields all still hold the previous word's values, so
        // they are cleared before the new word is built.
        contentMap.clear();
        elseKey = -1;
        dragviewgroup2.setVisibility(View.GONE);
        dragviewgroup3.setVisibility(View.GONE);
        dragviewgroup4.setVisibility(View.GONE);
        dragviewgroup5.setVisibility(View.GONE);
        listTv.clear();
        postition = 1;
        tvOption1 = null;
        tvOption2 = null;
        tvOption3 = null;
        tvOption4 = null;
        tvOption5 = null;
        reviewTypeTwoWordDataListBean = reviewTypeTwoWordDataList.get(index);


        // A word with no or an empty segment list is skipped by moving to the next index and recursing.
        if (reviewTypeTwoWordDataListBean.getWordSegmentList() == null || reviewTypeTwoWordDataListBean.getWordSegmentList().size() == 0) {
            index++;
            reSetState();
            return;
        }
        // segments without an index, or with an index already taken, get unique negative keys
        for (RePreViewBean.DataBean.LessonWordDataListBean.WordSegmentListBean wordSegmentListBean : reviewTypeTwoWordDataListBean.getWordSegmentList()) {
            if (wordSegmentListBean.getIndex() == 0) {
                contentMap.put(String.valueOf(elseKey--), wordSegmentListBean.getSegmentKey());
                continue;
            }
            if (contentMap.containsKey(String.valueOf(wordSegmentListBean.getIndex()))) {
                contentMap.put(String.valueOf(elseKey--), wordSegmentListBean.getSegmentKey());
                continue;
            }
            contentMap.put(String.valueOf(wordSegmentListBean.getIndex()), wordSegmentListBean.getSegmentKey());
        }
        // Only 2 to 5 entries have a matching drag group; any other count shows no group and
        // leaves listTv empty. Example: segments with indexes 1, 2, 2 give keys "1", "2", "-1", a
        // size of 3, so dragviewgroup3 is used.
        switch (contentMap.size()) {
            case 2:
                dragviewgroup2.setVisibility(View.VISIBLE);
                dragViewGroup = dragviewgroup2;
                tvResult = dragviewgroup2.findViewById(R.id.tv_result_2);
                tvOption1 = dragviewgroup2.findViewById(R.id.tv_option_2_1);
                tvOption2 = dragviewgroup2.findViewById(R.id.tv_option_2_2);
                tvOption1.setVisibility(View.VISIBLE);
                tvOption2.setVisibility(View.VISIBLE);
                listTv.add(tvOption1);
                listTv.add(tvOption2);
                break;
            case 3:
                dragviewgroup3.setVisibility(View.VISIBLE);
                dragViewGroup = dragviewgroup3;
                tvResult = dragviewgroup3.findViewById(R.id.tv_result_3);
                tvOption1 = dragviewgroup3.findViewById(R.id.tv_option_3_1);
                tvOption2 = dragviewgroup3.findViewById(R.id.tv_option_3_2);
                tvOption3 = dragviewgroup3.findViewById(R.id.tv_option_3_3);
                tvOption1.setVisibility(View.VISIBLE);
                tvOption2.setVisibility(View.VISIBLE);
                tvOption3.setVisibility(View.VISIBLE);
                listTv.add(tvOption1);
                listTv.add(tvOption2);
                listTv.add(tvOption3);
                break;
            case 4:
                dragviewgroup4.setVisibility(View.VISIBLE);
                dragViewGroup = dragviewgroup4;
                tvResult = dragviewgroup4.findViewById(R.id.tv_result_4);
                tvOption1 = dragviewgroup4.findViewById(R.id.tv_option_4_1);
                tvOption2 = dragviewgroup4.findViewById(R.id.tv_option_4_2);
                tvOption3 = dragviewgroup4.findViewById(R.id.tv_option_4_3);
                tvOption4 = dragviewgroup4.findViewById(R.id.tv_option_4_4);
                tvOption1.setVisibility(View.VISIBLE);
                tvOption2.setVisibility(View.VISIBLE);
                tvOption3.setVisibility(View.VISIBLE);
                tvOption4.setVisibility(View.VISIBLE);
                listTv.add(tvOption1);
                listTv.add(tvOption2);
                listTv.add(tvOption3);
                listTv.add(tvOption4);
                break;
            case 5:
                dragviewgroup5.setVisibility(View.VISIBLE);
                dragViewGroup = dragviewgroup5;
                tvResult = dragviewgroup5.findViewById(R.id.tv_result_5);
                tvOption1 = dragviewgroup5.findViewById(R.id.tv_option_5_1);
                tvOption2 = dragviewgroup5.findViewById(R.id.tv_option_5_2);
                tvOption3 = dragviewgroup5.findViewById(R.id.tv_option_5_3);
                tvOption4 = dragviewgroup5.findViewById(R.id.tv_option_5_4);
                tvOption5 = dragviewgroup5.findViewById(R.id.tv_option_5_5);
                tvOption1.setVisibility(View.VISIBLE);
                tvOption2.setVisibility(View.VISIBLE);
                tvOption3.setVisibility(View.VISIBLE);
                tvOption4.setVisibility(View.VISIBLE);
                tvOption5.setVisibility(View.VISIBLE);
                listTv.add(tvOption1);
                listTv.add(tvOption2);
                listTv.add(tvOption3);
                listTv.add(tvOption4);
                listTv.add(tvOption5);
                break;
        }
        // Colors need listTv filled first, and setData needs the dragViewGroup and tvResult chosen
        // by the switch.
        fillTextColor();
        setData();

        // Fades the new word in over 700 ms, replacing the fill-after fade-out that changeAlpha
        // left on the same layout.
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        layoutAnimation.startAnimation(alphaAnim);
        alphaAnim.setFillAfter(true);
        alphaAnim.setDuration(700);
    }

    private void setData() {
        // The placeholder shows until Glide finishes loading the word's picture at the end of this
        // method.
        imgPicture.setImageResource(R.drawable.classroom_word_default);
        // tvResult stays null only if no word so far had 2 to 5 segments; in that case nothing is
        // filled.
        if (tvResult == null) {
            return;
        }
        tvResult.setText("");
        int i = 0;
        for (String text : contentMap.values()) {
            // Entries beyond the visible option views are left out.
            if (listTv.size() <= i)
                break;
            ViewGroup.LayoutParams layoutParams = listTv.get(i).getLayoutParams();
            // Segments of three or more characters get a 95 dp bubble with 30 sp text, shorter
            // ones an 80 dp bubble with 36 sp text: "ing" is shown large, "ea" small.
            if (text.length() >= 3) {
                layoutParams.width = Util.dip2px(getActivity(), 95);
                layoutParams.height = Util.dip2px(getActivity(), 95);
                listTv.get(i).setTextSize(30);
            } else {
                layoutParams.width = Util.dip2px(getActivity(), 80);
                layoutParams.height = Util.dip2px(getActivity(), 80);
                listTv.get(i).setTextSize(36);
            }
            listTv.get(i).setLayoutParams(layoutParams);
            listTv.get(i).setText(text);
            i++;
        }
        // Hands the drag group this listener, the segment map and the word's maxIndex; later drops
        // come back through resultMsgCallBack and resultErrorCallBack.
        dragViewGroup.refreshState(this, contentMap, reviewTypeTwoWordDataListBean.getMaxIndex());
        imgClose.setOnClickListener(this);
        tvChinese.setText(reviewTypeTwoWordDataListBean.getChinese());
        Glide.with(getActivity()).load(reviewTypeTwoWordDataListBean.getPicture()).into(imgPicture);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                EventBus.getDefault().post(new EventGame(3013, true));
                break;
        }
    }

    /**
     * Called for each option the drag group accepts. The text is appended to tvResult, and a pop
     * animation and sound play. The word counts as done only when the dropped text is the entry
     * keyed by maxIndex and the field postition, not the parameter of the same name, has reached
     * maxIndex. Example: with maxIndex 3, the first two drops raise the field to 2 and then 3, and
     * a third drop of the "3" entry completes the word.
     */
    @Override
    public void resultMsgCallBack(String optionText, int postition) {
        tvResult.setText(getResultText(optionText));
        imgPop.setVisibility(View.VISIBLE);
        myAnimationDrawable.animateRawManuallyFromXML(R.drawable.lesson_pop_animation, imgPop, new Runnable() { //开始播放
            @Override
            public void run() {

            }
        }, new Runnable() {
            @Override
            public void run() {
                imgPop.setVisibility(View.GONE);
            }
        });
        playSound(R.raw.pop_broken);
        if (contentMap.get(String.valueOf(reviewTypeTwoWordDataListBean.getMaxIndex())).equals(optionText) && this.postition == reviewTypeTwoWordDataListBean.getMaxIndex()) {
            // The parameter, not the field, is what gets added to the score.
            scorses += postition;
            dragViewGroup.setIncludeWrongCount(false);
            // This second playSound releases the pool that was just built for the pop sound.
            playSound(R.raw.lesson_2_right);
            imgSuccess.setVisibility(View.VISIBLE);
            myAnimationDrawable.animateRawManuallyFromXML(R.drawable.lesson_pop_success_animation, imgSuccess, null, new Runnable() {
                @Override
                public void run() {
                    imgSuccess.setVisibility(View.GONE);
                    playSoundWithMediaplayer(Util.getWordCacheDir(getActivity()) + FileStorageUtil.getInstance().getFileNameFromString(reviewTypeTwoWordDataListBean.getPronounce()));
                    // The delayed message makes MyHandler start changeAlpha, which moves to the
                    // next word when the fade ends.
                    myHandler.sendEmptyMessageDelayed(1, 700);
                }
            });
            // index advances now, before the fade, so the progress below already counts this word.
            index++;
            // Integer math from left to right: typeGameIndex 1, typeListSize 4, index 2 of 4 words
            // gives 25 + (25*2/4 = 12) = 37.
            progressbar.setProgress(GameActivity.typeGameIndex * 100 / GameActivity.typeListSize + (100 / GameActivity.typeListSize * index / reviewTypeTwoWordDataList.size()));
            return;
        }
        // Any other accepted drop only advances the counter.
        this.postition++;
    }

    @Override
    public void resultErrorCallBack() {
        playSound(R.raw.lesson_2_error);
    }

    /**
     * Fades v out over 700 ms and keeps it hidden; reSetState runs only when the animation ends,
     * so the next word appears after the fade.
     */
    public void changeAlpha(final View v) {
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setFillAfter(true);
        alphaAnim.setDuration(700);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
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
        v.startAnimation(alphaAnim);
    }

    private void reSetColorList() {
        colorList.clear();
        colorList.add("#FFF8A1");
        colorList.add("#FFB0B9");
        colorList.add("#4BE8FF");
        colorList.add("#95EB94");
        colorList.add("#D69DFE");
    }

    /**
     * Each option gets a random color that is then removed from the list, so no two options share
     * a color; there are never more than five option views, which matches the five colors.
     */
    private void fillTextColor() {
        reSetColorList();
        Random rand = new Random();
        for (TextView text : listTv) {
            int i = rand.nextInt(colorList.size());
            text.setTextColor(Color.parseColor(colorList.get(i)));
            colorList.remove(i);
        }
    }


    /**
     * Builds a fresh pool on every call after releasing the previous one, so only the latest pool
     * is held. SoundPool loads asynchronously, so the sound plays from the load-complete listener,
     * and the status argument is not checked.
     */
    private synchronized void playSound(int id) {
        if (soundPool != null) {
            soundPool.release();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder spb = new SoundPool.Builder();
            spb.setMaxStreams(3);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            spb.setAudioAttributes(attrBuilder.build());
            soundPool = spb.build();
        } else {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        final int soundId = soundPool.load(getActivity(), id, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
            }
        });
    }

    /**
     * Same pattern as playSound, but the word pronunciation is loaded from a file path into
     * soundPoolWord; because it is a separate field, later playSound calls do not release it.
     */
    private synchronized void playSoundWithMediaplayer(String id) {
        if (soundPoolWord != null) {
            soundPoolWord.release();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder spb = new SoundPool.Builder();
            spb.setMaxStreams(3);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            spb.setAudioAttributes(attrBuilder.build());
            soundPoolWord = spb.build();
        } else {
            soundPoolWord = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        final int soundId = soundPoolWord.load(id, 0);
        soundPoolWord.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                soundPoolWord.play(soundId, 1f, 1f, 0, 0, 1f);
            }
        });
    }

    private String getResultText(String text) {
        // current is the character of the word at the index equal to the length already shown,
        // which is the next character expected.
        String current = reviewTypeTwoWordDataListBean.getWord().substring(tvResult.getText().toString().length(), tvResult.getText().toString().length() + 1);
        if (!reviewTypeTwoWordDataListBean.getWord().contains(" ")) {
            return tvResult.getText().toString() + text;
        } else {
            // A dropped segment that does not start with the expected character means that
            // character is a space: for the word "ice cream" with "ice" shown, current is " ", so
            // dropping "cream" gives "ice cream".
            if (text.substring(0, 1).equals(current)) {
                return tvResult.getText().toString() + text;
            } else {
                return tvResult.getText().toString() + " " + text;
            }
        }
    }
}
