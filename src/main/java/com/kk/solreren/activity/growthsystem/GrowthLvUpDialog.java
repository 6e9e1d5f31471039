/*
 * Full-screen, transparent level-up dialog that plays an APNG from assets into its image view. It
 * plays a sound through GameEffectPlayer when the animation starts and dismisses itself when the
 * animation ends. The layout and loader are set up in the constructor, and onCreate only sizes the
 * window.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.kk.solreren.R;
import com.solreren.framework.apng.ApngDrawable;
import com.solreren.framework.apng.ApngImageLoader;
import com.solreren.framework.apng.assist.ApngListener;
import com.solreren.framework.ui.fullscreen.BaseDialog;

/**
 * 升级成功弹框.
 */
public class GrowthLvUpDialog extends BaseDialog
{
    private Context  context;

    private GameEffectPlayer player;

    public GrowthLvUpDialog(@NonNull Context context) {
        super(context, R.style.transparentDialogTheme);
        setContentView(R.layout.growth_lv_up_dialog);
        this.context = context;
        this.player = new GameEffectPlayer(R.raw.growth_lv_up_audio);
        ImageView img = (ImageView) findViewById(R.id.img);
        ApngImageLoader.getInstance(context).displayApng("assets://bear/growth_lv_up.png"
                , img, new ApngImageLoader.ApngConfig(-1, true, true), new ApngListener() {

            @Override
            public void onAnimationStart(ApngDrawable apngDrawable) {
                // The player is rebuilt if it is null, so the sound can still play when the start
                // callback fires.
                if(player == null) {
                    player = new GameEffectPlayer(R.raw.growth_lv_up_audio);
                }
                player.play(0);
            }

            @Override
            public void onAnimationEnd(ApngDrawable apngDrawable) {
                // The dialog closes itself as soon as the APNG finishes.
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The window is sized to the full display in pixels and centred; passing 0 to
        // setWindowAnimations removes the enter and exit animation.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = context.getResources().getDisplayMetrics().heightPixels;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(0);
    }
}
