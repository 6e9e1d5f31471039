package com.solreren.framework.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solreren.framework.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;

/**
 * The update the user must take: a title, a text and one button, which closes the dialog only
 * when no listener is set.
 */
public class UpdateForceDialog extends BaseDialog {

    public interface OnCustomDialogClickListener {
        void onClick(UpdateForceDialog dialog);
    }

    private CharSequence title, content, rightText;
    private Integer rightColor;
    private OnCustomDialogClickListener rightListener;
    private TextView titleView, contentView, rightButton;

    public UpdateForceDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_version);
        titleView = findViewById(R.id.update_dialog_title);
        contentView = findViewById(R.id.update_dialog_content);
        rightButton = findViewById(R.id.update_dialog_right);
        findViewById(R.id.update_dialog_left).setVisibility(View.GONE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(UpdateForceDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        refresh();
    }

    /** Shows what was set, also when it was set before the dialog was created. */
    private void refresh() {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        contentView.setText(content);
        rightButton.setText(rightText);
        if (rightColor != null) rightButton.setTextColor(rightColor);
    }

    public void setTitleText(CharSequence text) {
        title = text;
        refresh();
    }

    public void setContentText(CharSequence text) {
        content = text;
        refresh();
    }

    public void setRightText(CharSequence text) {
        rightText = text;
        refresh();
    }

    public void setRightTextColor(int color) {
        rightColor = color;
        refresh();
    }

    public void setRightClickListener(OnCustomDialogClickListener listener) {
        rightListener = listener;
    }
}
