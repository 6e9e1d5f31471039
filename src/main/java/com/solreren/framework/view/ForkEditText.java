/*
 * Shows a clear drawable in the right compound slot only while the field has focus and holds text.
 * The text watcher and onFocusChanged both recompute this, and onTouchEvent treats a release over
 * that drawable as a request to empty the field. The other three compound drawables are kept as
 * they are.
 */
package com.solreren.framework.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.solreren.framework.R;

/**
 * An EditText with a clear mark at its end while it holds text and has the focus; touching the
 * mark empties it.
 */
public class ForkEditText extends AppCompatEditText {
    /**
     * setCompoundDrawables uses the drawable's bounds as set, so the bounds are fixed once at the
     * intrinsic size.
     */
    private Drawable clear;

    public ForkEditText(Context context) {
        this(context, null);
    }

    public ForkEditText(Context context, AttributeSet attrs) {
        // Passes the platform editTextStyle, so the view keeps the usual EditText look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ForkEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clear = ContextCompat.getDrawable(context, R.drawable.edit_clear);
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also runs for the setText("") in onTouchEvent, which hides the mark again.
                showClear(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClear(focused && length() > 0);
    }

    private void showClear(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // The array order is left, top, right, bottom; only index 2 changes.
        setCompoundDrawables(d[0], d[1], visible ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null slot 2 means the mark is showing. With a width of 600, a right padding of 20
        // and a drawable 40 px wide, releases at x above 540 count.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            setText("");
            // Returning true consumes the release, so the default handling does not act on it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
