/*
 * Full-screen dialog that reports stars earned. The constructor stores the count, text and invite
 * flag; onCreate inflates dialog_review_stars and wires the clicks; setData writes the count into
 * the congratulation text and the outlined plus label. Tapping the close icon or the backdrop
 * dismisses the dialog. The share button, shown only when isNeedInvite is set, dismisses it and
 * opens InviteFriendActivity.
 */
package com.kk.solreren.activity.learncenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.view.StrokeTextView;

public class GetStarsDialog extends BaseDialog implements View.OnClickListener {
    private static final long delayTime = 1000L;
    private ImageView imgClose;
    private LinearLayout layoutContent;
    private RelativeLayout layoutRootView;
    private StrokeTextView tvPlusNum;
    private TextView tvStarNum;
    private TextView tvShare;


    private int     point;        //获得星星的数量
    private String  content;
    private boolean isNeedInvite; //跳转到邀请有奖
    private Context context;
    private TextView tvInvitedShare;

    @Override
    protected void onStart() {
        super.onStart();
        // Requests a translucent navigation bar each time the dialog starts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow();
    }

    public GetStarsDialog(@NonNull Context context, int themeResId, int point, String content, boolean isNeedInvite) {
        super(context, themeResId);
        this.point = point;
        this.context = context;
        this.content = content;
        this.isNeedInvite = isNeedInvite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and before initView sets the
        // content, since Android rejects feature requests after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initView();


    }

    private void initView() {
        View      view   = LayoutInflater.from(context).inflate(R.layout.dialog_review_stars, null);
        setContentView(view);
        layoutRootView = view.findViewById(R.id.layout_root_view);
        layoutContent = view.findViewById(R.id.layout_content);
        // The content panel gets a listener with no matching case in onClick. Taps on it are
        // therefore consumed and never reach the root view, whose click dismisses the dialog.
        layoutContent.setOnClickListener(this);
        layoutRootView.setOnClickListener(this);
        tvStarNum = view.findViewById(R.id.tv_star_num);
        imgClose = view.findViewById(R.id.img_close);
        tvPlusNum = (StrokeTextView) view.findViewById(R.id.tv_plus_num);
        tvInvitedShare = view.findViewById(R.id.tv_invited_share);
        tvShare = view.findViewById(R.id.tv_share);
        tvShare.setOnClickListener(this);
        // Both branches show tvInvitedShare and only change its text; tvShare appears only in
        // invite mode.
        if (isNeedInvite) {
            tvShare.setVisibility(View.VISIBLE);
            tvInvitedShare.setVisibility(View.VISIBLE);
            tvInvitedShare.setText(R.string.invite_share);
        } else {
            tvInvitedShare.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.GONE);
            tvInvitedShare.setText(R.string.start_learn);
        }

        Window      dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams  = dialogWindow.getAttributes(); //获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);
        // Match-parent sizing lets the root view cover the screen, so a tap anywhere outside the
        // panel lands on layout_root_view.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams); //设置窗口参数


        imgClose.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setData();
    }

    private void setData() {
        String                  valueStr = String.valueOf(point);
        SpannableStringBuilder  span     = new SpannableStringBuilder(context.getString(R.string.contragulation_content,valueStr));
        ForegroundColorSpan     colorSpan   = new ForegroundColorSpan(Color.parseColor("#FF5A20"));
        // The color and size spans start at index 5 and run for the length of the count, so the
        // formatted string must have the number at index 5. For point 30 the spans cover
        // characters 5 and 6; a string too short for that makes setSpan throw.
        span.setSpan(colorSpan,5, 5 + valueStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(24,true);
        // true makes 24 a dip value rather than pixels.
        span.setSpan(sizeSpan,5, 5 + valueStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvStarNum.setText(span);

        tvPlusNum.setOutlineTextView(Color.parseColor("#D0772D"));
        // For example, point 30 shows "+30".
        tvPlusNum.setText("+"+point);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_close:
            case R.id.layout_root_view:
                if (isShowing()){
                    dismiss();
                }
                break;
            case R.id.tv_share:
                // The dialog is dismissed first; the activity is still started through the
                // separately held context.
                if (isShowing()){
                    dismiss();
                }
                Intent intent = new Intent(context, InviteFriendActivity.class);
                intent.putExtra("shareType", 6);
                context.startActivity(intent);
                break;
        }
    }
}
