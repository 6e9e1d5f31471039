package com.kk.solreren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.comment.AddCommentActivity;
import com.kk.solreren.activity.comment.AddCommentActivityTest;
import com.solreren.framework.util.CacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClassEvaluateDialogTest {
    private static final String KEY_NOTIFICATION = "week_notif";
    private Activity host;

    @Before
    public void setUp() {
        AddCommentActivityTest.unrate(TestBackend.get(), 5301);
        TestBackend.logIn("13800000001");
        CacheUtil.getInstance().commitLong(KEY_NOTIFICATION, 0);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** As the main screen does on start; the prompt, or null when none appears within a second. */
    private Dialog check() {
        // Clearing the shown dialogs keeps an earlier prompt from being taken for this call's
        // result.
        ShadowDialog.reset();
        ClassEvaluateDialog.checkClassEvaluate(host);
        long end = System.currentTimeMillis() + 1000;
        // The one-second deadline ends the wait with null; await's own ten-second limit would fail
        // the test instead.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null || System.currentTimeMillis() > end);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void promptsForTheLessonToRateAndLeadsToRatingIt() {
        Dialog prompt = check();
        assertTrue(prompt instanceof ClassEvaluateDialog);
        assertEquals("Unit 5 My Family", text(prompt, R.id.classtitle));
        // The description must be a four-digit year, month and day, a three-letter weekday and
        // hours:minutes.
        assertTrue(text(prompt, R.id.classdesc).matches("\\d{4}-\\d\\d-\\d\\d (Sun|Mon|Tue|Wed|Thu|Fri|Sat) \\d\\d:\\d\\d"));

        prompt.findViewById(R.id.evaluate).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AddCommentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5301, started.getIntExtra("periodId", 0));
        assertFalse(prompt.isShowing());

        // a student without a lesson to rate is not asked
        TestBackend.logIn("13800000003");
        assertNull(check());
    }

    @Test
    public void notRemindingSilencesThePromptForAWeek() {
        Dialog prompt = check();
        prompt.findViewById(R.id.check_txt).performClick();
        // The tap stores the current time under week_notif; read back, it must be less than ten
        // seconds old.
        long since = System.currentTimeMillis() - CacheUtil.getInstance().readLong(KEY_NOTIFICATION);
        assertTrue(since >= 0 && since < 10_000);
        prompt.findViewById(R.id.close).performClick();
        assertFalse(prompt.isShowing());
        assertNull(check());

        // eight days later it asks again
        CacheUtil.getInstance().commitLong(KEY_NOTIFICATION, System.currentTimeMillis() - 8 * 24 * 60 * 60 * 1000L);
        assertTrue(check() instanceof ClassEvaluateDialog);
    }
}
