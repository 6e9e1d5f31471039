/*
 * Collects a name for the chosen gift and sends it to the server. The constructor receives the
 * gift id from the previous step, limits input with ChineseLengthFilter(10), keeps Next enabled
 * only while the field is non-empty, then focuses the field and opens the keyboard after a delay.
 * Next calls requestSet, and on success the dialog dismisses and passes the id and name to the
 * shared listener. An ImmersionBar tied to the hosting activity is set up in the constructor and
 * destroyed in onDismiss, which the dialog registers on itself.
 */
package com.kk.solreren.activity.growthsystem;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.gyf.barlibrary.ImmersionBar;
import com.kk.solreren.R;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.ChineseLengthFilter;

import retrofit2.Response;

public class GrowthGuideDialog3 extends BaseDialog implements DialogInterface.OnDismissListener {

    private Button nextBtn;


    private EditText editText;
    private ImmersionBar immersionBar;
    private GrowthGuideDialog1.RequestSetListener requestSetListener;

    /**
     * The window fills its parent in both directions. ADJUST_PAN pans the window, rather than
     * resizing it, when the keyboard opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialogWindow.setAttributes(lp);
    }

    public GrowthGuideDialog3(@NonNull Context context, final int giftId, GrowthGuideDialog1.RequestSetListener requestSetListener) {
        super(context, R.style.Theme_KKDialog);
        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.requestSetListener = requestSetListener;
        setContentView(R.layout.growth_guide_dialog3);

        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read when Next is tapped, not when the text changes.
                requestSet(giftId, editText.getText().toString());
            }
        });

        editText = findViewById(R.id.edit);

        InputFilter lengthFilter = new ChineseLengthFilter(10);
        editText.setFilters(new InputFilter[] { lengthFilter });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nextBtn.setEnabled(s != null && s.length() > 0);
            }
        });

        // Tapping the root background hides the keyboard.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.closeSoftKeyboard(context, editText);
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        editText.requestFocus();
        Util.showSoftkeyBoardDelay(context, 150);

        // context must be an Activity, because the cast here throws ClassCastException for any
        // other Context.
        immersionBar = ImmersionBar.with((Activity)context, this, "GrowthGuideDialog3");
        immersionBar.navigationBarEnable(false).keyboardEnable(false).init();
        setOnDismissListener(this);
    }

    /**
     * Only success dismisses the dialog and notifies the listener; on any failure the dialog stays
     * open for another try. One specific tag code shows its own tip, while other non-success codes
     * and transport failures show the network toast.
     */
    private void requestSet(final int giftId, final String name) {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.setBearName(giftId, name), new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
            @Override
            protected void onHttpFailure(Throwable error, int errorCode) {
                Util.showToast(R.string.net_not_work);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, BaseBean bean) {
                if (bean.tagCodeSuccess()) {
                    dismiss();
                    if (requestSetListener != null) {
                        requestSetListener.onSetSuccess(giftId, name);
                    }
                } else {
                    if ("40301016".equals(bean.getTagCode())) {
                        Util.showToast(R.string.growth_guide_dialog3_sen_tip);
                    } else {
                        Util.showToast(R.string.net_not_work);
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Releases the ImmersionBar and nulls it, so a later dismiss does not destroy it a second
     * time.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (immersionBar != null) {
            immersionBar.destroy();
            immersionBar = null;
        }
    }
}
