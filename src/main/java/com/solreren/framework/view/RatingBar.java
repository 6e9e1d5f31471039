package com.solreren.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solreren.framework.R;

/**
 * A row of five stars showing a rating: setStar(n) lights the first n (rounded) stars.
 */
public class RatingBar extends LinearLayout {
    private static final int STARS = 5;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.rating_star_empty);
            star.setPadding(2, 0, 2, 0);
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setStar(float star) {
        int lit = Math.round(star);
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < lit ? R.drawable.rating_star_full : R.drawable.rating_star_empty);
        }
    }
}
