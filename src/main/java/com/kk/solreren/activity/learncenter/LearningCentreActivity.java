package com.kk.solreren.activity.learncenter;

import android.view.View;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;

/**
 * The learning centre, as far as this build goes: the screen with its title and back button.
 * Callers may pass the extra "noneStar" (opened to earn stars); the learning-centre issue adds
 * the levels, lessons and tasks.
 */
public class LearningCentreActivity extends BaseActivity {

    public LearningCentreActivity() {
        super(R.layout.activity_learning_centre);
    }

    @Override
    protected void initContent() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initLogic() {
    }
}
