/*
 * Shows the current user's learning report as a web page and links that page to native actions.
 * The constructor builds the report address from the user id held in CommCache. initContent wires
 * the share button, then calls setWebStyle, which configures the WebView, keeps navigation on the
 * report's own scheme and host, tags the user agent, registers the AndroidJS bridge and loads the
 * page. When share is pressed, the page's sendMessageToApp is called. The page can answer through
 * getJsonToShare, which parses the report and opens ReportShareActivity. Both the back button and
 * the hardware back key finish the activity.
 */
package com.kk.solreren.activity.report;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.solreren.framework.http.ServerConfig;
import com.solreren.framework.image.model.LearningReportVO;
import com.solreren.framework.model.TimestampTypeAdapter;
import com.solreren.framework.util.CommCache;
import com.tencent.stat.StatService;

import java.sql.Timestamp;

public class ReportWebActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.button_back)
    Button backView;

    @BindView(R.id.button_share)
    Button shareView;

    /**
     * The report address is built once per instance. shouldOverrideUrlLoading also uses it as the
     * reference for which links may stay inside the WebView.
     */
    private String url;

    public ReportWebActivity() {
        super(R.layout.activity_report_web);
        // The user id is read at construction, so CommCache must already hold user info before
        // this activity is created.
        url = ServerConfig.atServer("http://203.0.113.27:3009/padreport?userId=" + CommCache.getInstance().getUserInfo().getUserId());
    }

    /**
     * The generated ReportWebActivity_ViewBinding hooks this method to clicks on the back button.
     */
    @OnClick(R.id.button_back)
    void finishActivity() {
        finish();
    }

    @Override
    protected void initContent() {
        // Removes anything registered under these two names before any page loads, so page scripts
        // cannot call it.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        //分享
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //学习记录页面 分享点击次数
                StatService.trackCustomEvent(ReportWebActivity.this, "studyReport_share1", " ");

                // Loading a javascript: URL runs the script in the current page. The user id is
                // inlined without quotes, so user id 42 gives window.sendMessageToApp(42).
                String jsCall = "javascript:window.sendMessageToApp(" + CommCache.getInstance().getUserInfo().getUserId() + ")";
                webView.loadUrl(jsCall);

            }
        });
        shareView.setVisibility(View.VISIBLE);
        // setWebStyle loads the page last, so the share listener is already attached when content
        // appears.
        setWebStyle();
    }

    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebStyle() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for both the AndroidJS bridge and the share call above.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes each visit fetch the report from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                // Only the report's own site stays in this view, which holds the AndroidJS bridge.
                Uri page = Uri.parse(target);
                // Only scheme and host are compared, so any path on the report's host stays here.
                // Returning false lets the WebView load that link itself.
                Uri report = Uri.parse(url);
                if (TextUtils.equals(report.getScheme(), page.getScheme())
                        && TextUtils.equals(report.getHost(), page.getHost())) {
                    return false;
                }
                // Other links are handed to whatever app handles ACTION_VIEW, and returning true
                // stops the WebView from loading them. If no app can handle the link, the
                // exception is printed and nothing opens.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, page));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        PackageManager packageManager = getPackageManager();
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        // The app's versionName is appended to the default user agent, so version 2.1 ends the
        // string with ";kkclient-android-pad 2.1" and the page can recognize this client.
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + ";kkclient-android-pad " + version);//拼接UA属性
        //addJavascriptInterface() 参数一：Java对象
        //参数二：JavaScript可以调用的类的别名(Java对象的映射)
        webView.addJavascriptInterface(new JsObject(this), "AndroidJS");
        // The page loads only after the bridge is added, so its scripts can see AndroidJS from the
        // first load.
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key logs a stat event and then finishes, and returning true consumes
        // the key. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //学习记录页面 返回点击次数
            StatService.trackCustomEvent(this, "studyReport_back2", " ");
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void initLogic() {

    }

    //声明一个内部类，其内部方法都是要和JS交互的方法
    class JsObject {
        private Context context;

        public JsObject(Context context) {
            this.context = context;
        }

        /**
         * The page calls this on a WebView background thread. The work is posted to the UI thread
         * because it starts an activity.
         */
        @JavascriptInterface
        public void getJsonToShare(final String json) {
            ReportWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The Timestamp adapter and the "yyyy-MM-dd HH:mm:ss" pattern decide how date
                    // fields in the page's JSON are parsed.
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter())
                            .setDateFormat("yyyy-MM-dd HH:mm:ss")
                            .create();
                    LearningReportVO learningReportVO = new LearningReportVO();
                    learningReportVO = gson.fromJson(json, LearningReportVO.class);
                    // Gson returns null for empty input, and in that case no share screen opens.
                    if (learningReportVO != null) {
                        Intent intent = new Intent(ReportWebActivity.this, ReportShareActivity.class);
                        // The parsed report travels to ReportShareActivity under the extra key
                        // "learningVO".
                        intent.putExtra("learningVO", learningReportVO);
                        startActivity(intent);
                    }
                }
            });
        }

        @JavascriptInterface
        public void callPhone(final String phoneNumber) {
            ReportWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty number is ignored. Otherwise the dialer opens prefilled, so
                    // "12345" becomes tel:12345. ACTION_DIAL does not place the call itself.
                    if (phoneNumber != null && phoneNumber.length() > 0) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onPageLoadFinished() {
            ReportWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
}
