/*
 * Shows a full-screen, title-less dialog that displays a text passed in at construction and offers
 * a share action and two ways to close. onCreate inflates the layout, stretches the window over
 * the whole screen, binds the views and fills in the text. onStart applies the full-screen and
 * immersive system UI flags again each time the dialog starts. One click listener handles every
 * tap: the backdrop and the close icon dismiss the dialog, the share text dismisses and then calls
 * the callback, and the inner panel swallows its taps.
 */
package com.kk.solreren.activity.main.dialog;

import android.content.Context;
import android.content.DialogInterface;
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
import com.solreren.framework.view.ScaleTextView;

public class ExercisesDialog extends BaseDialog implements View.OnClickListener{


    private RelativeLayout rootLayout;
    private RelativeLayout layoutDialog;
    private ScaleTextView tvContent;
    private TextView tvGoShare;
    private ImageView imgClose;
    private View rootView;
    private Context context;
    private String content;
    private OnExerciseClickLinstner onExerciseClickLinstner;
    /**
     * Callback the dialog calls after it dismisses itself from the share button.
     */
    public interface OnExerciseClickLinstner {
        void onEcerciseClick();
    }

    public ExercisesDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ExercisesDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The only constructor that fills context, content and the listener; initView inflates with
     * this context and setData shows this content.
     */
    public ExercisesDialog(@NonNull Context context, int themeResId, String content, OnExerciseClickLinstner onExerciseClickLinstner) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
        this.onExerciseClickLinstner = onExerciseClickLinstner;
    }

    /**
     * Runs after onCreate and again on each show, so the hidden status and navigation bars are
     * requested every time the dialog becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Window mWindow = getWindow();
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN                 // 全屏
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION            // 隐藏导航栏
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why this comes
        // before init() calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

        initView();
        setData();
    }

    private void initView() {

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_exercise_guide,null);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);

        // Matching the parent on both axes lets root_layout cover the whole screen, so a tap
        // anywhere outside the panel lands on it and closes the dialog.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //高度
        dialogWindow.setAttributes(lp);

        rootLayout = findViewById(R.id.root_layout);
        layoutDialog = findViewById(R.id.layout_dialog);
        tvContent = findViewById(R.id.tv_content);
        tvGoShare = findViewById(R.id.tv_go_share);
        imgClose = findViewById(R.id.img_close);

        rootLayout.setOnClickListener(this);
        tvGoShare.setOnClickListener(this);
        // Giving the panel its own listener makes it clickable, so taps inside it are consumed
        // there instead of reaching root_layout and dismissing.
        layoutDialog.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }

    private void setData() {
        tvContent.setText(content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.root_layout:
            case R.id.img_close:
                this.dismiss();
                break;
            case R.id.tv_go_share:
                // With no listener the share button does nothing, not even dismiss.
                if(onExerciseClickLinstner != null){
                    // Dismissing first means whatever the callback opens is not covered by this
                    // dialog.
                    this.dismiss();
                    onExerciseClickLinstner.onEcerciseClick();
                }
                break;
            // Deliberately empty: this case only exists to absorb taps on the panel.
            case R.id.layout_dialog:
                break;
        }
    }
}
