/*
 * A bottom-anchored picker dialog that shows a two-entry wheel of male and female labels and, when
 * confirmed, passes the chosen label and a numeric tag to a Callback. onCreate sizes the window,
 * binds the views and listeners, fills arryYears, and then builds the adapter with a start index
 * taken from setYear(contentString). While the wheel turns, the change listener keeps currentYear
 * in step with the centred item and reapplies text sizes. The confirm button reads that shared
 * currentYear. Note that setYear and getGenderTag map the same labels to different numbers:
 * setYear gives a wheel index, and getGenderTag gives the tag sent to the callback.
 */
package com.kk.solreren.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.Callback;
import com.solreren.framework.util.DateUtils;
import com.solreren.framework.view.widget.OnWheelChangedListener;
import com.solreren.framework.view.widget.OnWheelScrollListener;
import com.solreren.framework.view.widget.WheelView;
import com.solreren.framework.view.widget.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class GenderDialog extends BaseDialog implements View.OnClickListener {

    private WheelView wvGender;

    /**
     * Created only in onCreate; the wheel listeners read it, so they depend on onCreate having run
     * first.
     */
    private CalendarTextAdapter yearAdapter;
    private TextView titleView;
    private Callback callback;
    /**
     * Label to select first; it is also the value reported if the user confirms without moving the
     * wheel.
     */
    private String contentString;
    private ArrayList<String> arryYears = new ArrayList<String>();

    private Button closeView;
    private Button yesLayout;

    private int maxTextSize = 20;
    private int minTextSize = 20;
    private Context context;
    /**
     * Set by setDate; when it is already true before onCreate, initData is skipped.
     */
    private boolean issetdata = false;
    private String selectYear;
    private String currentYear;


    public GenderDialog(Context context) {
        super(context, R.style.Theme_Dialog2);
        this.context = context;
    }

    /**
     * Only this constructor sets a callback; with the first one, callback stays null and the
     * confirm button neither reports nor dismisses.
     */
    public GenderDialog(String contentString, Context context, Callback callback) {
        super(context, R.style.Theme_Dialog2);
        this.context = context;
        this.contentString = contentString;
        this.callback = callback;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views by id.
        setContentView(R.layout.layout_gender_dialog);
        initValues();
        initView();
        initListener();
        if (!issetdata) {
            initData();
        }
        // The list has to be filled before the adapter is built, because the adapter reads its
        // count and texts from arryYears.
        initYears();
        currentYear = contentString;
        // setYear turns the label into a list index: male gives 0 and female gives 1, matching the
        // order added in initYears; any other label gives 0, except the secret label, which gives
        // -1.
        yearAdapter = new CalendarTextAdapter(context, arryYears, setYear(contentString), maxTextSize, minTextSize);
        wvGender.setVisibleItems(5);
        wvGender.setViewAdapter(yearAdapter);
        wvGender.setCurrentItem(setYear(contentString));
    }


    private void initView() {
        wvGender = (WheelView) findViewById(R.id.wv_gender_year);
        yesLayout = (Button) findViewById(R.id.btn_gender_yes);
        closeView = (Button) findViewById(R.id.btn_gender_dialog_close);
        titleView = (TextView) findViewById(R.id.text_gender_dialog_title);
        // Default title; setGenderDialogTitle only works after onCreate, since titleView is
        // assigned here.
        titleView.setText(context.getResources().getString(R.string.sex));
    }
    /**
     * 设置标题
     *
     * @param str
     */
    public void setGenderDialogTitle(String str) {
        titleView.setText(str);
    }

    private void initListener() {
        yesLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The tag is male 1, female 0, secret -1; this is the reverse of the wheel
                    // index for male and female.
                    callback.callback(currentYear, getGenderTag(currentYear));
                    GenderDialog.this.dismiss();
                }
            }
        });
        closeView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenderDialog.this.dismiss();
            }
        });
        wvGender.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The label is read from the adapter at the wheel's current position, not from
                // newValue.
                String currentText = (String) yearAdapter.getItemText(wheel.getCurrentItem());
                selectYear = currentText;
                setTextviewSize(currentText, yearAdapter);
                currentYear = currentText;
                setYear(currentYear);
            }
        });
        wvGender.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

                // Sizes are reapplied once the wheel settles so the final centred item matches
                // currentText.
                String currentText = (String) yearAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, yearAdapter);
            }
        });
    }

    private void initValues() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width plus bottom gravity makes the dialog span the bottom edge.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    public void initYears() {
        arryYears.add(ResourceUtil.getString(R.string.umeng_socialize_male));
        arryYears.add(ResourceUtil.getString(R.string.umeng_socialize_female));
    }

    /**
     * 设置字体大小
     *
     * @param curriteItemText
     * @param adapter
     */
    public void setTextviewSize(String curriteItemText, CalendarTextAdapter adapter) {
        // Only item views the adapter currently holds are resized, matched by their displayed
        // text. Because both size fields are 20, every item gets size 20.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(maxTextSize);
            } else {
                textvew.setTextSize(minTextSize);
            }
        }
    }


    public int getYear() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        return year;
    }

    public void initData() {
        setDate(getYear(), DateUtils.getMonth(), DateUtils.getDay());

    }


    /**
     * The three arguments are not read. The method copies currentYear into selectYear as text and
     * sets issetdata.
     */
    public void setDate(int year, int month, int day) {
        selectYear = "" + currentYear;
        issetdata = true;
    }


    public int setYear(String year) {
        int genderTag = 0;
        if (TextUtils.equals(year, ResourceUtil.getString(R.string.umeng_socialize_male))) {
            genderTag = 0;
        } else if (TextUtils.equals(year, ResourceUtil.getString(R.string.umeng_socialize_female))) {
            genderTag = 1;
        } else if (TextUtils.equals(year, ResourceUtil.getString(R.string.serect))) {
            genderTag = -1;
        }
        return genderTag;
    }

    /**
     * A label that matches none of the three gets 0, the same as female.
     */
    public int getGenderTag(String year) {
        int genderTag = 0;
        if (TextUtils.equals(year, ResourceUtil.getString(R.string.umeng_socialize_male))) {
            genderTag = 1;
        } else if (TextUtils.equals(year, ResourceUtil.getString(R.string.umeng_socialize_female))) {
            genderTag = 0;
        } else if (TextUtils.equals(year, ResourceUtil.getString(R.string.serect))) {
            genderTag = -1;
        }
        return genderTag;
    }

    /**
     * Each row inflates item_birth_year and writes its text into tempValue. The count and texts
     * are read live from the list passed in.
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {
        ArrayList<String> list;

        protected CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem,
                                      int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // String concatenation turns a null entry into the text "null" instead of throwing.
            return list.get(index) + "";
        }
    }




    @Override
    public void onClick(View v) {

    }




}
