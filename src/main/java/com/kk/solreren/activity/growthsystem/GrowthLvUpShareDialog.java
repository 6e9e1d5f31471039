/*
 * Full-screen dialog that shows a given text with a share button and a close button. Only the
 * (Context, String) constructor sets the context and content and builds the views through init,
 * which inflates the layout, wires the click listeners and fills in the text. The other three
 * constructors only pass their arguments to BaseDialog. Tapping share dismisses the dialog and
 * opens LevelUpShareActivity.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.content.DialogInterface;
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
import androidx.annotation.Nullable;

import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;

public class GrowthLvUpShareDialog extends BaseDialog implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private RelativeLayout layoutDialog;
    private TextView tvContent;
    private TextView tvGoShare;
    private ImageView imgClose;

    private Context context;
    private View rootView;

    private String content;

    public GrowthLvUpShareDialog(@NonNull Context context) {
        super(context);
    }

    public GrowthLvUpShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * This constructor, like the two above it, leaves context, content and the views unset.
     */
    protected GrowthLvUpShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public GrowthLvUpShareDialog(@NonNull Context context, String content) {
        super(context, R.style.Theme_KKDialog);
        this.context = context;
        this.content = content;
        // The views are built in the constructor, so findViewById and setText work before show is
        // ever called.
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // The existing comments cover width and centring; the height is also set to the full
        // screen height, so the window covers the whole display.
        lp.width = d.widthPixels; //宽度为屏幕宽度
        lp.height = d.heightPixels;
        lp.gravity = Gravity.CENTER; //设置居中显示
        dialogWindow.setAttributes(lp);
    }

    private void init(){
        initView();
        setData();
    }

    private void initView(){
        // The layout is inflated with no parent, so its root layout params are not applied until
        // setContentView attaches it.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_growth_lv_up_share,null);
        setContentView(rootView);

        rootLayout = findViewById(R.id.root_layout);
        layoutDialog = findViewById(R.id.layout_dialog);
        tvContent = findViewById(R.id.tv_content);
        tvGoShare = findViewById(R.id.tv_go_share);
        imgClose = findViewById(R.id.img_close);

        // rootLayout and layoutDialog get listeners whose branches in onClick are empty. That
        // makes them clickable, so taps on them are used up without closing the dialog.
        rootLayout.setOnClickListener(this);
        layoutDialog.setOnClickListener(this);
        tvGoShare.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }

    private void setData(){
        tvContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        int  id = v.getId();
        if(id == R.id.img_close){
            dismiss();
        }else if(id == R.id.layout_dialog){

        }else if(id == R.id.root_layout){

        }else if(id == R.id.tv_go_share){
            dismiss();
            // The activity is started from the context given to the constructor, after the dialog
            // has been dismissed.
            Intent intent = new Intent(context,LevelUpShareActivity.class);
            context.startActivity(intent);
        }
    }
}
