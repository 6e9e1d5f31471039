/*
 * Checks the account panel the main screen opens from its head icon. It covers the student's name,
 * level and lesson counts, the version row with its new-version mark, and the links to the update
 * dialog, account deletion, the privacy page, the profile editor and login. The deletion page
 * exists on the QA server, so the test picks that server on the login screen before logging in.
 * Each link is tapped through tap, which returns the intent the tap started.
 */
package com.kk.solreren.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.login.LoginActivity;
import com.kk.solreren.activity.main.MainActivity;
import com.kk.solreren.activity.web.WebActivity;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.UpdateDialog1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountDialogTest {

    @Before
    public void setUp() {
        TestBackend.get();
        TestBackend.logIn("13800000001");
        // Both version keys start at 0 and week_notif at the current time, so each run begins from
        // the same stored state whatever an earlier test left behind.
        CacheUtil.getInstance().commitInt(AccountDialog.KEY_VERSION_NEWER, 0);
        CacheUtil.getInstance().commitInt(AccountDialog.KEY_VERSION_NEW_TIP, 0);
        CacheUtil.getInstance().commitLong("week_notif", System.currentTimeMillis());
    }

    /** Taps a view of the panel, lets the click guard switch itself on again; the screen it opened. */
    private static Intent tap(MainActivity home, Dialog panel, int id) {
        panel.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when the tap started nothing, so a caller's getComponent then fails the
        // test.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String text(Dialog panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    @Test
    public void thePanelShowsTheStudentAndLeadsToVersionDeletionPrivacyProfileAndLogin() {
        // the QA server, which has the deletion page, picked on the login screen; then logged in
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_server).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_qa).performClick();
        TestBackend.logIn("13800000001");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dot = home.findViewById(R.id.version_new_point);
        TestBackend.await(() -> dot.getVisibility() == View.VISIBLE);   // the launch check found version 2
        home.findViewById(R.id.headicon).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        // The head icon opens the panel as an AccountDialog, which is checked before its views are
        // read by id.
        assertTrue(panel instanceof AccountDialog);
        assertEquals("Hi, Lily", text(panel, R.id.text_name));
        assertEquals("Lv-3", text(panel, R.id.text_level));
        assertEquals("20 lessons", text(panel, R.id.text_class_time1));
        assertEquals("34 lessons", text(panel, R.id.text_class_time2));
        assertEquals("0 lessons", text(panel, R.id.text_class_time3));
        assertEquals("10.5 hours", text(panel, R.id.text_class_time4));
        assertTrue(text(panel, R.id.text_version).startsWith("v1.0.0"));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.version_new).getVisibility());

        // the version row offers the update and the home screen's dot goes
        tap(home, panel, R.id.layout_version);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog1);
        assertEquals(View.GONE, dot.getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        Intent deletion = tap(home, panel, R.id.tv_account_destory);
        assertEquals(WebActivity.class.getName(), deletion.getComponent().getClassName());
        // The deletion address joins the backend's url with the page path, then the cached token
        // and user 1001 as query values, followed by the fixed values in the order shown.
        assertEquals(TestBackend.get().url() + "/accountDeletion/index?token=" + CommCache.getInstance().getUserInfo().getToken()
                + "&userId=1001&p=4&a=1&platform=androidPad&source=kktalee", deletion.getStringExtra("INTENT_KEY_HTML_URL"));
        assertEquals("Delete account", deletion.getStringExtra("INTENT_KEY_HTML_TITLE"));
        Intent privacy = tap(home, panel, R.id.privacy);
        assertEquals("file:///android_asset/concealRule.html", privacy.getStringExtra("INTENT_KEY_HTML_URL"));
        // ModifyUserInfoDialog is started as an activity, as the intent's component shows, and the
        // panel is gone afterwards.
        assertEquals(ModifyUserInfoDialog.class.getName(), tap(home, panel, R.id.text_name).getComponent().getClassName());
        assertFalse(panel.isShowing());

        // switching the account logs out
        home.findViewById(R.id.headicon).performClick();
        // The panel closed after the profile tap, so the head icon is clicked again to get a new
        // one.
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(LoginActivity.class.getName(), tap(home, again, R.id.layout_account).getComponent().getClassName());
        assertTrue(home.isFinishing());
        // A user id of 0 in the cache shows that the logout cleared the logged-in user.
        assertEquals(0, CommCache.getInstance().getUserInfo().getUserId());
    }
}
