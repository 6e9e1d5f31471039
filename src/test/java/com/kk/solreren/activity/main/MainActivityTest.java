/*
 * Exercises the home screen after login: the student header and shortcuts, the two lesson tabs,
 * optional and forced updates with their download, logout on an expired token, and the
 * cancelled-lessons badge, evaluation prompt and star count as they follow backend data. setUp
 * logs in the first user, sets the version and weekly-notice cache keys, gives that student 120
 * stars and deep-copies the backend records the tests edit. tearDown writes those copies back.
 * start() returns only once the star view has left "0", and tap() idles the looper after each
 * click so the next tap is accepted.
 */
package com.kk.solreren.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.TestBackend.Capture;
import com.kk.solreren.activity.ClassEvaluateDialog;
import com.kk.solreren.activity.comment.AddCommentActivityTest;
import com.kk.solreren.activity.index.MyClassFragment;
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.kk.solreren.activity.learncenter.LearningCentreActivity;
import com.kk.solreren.activity.learncenter.StarStrategyActivity;
import com.kk.solreren.activity.login.LoginActivity;
import com.kk.solreren.activity.my.MyHonourActivity;
import com.solreren.framework.apng.ApngDrawable;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.event.EventMainBean;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DeviceUtils;
import com.solreren.framework.view.UpdateDialog1;
import com.solreren.framework.view.UpdateForceDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.LessonApi;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The shared backend whose JSON data the tests edit directly.
     */
    private BackendServer server;
    /** the stand-in's records these tests change, put back afterwards */
    private final Map<String, JsonElement> saved = new HashMap<>();

    @Before
    public void setUp() {
        server = TestBackend.get();
        TestBackend.logIn("13800000001");
        // Zeroed version flags and a "week_notif" of now keep the screen from prompting on its
        // own; the evaluation test sets "week_notif" to 0 to get its prompt.
        CacheUtil.getInstance().commitInt("version_newer", 0);
        CacheUtil.getInstance().commitInt("version_new_tip", 0);
        CacheUtil.getInstance().commitLong("week_notif", System.currentTimeMillis());
        for (String key : new String[]{"users", "honours", "lessons", "appRelease"}) {
            // Deep copies, because later edits change these records in place.
            saved.put(key, server.data.get(key).deepCopy());
        }
        // The first user is the logged-in one, id 1001, the same record later tests read for the
        // star count.
        server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("userInfo")
                .getAsJsonObject("studentInfo").addProperty("point", 120);
    }

    @After
    public void tearDown() {
        // JsonObject.add replaces an existing key, so each edited record returns to its saved
        // copy.
        saved.forEach(server.data::add);
    }

    /** Opens the home screen as the login does, once the stars have arrived. */
    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // "0" is the star text before the profile request answers; any other text means the first
        // load has finished.
        TestBackend.await(() -> !"0".equals(controller.get().starView.getText().toString()));
        return controller;
    }

    /** Taps a view, lets the click guard switch itself on again; the screen it opened, if any. */
    private static Intent tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted, including the re-enabling of the click guard.
        shadowOf(Looper.getMainLooper()).idle();
        // null when the tap started nothing, as with the tab switches.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheStudentAndItsShortcutsOpenTheirScreens() {
        MainActivity activity = start().get();
        // The medal count arrives separately from the stars, so it is waited for on its own.
        TestBackend.await(() -> "3".equals(activity.medalView.getText().toString()));
        assertEquals("Hi, Lily", activity.nameView.getText().toString());
        assertEquals("120", activity.starView.getText().toString());
        assertTrue(((ApngDrawable) activity.entranceImageView.getDrawable()).isRunning());
        assertTrue(CommCache.getInstance().getCleanDate() > 0);   // when the lesson cache was cleaned

        Intent invite = tap(activity, R.id.layout_invite);
        assertEquals(InviteFriendActivity.class.getName(), invite.getComponent().getClassName());
        // The invite screen, built from the tap's intent, shows its title.
        assertEquals(View.VISIBLE, Robolectric.buildActivity(InviteFriendActivity.class, invite).setup().get()
                .findViewById(R.id.text_invite_title).getVisibility());
        Intent centre = tap(activity, R.id.layout_entrance);
        assertEquals(LearningCentreActivity.class.getName(), centre.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(LearningCentreActivity.class, centre).setup().get().isFinishing());
        assertEquals(MyHonourActivity.class.getName(), tap(activity, R.id.layout_medal).getComponent().getClassName());
        Intent strategy = tap(activity, R.id.layout_star);
        assertEquals(StarStrategyActivity.class.getName(), strategy.getComponent().getClassName());
        assertEquals(120, strategy.getIntExtra("key_star_num", 0));

        // the tabs: upcoming lessons first, then the past ones
        Fragment upcoming = activity.getSupportFragmentManager().getFragments().get(0);
        // Index 0 is the upcoming list and is shown first; index 1, the past list, appears after
        // the tab is tapped.
        assertTrue(upcoming instanceof MyClassFragment && upcoming.isVisible());
        tap(activity, R.id.layout_have_classed);
        Fragment past = activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(upcoming.isHidden() && past.isVisible());
        // The selected tab shows the "_p" drawable of its icon and the other tab its plain one.
        assertEquals(R.drawable.index_have_class_p, shadowOf(activity.haveClassView.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.index_my_class, shadowOf(activity.myClassView.getDrawable()).getCreatedFromResId());
        tap(activity, R.id.layout_my_class);
        assertTrue(upcoming.isVisible() && past.isHidden());
        assertEquals(R.drawable.index_my_class_p, shadowOf(activity.myClassView.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.index_have_classed, shadowOf(activity.haveClassView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anOfferedUpdateMayBeLeftAndAForcedOneInstallsTheDownloadedPackage() {
        // "offer" makes the backend advertise an update the user may decline, shown as a
        // cancelable UpdateDialog1.
        server.data.getAsJsonObject("appRelease").addProperty("offer", true);
        MainActivity activity = start().get();
        UpdateDialog1 offer = TestBackend.shown(UpdateDialog1.class);
        assertTrue(shadowOf(offer).isCancelable());
        assertEquals("1. New learning centre\n2. Faster lesson lists",
                ((TextView) offer.findViewById(R.id.custom_dialog_content)).getText().toString());
        // Declining closes the dialog and leaves the home screen running.
        offer.findViewById(R.id.custom_dialog_left).performClick();
        assertFalse(offer.isShowing());
        assertFalse(activity.isFinishing());

        // A minVersionName of "1.5.0" turns the same release into a forced one on the next start:
        // the dialog can't be cancelled and has no left button.
        server.data.getAsJsonObject("appRelease").addProperty("minVersionName", "1.5.0");
        MainActivity forcedHome = start().get();
        UpdateForceDialog forced = TestBackend.shown(UpdateForceDialog.class);
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.findViewById(R.id.custom_dialog_left).getVisibility());
        // Storage permissions are granted first, so the download isn't stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        forced.findViewById(R.id.custom_dialog_right).performClick();
        // After the download the forced path starts the installer and closes the home screen.
        TestBackend.await(forcedHome::isFinishing);
        Intent install = shadowOf(forcedHome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The package is handed over through the app's FileProvider content URI, not a file path.
        assertEquals("content://com.kk.solreren.fileprovider/external/solreren.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the package is kept in the app's own folder, which other apps can't write to
        assertEquals(208, new File(forcedHome.getExternalFilesDir(null), "solreren.apk").length());
    }

    @Test
    public void anExpiredTokenLogsTheStudentOut() {
        // Logging in again outside the app replaces the stored token on the backend.
        Capture<BaseBean> again = new Capture<>(BaseBean.class);
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.login("13800000001",
                DeviceUtils.encryptUDPD("123456")), again);
        again.await();           // a log-in elsewhere ends the stored token
        // Built directly, not with start(): this test waits for a started activity, not the star
        // count.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity removes the intent from the queue, so the condition stores it for
        // the checks below.
        TestBackend.await(() -> {
            next.set(shadowOf(controller.get()).getNextStartedActivity());
            return next.get() != null;
        });
        assertEquals(MainActivity.class.getName(), next.get().getComponent().getClassName());
        // The rejected token clears the cached user and makes the screen restart itself with a
        // "where=login" URI; delivering that as a new intent opens LoginActivity and finishes
        // home.
        assertEquals("kktalkee://main?where=login", next.get().getDataString());
        assertEquals(0, CommCache.getInstance().getUserInfo().getUserId());

        controller.newIntent(next.get());
        assertEquals(LoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theCancelledLessonsBadgeTheEvaluationPromptAndClaimedStarsFollowTheBackend() {
        CacheUtil.getInstance().commitLong("week_notif", 0);
        // One unrated lesson and a "week_notif" of 0 make the evaluation prompt appear; it is
        // dismissed so the badge checks can go on.
        AddCommentActivityTest.unrate(server, 5301);
        // Clearing every abnormal state and then marking lesson 5012 leaves exactly one cancelled
        // lesson, so the badge reads "1".
        for (JsonElement e : server.data.getAsJsonArray("lessons")) e.getAsJsonObject().remove("studentAbnormalState");
        LessonApi.find(server, 1001, 5012).addProperty("studentAbnormalState", 1);
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        TestBackend.shown(ClassEvaluateDialog.class).dismiss();
        TestBackend.await(() -> activity.appointLayout.getVisibility() == View.VISIBLE);
        assertEquals("1", activity.numView.getText().toString());
        assertEquals(AppointWebActivity.class.getName(), tap(activity, R.id.layout_appoint).getComponent().getClassName());

        // the upcoming list's refresh tells the screen (3042) to count again; none hides the badge
        LessonApi.find(server, 1001, 5002).addProperty("studentAbnormalState", 1);
        // Marking a second lesson and posting the refresh event makes it read "2"; after all are
        // cleared, the next refresh hides the badge.
        EventBus.getDefault().post(new EventMainBean(3042, true));
        TestBackend.await(() -> "2".equals(activity.numView.getText().toString()));
        for (JsonElement e : server.data.getAsJsonArray("lessons")) e.getAsJsonObject().remove("studentAbnormalState");
        EventBus.getDefault().post(new EventMainBean(3042, true));
        TestBackend.await(() -> activity.appointLayout.getVisibility() == View.GONE);

        // stars gained on another screen (an honour claimed) show when the home screen is back
        JsonObject student = server.data.getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonObject("userInfo").getAsJsonObject("studentInfo");
        // 120 plus 20 gives the 140 expected after the screen resumes.
        student.addProperty("point", student.get("point").getAsInt() + 20);
        // The resume reloads the stars, so the new count shows without rebuilding the screen.
        controller.pause().resume();
        TestBackend.await(() -> "140".equals(activity.starView.getText().toString()));
    }

    @Test
    public void aPackageMissingOnTheServerFailsTheDownloadAndTheNewestVersionIsSaidToBeSo() {
        JsonObject latest = server.data.getAsJsonObject("appRelease");
        latest.addProperty("offer", true);
        // Points the package URL at a file the backend doesn't have.
        latest.addProperty("latestVersionURL", "{server}/files/missing.apk");
        MainActivity activity = start().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        TestBackend.shown(UpdateDialog1.class).findViewById(R.id.custom_dialog_right).performClick();
        TestBackend.await(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download only raises a toast, and the home screen stays open, unlike the forced
        // install.
        assertFalse(activity.isFinishing());

        // the installed version is the newest: nothing is offered, the version row says so
        latest.addProperty("versionCode", 1);
        // Release 1 / "1.0.0" is no newer than the installed app, so no update is offered.
        latest.addProperty("versionName", "1.0.0");
        // Reset so that dialogs from the previous start don't count in the final check.
        ShadowDialog.reset();
        MainActivity current = start().get();
        // The head icon opens a panel that contains the version row.
        current.findViewById(R.id.headicon).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.layout_version).performClick();
        TestBackend.await(() -> "You have the latest version".equals(ShadowToast.getTextOfLatestToast()));
        // None of the dialogs shown since the reset is an update offer.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof UpdateDialog1);
    }
}
