/*
 * Shows a full-screen dialog with a close icon and a button that opens ModifyUserInfoDialog
 * through an Intent. The constructor fixes the theme and makes the dialog cancelable by back or by
 * an outside touch. onCreate sets the content, then stretches the window, then wires the two
 * buttons, which must run after setContentView so findViewById can find them.
 */
package com.kk.solreren.activity.learncenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.activity.index.ModifyUserInfoDialog;
import com.solreren.framework.ui.fullscreen.BaseDialog;

public class ToSettingRankDialog extends BaseDialog{
    private ImageView closeView;
    private TextView toSettingView;
    private Context context;

    public ToSettingRankDialog(Context context){
        super(context, R.style.Theme_KKDialog);
        this.context = context;
        // Lets the back key or a touch outside the content cancel the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //添加透明导航栏样式
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_to_setting);
        initValues();
        initView();
    }

    private void initValues(){
        Window window = getWindow();
        // Makes the window fill the screen, centered.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void initView(){
        closeView = (ImageView)findViewById(R.id.image_star_desc_close);
        toSettingView = (TextView)findViewById(R.id.text_to_setting);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        toSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ModifyUserInfoDialog is launched as an Activity, so it has to be registered as
                // one. A context that is not an Activity would also need FLAG_ACTIVITY_NEW_TASK
                // for startActivity to work.
                Intent intent = new Intent(context,ModifyUserInfoDialog.class);
                context.startActivity(intent);
                // Dismissed after the launch so the dialog is not left over the screen when the
                // user returns.
                dismiss();
            }
        });

    }

}
