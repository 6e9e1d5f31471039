/*
 * Full-screen dialog that sends the user off to set an address. Its go button closes the dialog
 * and opens MyAddressActivity, and its close icon only closes it. Inflation, window sizing and
 * click wiring all happen in onCreate, so the view fields stay null until the dialog is created.
 * Every constructor keeps the Context because both the inflation and the activity launch use it.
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
import com.kk.solreren.activity.my.MyAddressActivity;
import com.solreren.framework.ui.fullscreen.BaseDialog;

public class GrowthExchangeFixAddressDialog extends BaseDialog implements View.OnClickListener {

    private View rootView;
    private RelativeLayout rootLayout;
    private TextView tvGo;
    private ImageView imgClose;

    private Context context;

    public GrowthExchangeFixAddressDialog(@NonNull Context context) {
        super(context , R.style.backgroundDimDialogTheme);
        this.context = context;
    }

    public GrowthExchangeFixAddressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected GrowthExchangeFixAddressDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Runs on each start, after onCreate, and adds translucent navigation to the window.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set, which is why this
        // comes before super.onCreate and init.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        super.onCreate(savedInstanceState);
        init();
        // Touches outside the window do not dismiss the dialog.
        setCanceledOnTouchOutside(false);
    }

    private void init() {
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.growth_exchange_fix_address_dialog,null);
        this.setContentView(rootView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);

        lp.width =WindowManager.LayoutParams.MATCH_PARENT; // 宽度全屏
        lp.height =WindowManager.LayoutParams.MATCH_PARENT; // 高度全屏
        // The edited width, height and gravity take effect only once they are written back with
        // setAttributes.
        dialogWindow.setAttributes(lp);

        rootLayout = findViewById(R.id.root_layout);


        tvGo = findViewById(R.id.tv_go);

        // Only tv_go and img_close get this dialog as their click listener.
        imgClose = findViewById(R.id.img_close);

        imgClose.setOnClickListener(this);

        tvGo.setOnClickListener(this);


    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.root_layout:

                break;
            // Dismisses first, then starts MyAddressActivity from the stored Context. The
            // isShowing check skips dismissing a dialog that is already gone.
            case R.id.tv_go:
                if (isShowing()){
                    dismiss();
                }
                Intent intent = new Intent(context, MyAddressActivity.class);
                context.startActivity(intent);

                break;
            case R.id.img_close:
                if (isShowing()){
                    dismiss();
                }
                break;

                default:
                    break;
        }

    }
}
