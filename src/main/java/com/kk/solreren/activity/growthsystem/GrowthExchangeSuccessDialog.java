/*
 * Shows a full-screen, centered success dialog after a growth-system exchange. onCreate sets the
 * window flags, and then initView inflates the layout with the stored context and sends clicks on
 * three views to one handler. Tapping root_layout or the close icon only dismisses the dialog.
 * Tapping tv_go dismisses it and then opens MyPackageActivity from the same context.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;

/**
 * @Description 成长体系兑换成功弹窗
 */
public class GrowthExchangeSuccessDialog extends BaseDialog implements View.OnClickListener {

    private Context          context;
    private View             rootView;
    private RelativeLayout   rootLayout;
    private TextView         tvGo;
    private ImageView        imgClose;

    /**
     * Every constructor stores context. initView inflates the layout with it, and the tv_go
     * click starts the next screen with it.
     */
    public GrowthExchangeSuccessDialog(@NonNull Context context) {
        super(context, R.style.backgroundDimDialogTheme);
        this.context = context;
    }

    public GrowthExchangeSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected GrowthExchangeSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so the navigation bar is made translucent each time the dialog
        // is shown again.
        Window dialogWindow = getWindow();
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and before the setContentView call in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent, so its size comes from the window attributes set
        // just below rather than from the layout root.
        rootView = LayoutInflater.from(context).inflate(R.layout.growth_exchange_success_dialog, null);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Matching the parent in both directions makes root_layout, whose click dismisses the
        // dialog, span the whole window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        tvGo = (TextView) findViewById(R.id.tv_go);
        imgClose = (ImageView) findViewById(R.id.img_close);

        rootLayout.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        tvGo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch checks isShowing before dismissing, so a click that arrives after the dialog
        // has closed does not dismiss it again. The tv_go branch still starts the activity in that
        // case.
        switch (view.getId()) {
            case R.id.root_layout:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.img_close:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_go:
                if (isShowing()) {
                    dismiss();
                }
                // 跳转课程包
                Intent intent = new Intent(context, MyPackageActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

}
