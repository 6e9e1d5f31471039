/*
 * A custom layout that shows one word on a beer image, slides it into view, and on tap checks the
 * word against the expected answer. It then plays frame animations and sound effects for a hit or
 * a miss, and reports each stage to a listener. A caller sets the listener, calls reSetView with
 * the current streak count, then setViewData, which fills in the word and starts the slide-in.
 * When the slide-in ends, canCountDown fires and the beer accepts taps. destroy cancels work
 * posted to the shared handler and releases both sound pools.
 */
package com.kk.solreren.activity.game.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.kk.solreren.R;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.util.MyAnimationDrawable;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.AutoFitTextView;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.util.FileStorageUtil;

public class ImpactBeerView extends PercentRelativeLayout implements View.OnClickListener {
    private ImageView imgWave2;
    private Context context;
    private PercentRelativeLayout layoutBeer;
    private ImageView imgBeer, imgBeerImpactbeer, imgBeerRight;
    private AutoFitTextView tvWord;
    private String rightWord;
    private OnViewClickLinstner onViewClickLinstner;
    /**
     * One helper runs both frame animations, the impact and the right-answer one, on their target
     * image views.
     */
    private MyAnimationDrawable myAnimationDrawable = new MyAnimationDrawable();
    /**
     * soundPool plays bundled effect sounds and soundPoolWord plays the cached pronunciation file;
     * each is released and rebuilt on every play.
     */
    private SoundPool soundPool, soundPoolWord;
    /**
     * Holds the delayed slide-out posted after a right answer, so destroy can cancel it.
     */
    private final Handler handler = new Handler();
    /**
     * Streak value from reSetView that playRightSound uses to pick the praise sound and callback.
     */
    private int rightCount;
    private String pronounce;

    public void setOnViewClickLinstner(OnViewClickLinstner onViewClickLinstner) {
        this.onViewClickLinstner = onViewClickLinstner;
    }

    /**
     * Clears every runnable and message on the field handler before freeing the sound pools.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (soundPool != null) {
            soundPool.release();
        }
        if (soundPoolWord != null) {
            soundPoolWord.release();
        }
    }

    /**
     * Callbacks for each stage. canCountDown fires after beerShow and canDoNext after beerHide.
     * hide receives this view on the right path and null on the error path. resultCallBack gets
     * the match result, and one praise callback is chosen by rightCount.
     */
    public interface OnViewClickLinstner {
        void canDoNext();

        void canCountDown();

        void hide(ImpactBeerView impactBeerView);

        void onBeerClick();

        void resultCallBack(boolean isRight);

        void callBackGood();

        void callBackGreat();

        void callBackAmazing();

        void callBackExcellent();

        void callBackUnbelievable();

    }

