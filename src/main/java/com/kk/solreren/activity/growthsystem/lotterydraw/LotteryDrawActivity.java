package com.kk.solreren.activity.growthsystem.lotterydraw;

import android.webkit.WebView;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;

/**
 * The lottery page of the bear home: shows the page at "lottery_html_path". Written as far as
 * this build goes; the draw's messages from the page come with the lottery screens.
 */
public class LotteryDrawActivity extends BaseActivity {
    public static final String KEY_LOTTERY_HTML_PATH = "lottery_html_path";

    public LotteryDrawActivity() {
        super(R.layout.activity_lottery_draw);
    }

    @Override
    protected void initContent() {
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initLogic() {
        String path = getIntent().getStringExtra(KEY_LOTTERY_HTML_PATH);
        if (path != null) {
            ((WebView) findViewById(R.id.web_view)).loadUrl(path);
        }
    }
}
