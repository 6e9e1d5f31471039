/*
 * Launch screen that decides where the app goes first. initLogic gates everything on the stored
 * "is_agree" flag: until it is set, the cache is cleared and ConcealRuleDialog must be accepted
 * before goNext runs. goNext either fetches the splash list or goes straight to doAutologin, which
 * routes to the guide, to refreshToken for a stored user, or to login. A splash entry whose image
 * is already in the cache's "ad" folder is handed to AdActivity instead. Otherwise the image is
 * downloaded in the background under the name getImageFilePath derives, for a later launch to
 * find.
 */
package com.kk.solreren.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.kk.solreren.R;
import com.kk.solreren.activity.guide.GuideActivity;
import com.kk.solreren.activity.login.LoginActivity;
import com.kk.solreren.activity.main.MainActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.app.MyApplication;
import com.kk.solreren.util.Md5Utils;
import com.kk.solreren.util.NetUtils;
import com.kk.solreren.util.RandomUtil;
import com.kk.solreren.view.ConcealRuleDialog;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.http.ReleaseConfig;
import com.solreren.framework.model.GetSplashScreenBean;
import com.solreren.framework.model.RefreshTokenBean;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.StorageUtil;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import solreren.kk.com.mylibrary.util.ThreadUtils;

import retrofit2.Response;

/**
 * 入口界面
 */
public class EntranceActivity extends BaseActivity {
    /**
     * Milliseconds waited before each navigation made here.
     */
    private static final int DELAY_TIME = 1000;
    /**
     * CacheUtil flag read here and by AdActivity; when unset, GuideActivity comes first.
     */
    public static final String KEY_GUIDE = "guide";
    /**
     * Set on the main thread in onHttpSuccess before the download starts, then read by saveImage
     * through getImageFilePath, so the saved name belongs to the chosen entry.
     */
    private String imageUrl;
    /**
     * A dot plus the chosen entry's type, such as ".png", which getImageFilePath appends; empty
     * until a splash list arrives.
     */
    private String unite= "";

