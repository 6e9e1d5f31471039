/*
 * First screen of account recovery: the user enters a phone number, and the next button asks the
 * server to send a verification SMS to it. A text watcher keeps the button enabled only while
 * DeviceUtils.isMobileNO accepts the text, and goSendSms checks the number again before posting.
 * On the success tag code it opens FindbackCodeActivity, passing the number along. Any other
 * result stays on this screen and shows a toast.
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
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.util.DeviceUtils;
import com.solreren.framework.view.ForkEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Response;

public class FindbackAccountActivity extends BaseActivity {

    /**
     * SMS type sent with the request. FindbackCodeActivity sends the same value when it resends
     * and when it checks the code.
     */
    private final static int SMS_TYPE = 3;

    @BindView(R.id.login_btn)
    TextView nextLayout;
    @BindView(R.id.acc_edit)
    ForkEditText phoneEditText;
    @BindView(R.id.portrait)
    CircleImageView portrait;
    @BindView(R.id.back)
    ImageView backView;

    public FindbackAccountActivity() {
        super(R.layout.activity_findback_account);
    }

    @Override
    protected void initContent() {
        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Starts disabled because the field is empty; only the watcher below turns it on.
        nextLayout.setEnabled(false);
        // Shows the portrait cached by LoginActivity, if there is one; with no URL the layout's
        // default image stays.
        String url = LoginActivity.getCachedPortrait();
        if (!TextUtils.isEmpty(url))
            Glide.with(this).load(url).into(portrait);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's whole current text and revalidates on every change, so the
                // button always follows the latest text.
                if (DeviceUtils.isMobileNO(phoneEditText.getText().toString())) {
                    nextLayout.setEnabled(true);
                } else {
                    nextLayout.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initLogic() {

    }

    @OnClick(R.id.login_btn)
    void goSendSms() {
        // Validated again at click time; an invalid number shows a toast and sends nothing.
        if (DeviceUtils.isMobileNO(phoneEditText.getText().toString())) {
            KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.sendSMS(SMS_TYPE, phoneEditText.getText().toString()), new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                @Override
                protected void onHttpFailure(Throwable t, int errorNo) {
                    Util.showToast(ResourceUtil.getString(R.string.net_not_work));
                }

                @Override
                protected void onHttpSuccess(Response response, BaseBean httpModel) {
                    // Only the tag code "00000000" moves on. The number is passed under
                    // "phoneNum", which must match FindbackCodeActivity.KEY_PHONE_NUM for the next
                    // screen to read it.
                    if ((TextUtils.equals("00000000", httpModel.getTagCode()))) {
                        Intent loginIntent = new Intent(FindbackAccountActivity.this, FindbackCodeActivity.class);
                        loginIntent.putExtra("phoneNum", phoneEditText.getText().toString());
                        startActivity(loginIntent);
                    } else if ("10010104".equals(httpModel.getTagCode())) {
                        Util.showToast(ResourceUtil.getString(R.string.account_not_exit));
                    } else {
                        Util.showToast(ResourceUtil.getString(R.string.get_code_error));
                    }
                }
            });

        } else {
            Util.showToast(ResourceUtil.getString(R.string.please_input_correct_phonenum));
        }
    }
}
