/*
 * Displays a splash image from the external cache, then routes the app. EntranceActivity passes
 * the chosen splash entry in the intent. initContent rebuilds that entry's cache file name the
 * same way EntranceActivity built it when saving, and decodes the file into the image view.
 * initLogic waits SHOW_TIME on the activity handler, then reads the CacheUtil guide flag and the
 * CommCache user id. For a stored user, it leaves the final screen choice to refreshToken's
 * callback.
 */
package com.kk.solreren.activity;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.kk.solreren.R;
import com.kk.solreren.activity.guide.GuideActivity;
import com.kk.solreren.activity.login.LoginActivity;
import com.kk.solreren.activity.main.MainActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.Md5Utils;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetSplashScreenBean;
import com.solreren.framework.model.RefreshTokenBean;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;

import java.io.File;

import retrofit2.Response;

/**
 * Shows the splash image EntranceActivity cached at an earlier start, then moves on as the
 * launcher would: the guide if never seen, else main for a stored user whose token is renewed,
 * else login.
 */
public class AdActivity extends BaseActivity {
    /**
     * Intent extra key under which EntranceActivity puts the serializable SplashscreenListBean to
     * show.
     */
    public static final String KEY_SCREEN = "screen";
    /**
     * Milliseconds the image stays on screen before routing.
     */
    private static final int SHOW_TIME = 2000;

    public AdActivity() {
        super(R.layout.activity_ad);
    }

    @Override
    protected void initContent() {
        GetSplashScreenBean.SplashscreenListBean screen =
                (GetSplashScreenBean.SplashscreenListBean) getIntent().getSerializableExtra(KEY_SCREEN);
        // Without the extra, no image is loaded, but routing in initLogic still runs.
        if (screen != null) {
            // the name EntranceActivity stored the image under
            String url = screen.getSource().replaceAll(" ", "%20");
            File file = new File(getExternalCacheDir(), "ad/" + Md5Utils.encrypt(url.substring(url.lastIndexOf("http") + 5)) + "." + screen.getType());
            ((ImageView) findViewById(R.id.image_ad)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }

    @Override
    protected void initLogic() {
        // The runnable is posted to the activity's handler, so routing happens SHOW_TIME after
        // initLogic.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An unset guide flag sends the user to GuideActivity before any user check.
                if (!CacheUtil.getInstance().readBoolean(EntranceActivity.KEY_GUIDE)) {
                    gotoActivity(GuideActivity.class);
                } else if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
                    refreshToken();
                    // The return skips finish(), so this activity stays open until the token reply
                    // arrives and the callback opens the next screen.
                    return;
                } else {
                    gotoActivity(LoginActivity.class);
                }
                finish();
            }
        }, SHOW_TIME);
    }

    /** As the launcher does: the stored user's token is renewed before main, else login opens. */
    private void refreshToken() {
        KKTalkeeHttpApi.requestFuncTagGet(HttpRequestFormer.refreshToken(getApplicationContext()), new KKTalkeeHttpCallback<RefreshTokenBean>(RefreshTokenBean.class) {
            @Override
            protected void onHttpFailure(Throwable t, int error) {
                // Any request failure falls back to LoginActivity with no delay.
                gotoActivityDelay(LoginActivity.class, 0);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, RefreshTokenBean model) {
                // The new token is written into the cached user only on a success code, so the
                // saved user already carries it before MainActivity is opened.
                if (model.tagCodeSuccess()) {
                    UserInfoBean user = CommCache.getInstance().getUserInfo();
                    user.setToken(model.getToken());
                    CommCache.getInstance().saveUserInfo(user);
                }
                gotoActivityDelay(model.tagCodeSuccess() ? MainActivity.class : LoginActivity.class, 0);
            }
        });
    }
}
