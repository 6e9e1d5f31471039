/*
 * Walks through sign-up: from the login screen's register link into RegisterActivity, through an
 * SMS code and registration, into PerfectInfomationActivity for the child's profile, and back to
 * the login screen, which hands over to MainActivity. setUp deletes any backend user with
 * NEW_PHONE so every test can register that number again, and it clears CommCache. The login
 * controller is kept so the first test can later deliver a new intent to it. Sent codes are read
 * from AccountApi.SMS_CODES, and stored records are checked directly in the backend's JSON.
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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.main.MainActivity;
import com.kk.solreren.activity.web.WebActivity;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DateUtils;
import com.solreren.framework.util.DeviceUtils;
import com.solreren.framework.view.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Removed from the backend's users in setUp, so a registration with this number always starts
     * fresh.
     */
    private static final String NEW_PHONE = "13900000007";

    /**
     * Kept as a controller rather than the activity, so newIntent can be delivered to the login
     * screen that sits beneath the register flow.
     */
    private ActivityController<LoginActivity> login;
    /**
     * Held so that theCodesCountdownStopsWhenTheScreenCloses can pause, stop and destroy the
     * screen.
     */
    private ActivityController<RegisterActivity> registerScreen;
    private RegisterActivity register;

    @Before
    public void setUp() {
        // Gson's asList is backed by the array, so removeIf deletes from the backend data itself.
        // JsonPrimitive equality compares the string value, and a record with no phoneNum yields
        // null, which never matches.
        TestBackend.get().data.getAsJsonArray("users").asList()
                .removeIf(user -> new JsonPrimitive(NEW_PHONE).equals(user.getAsJsonObject().get("phoneNum")));
        CommCache.getInstance().clear();
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        // RegisterActivity is built from the intent the login screen actually started, so it gets
        // exactly the extras the app passes.
        login.get().registerView.performClick();
        registerScreen = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login.get()).getNextStartedActivity()).setup();
        register = registerScreen.get();
        // Reset so that toasts raised while the screens were built don't count in any test's
        // checks.
        ShadowToast.reset();
    }

    @Test
    public void registerWithPhoneCodeAndPasswordThenCompleteTheChildsProfile() {
        register.phoneEditText.setText(NEW_PHONE);
        assertTrue(register.getCodeTextView.isEnabled());
        register.getCodeTextView.performClick();
        // The code button turns off once the request succeeds and the countdown starts, which also
        // means the code is now in SMS_CODES.
        TestBackend.await(() -> !register.getCodeTextView.isEnabled());
        register.codeEditText.setText(AccountApi.SMS_CODES.get(NEW_PHONE));
        register.passwordEditText.setText("abc123");
        // Idling runs the text-change handling, which decides whether the register button is
        // enabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.registerLayout.isEnabled());
        register.registerLayout.performClick();
        // peek leaves the intent queued, so the next line can still take it.
        TestBackend.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(PerfectInfomationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Registered", ShadowToast.getTextOfLatestToast());
        JsonObject user = null;
        for (JsonElement e : TestBackend.get().data.getAsJsonArray("users")) {
            if (new JsonPrimitive(NEW_PHONE).equals(e.getAsJsonObject().get("phoneNum"))) user = e.getAsJsonObject();
        }
        // The password is stored in the form DeviceUtils.encryptUDPD produces, not as the typed
        // text.
        assertEquals(DeviceUtils.encryptUDPD("abc123"), user.get("pwd").getAsString());
        // Registering also logs the new user in: the cached id equals the one stored in the
        // backend.
        assertEquals(user.getAsJsonObject("userInfo").get("userId").getAsLong(), CommCache.getInstance().getUserInfo().getUserId());

        // the child's profile: a nickname and a birthday from the date wheels
        PerfectInfomationActivity profile = Robolectric.buildActivity(PerfectInfomationActivity.class, next).setup().get();
        profile.nameEditText.setText("Mia");
        profile.birthEditText.performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        ((WheelView) dates.findViewById(R.id.wv_date_year)).setCurrentItem(2016 - 1990);
        ((WheelView) dates.findViewById(R.id.wv_date_month)).setCurrentItem(5);
        ((WheelView) dates.findViewById(R.id.wv_date_day)).setCurrentItem(0);
        // Year index 26 is 2016 counted from 1990, month index 5 is June and day index 0 is the
        // 1st, which gives "2016-06-01".
        dates.findViewById(R.id.btn_wheel_dialog_yes).performClick();
        assertEquals("2016-06-01", profile.birthEditText.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(profile.receiveLayout.isEnabled());
        profile.receiveLayout.performClick();
        TestBackend.await(() -> profile.isFinishing());
        // user is the record inside the backend's own data, so the saved profile appears there
        // without another lookup.
        JsonObject student = user.getAsJsonObject("userInfo").getAsJsonObject("studentInfo");
        assertEquals("Mia", student.get("cnNickname").getAsString());
        // The birthday is stored as a millisecond time, the one DateUtils.getDate returns for the
        // same year, month and day arguments.
        assertEquals(DateUtils.getDate(2016, 6, 1).getTime(), student.get("birthday").getAsLong());

        // the login screen, still below, hands over to the home screen
        Intent back = shadowOf(profile).getNextStartedActivity();
        assertEquals("kktalkee://main", back.getDataString());
        // Delivering the profile screen's intent to the existing login screen, as happens for an
        // activity already in the stack, makes it start MainActivity and finish.
        login.newIntent(back);
        assertEquals(MainActivity.class.getName(), shadowOf(login.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void theCodesCountdownStopsWhenTheScreenCloses() {
        register.phoneEditText.setText(NEW_PHONE);
        register.getCodeTextView.performClick();
        TestBackend.await(() -> !register.getCodeTextView.isEnabled());
        // The countdown text at the moment the screen is closed, which must not change afterwards.
        String left = register.getCodeTextView.getText().toString();
        registerScreen.pause().stop().destroy();
        // Advancing the clock past a minute would let any tick still queued rewrite the text;
        // equality shows that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(left, register.getCodeTextView.getText().toString());
    }

    @Test
    public void aKnownPhoneAWrongCodeOrALongPasswordAreRefusedTheTermsOpenAndTheProfileCanWait() {
        register.phoneEditText.setText("13800000001");
        register.getCodeTextView.performClick();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This phone number is registered already, please log in", ShadowToast.getTextOfLatestToast());
        // The known phone is refused before any code is created, so SMS_CODES has no entry for it.
        assertNull(AccountApi.SMS_CODES.get("13800000001"));

        register.phoneEditText.setText(NEW_PHONE);
        register.codeEditText.setText("x000");
        register.passwordEditText.setText("abc123");
        shadowOf(Looper.getMainLooper()).idle();
        register.registerLayout.performClick();
        // Toasts weren't reset, so the wait instead looks for any text other than the previous
        // message.
        TestBackend.await(() -> !"This phone number is registered already, please log in".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());

        register.passwordEditText.setText("abcdefghijklmnopq");
        shadowOf(Looper.getMainLooper()).idle();
        // Seventeen characters is refused locally, so the toast is already there with no wait.
        register.registerLayout.performClick();
        assertEquals("The password must have 6 to 16 characters", ShadowToast.getTextOfLatestToast());
        // A three-character recommender code also turns the button off.
        register.recommenderEditText.setText("123");
        assertFalse(register.registerLayout.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();

        register.agreementTextView.performClick();
        // The web screen starts asynchronously, so the test waits until an intent is queued.
        TestBackend.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent terms = shadowOf(register).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("Terms of service", terms.getStringExtra(WebActivity.INTENT_KEY_HTML_TITLE));
        assertEquals(TestBackend.get().url() + "/pages/terms.html", terms.getStringExtra(WebActivity.INTENT_KEY_HTML_URL));

        // the child's profile can be left for later
        PerfectInfomationActivity profile = Robolectric.buildActivity(PerfectInfomationActivity.class).setup().get();
        profile.sayAgainTextView.performClick();
        assertEquals("kktalkee://main", shadowOf(profile).getNextStartedActivity().getDataString());
        assertTrue(profile.isFinishing());
    }
}
