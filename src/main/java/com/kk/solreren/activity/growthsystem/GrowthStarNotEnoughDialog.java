/*
 * Shows a full-screen dialog saying the user has no stars, with a way on to the learning centre.
 * The constructor inflates and wires the views before the dialog is shown. onCreate then stretches
 * the window to the display size. One click handler serves the backdrop, the close icon and the go
 * button: each of them dismisses the dialog, and only the go button also starts
 * LearningCentreActivity.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kk.solreren.R;
import com.kk.solreren.activity.learncenter.LearningCentreActivity;
import com.solreren.framework.ui.fullscreen.BaseDialog;

/**
 * 对话框： 无星
 */

public class GrowthStarNotEnoughDialog extends BaseDialog implements View.OnClickListener{
    private RelativeLayout rootLayout;
    private RelativeLayout layoutDialog;
    private TextView tvContent;
    private TextView tvGoShare;
    private ImageView imgClose;
    private Context context;

    /**
     * The views and listeners are built here rather than in onCreate, so they exist as soon as the
     * object is constructed.
     */
    public GrowthStarNotEnoughDialog(@NonNull Context context) {
        super(context, R.style.Theme_KKDialog);
        this.context = context;
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sizes the window to the whole display, for example 1080 by 1920 pixels, so the root
        // layout covers the screen and can catch taps outside the panel.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_growth_star_not_enough, null);
        setContentView(view);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        layoutDialog = (RelativeLayout) findViewById(R.id.layout_dialog);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvGoShare = findViewById(R.id.tv_go_share);
        imgClose = findViewById(R.id.img_close);
        rootLayout.setOnClickListener(this);
        // The panel gets this listener but has no case in onClick, so taps on it are absorbed
        // there and never reach the root layout's dismiss.
        layoutDialog.setOnClickListener(this);
        tvGoShare.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.root_layout://点击外部空白处
                dismiss();
                break;
            case R.id.tv_go_share:
                dismiss();
                // The dialog is dismissed first, then the activity is started with an extra whose
                // key and value are both "noneStar".
                context.startActivity(new Intent(context, LearningCentreActivity.class).putExtra("noneStar","noneStar"));
                break;
            case R.id.img_close:
                dismiss();
                break;
        }
    }
}
