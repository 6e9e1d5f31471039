package com.solreren.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solreren.framework.R;

/**
 * A row of five stars showing a rating of 0 to 5. While clickable (the default), tapping a star
 * sets the rating to that star; setClickable(false) makes the row show a rating only.
 */
public class RatingBar extends LinearLayout {
    private static final int STARS = 5;

    private int star;
    private boolean starClickable = true;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            final int value = i + 1;
            ImageView view = new ImageView(context);
            view.setOnClickListener(v -> {
                if (starClickable) {
                    setStar(value);
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setStar(0);
    }

    /** Shows this many stars lit, rounded to a whole star and kept within 0 to 5. */
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STARS, Math.round(star)));
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < this.star ? R.drawable.rating_star_on : R.drawable.rating_star_off);
        }
    }

    /** The rating shown, 0 when none is given. */
    public int getStar() {
        return star;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        starClickable = clickable;
    }
}
