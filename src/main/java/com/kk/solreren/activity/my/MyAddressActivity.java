/*
 * Edits a contact record (name, phone, province/city area, detailed address), pre-filled from the
 * cached user info and sent to the server on commit. initContent posts MSG_LOAD_DATA to a
 * main-thread handler, which starts one background thread to read city.json, split it into
 * provinces and cities, build the picker lists and restore the saved city's label. That thread
 * then posts MSG_LOAD_SUCCESS, setting isLoaded, which gates the area picker. Picking an area sets
 * cityId; commit checks a non-empty phone, posts the fields, and on the accepted tag code saves
 * the returned user info and closes with RESULT_OK.
 */
package com.kk.solreren.activity.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.CityBean;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.model.UserInfoGsonBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DeviceUtils;
import com.solreren.framework.util.GetJsonDataUtil;
import com.solreren.framework.view.ForkEditText;
import com.solreren.framework.view.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

import retrofit2.Response;

public class MyAddressActivity extends BaseActivity {

    @BindView(R.id.edittext_modify_userinfo_enname)
    ForkEditText nameEditText;
    @BindView(R.id.edittext_modify_userinfo_cnname)
    ForkEditText phoneEditText;
    @BindView(R.id.layout_sex)
    RelativeLayout areaLayout;
    @BindView(R.id.text_sex)
    TextView areaTextView;
    @BindView(R.id.text_birth)
    ForkEditText addressEditText;

    /**
     * Codes handled by the handler below; MSG_LOAD_FAILED is accepted but does nothing.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * Set only inside the handler on the main thread; the null check there means city.json is
     * parsed at most once even if MSG_LOAD_DATA is posted again.
     */
    private Thread thread;

    /**
     * options1Items holds provinces and options2Items holds every city in one flat list.
     */
    private ArrayList<CityBean> options1Items = new ArrayList<>();
    private ArrayList<CityBean> options2Items = new ArrayList<>();
    /**
     * These lists are indexed by province position: entry i holds the names (cityStringList2) or
     * beans (options2ItemsList) of the cities under options1Items.get(i), which lets picker
     * indices map straight back to beans.
     */
    private ArrayList<String> cityStringList1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityStringList2 = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> options2ItemsList = new ArrayList<>();

    /**
     * Label text in "Province/City" form; starts as the cached city name when one exists.
     */
    private String cityDesc = "";

    private boolean isLoaded = false;

    /**
     * 0 means no city; the value here is sent unchanged by submit.
     */
    private int cityId = 0;
    private boolean isPhoneChange = false;
    private boolean isAreaChange = false;

