package com.kk.solreren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.kk.solreren.activity.EntranceActivity;
import com.kk.solreren.activity.guide.GuideActivity;
import com.kk.solreren.view.ConcealRuleDialog;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.model.RegisterGsonBean;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): the backend stand-in and the app's launcher under
 * Robolectric, the host. The route runs on its own; on a first start the user's two steps are
 * taken (agree to the privacy rules, page through the guide). Each screen reached is printed,
 * and the one the route rests on is drawn to target/screen.png. With
 * -Dstart.user=phone:password, that user is stored as a device that ran the app before holds it.
 * Not a test: Surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-land")
public class StartApp {
    private static final long STEP_MILLIS = 15_000;

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + TestBackend.get().url());
        String user = System.getProperty("start.user");
        if (user != null) {
            storeUser(user.split(":", 2));
        }
        Activity screen = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        Intent next;
        while ((next = nextScreen(screen)) != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
        }
        File png = new File("target/screen.png");
        draw(screen, png);
        System.out.println("rests on " + screen.getClass().getSimpleName() + "; drawn to " + png.getPath());
    }

    /** the screen the route opens next, after the user's steps a first start asks for; null when it rests */
    private static Intent nextScreen(Activity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + STEP_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof ConcealRuleDialog && dialog.isShowing()) {
                System.out.println("privacy rules: agreed");
                dialog.findViewById(R.id.text_conceal_agree).performClick();
            } else if (screen instanceof GuideActivity && !screen.isFinishing()) {
                ViewPager pages = screen.findViewById(R.id.viewpager_guide);
                pages.setCurrentItem(pages.getAdapter().getCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
                screen.findViewById(R.id.layout_guide_enter).performClick();
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void storeUser(String[] account) {
        TestBackend.Capture<RegisterGsonBean> login = new TestBackend.Capture<>(RegisterGsonBean.class);
        String pwd = DeviceUtils.encryptUDPD(account[1]);
        KKTalkeeHttpApi.requestFuncTagPost(DeviceUtils.isMobileNO(account[0])
                ? HttpRequestFormer.login(account[0], pwd) : HttpRequestFormer.loginEmail(account[0], pwd), login);
        CommCache.getInstance().saveUserInfo(login.await().getLoginResult());
        CacheUtil.getInstance().commitBoolean("is_agree", true);
        CacheUtil.getInstance().commitBoolean("guide", true);
        System.out.println("stored user " + account[0]);
    }

    private static void draw(Activity screen, File png) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
