package com.kk.solreren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.util.Util;
import com.solreren.framework.model.GrowthExpBean;
import com.solreren.framework.model.GrowthExpListBean;

/**
 * The exp bubbles over a bear, one label a bubble showing its exp, each tagged with its
 * GrowthExpBean. A tap on a ripe bubble goes to the listener to be collected; the others only
 * tell that they are still growing. A bubble robbed of its exp shows what it has left, smaller,
 * and goes once it has none.
 */
public class BubbleView extends LinearLayout {
    /** the state of a bubble that can be collected */
    public static final int STATE_RIPE = 3;

    private OnBubbleViewListener listener;
    private int animationMode;

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the bubbles of this list in place of the ones shown.
     *
     * @param type whose bubbles they are: 2 a friend's (the one kind shown so far)
     */
    public void setData(GrowthExpListBean bean, int type) {
        removeAllViews();
        for (GrowthExpBean exp : bean.getExpList()) {
            TextView bubble = new TextView(getContext());
            bubble.setTag(exp);
            bubble.setText(exp.getExp() + "g");
            bubble.setGravity(Gravity.CENTER);
            bubble.setTextColor(getResources().getColor(R.color.white));
            bubble.setBackgroundResource(exp.getState() == STATE_RIPE ? R.color.growth_art : R.color.font_gray);
            int size = Util.dip2px(48);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 4, 0, size / 4, 0);
            bubble.setOnClickListener(this::onBubbleClick);
            addView(bubble, lp);
        }
        setAnimationMode(animationMode);
    }

    private void onBubbleClick(View bubble) {
        if (listener == null) {
            return;
        }
        if (((GrowthExpBean) bubble.getTag()).getState() == STATE_RIPE) {
            listener.onViewClick(bubble, indexOfChild(bubble));
        } else {
            listener.onViewClickShowToast(bubble, getContext().getString(R.string.growth_bubble_growing));
        }
    }

    /** Mode 2: the bubbles bob up and down; 0: they keep still. */
    public void setAnimationMode(int mode) {
        animationMode = mode;
        for (int i = 0; i < getChildCount(); i++) {
            if (mode == 2) {
                Animation bob = new TranslateAnimation(0, 0, 0, -Util.dip2px(6));
                bob.setDuration(1000 + 200 * i);
                bob.setRepeatMode(Animation.REVERSE);
                bob.setRepeatCount(Animation.INFINITE);
                getChildAt(i).startAnimation(bob);
            } else {
                getChildAt(i).clearAnimation();
            }
        }
    }

    public void setOnBubbleViewListener(OnBubbleViewListener listener) {
        this.listener = listener;
    }

    /**
     * The bubble shows the exp taken from it fading out, then what it has left of its total,
     * smaller, or goes when nothing is left; the listener hears when this is done.
     */
    public void doStealAnimation(final View view, int addExp, final int restExp, final int totalExp) {
        final TextView bubble = (TextView) view;
        bubble.setText("+" + addExp + "g");
        bubble.animate().alpha(0).setDuration(600).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (restExp > 0) {
                    float scale = 0.5f + 0.5f * restExp / Math.max(restExp, totalExp);
                    bubble.setText(restExp + "g");
                    bubble.setScaleX(scale);
                    bubble.setScaleY(scale);
                    bubble.setAlpha(1);
                } else {
                    bubble.clearAnimation();
                    removeView(bubble);
                }
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
    }

    public interface OnBubbleViewListener {
        void onViewClick(View child, int position);

        void onViewClickShowToast(View child, String toast);

        void onAnimationEnd();
    }
}
