/*
 * Image view that reads a ratio string from its styled attribute and, once a positive ratio is
 * parsed, sizes itself as the width from the spec by that width divided by the ratio. The string
 * is parsed only once, in initAttrs, during construction, and onMeasure only reads the resulting
 * field. Views built with only a Context skip initAttrs, keep ratio 0 and measure as a normal
 * image view.
 */
package com.kk.solreren.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.kk.solreren.R;

public class RatioImageView extends AppCompatImageView {

    /**
     * Width-to-height factor used by onMeasure; stays 0 when the attribute is missing or fails to
     * parse, and 0 switches the ratio off.
     */
    private float dimensionRatioValue;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAttrs(context, attrs);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);

        // Index 0 is the first attribute of the RatioImageView styleable; the array is recycled on
        // this early return too.
        String value = a.getString(0);
        if (value == null) {
            a.recycle();
            return;
        }

        // W,1:1
        float dimensionRatioSideValue = -1;

        int len = value.length();
        int pos = value.indexOf(',');
        // A leading side letter counts only when the comma is neither first nor last, e.g.
        // "W,16:9" gives dim "W" and pos 2; otherwise parsing starts at index 0 and a letter other
        // than W or H leaves the side at -1.
        if (pos > 0 && pos < len - 1) {
            String dim = value.substring(0, pos);
            if (dim.equalsIgnoreCase("W")) {
                dimensionRatioSideValue = 0;
            } else if (dim.equalsIgnoreCase("H")) {
                dimensionRatioSideValue = 1;
            }
            pos++;
        } else {
            pos = 0;
        }

        int colonIndex = value.indexOf(':');
        // With a colon not at the end, the text around it is the two terms: "W,16:9" gives 16 / 9
        // ≈ 1.78, while "H,16:9" gives 9 / 16 = 0.5625.
        if (colonIndex >= 0 && colonIndex < len - 1) {
            String nominator = value.substring(pos, colonIndex);
            String denominator = value.substring(colonIndex + 1);
            if (nominator.length() > 0 && denominator.length() > 0) {
                try {
                    float nominatorValue = Float.parseFloat(nominator);
                    float denominatorValue = Float.parseFloat(denominator);
                    // Zero or negative terms, or a NumberFormatException, leave the ratio at 0.
                    if (nominatorValue > 0 && denominatorValue > 0) {
                        if (dimensionRatioSideValue == 1) {
                            dimensionRatioValue = Math.abs(denominatorValue / nominatorValue);
                        } else {
                            dimensionRatioValue = Math.abs(nominatorValue / denominatorValue);
                        }
                    }
                } catch (NumberFormatException e) {
                    // 不处理
                }
            }
        } else {
            // Without a usable colon the rest is read as one number, e.g. "1.5" gives 1.5.
            String r = value.substring(pos);
            if (r.length() > 0) {
                try {
                    dimensionRatioValue = Float.parseFloat(r);
                } catch (NumberFormatException e) {
                    // 不处理
                }

            }
        }

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec's size is used, whatever its mode; e.g. width 600 with ratio 1.5
        // gives height 400, with the fraction truncated by the int cast.
        if (dimensionRatioValue == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int finalWidth = widthSize;
        int finalHeight = (int) (finalWidth / dimensionRatioValue);
        setMeasuredDimension(finalWidth, finalHeight);
    }
}
