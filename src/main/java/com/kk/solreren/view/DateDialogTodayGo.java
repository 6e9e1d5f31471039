package com.kk.solreren.view;

import android.content.Context;
import android.os.Bundle;

import com.kk.solreren.R;
import com.solreren.framework.util.Callback;
import com.solreren.framework.util.DateUtils;
import com.solreren.framework.view.WheelDialog;
import com.solreren.framework.view.widget.WheelView;
import com.solreren.framework.view.widget.adapters.AbstractWheelTextAdapter;

import java.util.Calendar;

/**
 * Bottom dialog with one wheel of the days from today on (DAYS of them), for a make-up lesson.
 * OK reports callback.callback(int year, int month 1-12, int day) and dismisses; the close
 * button only dismisses.
 */
public class DateDialogTodayGo extends WheelDialog {

    private static final int DAYS = 30;

    private WheelView wvDay;
    /** The first day on the wheel, fixed when the dialog is created. */
    private Calendar today;

    public DateDialogTodayGo(Context context, Callback callback) {
        super(context, callback, R.layout.layout_date_today_go_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.date_dialog_title);
        wvDay = (WheelView) findViewById(R.id.wv_today_go_day);
        today = Calendar.getInstance();
        wvDay.setViewAdapter(new DayAdapter(context));
    }

    @Override
    protected void onYes() {
        Calendar day = getDay(wvDay.getCurrentItem());
        callback.callback(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    /** The day that lies index days after today. */
    private Calendar getDay(int index) {
        Calendar calendar = (Calendar) today.clone();
        calendar.add(Calendar.DAY_OF_MONTH, index);
        return calendar;
    }

    /** Rows such as "06-12 Thu", today first. */
    private class DayAdapter extends AbstractWheelTextAdapter {

        DayAdapter(Context context) {
            super(context, R.layout.item_birth_year, R.id.tempValue, -1, 20, 20);
        }

        @Override
        public int getItemsCount() {
            return DAYS;
        }

        @Override
        protected CharSequence getItemText(int index) {
            Calendar day = getDay(index);
            return DateUtils.date2StringByDay(day.getTime()) + " " + DateUtils.getWeekOfDate(day.getTime());
        }
    }
}
