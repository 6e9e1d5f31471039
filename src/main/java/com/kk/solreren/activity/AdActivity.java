package com.kk.solreren.activity;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;

/**
 * Placeholder screen that shows R.layout.activity_ad and has no content or logic.
 */
public class AdActivity extends BaseActivity {
    /**
     * EntranceActivity puts the chosen splash entry under this extra key.
     */
    public static final String KEY_SCREEN = "screen";

    public AdActivity() {
        super(R.layout.activity_ad);
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLogic() {

    }
}
