/*
 * Collects a child's nickname and birthday after registration and sends them to the server through
 * changeUserInfo3. Text watchers on both fields set isCanClick and the receive button's enabled
 * state only while both fields are non-empty; the birthday field is filled only by the date
 * dialog. Skipping, a network failure and most server replies relaunch LoginActivity with the main
 * URI, the data that LoginActivity's onNewIntent checks before opening MainActivity.
 */
package com.kk.solreren.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.model.UserInfoGsonBean;
import com.solreren.framework.util.Callback;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DateUtils;
import com.solreren.framework.view.DateDialog;
import com.solreren.framework.view.ForkEditText;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

/**
 * 注册完完善信息界面
 */
public class PerfectInfomationActivity extends BaseActivity {

    private static final String KEY_CN_USERNAME = "cnUserName";
    private static final String KEY_BIRTHDAY = "login_register_birthday";
    private static final String KEY_USERID = "userId";

    @BindView(R.id.acc_edit)
    ForkEditText nameEditText;//孩子昵称
    @BindView(R.id.pwd_again_edit)
    TextView birthEditText;//孩子生日
    @BindView(R.id.login_btn)
    TextView receiveLayout;//领取会员
    @BindView(R.id.text_skip)
    TextView sayAgainTextView;//暂不领取会员
    @BindView(R.id.back)
    ImageView backView;

    /**
     * Mirrors the button's enabled state as computed by checkReceiveLayoutEnable;
     * receivePerfectInformation checks it before sending anything.
     */
    private boolean isCanClick = false;
    private DateDialog dateDialog;
    /**
     * Birthday picked in the dialog; it stays null until a date is chosen.
     */
    private Date date;

    public PerfectInfomationActivity() {
        super(R.layout.activity_perfect_infomation);
    }

    @Override
    protected void initContent() {
        // Keeps the keyboard hidden at first; initLogic requests it for the name field later.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEditText.addTextChangedListener(new MyTextWatcher());
        // The birthday TextView is watched too, so the setText in the dialog callback re-runs the
        // button check.
        birthEditText.addTextChangedListener(new MyTextWatcher());
        // The button starts disabled until both fields have text.
        receiveLayout.setEnabled(false);
        dateDialog = new DateDialog(this, new Callback() {
            @Override
            public void callback(Object... objects) {
                // The dialog callback passes year, month and day in that order as boxed ints. They
                // become a Date kept for the request, and its formatted string is shown in the
                // field.
                int year = (int) objects[0];
                int month = (int) objects[1];
                int day = (int) objects[2];
                date = DateUtils.getDate(year, month, day);
                String dateString = DateUtils.date2StringBy(date);
                birthEditText.setText(dateString);
            }
        });
        dateDialog.setDateDialogTitle(ResourceUtil.getString(R.string.child_birth));
    }

    /**
     * Requires non-empty text in both fields; for example, the name "Amy" with no birthday keeps
     * the button disabled. The text color is white in both branches.
     */
    private void checkReceiveLayoutEnable() {
        if (nameEditText.getText().toString()!= null
                && nameEditText.getText().toString().length()>0
                && birthEditText.getText().toString()!= null
                && birthEditText.getText().toString().length()>0) {
            isCanClick = true;
            receiveLayout.setEnabled(true);
            receiveLayout.setTextColor(ResourceUtil.getColor(R.color.white));
        } else {
            isCanClick = false;
            receiveLayout.setEnabled(false);
            receiveLayout.setTextColor(ResourceUtil.getColor(R.color.white));
        }
    }

    @Override
    protected void initLogic() {
        // The task cancels its own Timer, so it fires once, 100 ms after initLogic, and then
        // requests the keyboard for the name field.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager)
                        nameEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(nameEditText, 0);
            }
        }, 100);
    }

    @OnClick(R.id.text_skip)
    void sayAgain() {
        // Skipping sends the main URI to LoginActivity and closes this screen without saving
        // anything.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setData(Uri.parse("kktalkee://main"));
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.pwd_again_edit)
    void showDateDialog() {
        // Tapping the birthday field opens the date dialog instead of allowing typing.
        dateDialog.show();
    }

    @OnClick(R.id.login_btn)
    void receivePerfectInformation() {
        if (isCanClick) {
            // The request is sent only when a date was picked and the cached user id is nonzero;
            // otherwise the click does nothing.
            if (date != null && 0 != CommCache.getInstance().getUserInfo().getUserId()) {
                KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.changeUserInfo3(this,
                        date, nameEditText.getText().toString()), new KKTalkeeHttpCallback<UserInfoGsonBean>(UserInfoGsonBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable throwable, int errorNo) {
                        // A network failure still leaves the screen through the same main URI
                        // path.
                        Intent intent = new Intent(PerfectInfomationActivity.this, LoginActivity.class);
                        intent.setData(Uri.parse("kktalkee://main"));
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, UserInfoGsonBean data) {
                        // On "00000000", the user gets the receive_class toast, the returned user
                        // info is saved when present, and the user is then sent on to the main
                        // path.
                        if ("00000000".equals(data.getTagCode())) {
                            Util.showToast(ResourceUtil.getString(R.string.receive_class));
                            UserInfoBean userInfoBean = null;
                            if (data.getUserInfo() != null) {
                                userInfoBean = data.getUserInfo();
                                CommCache.getInstance().saveUserInfo(userInfoBean);
                            }
                            Intent intent = new Intent(PerfectInfomationActivity.this, LoginActivity.class);
                            intent.setData(Uri.parse("kktalkee://main"));
                            startActivity(intent);
                            finish();
                        } else if ("10010103".equals(data.getTagCode())) {
                            // Tag 10010103 shows the account_has_exited message and is the only
                            // reply that keeps the user on this screen.
                            Util.showToast(ResourceUtil.getString(R.string.account_has_exited));
                        }else{
                            // Any other tag code leaves like the success case, but without saving
                            // user info.
                            Intent intent = new Intent(PerfectInfomationActivity.this, LoginActivity.class);
                            intent.setData(Uri.parse("kktalkee://main"));
                            startActivity(intent);
                            finish();
                        }

                    }
                });
            }
        } else {
            Util.showToast(ResourceUtil.getString(R.string.perfect_information2));
        }
    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs for edits to either field, since both share this watcher class.
            checkReceiveLayoutEnable();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
