/*
 * Builds everything in the constructor: Glide loads the prize picture, the prize name fills a won
 * message, and the mode picks the body and button texts. onCreate then stretches the window to
 * fill the screen. One click handler serves both the close image and the go button.
 */
package com.kk.solreren.activity.growthsystem.lotterydraw;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.solreren.framework.model.LotteryBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;

/**
 * A prize of the lottery and the step it waits for: mode 1 share it first, 2 add a shipping
 * address, 3 claim it. The button tells the callback: sharing and the address leave the dialog,
 * the claim keeps it open until its answer (the host then closes it).
 */
public class LotteryDialog extends BaseDialog implements View.OnClickListener {
    public static final int MODE_SHARE = 1;
    public static final int MODE_ADDRESS = 2;
    public static final int MODE_GET = 3;

    /**
     * Fixed at construction and decides both the texts and the callback. Any value other than
     * MODE_SHARE or MODE_ADDRESS is treated as MODE_GET.
     */
    private final int mode;
    private final LotteryBean lotteryBean;
    private final OnLotteryClickCallBack callBack;

    public LotteryDialog(Context context, int mode, LotteryBean lotteryBean, OnLotteryClickCallBack callBack) {
        super(context, R.style.Theme_KKDialog);
        this.mode = mode;
        this.lotteryBean = lotteryBean;
        this.callBack = callBack;
        setContentView(R.layout.dialog_lottery);
        // The picture loads asynchronously, so the dialog can show before the picture appears.
        Glide.with(context).load(lotteryBean.getPicUrl()).into((ImageView) findViewById(R.id.img_pic));
        ((TextView) findViewById(R.id.tv_name)).setText(context.getString(R.string.lottery_won, lotteryBean.getName()));
        TextView content = findViewById(R.id.tv_content);
        TextView go = findViewById(R.id.tv_go);
        if (mode == MODE_SHARE) {
            content.setText(R.string.lottery_share_first);
            go.setText(R.string.lottery_go_share);
        } else if (mode == MODE_ADDRESS) {
            content.setText(R.string.lottery_need_address);
            go.setText(R.string.lottery_go_address);
        } else {
            content.setText(R.string.lottery_get_tip);
            go.setText(R.string.lottery_get);
        }
        go.setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is resized after super.onCreate has set it up, so the dialog covers the whole
        // screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Close is checked first, so in every mode it dismisses the dialog without telling the
        // callback.
        if (v.getId() == R.id.img_close) {
            dismiss();
        } else if (mode == MODE_SHARE) {
            // Dismissed before the callback, so the dialog is already gone when the host opens its
            // next screen.
            dismiss();
            callBack.onClickGoShare(lotteryBean);
        } else if (mode == MODE_ADDRESS) {
            dismiss();
            callBack.onClickGoInPutAddress(lotteryBean);
        } else {
            // The claim does not dismiss the dialog; the host must close it when the answer comes.
            callBack.onClickGetLottery(lotteryBean);
        }
    }

    public interface OnLotteryClickCallBack {
        void onClickGoShare(LotteryBean lotteryBean);

        void onClickGoInPutAddress(LotteryBean lotteryBean);

        void onClickGetLottery(LotteryBean lotteryBean);

        /** a prize of stars closed (no mode of this dialog shows one yet) */
        void onStarCancel(String star);
    }
}
