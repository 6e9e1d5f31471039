/*
 * Hosts two task tabs, daily and advanced, that share one fragment container. initContent makes
 * the status bar translucent, wires the close button and both tab labels, then shows the daily
 * tab. Each switch puts that tab's kept fragment instance into the container and restyles the two
 * labels. Leaving by close or back sets RESULT_OK first.
 */
package com.kk.solreren.activity.learncenter.learntask;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.solreren.framework.ui.fullscreen.Eyes;
import com.solreren.framework.view.ScaleTextView;

public class LearningTasksActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imgClose;
    private ScaleTextView tvDailyTask;
    private ScaleTextView tvAdvancedTask;
    private LearningTsakFragment fragmentDaily;
    private LearningTsakFragment fragmentAdvanced;

    public LearningTasksActivity() {
        super(R.layout.activity_learning_task);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {
        Eyes.translucentStatusBar(this, true);
        init();
    }

    private void init(){
        initView();
    }

    private void initView() {
        imgClose = findViewById(R.id.img_close);
        tvDailyTask = findViewById(R.id.tv_daily_task);
        tvAdvancedTask = findViewById(R.id.tv_advanced_task);
        imgClose.setOnClickListener(this);
        tvDailyTask.setOnClickListener(this);
        tvAdvancedTask.setOnClickListener(this);
        // Argument 1 builds the daily tab's fragment and 2 the advanced one. Both are kept in
        // fields so switching tabs reuses the same instances.
        fragmentDaily = LearningTsakFragment.newInstance(1);
        fragmentAdvanced = LearningTsakFragment.newInstance(2);
        //默认显示每日任务
        switchDaily();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_close:
                // Close and back both report RESULT_OK, so the caller gets the same result however
                // the screen is left.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_daily_task:
                switchDaily();
                break;
            case R.id.tv_advanced_task:
                switchAdvanced();
                break;
        }
    }

    /**
     * True highlights the daily tab and dims the advanced one; false swaps the two styles.
     */
    private void refreshTabState(boolean isToday) {
        if (isToday) {
            tvDailyTask.setTextColor(getResources().getColor(R.color.color_783901));
            tvDailyTask.setBackground(getResources().getDrawable(R.drawable.learning_task_selected));
            tvAdvancedTask.setTextColor(getResources().getColor(R.color.color_9B6D00));
            tvAdvancedTask.setBackground(getResources().getDrawable(R.drawable.learning_task_unselected));
        } else {
            tvAdvancedTask.setTextColor(getResources().getColor(R.color.color_783901));
            tvAdvancedTask.setBackground(getResources().getDrawable(R.drawable.learning_task_selected));
            tvDailyTask.setTextColor(getResources().getColor(R.color.color_9B6D00));
            tvDailyTask.setBackground(getResources().getDrawable(R.drawable.learning_task_unselected));
        }
    }

    private void switchDaily() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // If the container already holds this fragment, the method returns before commit, so a
        // repeated tap neither replaces the fragment nor restyles the tabs. The null check
        // rebuilds the fragment only when the field is empty.
        if (fragment == fragmentDaily) return;
        if (fragmentDaily == null) fragmentDaily = LearningTsakFragment.newInstance(1);
        ft.replace(R.id.fragment_container,fragmentDaily).commit();
        refreshTabState(true);
    }

    private void switchAdvanced() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Mirrors switchDaily for the advanced tab, including the early return when that fragment
        // is already shown.
        if (fragment == fragmentAdvanced) return;
        if (fragmentAdvanced == null) fragmentAdvanced = LearningTsakFragment.newInstance(2);
        ft.replace(R.id.fragment_container,fragmentAdvanced).commit();
        refreshTabState(false);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
