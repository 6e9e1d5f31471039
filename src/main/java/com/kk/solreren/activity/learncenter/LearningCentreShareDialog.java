/*
 * A full-screen dialog shows a goal's name, description, creation text and image from a
 * GetGoalShowBean.DataBean, with a share area and a close button. The bean is given at
 * construction and read in onCreate, so it must be non-null. A tap on the share area goes to the
 * listener set through setOnShareListener, which must be set before that tap.
 */
package com.kk.solreren.activity.learncenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kk.solreren.R;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.model.GetGoalShowBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.NoDoubleClickListener;

public class LearningCentreShareDialog extends BaseDialog {

    private Context context;
    private ImageView closeView;
    private RelativeLayout shareLayout;
    private TextView contentView;
    private TextView descView;
    private TextView titleView;
    private ImageView logoView;
    private GetGoalShowBean.DataBean dataBean;
    private ShareListener listener;

    public void setOnShareListener(ShareListener listener){
        this.listener = listener;
    }

    public LearningCentreShareDialog(Context context, int themeResId, GetGoalShowBean.DataBean dataBean) {
        super(context, themeResId);
        this.context = context;
        this.dataBean = dataBean;
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 半透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    private void init() {
        // The dialog closes on an outside touch or on the back key.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initValues and initView, because initView looks views up in it.
        setContentView(R.layout.layout_learning_centre_share);
        initValues();
        initView();
    }

    /**
     * 进行页面尺寸适配
     */
    private void initValues() {
        // 给Dialog添加布局样式
        Window dialogWindow = getWindow();
        // Sizes the window to the full display size in pixels, centred, so the dialog covers the
        // whole screen.
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        int screenWidth = d.widthPixels;
        int screenHeight = d.heightPixels;

        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        closeView = findViewById(R.id.image_no_honour_close);
        shareLayout = findViewById(R.id.layout_share);
        contentView = findViewById(R.id.text_content);
        descView = findViewById(R.id.text_desc);
        titleView = findViewById(R.id.text_title);
        logoView = findViewById(R.id.image_logo);

        // Each text is set only when its value is non-null; otherwise the layout's own text stays.
        if(dataBean.getGoalDesc()!=null) {
            contentView.setText(dataBean.getGoalDesc());
        }
        if(dataBean.getGoalName()!=null) {
            titleView.setText(dataBean.getGoalName());
        }
        if(dataBean.getCreated()!=null) {
            // The creation value is joined directly to a fixed string resource to build the
            // description line.
            descView.setText(dataBean.getCreated()+ ResourceUtil.getString(R.string.learning_centre_share_content));
        }

        // DiskCacheStrategy.ALL caches both the downloaded data and the decoded image on disk, so
        // reopening the dialog can skip the network.
        Glide.with(context)
                .load(dataBean.getPicUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(logoView);

        shareLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // This throws if no listener was set through setOnShareListener.
                listener.clickShare();
            }
        });
        closeView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    public interface ShareListener{
        void clickShare();
    }
}
