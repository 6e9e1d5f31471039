/*
 * Shows the result after a leave request. It reads "isSelect" and "time" from the intent and
 * switches between two layouts: with a chosen time it shows the content block and the time and
 * hides the ask text; without one it does the reverse. Each layout has its own description string.
 * The close icon and the ok area both finish the screen.
 */
package com.kk.solreren.activity.classroom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.ResourceUtil;

//请假结果显示
public class AskLeaveShowActivity extends BaseActivity {
    @BindView(R.id.text_ask)
    TextView askView;

    @BindView(R.id.layout_content)
    LinearLayout contentLayout;

    @BindView(R.id.text_time)
    TextView timeView;

    @BindView(R.id.text_desc)
    TextView descView;

    @BindView(R.id.layout_ok)
    RelativeLayout okLayout;

    private boolean isSelect;

    private String expectTime = "";


    public AskLeaveShowActivity() {
        super(R.layout.activity_ask_leave_show);
    }

    @Override
    protected void initContent() {
        // Defaults to true when the extra is missing; AskLeaveSelectActivity always passes it.
        isSelect = getIntent().getBooleanExtra("isSelect", true);
        expectTime = getIntent().getStringExtra("time");
        if (isSelect) {
            contentLayout.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            // A missing "time" extra gives null; the time view then keeps its layout text.
            if (expectTime != null) {
                timeView.setText(expectTime);
            }
            askView.setVisibility(View.GONE);
            descView.setText(ResourceUtil.getString(R.string.ask_leave_show_desc2));
        } else {
            contentLayout.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            askView.setVisibility(View.VISIBLE);
            descView.setText(ResourceUtil.getString(R.string.ask_leave_show_desc1));
        }

    }

    @OnClick(R.id.image_close)
    void closeActivity() {
        finish();
    }

    @Override
    protected void initLogic() {
        // This listener is set here rather than by annotation, so the binding class only finds
        // okLayout.
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