    public EntranceActivity() {
        super(R.layout.activity_entrance);
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLogic() {
        // A user who has not agreed gets a cleared CommCache, so no earlier login carries into
        // doAutologin.
        if (!StorageUtil.getInstance().readBoolean("is_agree",false)){
            CommCache.getInstance().clear();
        }
        //添加APP的数据统计――腾讯MTA
        if (!ReleaseConfig.isInternalChannel()) {
            // Statistics start only for channels ReleaseConfig does not mark as internal; a failed
            // start is logged, and the custom event is still tracked.
            try {
                StatService.startStatService(this, "YOUR_MTA_APP_KEY", "3.4.7");
            } catch (MtaSDkException e) {
                log.error("DEBUG", "MTA init Failed.");
            }
            StatService.trackCustomEvent(this, "onCreate", "");
        }

        // Agreeing runs MyApplication.initApp before goNext; disagreeing finishes with no
        // navigation.
        if (!StorageUtil.getInstance().readBoolean("is_agree")){
            ConcealRuleDialog dialog = new ConcealRuleDialog(this);
            dialog.setAggreeListener(new ConcealRuleDialog.AggreeListener() {
                @Override
                public void onAgree() {
                    MyApplication.initApp();
                    goNext();
                }

                @Override
                public void onDisagree() {
                    finish();
                }
            });
            dialog.show();
        }else {
            goNext();
        }
    }

    private void goNext(){
        int networkStatus = NetUtils.getNetworkState(this);
        // A status of 0 skips the splash request and goes straight to doAutologin.
        if (networkStatus != 0) {
            getSplashScreen_2();
        } else {
            doAutologin();
        }

    }

    private void doAutologin() {
        log.debug(" >> doAutologin");
        boolean isGuide = CacheUtil.getInstance().readBoolean(KEY_GUIDE);
        if (!isGuide) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoActivity(GuideActivity.class);
                    finish();
                }
            }, DELAY_TIME);
        } else {
            long userId = CommCache.getInstance().getUserInfo().getUserId();
            // A non-zero user id hands navigation to refreshToken's callback; 0 opens
            // LoginActivity after DELAY_TIME.
            if (userId != 0) {
                refreshToken();
            } else {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoActivity(LoginActivity.class);
                        finish();
                    }
                }, DELAY_TIME);
            }
        }
    }


    /**
     * 获取启动图
     */
    private void getSplashScreen_2() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getSplash(), new KKTalkeeHttpCallback<GetSplashScreenBean>(GetSplashScreenBean.class) {
            @Override
            protected void onHttpFailure(Throwable e, int errorCode) {
                doAutologin();
            }

            @Override
            protected void onHttpSuccess(Response response, final GetSplashScreenBean finalSplashScreenBean) {
                // A non-success code, a null or empty list, or a request failure all continue with
                // doAutologin.
                if (finalSplashScreenBean.tagCodeSuccess()) {
                    if (finalSplashScreenBean.getSplashscreenList() != null && finalSplashScreenBean.getSplashscreenList().size() > 0) {
                        // One entry is picked at random; the same index feeds the type, the file
                        // name, imageUrl and the AdActivity extra.
                        final int index = RandomUtil.getRandomRange(0, finalSplashScreenBean.getSplashscreenList().size());
                        unite = "." + finalSplashScreenBean.getSplashscreenList().get(index).getType();
                        String externalCachePath = getApplicationContext().getExternalCacheDir().getPath();
                        //如果文件存在，跳转到广告页面
                        String adFilePath = externalCachePath + "/ad/" + getImageFilePath(finalSplashScreenBean.getSplashscreenList().get(index).getSource());
                        imageUrl = finalSplashScreenBean.getSplashscreenList().get(index).getSource();

                        File file = new File(adFilePath);
                        // With the image cached, AdActivity receives the entry after 1000 ms and
                        // does its own routing, so doAutologin is not called here.
                        if (file.exists()) {
                            ThreadUtils.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(EntranceActivity.this, AdActivity.class);
                                    intent.putExtra(AdActivity.KEY_SCREEN, finalSplashScreenBean.getSplashscreenList().get(index));
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            //去下拉图片
                            ThreadUtils.excute(new Runnable() {
                                @Override
                                public void run() {

                                    Bitmap bitmap = getImageInputStream(finalSplashScreenBean.getSplashscreenList().get(index).getSource());
                                    saveImage(bitmap, getApplicationContext().getExternalCacheDir().getPath() + "/ad");
                                }
                            });
                            //继续执行原流程
                            doAutologin();
                        }
                    } else {
                        doAutologin();
                    }
                } else {
                    doAutologin();
                }
            }

        });
    }


    private String getImageFilePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String newUrl = url.replaceAll(" ", "%20");
        int start = newUrl.lastIndexOf("http");
        int end = newUrl.length();
        if (start >= end) {
            return "";
        }
        // A URL without "http" gives -1 and an empty name, as does an empty URL above.
        if (start == -1 || end == -1) {
            return "";
        }
        return Md5Utils.encrypt(newUrl.substring(start + 5, end)) + unite;
    }

    /**
     * 根据URL得到输入流
     *
     * @param imageUrl
     */
    public Bitmap getImageInputStream(String imageUrl) {
        // Returns null on any exception, such as a malformed URL, the 6000 ms connect timeout or
        // an undecodable body.
        Bitmap bitmap = null;
        HttpURLConnection conn = null;

        try {
            URL url = new URL(imageUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 保存图片
     *
     * @param bm      图片对象
     * @param dirPath 路径
     */
    public void saveImage(Bitmap bm, String dirPath) {
        // A failed download yields null, so nothing is written.
        if (bm == null) {
            return;
        }
        BufferedOutputStream bos = null;
        try {
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            // The name comes from getImageFilePath(imageUrl), so it matches adFilePath in
            // getSplashScreen_2 and the name AdActivity rebuilds.
            File myCaptureFile = new File(dirPath + "/" + getImageFilePath(imageUrl));
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // The bitmap is re-encoded as JPEG at quality 100; the file extension comes only from
            // unite.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed even when compress throws; close errors are only printed.
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Rechecks the stored user id, so with no stored user nothing happens. On a success code, the
     * new token is saved into the cached user and MainActivity opens after DELAY_TIME. A failure
     * or any other code opens LoginActivity after the same delay.
     */
    private void refreshToken() {
        long userId = CommCache.getInstance().getUserInfo().getUserId();
        if (userId != 0) {
            KKTalkeeHttpApi.requestFuncTagGet(HttpRequestFormer.refreshToken(getApplicationContext()), new KKTalkeeHttpCallback<RefreshTokenBean>(RefreshTokenBean.class) {
                @Override
                protected void onHttpFailure(Throwable e, int errorCode) {
                    gotoActivityDelay(LoginActivity.class, DELAY_TIME);
                }

                @Override
                protected void onHttpSuccess(Response response, RefreshTokenBean model) {
                    if (model.tagCodeSuccess()) {
                        UserInfoBean userInfoBean = CommCache.getInstance().getUserInfo();
                        userInfoBean.setToken(model.getToken());
                        CommCache.getInstance().saveUserInfo(userInfoBean);
                        gotoActivityDelay(MainActivity.class, DELAY_TIME);
                    } else {
                        gotoActivityDelay(LoginActivity.class, DELAY_TIME);
                    }
                }
            });
        }
    }

}