    public MyAddressActivity() {
        super(R.layout.activity_my_address);
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and
     * thread is only touched from that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_LOAD_DATA:
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }

        }
    };

    /**
     * Runs on the background thread, so it touches areaTextView only through runOnUiThread.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this,"city.json");//获取json文件数据

        ArrayList<CityBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        // 按级别拆分：省份（第一级）和城市（第二级）
        for(int i=0;i<jsonBean.size();i++){
            // A province is a record with city_type 2 and parent_id 1; city_type 3 records are
            // cities; all others are ignored. Example: {id 10, type 2, parent 1} is a province and
            // {id 101, type 3, parent 10} is filed under it below.
            if(jsonBean.get(i).getCity_type() == 2 && jsonBean.get(i).getParent_id() == 1){
                options1Items.add(jsonBean.get(i));//省份
                cityStringList1.add(jsonBean.get(i).getName());//省份字符串
            }else if(jsonBean.get(i).getCity_type() == 3){
                options2Items.add(jsonBean.get(i));
            }
        }

        // Each province gets a list even when it has no cities, so the picker's second-level index
        // stays aligned with the first.
        for(int i=0;i<options1Items.size();i++){//遍历省份
            ArrayList<CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<String> cityList2 = new ArrayList<>();
            for(int j=0;j<options2Items.size();j++){//遍历该省份的所有城市
                if(options2Items.get(j).getParent_id() == options1Items.get(i).getId()){
                    cityList.add(options2Items.get(j));//添加城市
                    cityList2.add(options2Items.get(j).getName());

                }
            }

            cityStringList2.add(cityList2);
            options2ItemsList.add(cityList);
        }

        //设置加载地址信息

        if (CommCache.getInstance().getUserInfo().getUserId() != 0){
            if (CommCache.getInstance().getUserInfo().getStudentInfo().getCityId()  != 0){
                for(int i=0;i<options2Items.size();i++){//遍历城市
                    if (options2Items.get(i).getId() == CommCache.getInstance().getUserInfo().getStudentInfo().getCityId()){
                        for(int j=0;j<options1Items.size();j++){//遍历省份
                            if (options2Items.get(i).getParent_id() == options1Items.get(j).getId()){
                                final int finalJ = j;
                                final int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        areaTextView.setTextColor(ResourceUtil.getColor(R.color.color_666666));
                                        areaTextView.setText(options1Items.get(finalJ).getName() + "/" +  options2Items.get(finalI).getName());
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
        // Sent even when parsing found nothing, so isLoaded can become true with empty lists.
        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts each array element to a CityBean with Gson. Any exception, such as text that is not
     * a JSON array, stops the loop and returns the entries added so far, possibly none.
     */
    public ArrayList<CityBean> parseData(String result) {//Gson 解析
        ArrayList<CityBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }

    @Override
    protected void initContent() {

        if (CommCache.getInstance().getUserInfo().getUserId() != 0){
            if (!TextUtils.isEmpty(CommCache.getInstance().getUserInfo().getStudentInfo().getCityName())){
                cityDesc = CommCache.getInstance().getUserInfo().getStudentInfo().getCityName();
            }
        }

        handler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    protected void initLogic() {
        UserInfoBean userInfo = CommCache.getInstance().getUserInfo();
        if(userInfo != null){
            if(userInfo.getStudentInfo() != null){
                if(userInfo.getStudentInfo().getPhoneNum() != null && userInfo.getStudentInfo().getPhoneNum().length() > 0 ){
                    phoneEditText.setText("" + userInfo.getStudentInfo().getPhoneNum());
                }
                if(userInfo.getStudentInfo().getDetailedAddress() != null && userInfo.getStudentInfo().getDetailedAddress().length() > 0 ){
                    addressEditText.setText(userInfo.getStudentInfo().getDetailedAddress());
                }
                if(userInfo.getStudentInfo().getCnsignee() != null && userInfo.getStudentInfo().getCnsignee().length() > 0 ){
                    nameEditText.setText(userInfo.getStudentInfo().getCnsignee());
                }
            }
            if(userInfo.getStudentInfo() != null && userInfo.getStudentInfo().getCityId() != 0){
                cityId = userInfo.getStudentInfo().getCityId();
            }
        }

        // Added after the pre-fill setText calls, so only edits made by the user set
        // isPhoneChange.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isPhoneChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Builds a new picker each time. options1 indexes the provinces and option2 indexes that
     * province's cities; for example options1 = 2 and option2 = 0 picks the first city of the
     * third province, and that city's id becomes cityId.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                cityDesc = options1Items.get(options1).getName()
                        + "/" + options2ItemsList.get(options1).get(option2).getName();
                areaTextView.setTextColor(ResourceUtil.getColor(R.color.color_666666));
                areaTextView.setText(cityDesc);
                isAreaChange = true;
                cityId = options2ItemsList.get(options1).get(option2).getId();
            }
        })

                .setTitleText(ResourceUtil.getString(R.string.city_choose))
                .setDividerColor(ResourceUtil.getColor(R.color.black))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(cityStringList1, cityStringList2);//二级选择器
        pvOptions.show();

    }

    /**
     * Sends nothing unless the cached user is logged in (userId not 0). The failure callback is
     * empty, so a failed request leaves the screen open with no message.
     */
    private void submit() {

        if (CommCache.getInstance().getUserInfo().getUserId() != 0){
            KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.changeUserInfo2(this,
                    cityId,
                    "",
                    phoneEditText.getText().toString(),
                    addressEditText.getText().toString(),
                    nameEditText.getText().toString()),
                    new KKTalkeeHttpCallback<UserInfoGsonBean>(UserInfoGsonBean.class) {
                        @Override
                        protected void onHttpSuccess(Response<HttpModel> response, final UserInfoGsonBean userInfoGsonBean) {
                            // Only this exact tag code is accepted; any other code leaves the
                            // screen open with nothing shown.
                            if ("00000000".equals(userInfoGsonBean.getTagCode())) {
                                // 延时保存用户信息并关闭页面
                                final Timer timer = new Timer();
                                // The save and close are scheduled 100 ms later and run on the main thread.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Cancelling inside the one-shot task ends the Timer's
                                        // background thread once it has run.
                                        timer.cancel();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The Timer thread cannot touch views, which is why
                                                // this block is posted to the UI thread.
                                                InputMethodManager imm = (InputMethodManager) phoneEditText.getContext()
                                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
                                                // The cache is updated before setResult and finish,
                                                // so a caller that reads it on RESULT_OK sees the
                                                // new data.
                                                CommCache.getInstance().saveUserInfo(userInfoGsonBean.getUserInfo());
                                                MyAddressActivity.this.setResult(RESULT_OK);
                                                finish();
                                            }
                                        });
                                    }
                                }, 100);
                            }
                        }

                        @Override
                        protected void onHttpFailure(Throwable e, int httpCode) {
                        }
                    }
            );
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Also hides the soft keyboard on every exit path, using the decor view's window token so
        // it works whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @OnClick(R.id.layout_sex)
    void showAreaPickerView() {
        // Until the background parse reports success the lists may be partly built, so the picker
        // is refused and a toast is shown instead.
        if (isLoaded) {
            InputMethodManager imm = (InputMethodManager) phoneEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
            showPickerView();
        } else {
            Util.showToast(this, ResourceUtil.getString(R.string.data_wrong), Toast.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.layout_commit)
    void submitParentData() {//提交修改的信息

        if (phoneEditText.getText().toString() != null && phoneEditText.getText().toString().length() > 0){
            if (DeviceUtils.isMobileNO(phoneEditText.getText().toString())){
                submit();
            }else {
                Util.showToast(this, ResourceUtil.getString(R.string.please_input_correct_phonenum), Toast.LENGTH_SHORT);
            }
        }else {
            submit();
        }

    }

    @OnClick(R.id.image_close)
    void finishActivity() {
        this.finish();
    }

}
