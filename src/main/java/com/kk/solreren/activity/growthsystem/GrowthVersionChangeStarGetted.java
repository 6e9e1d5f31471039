/*
 * Shows a dialog announcing how many stars were received, with the number highlighted inside the
 * title. The constructor turns off back and outside cancellation, so the ok button is the only way
 * to close it. onCreate builds the content before the base class's onCreate runs, and setData
 * formats the count into the title text and styles it.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.SearchEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;

public class GrowthVersionChangeStarGetted extends BaseDialog implements View.OnClickListener{
    private TextView tvStarNum;
    private TextView okBtn;
    private Context context;
    private int point;

    public GrowthVersionChangeStarGetted(@NonNull Context context,int point) {
        super(context, R.style.Theme_KKDialog);
        this.point = point;
        this.context = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init();
        super.onCreate(savedInstanceState);
    }

    private void init() {
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_growth_version_change_dialog_stars, null);
        setContentView(view);
        tvStarNum = (TextView) view.findViewById(R.id.tv_star_num);
        okBtn = (TextView) view.findViewById(R.id.ok);
        okBtn.setOnClickListener(this);
        setData();
    }

    /**
     * 正文显示星星--动态显示星星数
     * 数字大小：24dp，颜色：FF5A20
     */
    private void setData() {
        // The highlight assumes the number starts at character 3 of the formatted title. For point
        // 120, both spans cover characters 3 to 5, colouring them and sizing them to 24 dp because
        // the size flag is true. For a negative count, the minus sign falls inside the covered
        // text.
        String starNum = String.valueOf(point);
        SpannableStringBuilder starBulider = new SpannableStringBuilder(context.getString(R.string.growth_version_start_dialog_title,starNum));
        starBulider.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A20")),3,starNum.length()+3,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        starBulider.setSpan(new AbsoluteSizeSpan(24,true),3,starNum.length()+3,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvStarNum.setText(starBulider);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ok:
                dismiss();
                break;
        }
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return false;
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback,int type) {
        return null;
    }
}
