package com.solreren.framework.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solreren.framework.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.Callback;
import com.solreren.framework.view.widget.WheelView;
import com.solreren.framework.view.widget.adapters.AbstractWheelTextAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with hour and minute wheels, starting on the current time. OK reports
 * callback.callback(String "HH:mm") and dismisses; the close button only dismisses.
 */
public class TimeDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private Callback callback;
    private WheelView wvHour;
    private WheelView wvMinute;

    public TimeDialog(Context context, Callback callback) {
        super(context, R.style.Theme_Dialog2);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_time_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        ((TextView) findViewById(R.id.text_wheel_dialog_title)).setText(R.string.time_dialog_title);
        findViewById(R.id.btn_wheel_dialog_yes).setOnClickListener(this);
        findViewById(R.id.btn_wheel_dialog_close).setOnClickListener(this);
        wvHour = (WheelView) findViewById(R.id.wv_time_hour);
        wvMinute = (WheelView) findViewById(R.id.wv_time_minute);
        wvHour.setViewAdapter(new TwoDigitAdapter(context, 24));
        wvMinute.setViewAdapter(new TwoDigitAdapter(context, 60));
        Calendar now = Calendar.getInstance();
        wvHour.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        wvMinute.setCurrentItem(now.get(Calendar.MINUTE));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_wheel_dialog_yes && callback != null) {
            callback.callback(String.format(Locale.US, "%02d:%02d", wvHour.getCurrentItem(), wvMinute.getCurrentItem()));
        }
        dismiss();
    }

    /** Rows 00 to count - 1. */
    private static class TwoDigitAdapter extends AbstractWheelTextAdapter {
        private int count;

        TwoDigitAdapter(Context context, int count) {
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
