/*
 * Last step of account recovery: the user types a new password twice, and the button sends it
 * together with the phone number and code passed on from FindbackCodeActivity. A shared watcher
 * class keeps the button enabled only while both fields hold at least six characters. modifyPwd
 * then requires the two entries to match before posting. On the success tag code the login screen
 * opens and this one finishes, and other codes map to specific toasts.
 */
package com.kk.solreren.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.util.DeviceUtils;
import com.solreren.framework.view.ForkEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Response;

public class FindbackPwdActivity extends BaseActivity {

    /**
     * Request type passed to changePWD; it differs from the SMS type used on the two earlier
     * screens.
     */
    private final static int TYPE = 2;

    /**
     * Extra key for the verified code, which FindbackCodeActivity writes.
     */
    public static final String KEY_CODE = "code";

    @BindView(R.id.acc_edit)
    ForkEditText pwdEditText;
    @BindView(R.id.pwd_again_edit)
    ForkEditText checkPwdEditText;
    @BindView(R.id.portrait)
    CircleImageView portrait;
    @BindView(R.id.back)
    ImageView backView;
    @BindView(R.id.login_btn)
    TextView okLayout;

    private String phoneNum;
    private String code;

    public FindbackPwdActivity() {
        super(R.layout.activity_findback_pwd);
    }

    @Override
    protected void initContent() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both values come from the previous screen's intent and are sent unchanged; either one is
        // null if its extra is missing.
        phoneNum = getIntent().getStringExtra(FindbackCodeActivity.KEY_PHONE_NUM);
        code = getIntent().getStringExtra(KEY_CODE);

        String url = LoginActivity.getCachedPortrait();
        if (!TextUtils.isEmpty(url))
            Glide.with(this).load(url).into(portrait);
    }

    @Override
    protected void initLogic() {
        okLayout.setEnabled(false);
        // Each field gets its own watcher instance, but each one checks both fields, so typing in
        // either field updates the button.
        pwdEditText.addTextChangedListener(new MyTextWathcher());
        checkPwdEditText.addTextChangedListener(new MyTextWathcher());
    }

    @OnClick(R.id.login_btn)
    void modifyPwd() {
        // Compares the exact text, so "abc123" and "abc123 " differ. A mismatch shows
        // pwd_different and sends nothing.
        if (pwdEditText.getText().toString().equals(checkPwdEditText.getText().toString())) {
            // The request carries only the form returned by DeviceUtils.encryptUDPD, not the typed
            // text.
            KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.changePWD(TYPE, DeviceUtils.encryptUDPD(pwdEditText.getText().toString()), phoneNum, code), new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                @Override
                protected void onHttpFailure(Throwable t, int errorNo) {
                    Util.showToast(ResourceUtil.getString(R.string.net_not_work));
                }

                @Override
                protected void onHttpSuccess(Response<HttpModel> response, BaseBean httpModel) {
                    // Success opens LoginActivity and finishes this screen.
                    if ((TextUtils.equals("00000000", httpModel.getTagCode()))) {
                        Intent loginIntent = new Intent(FindbackPwdActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                        finish();
                    } else if ("00000011".equals(httpModel.getTagCode())) {//验证码错误
                        Util.showToast(ResourceUtil.getString(R.string.wrong_code));
                    } else if ("00000013".equals(httpModel.getTagCode())) {
                        Util.showToast(ResourceUtil.getString(R.string.code1));
                    } else if ("00000014".equals(httpModel.getTagCode())) {
                        Util.showToast(ResourceUtil.getString(R.string.code2));
                    } else if ("00000015".equals(httpModel.getTagCode())) {
                        Util.showToast(ResourceUtil.getString(R.string.code3));
                    }else if ("00000016".equals(httpModel.getTagCode())) {
                        Util.showToast(ResourceUtil.getString(R.string.code4));
                    }else {
                        Util.showToast(ResourceUtil.getString(R.string.pwd_not_ok));
                    }
                }
            });
        } else {
            Util.showToast(ResourceUtil.getString(R.string.pwd_different));
        }
    }

    private class MyTextWathcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Six characters is the minimum in each field: with 6 and 5 characters the button
            // stays disabled.
            if (pwdEditText.getText().toString().length() >= 6 && checkPwdEditText.getText().toString().length() >= 6) {
                okLayout.setEnabled(true);
            } else {
                okLayout.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
