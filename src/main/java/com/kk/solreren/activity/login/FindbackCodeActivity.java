/*
 * Second step of account recovery: shows a masked form of the phone number received from
 * FindbackAccountActivity, runs a 60-second countdown before a new SMS may be requested, and
 * checks the entered code with the server. The countdown starts as soon as the content is set up
 * and restarts after each successful resend; onDestroy cancels it. A correct code opens
 * FindbackPwdActivity with both the phone number and the code, which that screen sends along with
 * the new password.
 */
package com.kk.solreren.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

public class FindbackCodeActivity extends BaseActivity {

    /**
     * Intent extra key for the phone number. FindbackAccountActivity writes the same literal, and
     * FindbackPwdActivity reads it through this constant.
     */
    public static final String KEY_PHONE_NUM = "phoneNum";

    /**
     * Same SMS type as on FindbackAccountActivity, used here both for resending and for checking
     * the code.
     */
    private final static int SMS_TYPE = 3;

    @BindView(R.id.text_findback_code_phone)
    TextView phoneTextView;
    @BindView(R.id.code_btn)
    TextView getCodeTextView;
    @BindView(R.id.acc_edit)
    ForkEditText codeEditText;
    @BindView(R.id.login_btn)
    TextView nextLayout;
    @BindView(R.id.portrait)
    CircleImageView portrait;
    @BindView(R.id.back)
    ImageView backView;

    /**
     * Null when the extra is missing; every request on this screen sends it as it is.
     */
    private String phoneNum;

    /**
     * Created once by initCountDown and reused for every restart.
     */
    private CountDownTimer countDownTimer;

    public FindbackCodeActivity() {
        super(R.layout.activity_findback_code);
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
        phoneNum = getIntent().getStringExtra(KEY_PHONE_NUM);
        // Masks the fourth to seventh characters: for "12345678901" the label shows "123****8901"
        // between the two string resources. A shorter or null number leaves the label unchanged,
        // and characters past the eleventh are dropped.
        if (phoneNum != null && phoneNum.length() >= 11)
            phoneTextView.setText(ResourceUtil.getString(R.string.to_your_phone) + phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11) + ResourceUtil.getString(R.string.send_code2));

        // The timer must exist before start(), and sendCodeAgain later restarts this same
        // instance.
        initCountDown();
        countDownTimer.start();
        // The soft input mode above hides the keyboard on entry; this shows it for the code field
        // 100 ms later. cancel() inside run ends the timer's thread after its single task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) codeEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(codeEditText, 0);
                timer.cancel();
            }
        }, 100);

        String url = LoginActivity.getCachedPortrait();
        if (!TextUtils.isEmpty(url))
            Glide.with(this).load(url).into(portrait);

    }

    private void initCountDown() {
        // Runs for 60,000 ms with a tick every 1,000 ms.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {

            @Override
            public void onTick(long l) {
                // Each tick keeps the resend button disabled and shows the whole seconds left:
                // with 45,300 ms remaining it shows 45 followed by the second string.
                getCodeTextView.setTextColor(ResourceUtil.getColor(R.color.white));
                getCodeTextView.setEnabled(false);
                getCodeTextView.setText(l / 1000 + ResourceUtil.getString(R.string.second));
            }

            @Override
            public void onFinish() {
                getCodeTextView.setText(ResourceUtil.getString(R.string.send_code_again));
                // The resend button becomes usable again only when the phone number passes
                // DeviceUtils.isMobileNO. Otherwise it stays disabled and a toast asks for a
                // correct number.
                if (DeviceUtils.isMobileNO(phoneNum)) {
                    getCodeTextView.setEnabled(true);
                    getCodeTextView.setTextColor(ResourceUtil.getColor(R.color.white));
                } else {
                    Util.showToast(FindbackCodeActivity.this, ResourceUtil.getString(R.string.please_input_correct_phonenum), Toast.LENGTH_SHORT);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating views after the activity is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void initLogic() {
        nextLayout.setEnabled(false);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any input of four or more characters enables the next button; its content is not
                // checked before the request.
                if (codeEditText.getText().toString().length() >= 4 ) {
                    nextLayout.setEnabled(true);
                } else {
                    nextLayout.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /** Sends a new code once the countdown is over, and runs the countdown again. */
    @OnClick(R.id.code_btn)
    void sendCodeAgain() {
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.sendSMS(SMS_TYPE, phoneNum), new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
            @Override
            protected void onHttpFailure(Throwable t, int errorNo) {
                Util.showToast(FindbackCodeActivity.this, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, BaseBean httpModel) {
                // Only the success tag code restarts the countdown. The button is disabled while
                // the ticks run, so each restart begins again from the full 60 seconds.
                if ("00000000".equals(httpModel.getTagCode())) {
                    countDownTimer.start();
                } else {
                    Util.showToast(ResourceUtil.getString(R.string.get_code_error));
                }
            }
        });
    }

    @OnClick(R.id.login_btn)
    void checkVerifyCode() {
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.checkVerifyCode(SMS_TYPE, phoneNum, codeEditText.getText().toString()), new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
            @Override
            protected void onHttpFailure(Throwable t, int errorNo) {
                Util.showToast(FindbackCodeActivity.this, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, BaseBean httpModel) {
                // On success, the next screen gets the number and the code, read again from the
                // field when the response arrives. Tag codes other than the two handled here show
                // no message.
                if (("00000000".equals(httpModel.getTagCode()))) {
                    Intent loginIntent = new Intent(FindbackCodeActivity.this, FindbackPwdActivity.class);
                    loginIntent.putExtra(KEY_PHONE_NUM, phoneNum);
                    loginIntent.putExtra(FindbackPwdActivity.KEY_CODE, codeEditText.getText().toString());
                    startActivity(loginIntent);
                } else if ("00000011".equals(httpModel.getTagCode())) {//验证码错误
                    Util.showToast(ResourceUtil.getString(R.string.wrong_code));
                }
            }
        });

    }
}
