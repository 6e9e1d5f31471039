/*
 * Runs the phone registration screen: the user enters a phone number, requests an SMS code, and
 * types the code, a password and an optional recommender number before submitting. Text watchers
 * on all four fields re-run checkRegisterLayoutState, which enables the submit button only when
 * the inputs meet the length and number rules. The phone watcher also toggles the get-code button.
 * A code request answered with 00000000 starts the 60-second countDownTimer, which relabels and
 * locks the get-code button until it finishes or a valid number is typed again. Submitting posts
 * the registration; on 00000000 it stores the returned user info and opens
 * PerfectInfomationActivity.
 */
package com.kk.solreren.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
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
import com.kk.solreren.activity.web.WebActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.RegisterGsonBean;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DeviceUtils;
import com.solreren.framework.view.ForkEditText;
import com.tencent.stat.StatService;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class RegisterActivity extends BaseActivity {
	@BindView(R.id.acc_edit)
	ForkEditText phoneEditText;
	@BindView(R.id.code_edit)
	ForkEditText codeEditText;
	@BindView(R.id.pwd_edit)
	ForkEditText passwordEditText;
	@BindView(R.id.login_btn)
	TextView registerLayout;
	@BindView(R.id.code_btn)
	TextView getCodeTextView;
	@BindView(R.id.recommend_edit)
	ForkEditText recommenderEditText;
	@BindView(R.id.back)
	ImageView backView;
	@BindView(R.id.text_register_agreement)
	TextView agreementTextView;
	/**
	 * SMS type sent with every code request made from this screen.
	 */
	private static final int SMS_TYPE = 1;
	private CountDownTimer countDownTimer;

	public RegisterActivity()
	{
		super(R.layout.activity_register);
	}
	@Override
	protected void initContent()
	{
		// The window keeps the keyboard hidden; the 100 ms timer below then asks for it on
		// phoneEditText directly.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initCountDown();
		// The get-code button starts locked and grey until the phone watcher sees a valid number.
		getCodeTextView.setEnabled(false);
		getCodeTextView.setTextColor(ResourceUtil.getColor(R.color.color_999999));

		//弹出软键盘
		Timer timer = new Timer();
		timer.schedule(new TimerTask()
		  {

			@Override
			public void run()
			{
				InputMethodManager imm = (InputMethodManager) phoneEditText.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.showSoftInput(phoneEditText, 0);
			}
		  }, 100);
	}
	@Override
	protected void initLogic()
	{
		// Submit starts disabled; only checkRegisterLayoutState turns it on.
		registerLayout.setEnabled(false);
	}
	@Override
	protected void onDestroy()
	{
		// Cancelling stops onTick and onFinish from touching this screen's views after it is
		// destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	private void initCountDown() {
		// Counts down 60000 ms in 1000 ms steps; it is created here so that the phone watcher
		// registered below always has a timer to cancel.
		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				getCodeTextView.setTextColor(ResourceUtil.getColor(R.color.white));
				getCodeTextView.setEnabled(false);
				// Integer division truncates: with 45500 ms left, 45500 / 1000 = 45, shown as 45
				// followed by the second string.
				getCodeTextView.setText(millisUntilFinished / 1000
						+ ResourceUtil.getString(R.string.second));
			}
		
			@Override
			public void onFinish() {
				getCodeTextView.setText(ResourceUtil.getString(R.string.send_code_again));
				// The button is re-enabled only if the phone field still holds a valid number;
				// otherwise it stays disabled and a toast asks for a correct number.
				if(DeviceUtils.isMobileNO(phoneEditText.getText()
						.toString())){
					getCodeTextView.setEnabled(true);
					getCodeTextView.setTextColor(ResourceUtil.getColor(R.color.white));
				}else{
					Util.showToast(RegisterActivity.this, ResourceUtil
							.getString(R.string.please_input_correct_phonenum),0);
				}
			}
		};
		
		// Each field gets its own watcher instance, and each one only re-checks the submit state.
		codeEditText.addTextChangedListener(new MyTextWatcher());
		passwordEditText.addTextChangedListener(new MyTextWatcher());
		recommenderEditText.addTextChangedListener(new MyTextWatcher());
		
		phoneEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A valid number cancels any running countdown and resets the button to its send
				// label, so switching to another valid number allows an immediate new request.
				if(DeviceUtils.isMobileNO(s.toString())){
					countDownTimer.cancel();
					getCodeTextView.setTextColor(ResourceUtil.getColor(R.color.white));
					getCodeTextView.setEnabled(true);
					getCodeTextView.setText(ResourceUtil.getString(R.string.send_code));
				}else{
					getCodeTextView.setEnabled(false);
					getCodeTextView.setTextColor(ResourceUtil.getColor(R.color.color_999999));
				}
				checkRegisterLayoutState();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	private void checkRegisterLayoutState() {
		String phoneString = phoneEditText.getText().toString();
		String codeString = codeEditText.getText().toString();
		String pwdString = passwordEditText.getText().toString();
		String recommenderCodeString = recommenderEditText.getText().toString();
		// Submit is enabled when the phone is valid, the code has at least 4 characters and the
		// password at least 6, and the recommender is either a valid number or empty. For example,
		// code "1234", password "abc123" and an empty recommender pass the second branch, while
		// recommender "12" fails both branches and disables the button.
		if (DeviceUtils.isMobileNO(phoneString) && codeString.length() >= 4
				&& pwdString.length() >= 6 && DeviceUtils.isMobileNO(recommenderCodeString)) {
			registerLayout.setEnabled(true);
			registerLayout.setTextColor(ResourceUtil.getColor(R.color.white));
		} else if (DeviceUtils.isMobileNO(phoneString)
				&& codeString.length() >= 4 && pwdString.length() >= 6
				&& recommenderCodeString.length() == 0) {
			registerLayout.setEnabled(true);
			registerLayout.setTextColor(ResourceUtil.getColor(R.color.white));
		} else {
			registerLayout.setEnabled(false);
			registerLayout.setTextColor(ResourceUtil.getColor(R.color.white));
		}
	}
	@OnClick(R.id.login_btn)
	void goRegister(){
		// Checked again on click: a non-empty recommender must be a valid number, and the password
		// must be 6 to 16 characters. The enable check has no upper limit, so a 17-character
		// password reaches the pwd_rule toast here.
		if(recommenderEditText.getText().toString().length() > 0 && !DeviceUtils.isMobileNO(recommenderEditText.getText().toString())){
			Util.showToast(this,ResourceUtil.getString(R.string.input_correct_num));
			return;
		}
		if(passwordEditText.getText().toString().length()<6||passwordEditText.getText().toString().length()>16){
			Util.showToast(ResourceUtil.getString(R.string.pwd_rule));
			return;
		}
		KKTalkeeHttpCallback<RegisterGsonBean> registerHttpResCallback = new KKTalkeeHttpCallback<RegisterGsonBean>(RegisterGsonBean.class)
		{
			@Override
			protected void onHttpSuccess(Response<HttpModel> httpResponse, RegisterGsonBean bean)
			{
				// The tag code picks the outcome; each listed code has its own toast, and any
				// other code falls through to pwd_not_ok.
				if ("00000000".equals(bean.getTagCode()))
				{
					Util.showToast(ResourceUtil.getString(R.string.register_success_short));
					StatService.trackCustomEvent(RegisterActivity.this , "register_register_click", " ");
					UserInfoBean model = bean.getLoginResult();
					// User info is saved only when the response carries it, but
					// PerfectInfomationActivity opens either way.
					if (model != null)
					{
						CommCache.getInstance().saveUserInfo(model);
					}
					Intent intent = new Intent(RegisterActivity.this, PerfectInfomationActivity.class);
					RegisterActivity.this.startActivity(intent);
				}
				else if ("10010103".equals(bean.getTagCode()))
				{
					Util.showToast(ResourceUtil.getString(R.string.account_exit_login));
				}
				else if ("00000011".equals(bean.getTagCode()))
				{
					Util.showToast(ResourceUtil.getString(R.string.wrong_code));
				}
				else if ("00000013".equals(bean.getTagCode())) {
					Util.showToast(ResourceUtil.getString(R.string.code1));
				}
				else if ("00000014".equals(bean.getTagCode())) {
					Util.showToast(ResourceUtil.getString(R.string.code2));
				}
				else if ("00000015".equals(bean.getTagCode())) {
					Util.showToast(ResourceUtil.getString(R.string.code3));
				}
				else if ("00000016".equals(bean.getTagCode())) {
					Util.showToast(ResourceUtil.getString(R.string.code4));
				}
				else
				{
					Util.showToast(ResourceUtil.getString(R.string.pwd_not_ok));
				}
			}

			@Override
			protected void onHttpFailure(Throwable e, int errCode)
			{
				Util.showToast(ResourceUtil.getString(R.string.net_not_work));
			}
		};
		// An empty recommender is sent as null rather than as an empty string; in both branches
		// the password goes through DeviceUtils.encryptUDPD before it is sent.
		if(recommenderEditText.getText().toString().length()!= 0){
			KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.register(recommenderEditText.getText().toString(), DeviceUtils.encryptUDPD(passwordEditText.getText().toString()), codeEditText.getText().toString(), phoneEditText.getText().toString()), registerHttpResCallback);
		}else{
			KKTalkeeHttpApi.requestFuncTagPost(
				HttpRequestFormer.register(null, DeviceUtils.encryptUDPD(passwordEditText.getText().toString()), codeEditText.getText().toString(), phoneEditText.getText().toString()),
				registerHttpResCallback);
		}
    }
	@OnClick(R.id.text_register_agreement)
	void enterWebViewActivity(){
		CommCache.getInstance();
		CommCache.getConfigInfo(this, new CommCache.OnConfigMsgCallBack() {

			@Override
			public void onConfigMsgCallBack(JSONObject json)
			{
				// The "adviser" value is itself a JSON string, parsed a second time to read the
				// termsOfService URL. JSONObject.get throws JSONException for a missing key; that
				// exception is caught and printed, so no page opens.
				if(json != null && json.length() > 0) {
					JSONObject mJSONObject;
					try {
						if(json.get("adviser")!=null) {
							mJSONObject = new JSONObject((String) json.get("adviser"));
							if (mJSONObject.get("termsOfService") != null) {
								Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
								intent.putExtra("INTENT_KEY_HTML_TITLE" , ResourceUtil.getString(R.string.service_term));
								intent.putExtra("INTENT_KEY_HTML_URL", (String)mJSONObject.get("termsOfService"));
								RegisterActivity.this.startActivity(intent);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});
	}
	@OnClick(R.id.code_btn)
	void getCodeCheck(){
    	// The number is validated again on click before any request is sent.
    	if(DeviceUtils.isMobileNO(phoneEditText.getText()
                .toString())){
    		getCode(phoneEditText.getText().toString());
        }else{
            Util.showToast(RegisterActivity.this, ResourceUtil
                    .getString(R.string.please_input_correct_phonenum),0);
        }
    }
	
	private void getCode(String phone) {
		
		KKTalkeeHttpCallback<BaseBean> baseHttpResCallback = new KKTalkeeHttpCallback<BaseBean>(BaseBean.class)
		{

			@Override
			protected void onHttpSuccess(Response<HttpModel> httpResponse, BaseBean bean)
			{
				StatService.trackCustomEvent(RegisterActivity.this, "register_get_verification_code", " ");
				// The countdown starts only for 00000000, and 10010103 shows a toast. Other codes
				// and network failures show nothing and leave the button as it was.
				if ("00000000".equals(bean.getTagCode()))
				{
					countDownTimer.start();
				}
				else if (bean.getTagCode().equals("10010103"))
				{
					Util.showToast(RegisterActivity.this,
							ResourceUtil.getString(R.string.account_exit_login));
				}
			}

			@Override
			protected void onHttpFailure(Throwable e, int errCode)
			{
			}
		};
		KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.sendSMS(SMS_TYPE,phoneEditText.getText().toString()), baseHttpResCallback);
	}
	
	/**
	 * Shared watcher that re-evaluates the submit state on every edit and ignores the before and
	 * after callbacks.
	 */
	private class MyTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			checkRegisterLayoutState();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

}
