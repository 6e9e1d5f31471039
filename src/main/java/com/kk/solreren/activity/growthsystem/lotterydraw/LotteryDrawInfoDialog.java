/*
 * Shows a full-screen dimmed dialog with one message and one action button, whose texts come from
 * the type string given to the four-argument constructor. onCreate sets the window flags, then
 * init runs initView before setData, so setData relies on the views already being bound. Tapping
 * the dimmed backdrop or the close image dismisses it, while taps on the inner box are swallowed.
 * The action button passes the type to the OnClickExcute callback unless the type is TYPE_SURE,
 * then dismisses.
 */
package com.kk.solreren.activity.growthsystem.lotterydraw;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.solreren.R;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.ui.fullscreen.BaseDialog;

public class LotteryDrawInfoDialog extends BaseDialog implements View.OnClickListener{
    public static final String TYPE_SURE = "sure"; //确定，只有一个按钮
    public static final String TYPE_NONE_STARS = "noneStar"; //去练习
    public static final String TYPE_LOTTERY_NONE = ""; //抽中了未中奖

    private OnClickExcute onClickExcute;

    /**
     * Drives both the texts chosen in setData and whether onClick calls back; only the
     * four-argument constructor sets it (along with context and the callback), the other
     * constructors leave it null.
     */
    private String type;        //类型
    private String info;
    private Context context;
    private View rootView;
    private RelativeLayout rootLayout;
    private RelativeLayout layoutDialog;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvGo;
    private ImageView imgClose;



    public LotteryDrawInfoDialog(@NonNull Context context) {
        super(context);
    }

    public LotteryDrawInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LotteryDrawInfoDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public LotteryDrawInfoDialog(@NonNull Context context, String info, String type, OnClickExcute onClickExcute){
        super(context, R.style.backgroundDimDialogTheme);
        this.context=context;
        this.info=info;
        this.type=type;
        this.onClickExcute=onClickExcute;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Lets the dialog window draw under a translucent navigation bar, applied again each time
        // the dialog starts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title removal is requested before super.onCreate and before init calls setContentView,
        // because window features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        init();

    }


    private void init(){
        initView();
        setData();
    }


    /**
     * 申明布局控件
     */
    private void initView(){
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_lottery_draw_info, null);
        setContentView(rootView);

        // The window is stretched to fill the screen so root_layout covers it, which makes any tap
        // outside the inner box land on root_layout and dismiss.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);

        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        layoutDialog = (RelativeLayout) findViewById(R.id.layout_dialog);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvGo = (TextView) findViewById(R.id.tv_go);
        imgClose = (ImageView) findViewById(R.id.img_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        imgClose.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        // The inner box gets a listener that does nothing, so taps inside it are consumed there
        // instead of passing to rootLayout and closing the dialog.
        layoutDialog.setOnClickListener(this);
        tvGo.setOnClickListener(this);
    }


    /**
     * 填充数据
     */
    private void setData(){
        // Each matched branch hides the title and differs only in body and button text; a type
        // matching none of the constants leaves the layout's default texts.
        if (type.equals(TYPE_SURE)){
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(info);
            tvGo.setText(ResourceUtil.getString(R.string.common_sure));
        } else if (type.equals(TYPE_NONE_STARS)){
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(info);
            tvGo.setText(ResourceUtil.getString(R.string.go_exercises));
        } else if (type.equals(TYPE_LOTTERY_NONE)){
            // For TYPE_LOTTERY_NONE the info argument is ignored and a fixed thanks message is
            // shown with a one-more button.
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(ResourceUtil.getString(R.string.lottery_draw_thanks));
            tvGo.setText(ResourceUtil.getString(R.string.one_more));
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            dismiss();
        } else if (id == R.id.root_layout) {
            dismiss();
        } else if (id == R.id.layout_dialog) {
            // 点击弹框内容区域不关闭
        } else if (id == R.id.tv_go) {
            // With TYPE_SURE the button only closes; any other type is handed to the callback
            // first, so the caller decides what the button's action does.
            if (!type.equals(TYPE_SURE)){
                onClickExcute.onClickExcuteCallBack(type);
            }
            // Checked because the callback may already have closed the dialog before control
            // returns here.
            if (isShowing())
                dismiss();
        }
    }

    /**
     * Receives the dialog's type string, so one handler can serve the exercise and one-more cases.
     */
    public interface OnClickExcute{
        void onClickExcuteCallBack(String type);
    }

}
