/*
 * Shows a full-screen dialog with text passed in by the caller, offering to open the app's page in
 * system settings. A tap on the outer layout dismisses it, and the go-open button dismisses it and
 * then opens the app's details in system settings. Each of these two actions first records a
 * custom statistics event.
 */
package com.kk.solreren.activity.learncenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.tencent.stat.StatService;

public class PushNotifycationDialog extends BaseDialog implements View.OnClickListener{


    private RelativeLayout rootLayout;

    private LinearLayout layoutDialog;

    private TextView tvContent;

    private TextView tvGoOpen;

    private View rootView;

    private ImageView imgClose;

    private Context context;
    private String content;


    public PushNotifycationDialog(@NonNull Context context) {
        super(context);
    }

    public PushNotifycationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PushNotifycationDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only this constructor stores context and content, which initView, setData and onClick read.
     */
    public PushNotifycationDialog(@NonNull Context context, int theme,String content) {
        super(context, theme);
        this.context = context;
        this.content=content;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 此代码需要放在setContentView之前才有效
        // Window flags are set before super.onCreate and init, so they apply before init calls
        // setContentView; the full-screen flag hides the status bar while the dialog shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){

        initView();
        // setData writes into tvContent, so initView must run first.
        setData();

    }


    private void initView(){
        rootView= LayoutInflater.from(context).inflate(R.layout.dialog_push_notifycation,null);
        setContentView(rootView);
        rootLayout=rootView.findViewById(R.id.root_layout);
        layoutDialog=rootView.findViewById(R.id.layout_dialog);
        tvContent=rootView.findViewById(R.id.tv_content);
        tvGoOpen=rootView.findViewById(R.id.tv_go_open);
        imgClose=rootView.findViewById(R.id.img_close);

        rootLayout.setOnClickListener(this);
        // layoutDialog's case in onClick does nothing; the listener makes the panel clickable, so
        // its taps are consumed without dismissing the dialog.
        layoutDialog.setOnClickListener(this);
        tvGoOpen.setOnClickListener(this);

    }


    private void setData(){
        tvContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_dialog:
                break;
            case R.id.root_layout:
                // A tap on the outer layout records a close event, then dismisses the dialog.
                StatService.trackCustomEvent(context, "closethecustom_popoverpush", " ");
                dismiss();
                break;
            case R.id.tv_go_open:
                StatService.trackCustomEvent(context, "custom_popoverpushopen", " ");
                // The dialog is dismissed before the settings screen starts, so it is already gone
                // when the user returns.
                dismiss();
                // 打开系统设置界面
                Intent intent = new Intent();
                // NEW_TASK lets startActivity work even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and later open the app details page through a package URI; API 8 and
                // earlier name the settings app's component directly and pass the package name as
                // an extra. GINGERBREAD is 9 and FROYO is 8, so every version takes one of the two
                // branches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings",
                            "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName",
                            context.getPackageName());
                }
                context.startActivity(intent);
                break;
            default:

                break;
        }

    }

}
