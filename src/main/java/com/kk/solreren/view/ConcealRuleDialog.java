/*
 * Loads the rules page into the WebView of its layout and then waits for one of two taps. The
 * listener given to setAggreeListener hears which one was chosen. With no listener set, a tap
 * still closes the dialog, and the agree tap still stores the agreement.
 */
package com.kk.solreren.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.StorageUtil;

/**
 * The privacy rules (assets/concealRule.html) shown at the first start. Agreeing stores
 * "is_agree" and tells the listener; refusing only tells it. It can't be cancelled otherwise.
 */
public class ConcealRuleDialog extends BaseDialog {

    private static final String KEY_IS_AGREE = "is_agree";
    private static final String RULES_URL = "file:///android_asset/concealRule.html";

    private AggreeListener aggreeListener;

    public interface AggreeListener {
        void onAgree();

        void onDisagree();
    }

    public ConcealRuleDialog(Context context) {
        super(context, R.style.custom_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setAggreeListener(AggreeListener aggreeListener) {
        this.aggreeListener = aggreeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView and both buttons are looked up in this layout, so it must hold those three
        // ids.
        setContentView(R.layout.dialog_conceal_rule);
        ((WebView) findViewById(R.id.webview_conceal_rule)).loadUrl(RULES_URL);
        findViewById(R.id.text_conceal_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before dismiss and before the listener runs, so code called
                // from onAgree already reads is_agree as true.
                StorageUtil.getInstance().commitBoolean(KEY_IS_AGREE, true);
                dismiss();
                if (aggreeListener != null) {
                    aggreeListener.onAgree();
                }
            }
        });
        findViewById(R.id.text_conceal_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing stores nothing, so whatever is_agree held before stays as it was.
                dismiss();
                if (aggreeListener != null) {
                    aggreeListener.onDisagree();
                }
            }
        });
    }
}
