/*
 * Stores a title, a text, two button labels, their colours and their listeners in fields that can
 * be set before or after creation. onCreate inflates the layout, finds the four views and calls
 * refresh. refresh copies every field into the views, and each text or colour setter calls it
 * again. A tap on a button goes to its listener, which then decides for itself whether the dialog
 * closes.
 */
package com.solreren.framework.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solreren.framework.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;

/**
 * A question with a title, a text and two buttons. A button with no listener closes the
 * dialog.
 */
public class CustomDialog extends BaseDialog {

    public interface OnCustomDialogClickListener {
        void onClick(CustomDialog dialog);
    }

    /**
     * A null value hides its view, so a dialog with no title shows no title row.
     */
    private CharSequence title, content, leftText, rightText;
    /**
     * Boxed so that null means the layout's own colour is kept.
     */
    private Integer leftColor, rightColor;
    private OnCustomDialogClickListener leftListener, rightListener;
    private TextView titleView, contentView, leftButton, rightButton;
    /**
     * Fixed at construction and read once in onCreate.
     */
    private final int layoutResId;

    public CustomDialog(Context context) {
        this(context, R.layout.dialog_custom);
    }

    /** The same question in another layout, with the same four view ids. */
    protected CustomDialog(Context context, int layoutResId) {
        super(context, R.style.custom_dialog);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain all four ids, since each view found here is used without a null
        // check.
        setContentView(layoutResId);
        titleView = findViewById(R.id.custom_dialog_title);
        contentView = findViewById(R.id.custom_dialog_content);
        leftButton = findViewById(R.id.custom_dialog_left);
        rightButton = findViewById(R.id.custom_dialog_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so listeners set after show() still take
                // effect.
                click(leftListener);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(rightListener);
            }
        });
        refresh();
    }

    private void click(OnCustomDialogClickListener listener) {
        if (listener != null) {
            // The dialog is not dismissed after a listener runs; to close it, the listener must
            // call dismiss itself.
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    /** Shows what was set, also when it was set before the dialog was created. */
    private void refresh() {
        // A null view means onCreate has not run yet. The values wait in the fields until
        // onCreate's own refresh shows them.
        if (titleView == null) {
            return;
        }
        setText(titleView, title);
        setText(contentView, content);
        setText(leftButton, leftText);
        setText(rightButton, rightText);
        if (leftColor != null) leftButton.setTextColor(leftColor);
        if (rightColor != null) rightButton.setTextColor(rightColor);
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        // Only null hides the view, so passing null later hides a view that was shown before.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setTitleText(CharSequence text) {
        title = text;
        refresh();
    }

    public void setContentText(CharSequence text) {
        content = text;
        refresh();
    }

    public void setLeftText(CharSequence text) {
        leftText = text;
        refresh();
    }

    public void setRightText(CharSequence text) {
        rightText = text;
        refresh();
    }

    public void setLeftTextColor(int color) {
        leftColor = color;
        refresh();
    }

    public void setRightTextColor(int color) {
        rightColor = color;
        refresh();
    }

    public void setLeftClickListener(OnCustomDialogClickListener listener) {
        leftListener = listener;
    }

    public void setRightClickListener(OnCustomDialogClickListener listener) {
        rightListener = listener;
    }
}
