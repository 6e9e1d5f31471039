/*
 * Tests password recovery through its screens: login, the account (phone) step, the code step, the
 * new-password step, then login again. setUp clears the cache, opens login, clicks the
 * forgotten-password link, and builds the phone step from the intent it started. It also resets
 * the toasts so each test sees only its own. Codes are read from AccountApi.SMS_CODES, where the
 * backend keeps the code it sent per phone number. tearDown writes the encrypted form of "123456"
 * back to the first account, because the first test changes that password.
 */
package com.kk.solreren.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.main.MainActivity;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class FindbackAccountActivityTest {

    private LoginActivity login;
    private FindbackAccountActivity account;

    @Before
    public void setUp() {
        TestBackend.get();
        CommCache.getInstance().clear();
        // Kept as a field so the first test can log in with the new password on the same login
        // screen.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.forgetPwdTextView.performClick();
        account = Robolectric.buildActivity(FindbackAccountActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // Lily's password is 123456 for every other test
        for (JsonElement user : TestBackend.get().data.getAsJsonArray("users")) {
            // JsonPrimitive.equals compares values, and equals(null) is false when a record has no
            // phoneNum.
            if (new JsonPrimitive("13800000001").equals(user.getAsJsonObject().get("phoneNum"))) {
                user.getAsJsonObject().addProperty("pwd", DeviceUtils.encryptUDPD("123456"));
            }
        }
    }

    @Test
    public void recoverThePasswordByPhoneAndCodeThenLogInWithIt() {
        account.phoneEditText.setText("13800000001");
        account.nextLayout.performClick();
        // peek leaves the intent in place, so the getNextStartedActivity call that follows still
        // returns it.
        TestBackend.await(() -> shadowOf(account).peekNextStartedActivity() != null);
        FindbackCodeActivity code = Robolectric.buildActivity(FindbackCodeActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        assertEquals("A code was sent to 138****0001.", code.phoneTextView.getText().toString());

        // The right code comes from the backend's own record of what it sent to this number.
        code.codeEditText.setText(AccountApi.SMS_CODES.get("13800000001"));
        code.nextLayout.performClick();
        TestBackend.await(() -> shadowOf(code).peekNextStartedActivity() != null);
        FindbackPwdActivity pwd = Robolectric.buildActivity(FindbackPwdActivity.class,
                shadowOf(code).getNextStartedActivity()).setup().get();
        pwd.pwdEditText.setText("new456");
        pwd.checkPwdEditText.setText("new456");
        pwd.okLayout.performClick();
        TestBackend.await(() -> pwd.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());

        // Runs the posted work left by the earlier screens before the login screen is used again.
        shadowOf(Looper.getMainLooper()).idle();
        login.phoneEditText.setText("13800000001");
        login.passwordEditText.setText("new456");
        login.loginLayout.performClick();
        TestBackend.await(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The session now belongs to user 1001, the account whose password was changed.
        assertEquals(1001, CommCache.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void anUnknownPhoneAWrongCodeAndDifferingPasswordsAreRefused() {
        account.phoneEditText.setText("13900000404");
        account.nextLayout.performClick();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No account has this phone number", ShadowToast.getTextOfLatestToast());
        // A refused phone number starts no next screen.
        assertNull(shadowOf(account).getNextStartedActivity());

        // as the first step hands the phone on
        Intent toCode = new Intent(account, FindbackCodeActivity.class).putExtra("phoneNum", "13800000001");
        FindbackCodeActivity code = Robolectric.buildActivity(FindbackCodeActivity.class, toCode).setup().get();
        code.codeEditText.setText("x000");
        code.nextLayout.performClick();
        TestBackend.await(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(code).getNextStartedActivity());

        Intent toPwd = new Intent(code, FindbackPwdActivity.class).putExtra("phoneNum", "13800000001").putExtra("code", "x000");
        FindbackPwdActivity pwd = Robolectric.buildActivity(FindbackPwdActivity.class, toPwd).setup().get();
        pwd.pwdEditText.setText("new456");
        pwd.checkPwdEditText.setText("new457");
        pwd.okLayout.performClick();
        // Differing passwords are caught on the screen itself: the toast is already there, with no
        // wait for the server.
        assertEquals("The two passwords differ", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        pwd.checkPwdEditText.setText("new456");
        pwd.okLayout.performClick();
        // With matching passwords the request reaches the server, which refuses code "x000".
        TestBackend.await(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewCodeIsSentOnceTheCountdownIsOver() {
        Intent toCode = new Intent(account, FindbackCodeActivity.class).putExtra("phoneNum", "13800000001");
        FindbackCodeActivity code = Robolectric.buildActivity(FindbackCodeActivity.class, toCode).setup().get();
        // Removing the stored code lets the last assertion show that a new code was sent.
        AccountApi.SMS_CODES.remove("13800000001");
        // Advances the main looper's clock 61 seconds, past the resend countdown, so the button
        // offers to send again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Send again", code.getCodeTextView.getText().toString());
        code.getCodeTextView.performClick();
        // The button is disabled again once the new countdown starts, after the request was made.
        TestBackend.await(() -> !code.getCodeTextView.isEnabled());
        assertNotNull(AccountApi.SMS_CODES.get("13800000001"));
    }
}
