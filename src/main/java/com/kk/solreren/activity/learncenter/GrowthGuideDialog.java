/*
 * Full-screen, non-cancelable guide dialog that points the user to the growth page. Constructing
 * it marks the guide as seen for the cached user through saveGrowthGuide. getGrowthGuide reads
 * that mark back and returns an empty string when nothing is stored. The only way to close it is a
 * tap on the icon or the button, which starts GrowthHomeActivity and then dismisses.
 */
package com.kk.solreren.activity.learncenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.kk.solreren.R;
import com.kk.solreren.activity.growthsystem.GrowthHomeActivity;
import com.kk.solreren.util.DeviceUtil;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;

public class GrowthGuideDialog extends BaseDialog implements View.OnClickListener{
    public static final String KEY_GROWTH_GUIDE = "show_guide";
    private Context context;
    private TextView tvGoLookLook;
    private ImageView imgIcon;

    public GrowthGuideDialog(@NonNull Context context) {
        super(context,R.style.Theme_KKDialog);
        this.context = context;
        // The mark is written in the constructor, so it is stored even if the dialog is never
        // shown.
        saveGrowthGuide(CommCache.getInstance().getUserInfo().getUserId());
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_growth_guide);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams  = dialogWindow.getAttributes(); //获取对话框当前的参数值
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 0 turns off the window's enter and exit animations.
        dialogWindow.setWindowAnimations(0);
        dialogWindow.setAttributes(layoutParams); //设置窗口参数

        initViews();
        // Not cancelable, so the back key does not dismiss it and the two clickable views are the
        // only way out.
        setCancelable(false);

    }

    private void initViews() {
        tvGoLookLook = (TextView) this.findViewById(R.id.tv_go_look_look);
        imgIcon = (ImageView) this.findViewById(R.id.img_icon);
        tvGoLookLook.setOnClickListener(this);
        imgIcon.setOnClickListener(this);
        ViewGroup layoutContent = (ViewGroup) this.findViewById(R.id.content);
        // The cast requires the content view's parent to be a RelativeLayout; any other parent
        // type throws ClassCastException.
        RelativeLayout.LayoutParams layoutContentParams = (RelativeLayout.LayoutParams) layoutContent.getLayoutParams();
        // Both margins scale a design offset by the UI scale and truncate: at scale 1.5 this gives
        // 324 here and 460 below.
        layoutContentParams.leftMargin = (int) (216 * DeviceUtil.getUiScale());  //位置设置
        layoutContent.setLayoutParams(layoutContentParams);


        TextView tvGoLookLook = (TextView) this.findViewById(R.id.tv_go_look_look);
        RelativeLayout.LayoutParams tvGoLookLookParams = (RelativeLayout.LayoutParams) tvGoLookLook.getLayoutParams();
        tvGoLookLookParams.leftMargin = (int) (307 * DeviceUtil.getUiScale());  //位置设置
        tvGoLookLook.setLayoutParams(tvGoLookLookParams);
    }


    /**
     * Returns the stored value for the user, which saveGrowthGuide sets to the user id, or an
     * empty string when nothing has been saved.
     */
    public static String getGrowthGuide(int userId) {
        Object obj = CacheUtil.getInstance().readString(userId + KEY_GROWTH_GUIDE);
        if (obj != null) {
            return (String) obj;
        } else {
            return "";
        }
    }


    public static void saveGrowthGuide(int userId) {
        // Key and value both come from the id: user 42 is stored under "42show_guide" with the
        // value "42".
        CacheUtil.getInstance().commitString(userId + KEY_GROWTH_GUIDE, String.valueOf(userId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_icon:
            case R.id.tv_go_look_look:
                Intent intent = new Intent(context, GrowthHomeActivity.class);
                context.startActivity(intent);
                dismiss();
                break;
        }
    }
}
