/*
 * Builds a two-button message dialog whose title, content and buttons can be set before or after
 * it is shown, and which closes with an exit animation. Each setter stores its value in a field
 * and updates the views only once they exist. onCreate inflates the layout, hides the optional
 * parts and replays the stored values. Both cancel and dismissWithAnimation run the modal_out
 * animation on the content view, and the dialog really closes through the base class only when
 * that animation ends. Button clicks go to the matching OnCustomDialogClickListener, or close the
 * dialog when none is set.
 */
package com.kk.solreren.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.solreren.R;
import com.solreren.framework.util.OptAnimationLoader;

/**
 * 自定义Alert对话框
 */
public class UpdateDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Zero means unset: onCreate applies only a non-zero color, so a color of 0 set before the
     * dialog is shown is ignored.
     */
    private int leftColor;
    private int rightColor;
    private String leftText;
    private String rightText;
    private String titleText;
    private String contentText;
    private String contentTitle;
    /**
     * Hidden by default; setRightText with non-null text turns it on.
     */
    private boolean showRight = false;
    private View lineView;
    private TextView leftButton;
    private LinearLayout titleView;
    private TextView rightButton;
    private TextView titleTextView;
    private TextView mcontentTextView;
    private TextView cstoumDialogMsgContentTitle;

    /**
     * The window's content view, which carries the exit animation. It stays null until onCreate,
     * so cancel and dismissWithAnimation need the dialog to have been created.
     */
    private View dialogView;
    public static final int NORMAL_TYPE = 0;

    private AnimationSet modalInAnim;
    private AnimationSet modalOutAnim;

    public interface OnCustomDialogClickListener {
        public void onClick(UpdateDialog updateDialog);
    }

    private OnCustomDialogClickListener rightClickListener, leftClickListener;

    public UpdateDialog(final Context context, int type) {
        super(context, R.style.custom_dialog);
        setCancelable(true);
        // Back still cancels, through the overridden cancel and its animation; taps outside do
        // not.
        setCanceledOnTouchOutside(false);
        modalInAnim = (AnimationSet) OptAnimationLoader
                .loadAnimation(getContext(), R.anim.modal_in);
        modalOutAnim = (AnimationSet) OptAnimationLoader
                .loadAnimation(getContext(), R.anim.modal_out);
        modalOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the view stops it from showing again in its unanimated state once the
                // animation ends.
                dialogView.setVisibility(View.GONE);
                // Posting runs the real close after this animation callback returns. super is
                // called because this class's own cancel would start the animation again.
                dialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (closeFromCancel) {
                            UpdateDialog.super.cancel();
                        } else {
                            UpdateDialog.super.dismiss();
                        }
                    }
                });
            }
        });
    }

    public UpdateDialog(final Context context) {
        this(context, NORMAL_TYPE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // 退出动画作用于窗口的内容视图
        dialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        lineView = (View) findViewById(R.id.customLineView);
        titleView = (LinearLayout) findViewById(R.id.cstoumDialogMsgTitleView);
        titleView.setVisibility(View.GONE);
        titleTextView = (TextView) findViewById(R.id.cstoumDialogMsgTitle);
        cstoumDialogMsgContentTitle = (TextView) findViewById(R.id.cstoumDialogMsgContentTitle);
        cstoumDialogMsgContentTitle.setVisibility(View.GONE);
        mcontentTextView = (TextView) findViewById(R.id.cstoumDialogMsg);
        mcontentTextView.setVisibility(View.GONE);
        leftButton = (TextView) findViewById(R.id.cstoumDialogLeftBtn);
        rightButton = (TextView) findViewById(R.id.cstoumDialogRightBtn);

        // 两个按钮的点击事件
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Replays values set before show; null fields leave their views hidden as set above.
        // Because setRightText calls showRightButton(true) after the plain flag is applied,
        // setRightText("OK") before show leaves the right button visible even after
        // showRightButton(false).
        setContentText(contentText);
        showRightButton(showRight);
        setRightText(rightText);
        setLeftText(leftText);
        if (leftColor != 0) {
            setLeftTextColor(leftColor);
        }
        if (rightColor != 0) {
            setRightTextColor(rightColor);
        }
        setTitleText(titleText);
    }


    public String getContentText() {
        return contentText;
    }

    public UpdateDialog setContentText(String text) {
        contentText = text;
        // Null text keeps the view hidden and keeps any earlier text; an empty string still makes
        // it visible.
        if (mcontentTextView != null && contentText != null) {
            mcontentTextView.setVisibility(View.VISIBLE);
            mcontentTextView.setText(contentText);
        }
        return this;
    }
    public boolean isShowRightButton() {
        return showRight;
    }
    public UpdateDialog showRightButton(boolean text) {
        showRight = text;
        if (rightButton != null) {
            rightButton.setVisibility(showRight ? View.VISIBLE : View.GONE);
            // The divider follows the right button, so a lone left button shows no line.
            lineView.setVisibility(showRight ? View.VISIBLE : View.GONE);
        }
        return this;
    }
    public String getRightText() {
        return rightText;
    }
    public UpdateDialog setRightText(String text) {
        rightText = text;
        if (rightButton != null && rightText != null) {
            showRightButton(true);
            rightButton.setText(rightText);
        }
        return this;
    }
    public String getLeftText() {
        return leftText;
    }
    public String getTitleText() {
        return titleText;
    }
    public String getContentTitleText() {
        return contentTitle;
    }
    public UpdateDialog setLeftText(String text) {
        leftText = text;
        if (leftButton != null && leftText != null) {
            leftButton.setText(leftText);
        }
        return this;
    }
    public UpdateDialog setLeftTextColor(int leftColor) {
        this.leftColor = leftColor;
        if (leftButton != null && String.valueOf(this.leftColor) != null) {
            leftButton.setTextColor(this.leftColor);
        }
        return this;
    }
    public UpdateDialog setRightTextColor(int rightColor) {
        this.rightColor = rightColor;
        if (rightButton != null && String.valueOf(this.rightColor) != null) {
            rightButton.setTextColor(this.rightColor);
        }
        return this;
    }
    public UpdateDialog setTitleText(String title) {
        titleText = title;
        if (titleTextView != null && titleText != null) {
            // The title row starts hidden in onCreate and appears only once a non-null title is
            // set.
            titleView.setVisibility(View.VISIBLE);
            titleTextView.setText(titleText);
        }
        return this;
    }

    /**
     * Set the Custom Dialog Right Button click listener
     */
    public UpdateDialog setRightClickListener(OnCustomDialogClickListener listener) {
        rightClickListener = listener;
        return this;
    }

    /**
     * Set the Custom Dialog Left Button click listener
     */
    public UpdateDialog setLeftClickListener(OnCustomDialogClickListener listener) {
        leftClickListener = listener;
        return this;
    }

    @Override
    public void cancel() {
        // Back presses and cancel calls animate first; closeFromCancel makes the final step use
        // the base cancel, so cancel listeners still fire.
        dismissWithAnimation(true);
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    private boolean closeFromCancel;

    private void dismissWithAnimation(boolean fromCancel) {
        // Stored in a field because the animation listener reads it later, when the animation
        // ends.
        closeFromCancel = fromCancel;
        dialogView.startAnimation(modalOutAnim);
    }

    @Override
    public void onClick(View v) {
        // A set listener replaces the default close, so it must dismiss the dialog itself if the
        // dialog should go away.
        if (v.getId() == R.id.cstoumDialogRightBtn) {
            if (rightClickListener != null) {
                rightClickListener.onClick(UpdateDialog.this);
            } else {
                dismissWithAnimation();
            }
        } else if (v.getId() == R.id.cstoumDialogLeftBtn) {
            if (leftClickListener != null) {
                leftClickListener.onClick(UpdateDialog.this);
            } else {
                dismissWithAnimation();
            }
        }
    }
}
