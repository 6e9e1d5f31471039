/*
 * Full-screen, cancelable dialog that shows a title and a body text chosen by its type. Mode 1
 * shows the star description; modes 2 and 3 show the award title, and the body depends on the
 * cached student's order flags. The constructor stores the context and type and sets the cancel
 * behaviour. onCreate sets the layout, stretches the window to the screen, then wires the views.
 * Tapping the OK, close or image buttons, or the area around the content, dismisses the dialog.
 */
package com.kk.solreren.activity.invite;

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

import com.kk.solreren.R;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.CommCache;

public class StarDescDialog extends BaseDialog {

    private Context context;
    private ImageView closeImageView;
    private TextView nameView;
    private TextView contentView;
    private RelativeLayout contentLayout;
    private TextView okView;
    private ImageView closeView;
    private RelativeLayout layout;
    private int type;

    public StarDescDialog(Context context, int themeResId,int type) {
        super(context, themeResId);
        this.context= context;
        // Read only in initView to choose the texts; a type other than 1, 2 or 3 leaves the
        // layout's own texts.
        this.type = type;
        init();
    }

    private void init(){
        // Back press and touches outside the window both dismiss the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_star_desc);

        // 初始化界面参数
        initValues();
        //初始化界面控件
        initView();
    }

    private void initValues(){
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Sizes the window to the full display metrics, so the surrounding contentLayout covers
        // the whole screen and catches taps outside the inner content.
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }

    private void initView(){
        closeImageView = findViewById(R.id.image_star_desc_close);
        nameView = findViewById(R.id.text_desc_name);
        contentView = findViewById(R.id.text_desc_content);
        contentLayout = findViewById(R.id.layout_content);
        okView = findViewById(R.id.ok);
        closeView = findViewById(R.id.close);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Tapping the background around the content closes the dialog.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout = findViewById(R.id.layout_star_desc_content);
        // 拦截内容区域点击，避免关闭弹窗
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Mode 1 uses the star-description strings, and modes 2 and 3 share the award strings.
        if (type == 1){
            nameView.setText(ResourceUtil.getString(R.string.star_desc));
            contentView.setText(ResourceUtil.getString(R.string.star_desc2));

        }else if (type ==2  || type==3){
            nameView.setText(ResourceUtil.getString(R.string.award_name));
            // When the user info or student info is missing, the title is still set, but the body
            // keeps the layout's default text.
            if (CommCache.getInstance().getUserInfo()!=null && CommCache.getInstance().getUserInfo().getStudentInfo() !=null){
                // award_content1 is shown only when hasClassOrder is 0 and hasNormalOrder is 1;
                // every other combination shows award_content2.
                if (CommCache.getInstance().getUserInfo().getStudentInfo().getHasClassOrder() == 0 && CommCache.getInstance().getUserInfo().getStudentInfo().getHasNormalOrder() == 1) {
                    contentView.setText(ResourceUtil.getString(R.string.award_content1));
                }else{
                    contentView.setText(ResourceUtil.getString(R.string.award_content2));
                }
            }

        }
    }
}
