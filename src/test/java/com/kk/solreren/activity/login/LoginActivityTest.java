/*
 * Drives the login screen under Robolectric against the shared test backend: it types into the
 * screen's fields, presses the login button, and then reads back the toast, the cached user and
 * the next started activity. Each test builds a fresh LoginActivity after CommCache is cleared, so
 * no user is logged in at the start. tearDown sets the "server" setting back to 1 and clears the
 * HTTP API's main instance. The logIn helper waits until the backend's reply has produced either a
 * toast or a finishing screen, then drains the main looper before it reads the toast.
 */
package com.kk.solreren.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.main.MainActivity;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        // Called before the activity is built so the backend is up for the screen's first
        // requests; the returned instance isn't needed in this class.
        TestBackend.get();
        // Removes any user a previous test logged in, which also makes the userId of 0 checked in
        // the second test hold.
        CommCache.getInstance().clear();
        // opened as the launcher opens it when no user is stored
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The third test changes this setting to 2; writing 1 back lets later tests start on the
        // same server.
        CacheUtil.getInstance().commitInt("server", 1);
        KKTalkeeHttpApi.clearHttpMain();
    }

    /** Types the account and password and presses login; the toast shown, if any. */
    private String logIn(String account, String password) {
        // Reset first, so a toast from an earlier attempt can't end the wait below or be returned
        // as this attempt's result.
        ShadowToast.reset();
        login.phoneEditText.setText(account);
        login.passwordEditText.setText(password);
        // The button is enabled only when the fields pass the screen's own checks; without this
        // guard, a click on a disabled button would do nothing and the wait would just time out.
        assertTrue(login.loginLayout.isEnabled());
        login.loginLayout.performClick();
        // The reply comes back asynchronously: a refused login ends in a toast and an accepted one
        // finishes the screen, so either condition ends the wait.
        TestBackend.await(() -> ShadowToast.getLatestToast() != null || login.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when no toast was shown, which is how the first test recognises a
        // successful login.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInByPhoneOrEmailWithThePassword() {
        // A wrong password is refused with the backend's own message, and the screen stays open
        // for another try.
        assertEquals("Wrong account or password", logIn("13800000001", "654321"));
        assertFalse(login.isFinishing());

        // Email works as well as phone: user 1001 is cached, the account is remembered exactly as
        // typed, and MainActivity is started.
        assertNull(logIn("lily@example.com", "123456"));
        assertEquals(1001, CommCache.getInstance().getUserInfo().getUserId());
        assertEquals("lily@example.com", LoginActivity.getCachedAccount());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disabledAndTeacherAccountsStayOutAndShortPasswordsCantBeSent() {
        // Disabled and teacher accounts get the app's string resources rather than backend text,
        // and neither one stores a user.
        assertEquals(ResourceUtil.getString(R.string.account_die), logIn("13800000002", "123456"));
        assertEquals(ResourceUtil.getString(R.string.not_support_teacher), logIn("13800000003", "123456"));
        assertFalse(login.isFinishing());
        assertEquals(0, CommCache.getInstance().getUserInfo().getUserId());

        // Five characters is one short of the six accepted elsewhere, so the button goes off; a
        // malformed email keeps it off even with a valid password.
        login.passwordEditText.setText("12345");
        assertFalse(login.loginLayout.isEnabled());
        login.phoneEditText.setText("lily@example");
        login.passwordEditText.setText("123456");
        assertFalse(login.loginLayout.isEnabled());
    }

    @Test
    public void anInternalBuildSwitchesTheServerAndReturnsToTheLauncher() {
        // With server 1 in use, the picker row is visible and its development entry is drawn in
        // the base colour.
        CacheUtil.getInstance().commitInt("server", 1);
        assertEquals(View.VISIBLE, login.serverView.getVisibility());
        login.serverView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getResources().getColor(R.color.base),
                ((TextView) dialog.findViewById(R.id.tv_dev)).getCurrentTextColor());
        // the server in use can't be picked again
        dialog.findViewById(R.id.layout_develop).performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Picking QA stores 2, closes the dialog and sends the app to the home launcher instead of
        // reopening the login.
        dialog.findViewById(R.id.layout_qa).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, CacheUtil.getInstance().readInt("server"));
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
