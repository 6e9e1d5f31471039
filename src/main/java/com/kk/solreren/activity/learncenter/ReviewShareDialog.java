/*
 * Shows a full-screen share prompt with a share text and a close icon. The close icon or the root
 * background dismisses it. A share tap records the custom event "class_toshare" through
 * StatService and then calls the listener's onClickShare, leaving the dialog showing. The window
 * flags are set before super.onCreate, and the layout is inflated in initView.
 */
package com.kk.solreren.activity.learncenter;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kk.solreren.R;
import com.solreren.framework.model.LessonInfoBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.tencent.stat.StatService;

public class ReviewShareDialog extends BaseDialog implements
        View.OnClickListener {
    private Context context;
    private RelativeLayout layoutRootView;
    private LinearLayout layoutContent;
    private TextView tvShare;
    private ImageView imgClose;
    private ILearningCentreView iLearningCentreView;
    private LessonInfoBean.LessonInfoListBean lessonInfoListBean;

    @Override
    protected void onStart() {
        super.onStart();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //添加透明导航栏样式
    }

    /**
     * The only constructor; context is used for inflation and as the context for the analytics
     * call.
     */
    public ReviewShareDialog(@NonNull Context context, int themeResId, ILearningCentreView iLearningCentreView) {
        super(context, themeResId);
        this.context = context;
        this.iLearningCentreView = iLearningCentreView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why this call
        // precedes super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //取消状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initView();
    }


    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_review_share, null);
        setContentView(rootView);
        layoutRootView = (RelativeLayout) rootView.findViewById(R.id.layout_root_view);
        layoutContent = (LinearLayout) rootView.findViewById(R.id.layout_content);
        // layout_content has no case in onClick, so a tap handled by the panel itself reaches no
        // dismiss branch.
        layoutContent.setOnClickListener(this);
        layoutRootView.setOnClickListener(this);
        tvShare = (TextView) rootView.findViewById(R.id.tv_share);
        imgClose = (ImageView) rootView.findViewById(R.id.img_close);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //设置高度
        dialogWindow.setAttributes(lp);
        imgClose.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Falls through so the close icon and the root background share one dismiss branch.
            case R.id.img_close: //关闭图标
            case R.id.layout_root_view:  //根布局
                // The isShowing check makes a repeated tap during dismissal a no-op.
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_share:
                // The event is recorded before the callback, with a single-space string as its
                // third argument.
                StatService.trackCustomEvent(context, "class_toshare", " ");
                // The dialog does not dismiss itself here; closing it is left to the listener or
                // to the user.
                iLearningCentreView.onClickShare();
                break;

        }
    }
}
