/*
 * Shows a lesson-booking web page in a WebView and bridges it to native confirm dialogs.
 * initContent asks CommCache for config asynchronously, and only a non-empty result holding
 * orderLessonWebUrl fills url with the user's id and token and calls setWebStyle. setWebStyle
 * configures the WebView and then loads url. So the page stays blank until that callback succeeds.
 * The page calls JsObject methods through the name "AndroidJS", and each answers by running a
 * window callback back in the page. The back key and the back image both step back through WebView
 * history before finishing the activity.
 */
package com.kk.solreren.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.model.event.EventClassFragment;
import com.solreren.framework.util.ADFilterTool;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointWebActivity extends BaseActivity  {

    /**
     * Filled by AppointWebActivity_ViewBinding from R.id.webview and set back to null by its
     * unbind, which is why the back handlers check for null.
     */
    @BindView(R.id.webview)
    WebView webView;

    /**
     * Stays empty until the config callback builds the full address; setWebStyle loads whatever
     * this holds at the time it runs.
     */
    private String url = "";
    /**
     * Created with the activity, on the thread that builds it; used only to delay the EventBus
     * post after a booking is confirmed.
     */
    private Handler handler=new Handler();

    public AppointWebActivity() {
        // Hands the layout to BaseActivity, which inflates it; the bound views therefore come from
        // activity_appoint_web.
        super(R.layout.activity_appoint_web);
    }

    /**
     * Bound to the back image by the view binding; it mirrors onKeyDown, so a tap walks back one
     * page of history and finishes only when there is none.
     */
    @OnClick(R.id.image_back)
    void finishAcitivity(){
        if (webView!=null&&webView.canGoBack()){
            webView.goBack();
        }else {
            finish();
        }
    }

    @Override
    protected void initContent() {
        CommCache.getInstance();
        // The result arrives through the callback, so every step that needs url has to happen
        // inside it rather than after this call.
        CommCache.getConfigInfo(this,new CommCache.OnConfigMsgCallBack() {
            @Override
            public void onConfigMsgCallBack(JSONObject result) {
                // A null or empty config skips everything, leaving the WebView unconfigured and
                // nothing loaded.
                if (result!=null&&result.length()>0){
                    try{
                        // getString throws JSONException when the key is absent; the catch only
                        // prints it, so the page is not loaded in that case either.
                        String bookUrl=result.getString("orderLessonWebUrl");
                        // The id and token are concatenated in place: with bookUrl "B", user id 42
                        // and token "t1", url becomes "B?userId=42&token=t1".
                        url = bookUrl + "?userId=" + CommCache.getInstance().getUserInfo().getUserId()+"&token="+CommCache.getInstance().getUserInfo().getToken();
                        // Called only after url is assigned, so the loadUrl at the end of
                        // setWebStyle uses the built address.
                        setWebStyle();
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    protected void initLogic() {

    }

    /**
     * Sets up the settings, the client, the user agent and the JS bridge, then loads url. Each
     * call installs a new client and bridge object, so it is meant to run once per config result.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @android.webkit.JavascriptInterface
    private void setWebStyle() {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        // These two setters exist only from JELLY_BEAN, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false); //是否允许通过file url加载的Javascript读取其他的本地文件,Android 4.1前默认允许，4.1+默认禁止
            settings.setAllowUniversalAccessFromFileURLs(false);//是否允许通过file url加载的Javascript可以访问其他的源(包括http、https等源)
        }
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true); //启用js脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//JavaScript可以打开窗口
        settings.setPluginState(WebSettings.PluginState.ON); // 支持插件,已废弃
        settings.setUseWideViewPort(true); // 将图片调整到适合web的大小
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setSupportZoom(true);//支持缩放
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // Keeps navigation inside this WebView, refuses pages with certificate errors and blocks
        // requests that the ad filter flags.
        WebViewClient webViewClient = new WebViewClient() {
            /**
             * 处理http请求的API，做一些拦截
             * @param view
             * @param url
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true tells the WebView
                // the navigation is handled, so no other app is asked to open it.
                webView.loadUrl(url);// 显示原始地址
                return true;
            }

            /**
             * 处理https请求的API，证书错误时取消加载
             * @param view
             * @param handler
             * @param error
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String arg1) {
                super.onPageFinished(webView, arg1);

            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The filter sees the lowercased address, so its match does not depend on letter
                // case.
                String murl = url.toLowerCase(); //将url转为小写
                boolean adBlock = ADFilterTool.hasAd(AppointWebActivity.this, murl);
                if (adBlock) {
                    // A response with null MIME type, encoding and data stands in for the request,
                    // so nothing is fetched for a flagged address.
                    return new WebResourceResponse(null, null, null);
                }

                // Unflagged requests go to the default handling, which is given the lowercased
                // address.
                return super.shouldInterceptRequest(view, murl);
            }
        };
        webView.setWebViewClient(webViewClient);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21; compatibility mode lets a secure page
            // load some insecure content.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // api>=21
        }
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Reads this app's own package info to get its version name for the user agent.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appName = packageInfo.versionName;
        String userAgent = webView.getSettings().getUserAgentString();
        // Appends a client tag and the version: a default agent "UA" with version "1.2" becomes
        // "UA;kkclient-android-pad 1.2", which the page can read to tell it runs inside this app.
        webView.getSettings().setUserAgentString(userAgent + ";kkclient-android-pad " + appName);
        // Exposes a JsObject to page script as window.AndroidJS; only its @JavascriptInterface
        // methods are callable from script.
        webView.addJavascriptInterface(new JsObject(AppointWebActivity.this), "AndroidJS");
        webView.setWebChromeClient(new WebChromeClient());
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start without a user tap; the setter exists only from
            // JELLY_BEAN_MR1.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // 最终使用硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Last step, after every setting, the client and the bridge are in place, so the first
        // page already uses all of them.
        webView.loadUrl(url);

    }

    /**
     * Bridge object for page script. The WebView calls its methods off the UI thread, so each one
     * moves its dialog work onto the UI thread with runOnUiThread.
     */
    class JsObject {
        private Context context;

        public JsObject(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void showAppointLessonDialog(final String content) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final CustomDialog customDialog=new CustomDialog(AppointWebActivity.this);
                    customDialog.setCanceledOnTouchOutside(true);
                    customDialog.setCancelable(true);
                    customDialog.setContentText(content);
                    customDialog.setLeftText(ResourceUtil.getString(R.string.cancle));
                    customDialog.setLeftTextColor(ResourceUtil.getColor(R.color.font_gray));
                    customDialog.setRightText(ResourceUtil.getString(R.string.yes));
                    customDialog.setRightTextColor(ResourceUtil.getColor(R.color.base));
                    customDialog.setRightClickListener(new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            // Loading a "javascript:" address runs the script in the page that is
                            // currently loaded, which is how the choice returns to the page.
                            webView.loadUrl("javascript:window.showAppointLessonDialogCB(true)");
                            dialog.dismiss();
                            // The EventBus post waits 1000 ms on the activity's handler and is not
                            // cancelled if the activity closes first.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new EventClassFragment(3034,true));
                                }
                            },1000);

                        }
                    });
                    customDialog.setLeftClickListener(new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            webView.loadUrl("javascript:window.showAppointLessonDialogCB(false)");
                            dialog.dismiss();
                        }
                    });
                    customDialog.show();

                    // Set after show but still in effect for the later dismissal, so
                    // hideBottomUIMenu runs however the dialog closes, including after either
                    // button.
                    customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            hideBottomUIMenu();
                        }
                    });
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void showGiveUpLessonDialog(final String content) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final CustomDialog customDialog=new CustomDialog(AppointWebActivity.this);
                    customDialog.setCanceledOnTouchOutside(true);
                    customDialog.setCancelable(true);
                    customDialog.setContentText(content);
                    customDialog.setLeftText(ResourceUtil.getString(R.string.cancle));
                    customDialog.setLeftTextColor(ResourceUtil.getColor(R.color.font_gray));
                    customDialog.setRightText(ResourceUtil.getString(R.string.yes));
                    customDialog.setRightTextColor(ResourceUtil.getColor(R.color.base));
                    customDialog.setRightClickListener(new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            webView.loadUrl("javascript:window.showGiveUpLessonDialogCB(true)");
                            dialog.dismiss();
                        }
                    });
                    customDialog.setLeftClickListener(new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            webView.loadUrl("javascript:window.showGiveUpLessonDialogCB(false)");
                            dialog.dismiss();
                        }
                    });
                    customDialog.show();
                    customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            hideBottomUIMenu();
                        }
                    });
                }
            });
        }

    }

    //监听手机的返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed by returning true. Other keys return false, which reports them
        // as not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }
}
