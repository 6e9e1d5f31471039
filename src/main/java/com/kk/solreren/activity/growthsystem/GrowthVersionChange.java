/*
 * Shows a dialog about a growth-system change with a formatted date in its text, in one of two
 * forms chosen by showGet. With showGet true, the dialog can be left only through its buttons, and
 * ok opens GrowthVersionChangeStarGetted with the star count. Otherwise the layout is reshaped, ok
 * is hidden and the dialog can be cancelled. The caller's dismiss listener is never registered on
 * this dialog: close and cancel call it directly, and ok hands it on to the star dialog.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.DateUtils;

public class GrowthVersionChange extends BaseDialog {
    private DialogInterface.OnDismissListener dismissListener;
    private static final String GRWOTH_VERSION_STAR_GETTED= "grwoth_version_star_getted";
    private PercentRelativeLayout dialogBgView;
    private View dialogBgWhite;
    private View scrollerView;
    private boolean showGet;
    private int getStar;
    private long time;
    private Context context;

    public GrowthVersionChange(Context context,long time, int getStar,boolean showGet) {
        super(context, R.style.Theme_KKDialog);
        this.time = time;
        this.getStar = getStar;
        this.showGet = showGet;
        this.context = context;
    }

    /**
     * The listener is read only when a button is pressed or the dialog is cancelled, so it must be
     * set before then; null is allowed and is checked before each direct call.
     */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_growth_version_change_dialog);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View ok = findViewById(R.id.ok);
        View close = findViewById(R.id.close);
        dialogBgView = findViewById(R.id.custom_dialog);
        scrollerView = findViewById(R.id.scroller);
        dialogBgWhite = findViewById(R.id.dialog_bg_white);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is passed to the star dialog, so the caller hears of the close only
                // when that second dialog is dismissed, not when this one closes.
                dismiss();
                GrowthVersionChangeStarGetted changeStarGetted = new GrowthVersionChangeStarGetted(context,getStar);
                changeStarGetted.show();
                changeStarGetted.setOnDismissListener(dismissListener);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dismissListener != null){
                    dismissListener.onDismiss(GrowthVersionChange.this);
                }
                dismiss();

            }
        });

        TextView tvContent = findViewById(R.id.content2);
        // The colour span runs from character 9 to 20 characters before the end; for a
        // 45-character text it colours characters 9 to 24. The formatted text therefore has to be
        // at least 29 characters long, or setSpan rejects the range.
        SpannableString content2 = new SpannableString(context.getString(R.string.growth_version_content2,DateUtils.getDateToString(time)));
        content2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2900")),9,content2.length()-20, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvContent.setText(content2);

        // In this form back and outside taps are turned off, so ok and close are the only ways
        // out.
        if(showGet){
            ok.setVisibility(View.VISIBLE);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }else{

            // Without the ok button, the panel's aspect ratio is changed, the scroller is centred,
            // and the white background gets new top and bottom margin fractions of its parent.
            PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) dialogBgView.getLayoutParams();
            params.getPercentLayoutInfo().aspectRatio = 1.13729977116704805f;
            dialogBgView.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) scrollerView.getLayoutParams();
            params2.addRule(RelativeLayout.CENTER_IN_PARENT);
            scrollerView.setLayoutParams(params2);

            PercentRelativeLayout.LayoutParams params3 = (PercentRelativeLayout.LayoutParams) dialogBgWhite.getLayoutParams();
            params3.getPercentLayoutInfo().topMarginPercent = 0.157894736842105f;
            params3.getPercentLayoutInfo().bottomMarginPercent = 0.091533180778032f;
            dialogBgWhite.setLayoutParams(params3);

            ok.setVisibility(View.GONE);
            setCanceledOnTouchOutside(true);
            setCancelable(true);
            // Back and outside taps close it as the close button does.
            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                    }
                }
            });
        }
    }
}
