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

/**
 * Base of the bottom wheel dialogs: the layout spans the screen's width at its bottom, under a
 * title. OK reports the choice through onYes (when there is a callback) and dismisses; the close
 * button only dismisses.
 */
public abstract class WheelDialog extends BaseDialog implements View.OnClickListener {

    protected Context context;
    protected Callback callback;
    /** The title, there from onCreate on. */
    protected TextView titleView;
    private int layoutId;

    protected WheelDialog(Context context, Callback callback, int layoutId) {
        super(context, R.style.Theme_Dialog2);
        this.context = context;
        this.callback = callback;
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        titleView = (TextView) findViewById(R.id.text_wheel_dialog_title);
        findViewById(R.id.btn_wheel_dialog_yes).setOnClickListener(this);
        findViewById(R.id.btn_wheel_dialog_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_wheel_dialog_yes && callback != null) {
            onYes();
        }
        dismiss();
    }

    /** Reports the wheels' choice to callback. */
    protected abstract void onYes();
}
