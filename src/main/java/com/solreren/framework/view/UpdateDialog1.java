package com.solreren.framework.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solreren.framework.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;

/**
 * The offer of a new version the user may take or leave: a title, the release notes and two
 * buttons. A button with no listener closes the dialog.
 */
public class UpdateDialog1 extends BaseDialog {

    public interface OnCustomDialogClickListener {
        void onClick(UpdateDialog1 dialog);
    }

    private CharSequence title, content, leftText, rightText;
    private Integer leftColor, rightColor;
    private OnCustomDialogClickListener leftListener, rightListener;
    private TextView titleView, contentView, leftButton, rightButton;

    public UpdateDialog1(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_version);
        titleView = findViewById(R.id.update_dialog_title);
        contentView = findViewById(R.id.update_dialog_content);
        leftButton = findViewById(R.id.update_dialog_left);
        rightButton = findViewById(R.id.update_dialog_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    /** Shows what was set, also when it was set before the dialog was created. */
    private void refresh() {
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
