/*
 * Supplies the report-share screen's layout to BaseActivity and leaves both of its setup hooks
 * empty.
 */
package com.kk.solreren.activity.report;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;

public class ReportShareActivity extends BaseActivity {
    public ReportShareActivity() {
        super(R.layout.activity_report_share);
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLogic() {

    }
}
