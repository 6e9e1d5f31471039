package com.solreren.framework.view;

import android.content.Context;
import android.os.Bundle;

import com.solreren.framework.R;
import com.solreren.framework.util.Callback;
import com.solreren.framework.view.widget.OnWheelChangedListener;
import com.solreren.framework.view.widget.WheelView;
import com.solreren.framework.view.widget.adapters.AbstractWheelTextAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with year, month and day wheels for a birthday. OK reports
 * callback.callback(int year, int month 1-12, int day) and dismisses; the close button only
 * dismisses. The day wheel follows the chosen year and month.
 */
public class DateDialog extends WheelDialog {

    /** First year on the wheel; the last is this year. */
    private static final int MIN_YEAR = 1990;

    private String title;
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    /** Date to select (month 1-12); today until setChooseYear is called. */
    private int chooseYear;
    private int chooseMonth;
    private int chooseDay;
    /** Number of rows on the day wheel. */
    private int dayCount;

    public DateDialog(Context context, Callback callback) {
        super(context, callback, R.layout.layout_date_dialog);
        Calendar today = Calendar.getInstance();
        chooseYear = today.get(Calendar.YEAR);
        chooseMonth = today.get(Calendar.MONTH) + 1;
        chooseDay = today.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(title != null ? title : context.getString(R.string.date_dialog_title));
        wvYear = (WheelView) findViewById(R.id.wv_date_year);
        wvMonth = (WheelView) findViewById(R.id.wv_date_month);
        wvDay = (WheelView) findViewById(R.id.wv_date_day);
        wvYear.setViewAdapter(new NumberAdapter(context, MIN_YEAR, Calendar.getInstance().get(Calendar.YEAR)));
        wvMonth.setViewAdapter(new NumberAdapter(context, 1, 12));
        OnWheelChangedListener daysFollow = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wvYear.addChangingListener(daysFollow);
        wvMonth.addChangingListener(daysFollow);
        updateDays();
        selectChosenDate();
    }

    /**
     * Sets the title; works before or after show().
     */
    public void setDateDialogTitle(String str) {
        title = str;
        if (titleView != null) {
            titleView.setText(str);
        }
    }

    /**
     * Selects this date (month 1-12), clamped to the wheels; works before or after show().
     */
    public void setChooseYear(int year, int month, int day) {
        chooseYear = year;
        chooseMonth = month;
        chooseDay = day;
        if (wvYear != null) {
            selectChosenDate();
        }
    }

    private void selectChosenDate() {
        wvYear.setCurrentItem(chooseYear - MIN_YEAR);
        wvMonth.setCurrentItem(chooseMonth - 1);
        wvDay.setCurrentItem(chooseDay - 1);
    }

    /** Gives the day wheel as many days as the chosen month has. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(MIN_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (days != dayCount) {
            // The day stays selected, or becomes the month's last day.
            dayCount = days;
            wvDay.setViewAdapter(new NumberAdapter(context, 1, days));
            wvDay.setCurrentItem(Math.min(wvDay.getCurrentItem(), days - 1));
        }
    }

    @Override
    protected void onYes() {
        callback.callback(MIN_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem() + 1,
                wvDay.getCurrentItem() + 1);
    }

    /** Rows of the numbers from first to last, two digits at least. */
    private static class NumberAdapter extends AbstractWheelTextAdapter {
        private int first;
        private int last;

        NumberAdapter(Context context, int first, int last) {
            super(context, R.layout.item_birth_year, R.id.tempValue, -1, 20, 20);
            this.first = first;
            this.last = last;
        }

        @Override
        public int getItemsCount() {
            return last - first + 1;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return String.format(Locale.US, "%02d", first + index);
        }
    }
}
