/*
 * Drives the entrance screen under Robolectric against the local backend and checks where it
 * routes. On a first start it shows the privacy-rules dialog. After that it goes to the guide, to
 * login, or to the ad screen once a splash image sits in the external cache. A stored user is sent
 * to the main screen after a token refresh. setUp marks the rules as agreed and the guide as seen,
 * and clears the cached user, so each test starts as a returning visitor who is not logged in;
 * tests needing another state overwrite these flags before building the activity.
 */
package com.kk.solreren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.guide.GuideActivity;
import com.kk.solreren.activity.login.LoginActivity;
import com.kk.solreren.activity.main.MainActivity;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.solreren.framework.model.GetSplashScreenBean;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EntranceActivityTest {

    @Before
    public void setUp() {
        // Only the call's side effects matter here; the returned server is not kept.
        TestBackend.get();
        CacheUtil.getInstance().commitBoolean("is_agree", true);
        CacheUtil.getInstance().commitBoolean(EntranceActivity.KEY_GUIDE, true);
        // With no cached user, a plain start routes to LoginActivity, which the splash test
        // expects on its first start.
        CommCache.getInstance().clear();
    }

    /** The screen the activity goes on to, once its delayed routing has run. */
    private static Intent next(Activity activity) {
        // The entrance routes after a delay, so the main looper is advanced in 100 ms steps until
        // some activity start is queued. peek leaves the start in the queue so the loop condition
        // does not consume it.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        // get removes the start from the shadow's queue, so a later call on the same activity sees
        // only starts made after this one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksForThePrivacyRulesAgreeingLeadsOnRefusingCloses() {
        // Both flags go false: the dialog must appear, and after agreeing, a guide not yet seen is
        // why GuideActivity follows.
        CacheUtil.getInstance().commitBoolean("is_agree", false);
        CacheUtil.getInstance().commitBoolean(EntranceActivity.KEY_GUIDE, false);
        EntranceActivity agreed = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("file:///android_asset/concealRule.html",
                shadowOf((WebView) dialog.findViewById(R.id.webview_conceal_rule)).getLastLoadedUrl());
        dialog.findViewById(R.id.text_conceal_agree).performClick();
        assertTrue(CacheUtil.getInstance().readBoolean("is_agree"));
        assertEquals(GuideActivity.class.getName(), next(agreed).getComponent().getClassName());

        // Only the agreement is reset for the second start; refusing must finish the activity and
        // leave the flag false.
        CacheUtil.getInstance().commitBoolean("is_agree", false);
        EntranceActivity refused = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_conceal_disagree).performClick();
        assertTrue(refused.isFinishing());
        assertFalse(CacheUtil.getInstance().readBoolean("is_agree"));
    }

    @Test
    public void aStartAfterTheRulesWereAgreedSetsUpTheDownloads() {
        Application app = RuntimeEnvironment.getApplication();
        // The held context is cleared first, so the assertSame can only pass if app.onCreate
        // stored the application again.
        FileDownloadHelper.holdContext(null);
        app.onCreate();
        assertSame(app, FileDownloadHelper.getAppContext());
    }

    /** Drawn as the start command draws the screens: the picture is read from its file for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSplashImageIsKeptAndShownAtTheNextStart() {
        // No splash file exists yet, so this start goes to login; the splash image ends up in the
        // cache's ad folder as one non-empty file, which the await below waits for.
        EntranceActivity first = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(first).getComponent().getClassName());
        File ad = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "ad");
        TestBackend.await(() -> ad.list() != null && ad.list().length == 1 && new File(ad, ad.list()[0]).length() > 0);

        // With the file present, the next start routes to AdActivity and passes the splash screen
        // bean under KEY_SCREEN.
        Intent toAd = next(Robolectric.buildActivity(EntranceActivity.class).setup().get());
        assertEquals(AdActivity.class.getName(), toAd.getComponent().getClassName());
        GetSplashScreenBean.SplashscreenListBean screen =
                (GetSplashScreenBean.SplashscreenListBean) toAd.getSerializableExtra(AdActivity.KEY_SCREEN);
        assertEquals(TestBackend.get().url() + "/files/splash_1.png", screen.getSource());

        // Robolectric does not launch started activities, so the ad screen is built by hand from
        // the captured intent.
        AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, toAd).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) adActivity.findViewById(R.id.image_ad)).getDrawable()).getBitmap();
        assertEquals(320, shown.getWidth());
        // The ad screen moves on after its own delay and finishes, here to login because no user
        // is stored.
        assertEquals(LoginActivity.class.getName(), next(adActivity).getComponent().getClassName());
        assertTrue(adActivity.isFinishing());
    }

    @Test
    public void aStoredUserIsLoggedInAgainByATokenRefresh() {
        // Stores user 1001 with a token from the backend; that token is captured so the refresh
        // can be detected.
        TestBackend.logIn("13800000001");
        String token = CommCache.getInstance().getUserInfo().getToken();

        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(entrance).getComponent().getClassName());
        String refreshed = CommCache.getInstance().getUserInfo().getToken();
        assertNotEquals(token, refreshed);
        assertEquals(1001, CommCache.getInstance().getUserInfo().getUserId());

        // with the splash image kept, the ad screen refreshes the token on the next start
        File ad = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "ad");
        TestBackend.await(() -> ad.list() != null && ad.list().length == 1 && new File(ad, ad.list()[0]).length() > 0);
        // The second start goes to the ad screen because a splash file is now kept.
        Intent toAd = next(Robolectric.buildActivity(EntranceActivity.class).setup().get());
        AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, toAd).setup().get();
        assertEquals(MainActivity.class.getName(), next(adActivity).getComponent().getClassName());
        assertNotEquals(refreshed, CommCache.getInstance().getUserInfo().getToken());

        // a token the backend does not know (the user logged in elsewhere since) leads to login
        CommCache.getInstance().getUserInfo().setToken("gone");
        // The changed token is saved back to the cache so the next screen reads "gone", which the
        // backend does not accept.
        CommCache.getInstance().saveUserInfo(CommCache.getInstance().getUserInfo());
        // The same intent is reused for a fresh ad screen; a failed refresh routes to login
        // instead of the main screen.
        adActivity = Robolectric.buildActivity(AdActivity.class, toAd).setup().get();
        assertEquals(LoginActivity.class.getName(), next(adActivity).getComponent().getClassName());
    }
}
