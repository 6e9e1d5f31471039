package com.kk.solreren.activity.growthsystem.lotterydraw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.kk.solreren.R;
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.kk.solreren.activity.learncenter.LearningCentreActivity;
import com.kk.solreren.app.BaseActivity;
import com.solreren.framework.model.LotteryBean;

/**
 * The lottery page of the bear home (and of the learning tasks): shows the page at
 * "lottery_html_path", which draws and tells the app through AndroidJS what it drew. A prize
 * opens its dialog, to be shared first; no prize says thanks and offers one more draw; too few
 * stars send the user to practise. The page's trophies button opens my trophies. After a draw the
 * screen answers RESULT_OK, so the home reloads its stars and draws.
 */
public class LotteryDrawActivity extends BaseActivity implements LotteryDialog.OnLotteryClickCallBack,
        LotteryDrawInfoDialog.OnClickExcute {
    public static final String KEY_LOTTERY_HTML_PATH = "lottery_html_path";

    private WebView webView;

    public LotteryDrawActivity() {
        super(R.layout.activity_lottery_draw);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initContent() {
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsObject(), "AndroidJS");
    }

    @Override
    protected void initLogic() {
        String path = getIntent().getStringExtra(KEY_LOTTERY_HTML_PATH);
        if (path != null) {
            webView.loadUrl(path);
        }
    }

    private void showResult(LotteryBean lotteryBean) {
        setResult(RESULT_OK);
        if ("real".equals(lotteryBean.getType())) {
            new LotteryDialog(this, LotteryDialog.MODE_SHARE, lotteryBean, this).show();
        } else {
            new LotteryDrawInfoDialog(this, null, LotteryDrawInfoDialog.TYPE_LOTTERY_NONE, this).show();
        }
    }

    /** "go practise" after too few stars, "one more" after no prize */
    @Override
    public void onClickExcuteCallBack(String type) {
        if (LotteryDrawInfoDialog.TYPE_NONE_STARS.equals(type)) {
            Intent intent = new Intent(this, LearningCentreActivity.class);
            intent.putExtra("noneStar", "noneStar");
            startActivity(intent);
        } else {
            webView.loadUrl("javascript:draw()");
        }
    }

    @Override
    public void onClickGoShare(LotteryBean lotteryBean) {
        Intent intent = new Intent(this, InviteFriendActivity.class);
        intent.putExtra("shareType", 17);
        startActivity(intent);
    }

    /** A new prize only waits for its share here; my trophies take the next steps. */
    @Override
    public void onClickGoInPutAddress(LotteryBean lotteryBean) {
    }

    @Override
    public void onClickGetLottery(LotteryBean lotteryBean) {
    }

    @Override
    public void onStarCancel(String star) {
    }

    /** What the lottery page calls. */
    class JsObject {
        /** the prize drawn: JSON of type ("real" or "none"), name, picUrl, histId */
        @JavascriptInterface
        public void lotteryResult(final String json) {
            runOnUiThread(() -> showResult(new Gson().fromJson(json, LotteryBean.class)));
        }

        /** the draw needs more stars than the user has; info says how many */
        @JavascriptInterface
        public void noneStar(final String info) {
            runOnUiThread(() -> new LotteryDrawInfoDialog(LotteryDrawActivity.this, info,
                    LotteryDrawInfoDialog.TYPE_NONE_STARS, LotteryDrawActivity.this).show());
        }

        @JavascriptInterface
        public void myTrophy() {
            runOnUiThread(() -> startActivity(new Intent(LotteryDrawActivity.this, TrophyActivity.class)));
        }
    }
}
