package com.kk.solreren.activity.learncenter;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;

/**
 * The learning centre: hosts LearningCentreFragment with the extras it was opened with. Opened
 * with "noneStar" (the user has too few stars), it takes the user to the latest lesson, whose
 * dialog opens by itself.
 */
public class LearningCentreActivity extends BaseActivity {

    public LearningCentreActivity() {
        super(R.layout.activity_learning_centre);
    }

    @Override
    protected void initContent() {
        LearningCentreFragment fragment = LearningCentreFragment.newInstance(getIntent().getExtras());
        getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        if (getIntent().hasExtra("noneStar")) {
            fragment.showLeastRankDialog();
        }
    }

    @Override
    protected void initLogic() {
    }
}
