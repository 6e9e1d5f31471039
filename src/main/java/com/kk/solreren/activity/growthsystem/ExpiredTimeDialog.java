/*
 * A full-screen dialog that shows expiry text. When the bean reports a non-zero star count, the
 * panel is made taller and the text adds the star count and the expiry time, with the time part
 * coloured. Otherwise only two fixed strings are shown. Only the first constructor stores the
 * bean, so dialogs built with the other two always take the zero-star branch. The close image
 * dismisses the dialog.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.kk.solreren.R;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.model.ExpiredTimeBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.view.ScaleTextView;

public class ExpiredTimeDialog extends BaseDialog{

    private PercentRelativeLayout layoutDialog;
    private ScaleTextView tvContent;

    /**
     * Null for the two constructors that do not take a bean, which selects the shorter panel and
     * the plain text.
     */
    private ExpiredTimeBean expiredTimeBean;
    private Context context;

    public ExpiredTimeDialog(@NonNull Context context, ExpiredTimeBean expiredTimeBean) {
        super(context, R.style.translucentAndfullScreen);
        this.context = context;
        this.expiredTimeBean = expiredTimeBean;
    }

    public ExpiredTimeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ExpiredTimeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and the fullscreen flag are set before super.onCreate and
        // setContentView, because window features must be requested before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.growth_expired_time_dialog);
        //设置layoutDialog的高度
        layoutDialog = (PercentRelativeLayout) findViewById(R.id.layout_dialog);
        // The percent sizing is reached through the panel's PercentRelativeLayout parameters, so
        // changing heightPercent resizes the panel relative to its parent.
        PercentLayoutHelper.PercentLayoutParams layoutParamsLayoutDialog = (PercentLayoutHelper.PercentLayoutParams) layoutDialog.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo layoutInfoLayoutDialog = layoutParamsLayoutDialog.getPercentLayoutInfo();

        // The star variant gets the larger height fraction because its text is longer.
        if (expiredTimeBean != null && expiredTimeBean.getData() != null && expiredTimeBean.getData().getStars() != 0) {
            layoutInfoLayoutDialog.heightPercent = 0.6468f;
        } else {
            layoutInfoLayoutDialog.heightPercent = 0.5365f;
        }

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The window fills its parent, and the centred panel is sized by the percent height.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        tvContent = (ScaleTextView) findViewById(R.id.tv_content);
        // This is the same condition as the height choice above, so panel height and text always
        // match.
        if (expiredTimeBean != null && expiredTimeBean.getData() != null && expiredTimeBean.getData().getStars() != 0) {
            tvContent.setText(getContent());
        } else {
            String content1 = ResourceUtil.getString(R.string.expired_time_content1);
            String content2 = ResourceUtil.getString(R.string.expired_time_content2);
            // Without a star count, only the two fixed strings are joined and nothing is coloured.
            tvContent.setText(content1+content2);
        }
    }

    /**
     * Builds content1 + content3 + content4 + content2 and colours only content4, which is the
     * expiry time plus the clear string. It relies on the caller having checked that getData is
     * not null.
     */
    private SpannableString getContent() {
        String content1 = ResourceUtil.getString(R.string.expired_time_content1);
        String content2 = ResourceUtil.getString(R.string.expired_time_content2);
        // The star count is formatted into the content3 resource.
        String content3 = String.format(ResourceUtil.getString(R.string.expired_time_content3), expiredTimeBean.getData().getStars());
        String content4 = expiredTimeBean.getData().getExpiredTime() + ResourceUtil.getString(R.string.clear);
        String content = content1 + content3 + content4
                + content2;
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color
                .parseColor("#FF2900"));
        // The span runs from the end of content3 to the start of content2. For example, with
        // lengths 10, 8, 12 and 6 the text has 36 characters, and the span covers 18 to 30, which
        // is exactly content4.
        spannableString.setSpan(colorSpan, content1.length() + content3.length(), spannableString.length() - content2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
