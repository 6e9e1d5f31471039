/*
 * Shows a package page with two tabs, each backed by a MyPackageFragment that is created the first
 * time its tab is chosen, added once to the content container, and afterwards only shown or
 * hidden. The header shows the consignee name, phone and area text taken from the cached user
 * info. On each resume the activity posts MSG_LOAD_DATA to the handler, which starts a worker
 * thread running initJsonData. That method parses the bundled city.json into province and city
 * lists, finds the entry matching the student's cityId, posts the composed address back to the UI
 * thread, and then sends MSG_LOAD_SUCCESS so that a later resume can load again.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kk.solreren.R;
import com.kk.solreren.activity.my.MyAddressActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.model.CityBean;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.GetJsonDataUtil;

import java.util.ArrayList;

import org.json.JSONArray;

public class MyPackageActivity extends BaseActivity {
    @BindView(R.id.text_name)
    TextView nameView;

    @BindView(R.id.text_phone)
    TextView phoneView;

    @BindView(R.id.text_area)
    TextView areaView;

    @BindView(R.id.layout_to_be_shipped)
    RelativeLayout toBeShippedLayout;

    @BindView(R.id.layout_have_shipped)
    RelativeLayout haveShippedLayout;

    @BindView(R.id.text_to_be_shipped)
    TextView toBeShippedView;

    @BindView(R.id.text_have_shipped)
    TextView haveShippedView;

    /**
     * Each fragment is created on the first selection of its tab and then kept, so switching tabs
     * only toggles visibility and keeps the fragment's state.
     */
    private MyPackageFragment myPackageFragment1;
    private MyPackageFragment myPackageFragment2;
    /**
     * Filled by initJsonData on the worker thread: options1Items gets entries with city_type 2 and
     * parent_id 1, and options2Items gets every city_type 3 entry.
     */
    private ArrayList<CityBean> options1Items = new ArrayList<>();
    private ArrayList<CityBean> options2Items = new ArrayList<>();
    private ArrayList<String> cityStringList1 = new ArrayList<>();
    /**
     * These lists run parallel to options1Items: index i holds the cities, as names and as beans,
     * whose parent_id equals options1Items.get(i).getId().
     */
    private ArrayList<ArrayList<String>> cityStringList2 = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> options2ItemsList = new ArrayList<>();
    private String cityDesc = "";

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Set when MSG_LOAD_DATA starts a load and reset only by MSG_LOAD_SUCCESS; while it is
     * non-null, further load requests are ignored.
     */
    private Thread thread;
    private boolean isLoaded = false;
    private int cityId = 0;

    public MyPackageActivity() {
        super(R.layout.activity_my_package);
    }

    @Override
    protected void initContent() {
    }

    @Override
    protected void initLogic() {
        // Selecting the first tab at start creates and shows the first fragment.
        showToBeShipped();
    }

    @OnClick(R.id.layout_modify)
    void showModifyDialog() {
        startActivity(new Intent(MyPackageActivity.this, MyAddressActivity.class));
    }

    @OnClick(R.id.layout_to_be_shipped)
    void showToBeShipped() {
        // Both tabs go back to the normal look first, because either one may be the tab currently
        // highlighted.
        clearAllViews();
        toBeShippedLayout.setBackground(ResourceUtil.getDrawable(R.drawable.my_package_tab_pressed));
        toBeShippedView.setTextColor(ResourceUtil.getColor(R.color.base));
        initFragment1();
    }

    @OnClick(R.id.layout_have_shipped)
    void showHaveShipped() {
        clearAllViews();
        haveShippedLayout.setBackground(ResourceUtil.getDrawable(R.drawable.my_package_tab_pressed));
        haveShippedView.setTextColor(ResourceUtil.getColor(R.color.base));
        initFragment2();
    }

    private void initFragment1() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added only once; later selections reuse the same instance.
        if (myPackageFragment1 == null) {
            myPackageFragment1 = MyPackageFragment.newInstance("dealing");
            transaction.add(R.id.layout_content, myPackageFragment1);
        }
        // Every existing fragment is hidden, including the target, and then the target is shown in
        // the same transaction, which leaves exactly the chosen one visible.
        hideFragment(transaction);
        transaction.show(myPackageFragment1);
        transaction.commit();
    }

    private void initFragment2() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (myPackageFragment2 == null) {
           myPackageFragment2  = MyPackageFragment.newInstance("sending");
            transaction.add(R.id.layout_content, myPackageFragment2);
        }
        hideFragment(transaction);
        transaction.show(myPackageFragment2);
        transaction.commit();
    }

    /**
     * The null checks are needed because the second fragment does not exist until its tab is first
     * opened.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (myPackageFragment1 != null) {
            transaction.hide(myPackageFragment1);
        }
        if (myPackageFragment2 != null) {
            transaction.hide(myPackageFragment2);
        }
    }

    private void clearAllViews() {
        toBeShippedLayout.setBackground(ResourceUtil.getDrawable(R.drawable.my_package_tab_normal));
        haveShippedLayout.setBackground(ResourceUtil.getDrawable(R.drawable.my_package_tab_normal));
        toBeShippedView.setTextColor(ResourceUtil.getColor(R.color.color_FFC09F));
        haveShippedView.setTextColor(ResourceUtil.getColor(R.color.color_FFC09F));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every return to the activity, including coming back from MyAddressActivity,
        // so the header reflects any edited address.
        UserInfoBean userInfoBean = CommCache.getInstance().getUserInfo() ;
        if(userInfoBean!=null&&userInfoBean.getStudentInfo()!=null){
            if(userInfoBean.getStudentInfo().getPhoneNum()!=null&&userInfoBean.getStudentInfo().getPhoneNum().length()>0) {
                // The phone text is only replaced when the number is non-empty; otherwise the view
                // keeps its current text.
                phoneView.setText(""+userInfoBean.getStudentInfo().getPhoneNum());
            }

            // A load is requested only when the user and student info exist, and the handler drops
            // the request while a load thread is still set.
            handler.sendEmptyMessage(MSG_LOAD_DATA);

            if(userInfoBean.getStudentInfo().getCnsignee()!=null&&userInfoBean.getStudentInfo().getCnsignee().length()>0){
                nameView.setText(userInfoBean.getStudentInfo().getCnsignee());
            }else{
                nameView.setText("Student");
            }
        }
    }

    @OnClick(R.id.back)
    void clickBack() {
        finish();
    }

    /**
     * Runs on the worker thread, so any view update inside it must be posted to the UI thread.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");//获取json文件数据

        ArrayList<CityBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        for (int i = 0; i < jsonBean.size(); i++) {
            // For example, an entry with city_type 2 and parent_id 1 is stored as a province, an
            // entry with city_type 3 is stored as a city whatever its parent, and entries of any
            // other type are dropped.
            if (jsonBean.get(i).getCity_type() == 2 && jsonBean.get(i).getParent_id() == 1) {//省份
                options1Items.add(jsonBean.get(i));
                cityStringList1.add(jsonBean.get(i).getName());
            } else if (jsonBean.get(i).getCity_type() == 3) {
                options2Items.add(jsonBean.get(i));
            }
        }

        // Each province scans the full city list, so the cost is the province count times the city
        // count.
        for (int i = 0; i < options1Items.size(); i++) {

            ArrayList<CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<String> cityStringList = new ArrayList<>();//该省的城市列表（第二级）

            for (int j = 0; j < options2Items.size(); j++) {//遍历该省份的所有城市

                if (options2Items.get(j).getParent_id() == options1Items.get(i).getId()) {

                    cityList.add(options2Items.get(j));
                    cityStringList.add(options2Items.get(j).getName());
                }
            }

            cityStringList2.add(cityStringList);
            options2ItemsList.add(cityList);
        }

        // The address lookup and the success message happen only for a non-zero userId.
        if(CommCache.getInstance().getUserInfo().getUserId()!=0) {
            if(CommCache.getInstance().getUserInfo().getStudentInfo().getCityId()!=0){
                // The student's city id is matched against the cities, and then the city's
                // parent_id is matched against the province ids; for example, a city with
                // parent_id 5 pairs with the province whose id is 5.
                for (int i = 0; i < options2Items.size(); i++) {
                    if(options2Items.get(i).getId()==CommCache.getInstance().getUserInfo().getStudentInfo().getCityId()){
                        for (int j = 0; j < options1Items.size(); j++) {
                            if (options2Items.get(i).getParent_id() == options1Items.get(j).getId()) {
                                final int finalI = i;
                                final int finalJ = j;
                                // The area view may only be touched on the UI thread, so the
                                // matched indices are captured as final copies and used there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UserInfoBean userInfoBean = CommCache.getInstance().getUserInfo() ;
                                        if(userInfoBean.getStudentInfo().getDetailedAddress()!=null&&userInfoBean.getStudentInfo().getDetailedAddress().length()>0) {
                                            // The province name, city name and detailed address
                                            // are joined with no separator.
                                            areaView.setText(options1Items.get(finalJ).getName()+options2Items.get(finalI).getName()+userInfoBean.getStudentInfo().getDetailedAddress());
                                            areaView.setTextColor(ResourceUtil.getColor(R.color.black));
                                        }else{
                                            // Without a detailed address, the prompt string is
                                            // shown in gray in place of an address.
                                            areaView.setText(ResourceUtil.getString(R.string.my_address_input));
                                            areaView.setTextColor(ResourceUtil.getColor(R.color.font_gray));
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }

            // Sent whenever userId is non-zero, even when cityId is 0 or no city matched, so the
            // thread reference is still reset.
            handler.sendEmptyMessage(MSG_LOAD_SUCCESS);

        }
    }

    /**
     * Each array element is turned back into a JSON string and mapped to a CityBean by Gson. Any
     * exception is printed, and the entries parsed before it are returned, possibly as an empty
     * list.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    /**
     * Both messages are handled on the thread that built the activity, so the thread field is read
     * and written from one thread only.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;

                    // Clearing the reference lets the next MSG_LOAD_DATA start a fresh parse.
                    thread = null;
                    break;

            }
        }
    };

}
