/*
 * Shows a full-screen invite dialog that taps outside cannot close. Its close icon dismisses it.
 * Its share button dismisses it and then opens InviteFriendActivity with a shareType extra of 4.
 * Only the one-argument constructor stores the context, inflates the layout and wires the click
 * listeners. onCreate then stretches the dialog window to fill the screen in both directions.
 */
package com.kk.solreren.activity.growthsystem.lllustration;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.solreren.R;
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.solreren.framework.ui.fullscreen.BaseDialog;

public class ApprenticeInviteDialog extends BaseDialog implements View.OnClickListener {
    private RelativeLayout layoutDialog;
    private TextView tvContent;
    private TextView tvGoShare;
    private ImageView imgClose;
    private Context context;
    public ApprenticeInviteDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ApprenticeInviteDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ApprenticeInviteDialog(@NonNull Context context) {
        super(context, R.style.Theme_KKDialog);
        // Kept because onClick needs a Context to build the Intent and start InviteFriendActivity;
        // the other two constructors leave it unset.
        this.context = context;
        setContentView(R.layout.dialog_growth_invite);
        // With outside touches ignored, the close icon and the share button are the dialog's own
        // ways to close it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);// 居中显示

        // Filling the window in both directions lets the inflated layout cover the whole screen
        // instead of a wrap-sized box.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度

        dialogWindow.setAttributes(lp);// 将属性设置给窗体
    }

    private void initView() {
        layoutDialog = (RelativeLayout) findViewById(R.id.layout_dialog);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvGoShare = (TextView) findViewById(R.id.tv_go_share);
        imgClose = (ImageView) findViewById(R.id.img_close);

        // The root layout gets a listener too, but onClick does nothing for it, so taps on the
        // backdrop are consumed without closing the dialog.
        layoutDialog.setOnClickListener(this);
        tvGoShare.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_go_share:
                // The dialog is dismissed before the invite screen is started, so it is not left
                // showing when the user comes back.
                dismiss();
                Intent intent = new Intent(context, InviteFriendActivity.class);
                intent.putExtra("shareType",4);
                context.startActivity(intent);
                break;
            case R.id.layout_dialog:
                break;
        }
    }
}
