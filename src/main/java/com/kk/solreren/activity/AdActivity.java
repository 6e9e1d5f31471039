package com.kk.solreren.activity;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.kk.solreren.R;
import com.kk.solreren.activity.guide.GuideActivity;
import com.kk.solreren.activity.login.LoginActivity;
import com.kk.solreren.activity.main.MainActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.Md5Utils;
import com.solreren.framework.model.GetSplashScreenBean;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;

import java.io.File;

/**
 * Shows the splash image EntranceActivity cached at an earlier start, then moves on as the
 * launcher would: the guide if never seen, else main for a stored user, else login.
 */
public class AdActivity extends BaseActivity {
    /**
     * EntranceActivity puts the chosen splash entry under this extra key.
     */
    public static final String KEY_SCREEN = "screen";
    private static final int SHOW_TIME = 2000;

    public AdActivity() {
        super(R.layout.activity_ad);
    }

    @Override
    protected void initContent() {
        GetSplashScreenBean.SplashscreenListBean screen =
                (GetSplashScreenBean.SplashscreenListBean) getIntent().getSerializableExtra(KEY_SCREEN);
        if (screen != null) {
            // the name EntranceActivity stored the image under
            String url = screen.getSource().replaceAll(" ", "%20");
            File file = new File(getExternalCacheDir(), "ad/" + Md5Utils.encrypt(url.substring(url.lastIndexOf("http") + 5)) + "." + screen.getType());
            ((ImageView) findViewById(R.id.image_ad)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }

    @Override
    protected void initLogic() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!CacheUtil.getInstance().readBoolean(EntranceActivity.KEY_GUIDE)) {
                    gotoActivity(GuideActivity.class);
                } else if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
                    gotoActivity(MainActivity.class);
                } else {
                    gotoActivity(LoginActivity.class);
                }
                finish();
            }
        }, SHOW_TIME);
    }
}
