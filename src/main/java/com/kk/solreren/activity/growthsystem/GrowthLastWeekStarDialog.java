/*
 * Shows a non-cancelable dialog in which three digit images flicker through random digits and then
 * settle on the hundreds, tens and ones digits of lastWeekStar, while an SVGA animation loops
 * behind them. onCreate starts the SVGA playback, records animStart and posts the first NUM_TICK
 * to the handler. The handler then re-posts itself every NUM_MOVE_DURA ms until ANIM_DURATION has
 * passed. onCreate also stores the current time under WEEKLY_KEY, which isWeeklyShow reads to
 * limit the dialog to once per week. Dismissing stops the SVGA playback and drops any pending
 * ticks.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.kk.solreren.R;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.DateUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.Random;

public class GrowthLastWeekStarDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    private static final String WEEKLY_KEY = "weekly_key";

    /**
     * 完成该动画所需的时间.
     */
    private static final long ANIM_DURATION = 1300;

    /**
     * 每个数字动画的播放时长.
     */
    private static final long NUM_MOVE_DURA = 40;

    private static final int NUM_TICK  = 1;

    private Context  context;

    private SVGAImageView svgImg;

    private ImageView num1;

    private ImageView num2;

    private ImageView num3;

    private ImageView close;

    private int lastWeekStar;

    private Random random = new Random();

    private long animStart;

    /**
     * Each NUM_TICK shows three random digit drawables. Ticks keep going until ANIM_DURATION has
     * elapsed since animStart; at 40 ms per tick that is about 32 random frames.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            long now = System.currentTimeMillis();
            // 动画结束不再定时刷新数据
            int starNum = Math.min((int) ((now - animStart) * 100 / ANIM_DURATION * lastWeekStar / 100), lastWeekStar);
            switch (msg.what) {
                case NUM_TICK:
                    num1.setImageDrawable(ResourceUtil.getDrawable("num_" + random.nextInt(10)));
                    num2.setImageDrawable(ResourceUtil.getDrawable("num_" + random.nextInt(10)));
                    num3.setImageDrawable(ResourceUtil.getDrawable("num_" + random.nextInt(10)));
                    // Once 1300 ms have passed, the real digits replace the random ones and no new
                    // tick is posted, which ends the loop.
                    if (System.currentTimeMillis() - animStart > ANIM_DURATION) {
                        // The digits are split by integer division, e.g. 357 gives 3, 5 and 7.
                        // Values above 999 show only their last three digits, e.g. 1234 gives 2, 3
                        // and 4.
                        int top3 = lastWeekStar / 100 % 10;
                        int medium = lastWeekStar % 100 / 10;
                        int bottom = lastWeekStar % 10;

                        num1.setImageDrawable(ResourceUtil.getDrawable("num_" + top3));
                        num2.setImageDrawable(ResourceUtil.getDrawable("num_" + medium));
                        num3.setImageDrawable(ResourceUtil.getDrawable("num_" + bottom));
                    }else {
                        sendMessageDelayed(obtainMessage(NUM_TICK), NUM_MOVE_DURA);
                    }
                    break;
            }
        };
    };
    public GrowthLastWeekStarDialog(@NonNull Context context, int lastWeekStar) {
        super(context, R.style.translucentDialogTheme);
        this.context = context;
        this.lastWeekStar = lastWeekStar;
        // Back presses and outside touches are disabled both here and again in onCreate, so the
        // close button is the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Returns true when the timestamp stored under WEEKLY_KEY does not fall in the current week,
     * as judged by DateUtils.isThisWeek. onCreate writes that timestamp, so after one showing this
     * returns false until the week changes.
     */
    public static boolean isWeeklyShow() {
        boolean showed = DateUtils.isThisWeek(CacheUtil.getInstance().readLong(WEEKLY_KEY));
        return !showed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.growth_last_week_star_dialog);
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
        svgImg = (SVGAImageView) findViewById(R.id.svg_bottle);
        num1 = (ImageView) findViewById(R.id.num1);
        num2 = (ImageView) findViewById(R.id.num2);
        num3 = (ImageView) findViewById(R.id.num3);
        close = (ImageView) findViewById(R.id.close);
        // A loop count of -1 makes the SVGA animation repeat until onDismiss stops it.
        svgImg.setLoops(-1);
        svgImg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
        svgImg.startAnimation();
        // Keeps the last frame visible instead of clearing the view when playback stops.
        svgImg.setClearsAfterStop(false);
        // animStart must be set before the first tick is sent, because the handler measures
        // elapsed time from it.
        animStart = System.currentTimeMillis();
        Message msg = handler.obtainMessage(NUM_TICK);
        handler.sendMessage(msg);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The weekly marker is written when the dialog is created, not when it is closed.
        CacheUtil.getInstance().commitLong(WEEKLY_KEY, System.currentTimeMillis());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        svgImg.stopAnimation();
        // Removing all pending messages stops the tick loop, so the handler does not keep changing
        // views after dismissal.
        handler.removeCallbacksAndMessages(null);
    }

}
