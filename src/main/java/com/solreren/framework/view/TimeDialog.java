/*
 * Picks a time of day with two wheels. onCreate fills them and moves them to the current time.
 * onYes, which the base dialog calls on OK only when a callback exists, formats their positions.
 */
package com.solreren.framework.view;

import android.content.Context;
import android.os.Bundle;

import com.solreren.framework.R;
import com.solreren.framework.util.Callback;
import com.solreren.framework.view.widget.WheelView;
import com.solreren.framework.view.widget.adapters.AbstractWheelTextAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with hour and minute wheels, starting on the current time. OK reports
 * callback.callback(String "HH:mm") and dismisses; the close button only dismisses.
 */
public class TimeDialog extends WheelDialog {

    private WheelView wvHour;
    private WheelView wvMinute;

    public TimeDialog(Context context, Callback callback) {
        super(context, callback, R.layout.layout_time_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base sets the layout and titleView.
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.time_dialog_title);
        wvHour = (WheelView) findViewById(R.id.wv_time_hour);
        wvMinute = (WheelView) findViewById(R.id.wv_time_minute);
        // The adapters go in before setCurrentItem, which does nothing on a wheel with no rows;
        // the counts 24 and 60 cover every HOUR_OF_DAY and MINUTE value.
        wvHour.setViewAdapter(new TwoDigitAdapter(context, 24));
        wvMinute.setViewAdapter(new TwoDigitAdapter(context, 60));
        Calendar now = Calendar.getInstance();
        wvHour.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        wvMinute.setCurrentItem(now.get(Calendar.MINUTE));
    }

    @Override
    protected void onYes() {
        // The row index equals the number shown, so rows 9 and 5 give "09:05"; Locale.US keeps the
        // digits ASCII.
        callback.callback(String.format(Locale.US, "%02d:%02d", wvHour.getCurrentItem(), wvMinute.getCurrentItem()));
    }

    /** Rows 00 to count - 1. */
    private static class TwoDigitAdapter extends AbstractWheelTextAdapter {
        private int count;

        TwoDigitAdapter(Context context, int count) {
            // A currentItem of -1 matches no row, and maxsize and minsize are both 20, so every
            // row shows text size 20.
            super(context, R.layout.item_birth_year, R.id.tempValue, -1, 20, 20);
            this.count = count;
        }

        @Override
        public int getItemsCount() {
            return count;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return String.format(Locale.US, "%02d", index);
        }
    }
}
