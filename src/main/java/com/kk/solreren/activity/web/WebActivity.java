/*
 * Hosts a WebView that loads the page given by INTENT_KEY_HTML_URL and shows its title in a custom
 * toolbar. When type is not 0, it offers a share sheet for that page. onCreate reads the intent
 * extras, builds the share payload and then calls setWebStyle, which configures the WebView and
 * starts the load. Link clicks, page titles and ad filtering run through the WebViewClient.
 * JavaScript reaches the activity through JsObject, exposed as "AndroidJS". The QQ and QZONE
 * shares wait on a storage permission check, with verifyShare remembering the chosen target across
 * the permission dialog.
 */
package com.kk.solreren.activity.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kk.solreren.R;
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.kk.solreren.activity.login.LoginActivity;
import com.kk.solreren.activity.main.MainActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.NetUtils;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.ShareManager;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.ShareDialog;
import com.solreren.framework.model.CommonJSMessageVO;
import com.solreren.framework.util.ADFilterTool;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.model.TimestampTypeAdapter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import solreren.kk.com.mylibrary.util.LogUtil;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 网页容器
 * 根据 type 决定是否显示右上角分享按钮
 */

public class WebActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Message codes for MyHandler; dispatchMessage acts only on HANDLER_LOADING_DELY, by rerunning
     * setWebStyle.
     */
    private static final int HANDLER_LOADING_DELY = 1;
    private static final int HANDLER_KEY_GET_KEYWORD_OK = 2;
    private static final int HANDLER_KEY_GET_KEYWORD_FAILED = 3;

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 10;

    @BindView(R.id.webview_web)
    WebView webView;

    // 分享组件
    private String url;
    private String desc = "";
    /**
     * Set from the "type" extra, default 0. Value 0 hides the share button, 0 and 2 make back
     * simply finish, and any other value routes back to MainActivity or LoginActivity.
     */
    private int type;
    private String pictureUrl;
    /**
     * Last platform chosen in the share dialog; it is overwritten on every share.
     */
    private SHARE_MEDIA shareMedia;
    private static final int DATA_TO_ISSUE = 4;

    private TextView titleName, webColoseText;
    private TextView backBtn;
    private ProgressBar webProgress;

    // 分享
    private UMImage umImage;
    /**
     * Payload for the WEIXIN, QQ and QZONE shares. It is built in onCreate only when type is not
     * 0, which is also the only case where the share button is visible.
     */
    private UMWeb umWeb;

    private LinearLayout comWebConnetFailed;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.layout_webview_toolbar)
    RelativeLayout toolbarLayout;
    @BindView(R.id.layout_right)
    RelativeLayout rightLayout;
    /**
     * Created in onCreate before anything can post to it; it holds the activity only weakly.
     */
    private MyHandler myHandler;

    /**
     * Pattern used by formatDateTime, giving month-day and 24-hour time without year or seconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private boolean blockLoadingNetworkImage = false;

    @Override
    protected void initContent() {

    }

    /**
     * Request code EasyPermissions passes back to onPermissionsGranted and onPermissionsDenied for
     * the storage request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 10;

    private static final int VERIFY_SHARE_TYPE_QQ = 0;
    private static final int VERIFY_SHARE_TYPE_QZONE = 1;

    /**
     * Stays -1 until flag 3 or 5 is picked; shareWithQQ reads it later, possibly only after the
     * permission dialog returns.
     */
    private int verifyShare = -1;


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void initLogic() {

    }

    /**
     * Hands the layout id to BaseActivity.
     */
    public WebActivity() {
        super(R.layout.activity_web_common);
    }

    private boolean addUserAgent = true;
    private int fromTag = 0;

    /**
     * Stays empty unless INTENT_KEY_HTML_TITLE is supplied; while empty, onPageFinished fills it
     * from the loaded page's own title.
     */
    private String title = "";

    // 网页发来的 cmd：关闭页面 / 注销成功
    private String colsePageTag = "30010001";
    /**
     * Both tags are compared exactly against the cmd field decoded in JsObject.receiveCmdMsgInfo;
     * any other cmd is ignored.
     */
    private String writtenOffSuccessTag = "30020001";

    /**
     * Reads the extras before any listener or share payload uses them. setControl and setWebStyle
     * come last because setWebStyle reads url and starts the load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableAccessibility(); // 禁止辅助功能
        myHandler = new MyHandler(this);
        titleName = (TextView) this.findViewById(R.id.webTitleMidText);
        webColoseText = (TextView) this.findViewById(R.id.webColoseText);
        webColoseText.setVisibility(View.GONE);
        backBtn = (TextView) this.findViewById(R.id.WebTitleLeftText);
        // Defaults to 1 when the extra is absent.
        fromTag = getIntent().getIntExtra("fromTag", 1);


        type = getIntent().getIntExtra("type", 0);
        desc = getIntent().getStringExtra("description");

        // Mirrors onKeyDown. A user id other than 0 in CommCache counts as logged in, so that case
        // goes to MainActivity and a logged-out user goes to LoginActivity.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0 || type == 2) {
                    finish();
                } else if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
                    gotoActivity(MainActivity.class);
                } else {
                    gotoActivity(LoginActivity.class);
                }
            }
        });
        webColoseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The page to load, and also the origin that shouldOverrideUrlLoading compares links
        // against.
        url = getIntent().getStringExtra(INTENT_KEY_HTML_URL);
        if (getIntent().getStringExtra(INTENT_KEY_HTML_TITLE) != null) {
            title = getIntent().getStringExtra(INTENT_KEY_HTML_TITLE);
            titleName.setText(title);
        }

        // The share button and its payload go together, so umWeb is non-null whenever the button
        // can be tapped.
        if (type == 0) {
            rightLayout.setVisibility(View.GONE);
        } else {
            rightLayout.setVisibility(View.VISIBLE);
            umWeb = new UMWeb(url);
            umWeb.setTitle(ResourceUtil.getString(R.string.app_name));
            if (desc == null) {
                desc = "";
            }
            // The description is the title, which may still be empty here; onPageFinished updates
            // it once the page supplies one.
            umWeb.setDescription(title);
            umWeb.setThumb(new UMImage(this, R.drawable.share_logo));
        }
        comWebConnetFailed = (LinearLayout) this.findViewById(R.id.comWebConnetFailed);
        setControl();
        setWebStyle();
    }

    /**
     * Bound to layout_right clicks. Flags 1 to 5 map to WEIXIN, WEIXIN_CIRCLE, QQ, SINA and QZONE.
     */
    @OnClick(R.id.layout_right)
    void share() {

        ShareDialog dialog = new ShareDialog(this, R.style.Theme_Dialog_From_Bottom);
        dialog.show();
        dialog.setOnShareListener(new ShareDialog.ShareListener() {

            @Override
            public void share(int flag) { // 1微信 2朋友圈 3QQ 4微博 5QQ空间

                // A network state of 0 only shows share_error and shares nothing.
                if (NetUtils.getNetworkState(WebActivity.this) == 0) {
                    Util.showToast(WebActivity.this, ResourceUtil.getString(R.string.share_error), Toast.LENGTH_SHORT);

                } else {
                    // Uses the umWeb built in onCreate, titled with the app name.
                    if (flag == 1) { // 微信好友
                        shareMedia = SHARE_MEDIA.WEIXIN;
                        ShareManager.getInstance().share(WebActivity.this, umWeb, shareMedia, shareListener);
                    } else if (flag == 2) { // 朋友圈
                        // Builds a separate payload titled with the page title instead of the app
                        // name; the shared umWeb field is left untouched.
                        UMWeb umWeb = new UMWeb(url);
                        umWeb.setTitle(title);
                        if (desc == null) {
                            desc = "";
                        }
                        umWeb.setDescription(title);
                        umWeb.setThumb(new UMImage(WebActivity.this, R.drawable.share_logo));

                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                        ShareManager.getInstance().share(WebActivity.this, title, umWeb, shareMedia, shareListener);
                    } else if (flag == 3) { // qq
                        // QQ and QZONE do not share directly. They record the target and go
                        // through the storage permission check, which calls shareWithQQ.
                        verifyShare = VERIFY_SHARE_TYPE_QQ;
                        verifyStoragePermissions(WebActivity.this);
                    } else if (flag == 4) { //微博
                        // SINA receives plain text, either the url alone or the title followed
                        // directly by the url with no separator.
                        shareMedia = SHARE_MEDIA.SINA;
                        if (title == null)
                            ShareManager.getInstance().share(WebActivity.this, url, shareMedia, shareListener);
                        else
                            ShareManager.getInstance().share(WebActivity.this, title + url, shareMedia, shareListener);
                    } else if (flag == 5) { //QQ空间
                        verifyShare = VERIFY_SHARE_TYPE_QZONE;
                        verifyStoragePermissions(WebActivity.this);
                    }
                }
            }
        });
    }

    //专门处理分享 失败带来的问题
    private UMShareListener shareListener = new UMShareListener() {
        // Start and success callbacks do nothing; only error and cancel give the user feedback.
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        // Appends the throwable's message to the share_error text in a long toast.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Util.showToast(WebActivity.this, ResourceUtil.getString(R.string.share_error) + t.getMessage(), Toast.LENGTH_LONG);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Util.showToast(WebActivity.this, ResourceUtil.getString(R.string.share_cancle), Toast.LENGTH_LONG);
        }
    };

    /**
     * Only hides the WebView's scrollbars; scrolling itself still works.
     */
    private void setControl() {

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The WebView is detached from its parent before destroy, then nulled so later callbacks see
     * no view. UMShareAPI is released before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        //在activity 执行onDestroy()时执行mWebView.destroy(); 释放资源
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    //禁止accessibility （无障碍服务），仅 Android 17
    private void disableAccessibility() {
        // Runs only on API level 17, and returns early when accessibility is already off.
        if (Build.VERSION.SDK_INT == 17) {
            try {
                AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (!accessibilityManager.isEnabled()) {
                    return;
                }
                // Calls the manager's hidden setState(int) by reflection with 0. Any failure, such
                // as the method being absent, is only logged.
                Method setState = accessibilityManager.getClass().getDeclaredMethod("setState", int.class);
                setState.setAccessible(true);
                setState.invoke(accessibilityManager, 0);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }
    }

    /**
     * 配置 WebView 并加载 url
     */
    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebStyle() {
        // Runs once from onCreate and again for each HANDLER_LOADING_DELY message; each run
        // reapplies all settings and reloads url.
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true);
        // 关于 WebView 同源问题, 设置setAllowFileAccessFromFileURLs 和setAllowUniversalAccessFromFileURLs 为 false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);// 不显示webview缩放按钮
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setSupportZoom(true); // 支持缩放
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        // Handles in-page navigation, certificate errors, title pickup and ad filtering for this
        // WebView.
        WebViewClient mWebViewClient = new WebViewClient() {
            // A link stays in this WebView only when its scheme and host both equal those of the
            // launch url; any other link is handed to the system as ACTION_VIEW. For example, an
            // http link inside a page opened over https leaves the app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri target = Uri.parse(url);
                Uri origin = Uri.parse(WebActivity.this.url);
                if (TextUtils.equals(origin.getScheme(), target.getScheme())
                        && TextUtils.equals(origin.getHost(), target.getHost())) {
                    webView.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        LogUtil.e(e.toString());
                    }
                }
                // Returning true in both branches means the WebView never follows the link on its
                // own.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {

                // Cancelling aborts the load for any certificate error, so such pages never
                // display.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // An intent-supplied title wins; the page title is used only when title is still
                // empty, and it also becomes the share description.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    if (TextUtils.isEmpty(title)) {
                        title = view.getTitle();
                        titleName.setText(title);
                        if (umWeb != null) {
                            umWeb.setDescription(title);
                        }
                    }
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The ad check and the default handling both receive the lowercased url.
                String s = url.toLowerCase();
                // 广告请求返回空响应
                if (ADFilterTool.hasAd(WebActivity.this, s)) {
                    // A response with null mime type, encoding and stream gives the matched
                    // request empty content instead of the network result.
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, s);
            }
        };
        this.webView.setWebViewClient(mWebViewClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From LOLLIPOP on, http resources inside https pages are refused.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        String versionName;
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks only for basic package data such as versionName.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = packInfo.versionName;
        String userAgent = webView.getSettings().getUserAgentString();
        // Appends the client tag and app version to the stock user agent, for example version 1.2
        // yields "<default>;kkclient-android-pad 1.2".
        userAgent = userAgent + ";kkclient-android-pad " + versionName;
        webView.getSettings().setUserAgentString(userAgent);

        // Page scripts call JsObject methods as AndroidJS.methodName(...).
        webView.addJavascriptInterface(new JsObject(this), "AndroidJS");
        this.webView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start without a tap from JELLY_BEAN_MR1 onward.
            settings.setMediaPlaybackRequiresUserGesture(false); //允许多媒体自动播放
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 软件绘制
        }
        // This call replaces the software layer set just above, so the view ends with a hardware
        // layer.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);// 硬件加速

        webView.loadUrl(url);
        // The bar is hidden right after the load starts; nothing shows it again during loading.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Keeps only a weak reference to the activity, so queued messages do not hold it in memory.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        private WeakReference<WebActivity> weakReference;

        private MyHandler(WebActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Skips messages that arrive after the activity has been collected.
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            WebActivity activity = weakReference.get();
            Bundle data = msg.getData();
            if (msg.what == HANDLER_LOADING_DELY) {
                setWebStyle();
            }
        }
    }

    class JsObject {
        private Context context;

        public JsObject(Context context) {
            this.context = context;
        }

        /**
         * Opens InviteFriendActivity with shareType 12 and leaves this page open beneath it.
         */
        @JavascriptInterface
        public void enterInviteActivity() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WebActivity.this, InviteFriendActivity.class);
                    intent.putExtra("shareType", 12);
                    startActivity(intent);
                }
            });
        }

        /**
         * 接收ktp网页的cmd 和msg数据
         *
         * @param cmdMsgInfo
         */
        @JavascriptInterface
        public void receiveCmdMsgInfo(final String cmdMsgInfo) {
            // cmdMsgInfo is a JSON object whose cmd field selects the action: colsePageTag closes
            // the page, writtenOffSuccessTag logs out, and other values do nothing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Timestamp fields use TimestampTypeAdapter, and other dates are parsed as
                    // "yyyy-MM-dd HH:mm:ss".
                    Gson gson = new GsonBuilder().registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter())
                            .setDateFormat("yyyy-MM-dd HH:mm:ss")
                            .create();
                    CommonJSMessageVO messageVO = new CommonJSMessageVO();
                    messageVO = gson.fromJson(cmdMsgInfo, CommonJSMessageVO.class);
                    if (TextUtils.equals(messageVO.getCmd(), colsePageTag)) {
                        WebActivity.this.finish();
                    } else if (TextUtils.equals(messageVO.getCmd(), writtenOffSuccessTag)) {
                        //注销成功。
                        CommCache.getInstance().clear();
                        // Clears the cached session through CommCache, then opens LoginActivity
                        // and closes this page so the user lands on login.
                        Intent intent = new Intent(WebActivity.this, LoginActivity.class);
                        WebActivity.this.startActivity(intent);
                        WebActivity.this.finish();
                    }

                }
            });
        }
    }

    /**
     * A DATA_TO_ISSUE result that is OK and carries data is only logged. Every other result goes
     * to UMShareAPI, which needs it to deliver share callbacks.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
        if (requestCode == DATA_TO_ISSUE && resultCode == Activity.RESULT_OK
                && data != null) {// 发布
            LogUtil.v("requestCode" + requestCode);
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Intent extra keys for the page url and the optional toolbar title; callers must set the url
     * key, since it is loaded without a check.
     */
    public static final String INTENT_KEY_HTML_URL = "INTENT_KEY_HTML_URL";
    public static final String INTENT_KEY_HTML_TITLE = "INTENT_KEY_HTML_TITLE";

    /**
     * The back key is always consumed and never steps back in WebView history. It follows the same
     * type and login rules as the toolbar back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 0 || type == 2) {
                finish();
            } else if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
                gotoActivity(MainActivity.class);
            } else {
                gotoActivity(LoginActivity.class);
            }


            return true;

        }
        // Other keys are reported as unhandled.
        return false;
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
    }

    /**
     * A time of 0 gives an empty string; any other millisecond value is formatted with dateFormat.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return dateFormat.format(new Date(time));
    }

    /**
     * If both storage permissions are already held, it shares at once. Otherwise it requests them
     * with the rationale text, and the outcome comes back through onRequestPermissionsResult.
     */
    public void verifyStoragePermissions(Activity activity) {

        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(this, perms)) {
            shareWithQQ();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(activity,
                    ResourceUtil.getString(R.string.rationale_storage), REQUEST_EXTERNAL_STORAGE, perms);
        }
    }

    /**
     * Sends umWeb to QQ or QZONE according to verifyShare; with -1 it does nothing.
     */
    private void shareWithQQ() {
        if (verifyShare == VERIFY_SHARE_TYPE_QQ) {
            shareMedia = SHARE_MEDIA.QQ;
            ShareManager.getInstance().share(WebActivity.this, umWeb, shareMedia, shareListener);
        } else if (verifyShare == VERIFY_SHARE_TYPE_QZONE) {
            shareMedia = SHARE_MEDIA.QZONE;
            ShareManager.getInstance().share(WebActivity.this, umWeb, shareMedia, shareListener);
        }
    }


    /**
     * Shares only when both storage permissions are in the granted list.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            shareWithQQ();
        }
    }

    /**
     * A toast points the user to settings only when some permission is permanently denied; an
     * ordinary denial stays silent.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Util.showToast(ResourceUtil.getString(R.string.check_perms_storage));
        }
    }

    /**
     * Forwards results to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
     * on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
