/*
 * Shows one honour in a full-screen, centered dialog, filling a title, condition text, a "+point"
 * label and a circular icon from the HonourVO. It has no action besides closing: the close image
 * dismisses it, and so can a tap outside or a cancel. onCreate sets the layout, sizes the window
 * and then binds the views.
 */
package com.kk.solreren.activity.my.honour;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.solreren.framework.model.HonourVO;
import com.solreren.framework.ui.fullscreen.BaseDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class NoHonourDialog extends BaseDialog{
    private Context context;
    private ImageView closeView;
    private TextView descTextView;
    private HonourVO honourVO;
    private TextView titleView;
    private CircleImageView logoView;
    private TextView pointView;

    /**
     * honourVO must be non-null, because initView reads it without a check.
     */
    public NoHonourDialog(Context context, int themeResId,HonourVO honourVO) {
        super(context, themeResId);
        this.context = context;
        this.honourVO=honourVO;
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_no_honour);
        initValues();
        initView();
    }

    /**
     * Uses the display's full pixel width and height, so the dialog covers the whole screen.
     */
    private void initValues() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        lp.width= (int) metrics.widthPixels;
        lp.height= (int) (metrics.heightPixels);
        lp.gravity= Gravity.CENTER;
        window.setAttributes(lp);
    }



    private void initView() {
        closeView=findViewById(R.id.image_no_honour_close);
        titleView=findViewById(R.id.text_title);
        pointView=findViewById(R.id.text_no_honour_point);
        descTextView=findViewById(R.id.text_desc);
        logoView=findViewById(R.id.image_logo);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleView.setText(honourVO.getKey());
        descTextView.setText(honourVO.getCondition());
        // Adds a plus sign before the point value; for example, 15 shows as "+15".
        pointView.setText("+"+honourVO.getPoint());
        Glide.with(context).load(honourVO.getTwoIcon()).into(logoView);
    }
}
