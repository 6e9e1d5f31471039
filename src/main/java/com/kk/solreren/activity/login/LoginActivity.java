/*
 * Shows the login screen, prefills the account and portrait cached from the last successful login,
 * and signs the user in through the HTTP API. Text watchers on the account and password fields
 * enable the login button only while the account looks like a mobile number or email and the
 * password has at least six characters. goLogin picks the mobile or email request from the
 * account's format. On the success tag code for a non-teacher account, it stores the user info,
 * caches the account and portrait, and opens MainActivity. Internal-channel builds also show a
 * server switcher and a version suffix.
 */
package com.kk.solreren.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.activity.main.MainActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.app.MTAReportUtil;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.ServerDialog;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.http.ReleaseConfig;
import com.solreren.framework.model.RegisterGsonBean;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DeviceUtils;
import com.solreren.framework.view.ForkEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    /**
     * Cache key for the account text saved after a login; getCachedAccount reads it back.
     */
    private static final String KEY_CACHEDACCOUNT = "cachedAccount";
    /**
     * Cache key for the portrait URL, which is taken from CommCache's user info at save time.
     */
    private static final String KEY_CACHEDPORTRAIT = "cachedPortrait";
    @BindView(R.id.text_version)
    TextView versionView;
    @BindView(R.id.portrait)
    CircleImageView portrait;
    @BindView(R.id.acc_edit)
    ForkEditText phoneEditText;
    @BindView(R.id.pwd_edit)
    ForkEditText passwordEditText;
    @BindView(R.id.login_btn)
    TextView loginLayout;
    @BindView(R.id.forget_pwd)
    TextView forgetPwdTextView;
    @BindView(R.id.register)
    TextView registerView;
    @BindView(R.id.text_server)
    TextView serverView;

    public LoginActivity() {
        super(R.layout.activity_login);
    }

    @Override
    protected void initContent() {
        // Keeps the keyboard hidden when the window first appears; the delayed task below then
        // requests it for the account field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Asks for the keyboard on the account field after a 100 ms delay, running on a Timer
        // thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        phoneEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(phoneEditText, 0);
            }
        }, 100);
        // Both fields use the same watcher class, so editing either field re-evaluates the button
        // against both fields.
        phoneEditText.addTextChangedListener(new LoginActivity.MyTextWathcher());
        passwordEditText.addTextChangedListener(new LoginActivity.MyTextWathcher());
        // Moves the cursor to the end of the current text; this runs before the cached account is
        // filled in below.
        phoneEditText.setSelection(phoneEditText.getText().toString().length());
        String cachedAccount = getCachedAccount();
        // A saved account is prefilled and the keyboard is hidden again; setText also fires the
        // watchers added above, so the button state is recalculated.
        if (!TextUtils.isEmpty(cachedAccount)) {
            phoneEditText.setText(cachedAccount);
            hideInput(this, phoneEditText);
        }
        String cachedPortrait = getCachedPortrait();
        // Glide loads the cached portrait URL into the round image; when nothing was saved, the
        // layout's default image stays.
        if (!TextUtils.isEmpty(cachedPortrait)) {
            Glide.with(this).load(cachedPortrait).into(portrait);
        }
    }

    /**
     * Runs when an intent reaches an existing instance; PerfectInfomationActivity sends the main
     * URI as data, and that URI forwards the user to MainActivity and closes this screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("kktalkee://main".equals(intent.getDataString())) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Static, so other screens can read the last account without an instance; it returns whatever
     * CacheUtil holds under the key.
     */
    public static String getCachedAccount() {
        return CacheUtil.getInstance().readString(KEY_CACHEDACCOUNT);
    }

    public static String getCachedPortrait() {
        return CacheUtil.getInstance().readString(KEY_CACHEDPORTRAIT);
    }

    /**
     * Must run after saveUserInfo, because the portrait is read from CommCache's current user
     * info.
     */
    private void saveCachedInfo() {
        CacheUtil.getInstance().commitString(KEY_CACHEDACCOUNT, phoneEditText.getText().toString());
        CacheUtil.getInstance().commitString(KEY_CACHEDPORTRAIT, CommCache.getInstance().getUserInfo().getPortrait());
    }

    @Override
    protected void initLogic() {
        // The server switcher is shown only on the internal channel and removed from the layout
        // otherwise.
        if (ReleaseConfig.isInternalChannel()) {
            serverView.setVisibility(View.VISIBLE);//show server settings view
        } else {
            serverView.setVisibility(View.GONE);//hide server settings view
        }
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version name gets a "v" prefix, so "1.2.0" is shown as "v1.2.0".
        String versionName = pi.versionName;
        versionView.setText("v" + versionName);
        // Internal-channel builds get a fixed suffix appended to the version text.
        if (ReleaseConfig.isInternalChannel()) {//show extra info for internal
            versionView.append("_2f2d228a");
        }
    }


    @OnClick(R.id.login_btn)
    void goLogin() {
        // Text that isMobileNO accepts takes the mobile login path; any other text goes to the
        // email login, though the watcher normally keeps the button disabled for text that is
        // neither.
        if (DeviceUtils.isMobileNO(phoneEditText.getText().toString())) {
            // The account is sent as typed, but the password first passes through
            // DeviceUtils.encryptUDPD.
            KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.login(phoneEditText.getText().toString(), DeviceUtils.encryptUDPD(passwordEditText.getText().toString())), new KKTalkeeHttpCallback<RegisterGsonBean>(RegisterGsonBean.class) {

                @Override
                protected void onHttpFailure(Throwable throwable, int errorNo) {
                    // Every transport failure shows the same network message, whatever errorNo is.
                    Util.showToast(LoginActivity.this, ResourceUtil.getString(R.string.net_not_work), 0);
                }

                @Override
                protected void onHttpSuccess(Response<HttpModel> response, RegisterGsonBean data) {
                    // "00000000" is the only tag code this branch treats as success; the other
                    // codes map to the messages below.
                    if (TextUtils.equals("00000000", data.getTagCode())) {

                        // Account type 2 gets the teacher-not-supported message and the user stays
                        // on this screen; any other type goes on to sign in.
                        if (data != null) {
                            //判断是否是老师
                            if (data.getLoginResult().getAccountType() == 2)
                                Util.showToast(ResourceUtil.getString(R.string.not_support_teacher));
                            else {
                                // User info is saved first because saveCachedInfo reads the
                                // portrait from it; MTAReportUtil then receives the user id.
                                if (data != null)
                                    CommCache.getInstance().saveUserInfo(data.getLoginResult());
                                MTAReportUtil.setUserid(LoginActivity.this,data.getLoginResult().getUserId());
                                saveCachedInfo();
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                // Finishing removes the login screen, so Back from MainActivity
                                // does not return here.
                                finish();
                            }
                        }
                    } else if ("20010305".equals(data.getTagCode())) {
                        // Tag 20010305 shows the wrong account-or-password message.
                        Util.showToast(ResourceUtil.getString(R.string.pwd_account_wrong));
                    } else if ("20010306".equals(data.getTagCode())) {
                        // Tag 20010306 shows the account_die message.
                        Util.showToast(ResourceUtil.getString(R.string.account_die));
                    } else {
                        // Any other tag code shows the generic login failure message.
                        Util.showToast(ResourceUtil.getString(R.string.login_failure));
                    }
                }
            });
        } else {
            // The email path sends loginEmail instead of login, with the same encrypted password
            // and the same reply handling.
            KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.loginEmail(phoneEditText.getText().toString(), DeviceUtils.encryptUDPD(passwordEditText.getText().toString())), new KKTalkeeHttpCallback<RegisterGsonBean>(RegisterGsonBean.class) {
                @Override
                protected void onHttpFailure(Throwable throwable, int errorNo) {
                    Util.showToast(LoginActivity.this, ResourceUtil.getString(R.string.net_not_work), 0);
                }

                @Override
                protected void onHttpSuccess(Response<HttpModel> response, RegisterGsonBean data) {
                    // A status of 500 shows the network message, but the tag code checks below
                    // still run, so a second toast can follow.
                    if (data.getStatus() == 500) {
                        Util.showToast(LoginActivity.this, ResourceUtil.getString(R.string.net_not_work), 0);
                    }
                    // Same success handling as the mobile path: teachers are refused, and other
                    // accounts are saved, cached and sent to MainActivity.
                    if (TextUtils.equals("00000000", data.getTagCode())) {
                        if (data != null) {
                            //判断是否是老师
                            if (data.getLoginResult().getAccountType() == 2)
                                Util.showToast(LoginActivity.this, ResourceUtil.getString(R.string.not_support_teacher), 0);
                            else {
                                if (data != null)
                                    CommCache.getInstance().saveUserInfo(data.getLoginResult());
                                MTAReportUtil.setUserid(LoginActivity.this,data.getLoginResult().getUserId());
                                saveCachedInfo();
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else if ("20010305".equals(data.getTagCode())) {
                        Util.showToast(LoginActivity.this, ResourceUtil.getString(R.string.pwd_account_wrong), 0);
                    } else if ("20010306".equals(data.getTagCode())) {
                        Util.showToast(LoginActivity.this, ResourceUtil.getString(R.string.account_die), 0);
                    } else if ("20010306".equals(data.getTagCode())) {
                        Util.showToast(LoginActivity.this, ResourceUtil.getString(R.string.account_die), 0);
                    } else {
                        // Any unmatched tag code shows the generic login failure message.
                        Util.showToast(ResourceUtil.getString(R.string.login_failure));
                    }
                }
            });
        }

    }

    @OnClick(R.id.forget_pwd)
    void enterPwdActivity() {
        // Opens FindbackAccountActivity on top of this screen, so Back returns to login.
        Intent intent = new Intent(this, FindbackAccountActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.register)
    void enterRegisterActivity() {
        // Opens RegisterActivity on top of this screen; login stays in the back stack.
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.text_server)
    void switchServer() {
        // Bottom-sheet dialog for choosing a server; it is only reachable when the server view is
        // visible.
        ServerDialog dialog = new ServerDialog(this, R.style.Theme_Dialog_From_Bottom);
        dialog.setOnServerListener(position -> {
            // Saves the chosen position under "server", clears the cached user data and the HTTP
            // client, then sends the user to the launcher home screen.
            CacheUtil.getInstance().commitInt("server", position);
            CommCache.getInstance().clear();
            KKTalkeeHttpApi.clearHttpMain();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        });
        dialog.show();
    }

    /**
     * hideInput隐藏键盘
     */
    public static void hideInput(Context context, View v) {
        // Uses the view's window token, so any view attached to this window can be passed in.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard on every resume when the account field is bound.
        if (phoneEditText != null) {
            hideInput(this, phoneEditText);
        }
    }

    private class MyTextWathcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads both fields instead of s, so one watcher works for either field. For example,
            // a valid email with "12345" keeps the button disabled, and "123456" enables it.
            if ((DeviceUtils.isMobileNO(phoneEditText.getText().toString()) || DeviceUtils.checkEmail(phoneEditText.getText().toString())) && passwordEditText.getText().toString().length() >= 6) {
                loginLayout.setEnabled(true);
            } else {
                loginLayout.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

}
