/*
 * Checks the booking page's bridge back to native code. AppointWebActivity loads an order page
 * into its WebView and exposes a JsObject as "AndroidJS"; its calls open a native confirm dialog
 * and send the answer back to the page through javascript: URLs. The test subscribes itself to the
 * default EventBus and records EventClassFragment codes, to see that only a confirmed booking
 * posts one, after a delay. setUp logs in the first user before building the activity because the
 * loaded URL carries that user's id and token.
 */
package com.kk.solreren.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.solreren.framework.model.event.EventClassFragment;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppointWebActivityTest {

    /**
     * The codes of each EventClassFragment posted while this test is registered, in posting order.
     */
    private final List<Integer> events = new ArrayList<>();
    private AppointWebActivity activity;
    private AppointWebActivity.JsObject page;

    @Subscribe
    public void onEvent(EventClassFragment event) {
        // With the default posting thread mode this runs on the poster's thread, right when the
        // event is posted.
        events.add(event.getCode());
    }

    @Before
    public void setUp() {
        TestBackend.get();
        TestBackend.logIn("13800000001");
        EventBus.getDefault().register(this);

        // opened as the main page's booking badge opens it
        activity = Robolectric.buildActivity(AppointWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointWebActivity.class)).setup().get();
        // The page loads asynchronously; the bridge is fetched only once the shadow WebView has
        // loaded a URL.
        TestBackend.await(() -> shadowOf(activity.webView).getLastLoadedUrl() != null);
        // The object registered on the WebView, so calling it behaves like calls from the page.
        page = (AppointWebActivity.JsObject) shadowOf(activity.webView).getJavascriptInterface("AndroidJS");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** What the page calls on the bridge; the dialog it opens. */
    private CustomDialog call(Runnable bridgeCall, String text) {
        // Idling the main looper lets any work the call posted there, such as showing the dialog,
        // run before the dialog is looked up.
        bridgeCall.run();
        shadowOf(Looper.getMainLooper()).idle();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text, ((TextView) dialog.findViewById(R.id.custom_dialog_content)).getText().toString());
        assertEquals("Cancel", ((TextView) dialog.findViewById(R.id.custom_dialog_left)).getText().toString());
        assertEquals("Yes", ((TextView) dialog.findViewById(R.id.custom_dialog_right)).getText().toString());
        return dialog;
    }

    @Test
    public void bookingALessonIsConfirmedNativelyAndTheLessonListReloads() {
        assertEquals(TestBackend.get().url() + "/pages/order.html?userId=1001&token="
                + CommCache.getInstance().getUserInfo().getToken(), shadowOf(activity.webView).getLastLoadedUrl());

        CustomDialog dialog = call(() -> page.showAppointLessonDialog("Book Monday 18:00?"), "Book Monday 18:00?");
        dialog.findViewById(R.id.custom_dialog_right).performClick();
        assertFalse(dialog.isShowing());
        // The answer reaches the page as a javascript: URL loaded into the same WebView, so it is
        // the last URL loaded.
        assertEquals("javascript:window.showAppointLessonDialogCB(true)", shadowOf(activity.webView).getLastLoadedUrl());
        // The reload isn't requested at once; there is no event until simulated time moves on.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second of simulated time, exactly one event with code 3034 has been posted.
        assertEquals(List.of(3034), events);
    }

    @Test
    public void cancellingAnswersFalseAndGivingUpHasItsOwnCallback() {
        CustomDialog book = call(() -> page.showAppointLessonDialog("Book Monday 18:00?"), "Book Monday 18:00?");
        book.findViewById(R.id.custom_dialog_left).performClick();
        assertFalse(book.isShowing());
        assertEquals("javascript:window.showAppointLessonDialogCB(false)", shadowOf(activity.webView).getLastLoadedUrl());

        CustomDialog giveUp = call(() -> page.showGiveUpLessonDialog("Give up this lesson?"), "Give up this lesson?");
        giveUp.findViewById(R.id.custom_dialog_right).performClick();
        assertEquals("javascript:window.showGiveUpLessonDialogCB(true)", shadowOf(activity.webView).getLastLoadedUrl());
        // Two seconds, longer than the booking's delay, still with no event: neither a cancel nor
        // a give-up asks for a reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events.isEmpty());

        // with no page history, back closes the screen
        activity.findViewById(R.id.image_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