    public ImpactBeerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public ImpactBeerView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated into this view, so the findViewById calls below resolve its
        // children; only layoutBeer gets the click listener.
        LayoutInflater.from(context).inflate(R.layout.view_impactbeer, this);
        imgWave2 = (ImageView) findViewById(R.id.img_wave_2);
        layoutBeer = (PercentRelativeLayout) findViewById(R.id.layout_beer);
        imgBeer = (ImageView) findViewById(R.id.img_beer);
        imgBeerRight = (ImageView) findViewById(R.id.img_beer_right);
        imgBeerImpactbeer = (ImageView) findViewById(R.id.img_beer_impactbeer);
        tvWord = (AutoFitTextView) findViewById(R.id.tv_word);
        layoutBeer.setOnClickListener(this);
    }

    /**
     * Slides layoutBeer from 380 px down to this view's own translationY over 500 ms, linearly.
     * The start value is read from the outer view, not from layoutBeer.
     */
    public void beerShow() {
        float movoY = getTranslationY();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layoutBeer, "translationY", 380, movoY);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(500);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clears any leftover result images so only the plain beer shows while it slides
                // in.
                imgBeerRight.setVisibility(View.GONE);
                imgBeerImpactbeer.setVisibility(View.GONE);
                layoutBeer.setVisibility(VISIBLE);
                imgBeer.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Taps are enabled only once the slide-in ends. The listener must already be set,
                // or this line throws.
                layoutBeer.setEnabled(true);
                onViewClickLinstner.canCountDown();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * Reverse of beerShow: slides layoutBeer from this view's translationY back to 380 px in 300
     * ms.
     */
    public void beerHide() {
        float movoY = getTranslationY();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layoutBeer, "translationY", movoY, 380);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Disabled at start so the beer cannot be tapped mid-slide.
                layoutBeer.setEnabled(false);
                imgBeer.setVisibility(VISIBLE);
                imgBeerRight.setVisibility(View.GONE);
                imgBeerImpactbeer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                layoutBeer.setVisibility(View.GONE);
                onViewClickLinstner.canDoNext();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();

    }

    public void checkResult() {
        // Compares ignoring case, so a shown "Apple" with rightWord "apple" counts as right; a
        // null rightWord makes equalsIgnoreCase return false, which takes the error path.
        if (tvWord.getText().toString().equalsIgnoreCase(rightWord)) {
            onViewClickLinstner.resultCallBack(true);
            showRightAmin();
        } else {
            // A single miss clears the static flag on GameActivity for the whole round.
            GameActivity.isAllRight = false;
            onViewClickLinstner.resultCallBack(false);
            showErrorAmin();
        }
    }

    @Override
    public void onClick(View v) {
        // Only layoutBeer registers this listener, so the switch has one case; onBeerClick is
        // reported before the result is checked.
        switch (v.getId()) {
            case R.id.layout_beer:
                onViewClickLinstner.onBeerClick();
                checkResult();
                break;
        }
    }

    /**
     * The shown text comes from dataBean while rightWord is passed separately; a tap is right only
     * when the two match ignoring case.
     */
    public void setViewData(RePreViewBean.DataBean.LessonWordDataListBean dataBean, String rightWord, String pronounce) {
        this.rightWord = rightWord;
        this.pronounce = pronounce;
        tvWord.setText(dataBean.getWord());
        beerShow();
    }

    /**
     * Undoes both result paths: the error path swaps imgBeer to the tear image and the right path
     * leaves drawables on the two result views.
     */
    public void reSetView(int rightCount) {
        this.rightCount = rightCount;
        imgBeer.setImageResource(R.drawable.bg_impact_beer);
        layoutBeer.setVisibility(GONE);
        imgBeerRight.setVisibility(GONE);
        imgBeerImpactbeer.setVisibility(GONE);
        imgBeerRight.setImageDrawable(null);
        imgBeerImpactbeer.setImageDrawable(null);
        tvWord.setText("");
    }

    /**
     * Blocks taps until the next beerShow re-enables them at the end of its slide-in.
     */
    public void setUnclick() {
        layoutBeer.setEnabled(false);
    }

    /**
     * Builds a fresh pool of up to 3 streams on the music stream, loads the file at path and plays
     * it once the load completes. The SDK check picks SoundPool.Builder on API 21 and up, or the
     * older constructor below it.
     */
    private synchronized void playSoundWithMediaplayer(String path) {
        if (soundPoolWord != null)
            soundPoolWord.release();
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(3);
            //AudioAttributes是一个封装音频各种属性的类
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPoolWord = builder.build();
        } else {
            //第一个参数是可以支持的声音数量，第二个是声音类型，第三个是声音的品质
            soundPoolWord = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        // The load id is kept final so the completion callback can play exactly this sample.
        final int soundId = soundPoolWord.load(path, 0);
        soundPoolWord.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Full left and right volume, priority 0, loop 0 (play once), normal rate 1.
                soundPoolWord.play(soundId, 1, 1, 0, 0, 1);
            }
        });
    }

    /**
     * Right-answer chain: the impact frame animation, then the praise sound and the right-beer
     * animation, then a 500 ms pause before the pronunciation and the slide-out. Taps are disabled
     * first so the chain cannot restart.
     */
    private void showRightAmin() {
        layoutBeer.setEnabled(false);
        myAnimationDrawable.animateRawManuallyFromXML(R.drawable.anim_impact_beer, imgBeerImpactbeer, new Runnable() {
            @Override
            public void run() {
                imgBeerImpactbeer.setVisibility(VISIBLE);
                imgBeerRight.setVisibility(View.GONE);
                playSound(R.raw.impact_impact);
                // INVISIBLE rather than GONE keeps the plain beer's space in the layout while the
                // impact frames show.
                imgBeer.setVisibility(INVISIBLE);
            }
        }, new Runnable() {
            @Override
            public void run() {
                playRightSound();
                // The wave is hidden during the right-beer frames and shown again in the next
                // callback.
                imgWave2.setVisibility(View.GONE);
                myAnimationDrawable.animateRawManuallyFromXML(R.drawable.anim_right_beer, imgBeerRight, new Runnable() {
                    @Override
                    public void run() {
                        imgBeerRight.setVisibility(VISIBLE);
                        imgBeerImpactbeer.setVisibility(View.GONE);
                        imgBeerImpactbeer.setImageDrawable(null);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        imgWave2.setVisibility(VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The audio path is the word cache directory plus a file name
                                // derived from the pronounce string.
                                playSoundWithMediaplayer(Util.getWordCacheDir(context) + FileStorageUtil.getInstance().getFileNameFromString(pronounce));
                                float movoY = imgBeerRight.getTranslationY();
                                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgBeerRight, "translationY", movoY, 380);
                                objectAnimator.setInterpolator(new LinearInterpolator());
                                objectAnimator.setDuration(300);
                                // Both animators start from imgBeerRight's translationY, so the
                                // beer and its container slide down 380 px together over 300 ms.
                                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(layoutBeer, "translationY", movoY, 380);
                                objectAnimator1.setInterpolator(new LinearInterpolator());
                                objectAnimator1.setDuration(300);
                                objectAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        // The listener learns at the start of the slide-out that
                                        // this view is leaving.
                                        onViewClickLinstner.hide(ImpactBeerView.this);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        imgBeerRight.setVisibility(GONE);
                                        imgBeerRight.setImageDrawable(null);
                                        // setX(left) and setY(top) reset imgBeerRight's
                                        // translation to zero, undoing the 380 px slide for the
                                        // next round; positionXY comes from the layout listener in
                                        // onFinishInflate.
                                        imgBeerRight.setX(positionXY.getmDragOriLeft());
                                        imgBeerRight.setY(positionXY.getmDragOriTop());
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                objectAnimator.start();
                                objectAnimator1.start();
                            }
                        }, 500);

                    }
                });
            }
        });

    }

    /**
     * Miss path: the same impact animation, then the error sound, and 500 ms later the beer turns
     * to the tear image and hide is called with null.
     */
    private void showErrorAmin() {
        layoutBeer.setEnabled(false);
        myAnimationDrawable.animateRawManuallyFromXML(R.drawable.anim_impact_beer, imgBeerImpactbeer, new Runnable() {
            @Override
            public void run() {
                playSound(R.raw.impact_impact);
                imgBeerImpactbeer.setVisibility(VISIBLE);
                imgBeer.setVisibility(INVISIBLE);
            }
        }, new Runnable() {
            @Override
            public void run() {
                playSound(R.raw.impact_error);
                // This delayed hide goes through a local Handler, not the field handler.
                Handler handler1 = new Handler();
                Runnable runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        imgBeer.setImageResource(R.drawable.beer_tear);
                        onViewClickLinstner.hide(null);
                    }
                };
                handler1.postDelayed(runnable1, 500);
            }
        });

    }

    /**
     * Praise sounds for streak values 0 and 1.
     */
    private int[] normal_right = {R.raw.impact_good, R.raw.impact_great};
    /**
     * Praise sounds for streak values 2 and above, repeating in order.
     */
    private int[] normal_right_loop = {R.raw.impact_amazing, R.raw.impact_excellent, R.raw.impact_unbelievable};

    /**
     * Same pool setup as playSoundWithMediaplayer, but it loads a raw resource through the
     * context. Each call releases the previous pool, so a new effect stops the one before it.
     */
    private synchronized void playSound(int soundId) {
        if (soundPool != null)
            soundPool.release();
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(3);
            //AudioAttributes是一个封装音频各种属性的类
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            //第一个参数是可以支持的声音数量，第二个是声音类型，第三个是声音的品质
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        final int soundid = soundPool.load(context, soundId, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // soundPool here is the callback parameter, which is the pool that finished
                // loading.
                soundPool.play(soundid, 1, 1, 0, 0, 1);
            }
        });
    }

    /**
     * For example, rightCount 0 gives good and 1 gives great. Count 2 gives index 0 (amazing), 4
     * gives index 2 (unbelievable), and 5 gives (5-2)%3 = 0, amazing again. The switch uses the
     * same index as the sound, so the callback always matches the sound.
     */
    private void playRightSound() {
        if (rightCount <= 1) {
            playSound(normal_right[rightCount]);
            switch (rightCount) {
                case 0:
                    onViewClickLinstner.callBackGood();
                    break;
                case 1:
                    onViewClickLinstner.callBackGreat();
                    break;
            }
        } else {
            playSound(normal_right_loop[(rightCount - 2) % 3]);
            switch ((rightCount - 2) % 3) {
                case 0:
                    onViewClickLinstner.callBackAmazing();
                    break;
                case 1:
                    onViewClickLinstner.callBackExcellent();
                    break;
                case 2:
                    onViewClickLinstner.callBackUnbelievable();
                    break;
            }
        }
    }

    /**
     * Layout position of imgBeerRight, set by the global layout listener and read when the
     * right-path slide-out ends.
     */
    private PositionXY positionXY;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The listener is never removed, so left and top are recorded again on every layout pass.
        // getLeft and getTop exclude translation, so they give the resting position.
        imgBeerRight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                positionXY = new PositionXY(imgBeerRight.getLeft(), imgBeerRight.getTop());
            }
        });
    }

    /**
     * Immutable pair holding the layout-time left and top used to put imgBeerRight back.
     */
    private class PositionXY {
        private int mDragOriLeft;
        private int mDragOriTop;

        public int getmDragOriLeft() {
            return mDragOriLeft;
        }

        public int getmDragOriTop() {
            return mDragOriTop;
        }

        public PositionXY(int mDragOriLeft, int mDragOriTop) {
            this.mDragOriLeft = mDragOriLeft;
            this.mDragOriTop = mDragOriTop;
        }
    }
}
