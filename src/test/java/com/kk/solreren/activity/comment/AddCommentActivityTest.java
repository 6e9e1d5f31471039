/*
 * Drives AddCommentActivity against the in-process TestBackend to check that a lesson which
 * already has a rating cannot be rated a second time. setUp fetches the shared BackendServer and
 * logs in before each test. The public static helpers unrate and comment edit and read the
 * backend's studentComments array directly. The test taps all four rating bars, submits, and then
 * waits for a toast, because the request finishes asynchronously.
 */
package com.kk.solreren.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.solreren.framework.view.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

import backend.BackendServer;
import backend.LessonApi;

@RunWith(RobolectricTestRunner.class)
public class AddCommentActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // The returned BackendServer exposes its JSON data, so assertions can read what the
        // backend stored after the screen's request.
        server = TestBackend.get();
        TestBackend.logIn("13800000001");
    }

    /** Lily has not rated this lesson yet. */
    public static void unrate(BackendServer server, int periodId) {
        // An explicit Iterator is needed because removing from a JsonArray inside a for-each loop
        // would throw ConcurrentModificationException. Every entry with a matching periodId is
        // removed, not just the first.
        Iterator<JsonElement> comments = server.data.getAsJsonArray("studentComments").iterator();
        while (comments.hasNext()) {
            if (comments.next().getAsJsonObject().get("periodId").getAsInt() == periodId) {
                comments.remove();
            }
        }
        // Also sets isStudentComment to 0 on user 1001's lesson record, so the lesson flag agrees
        // with the emptied comments array.
        LessonApi.find(server, 1001, periodId).addProperty("isStudentComment", 0);
    }

    /** Lily's rating of this lesson as the stand-in keeps it, or null. */
    public static JsonObject comment(BackendServer server, int periodId) {
        // Returns the first entry whose periodId matches, or null when there is none.
        for (JsonElement e : server.data.getAsJsonArray("studentComments")) {
            if (e.getAsJsonObject().get("periodId").getAsInt() == periodId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aLessonIsRatedOnce() {
        // as the prompt opens it, for a lesson already rated: the backend refuses, the screen
        // says so and stays
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class);
        intent.putExtra("periodId", 5302);
        // setup() runs create, start and resume, so the activity has already sent its load request
        // when get() returns.
        AddCommentActivity again = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
        TextView teacher = again.findViewById(R.id.text_teacher_name);
        // A non-empty teacher name shows the lesson details have arrived; only then are the bars
        // touched.
        TestBackend.await(() -> teacher.getText().length() > 0);
        // Each RatingBar is cast to ViewGroup so that its child 0, the first star, can be clicked,
        // giving all four rows a value before submitting.
        for (RatingBar bar : new RatingBar[]{again.ratingBar1, again.ratingBar2, again.ratingBar3, again.ratingBar4}) {
            ((ViewGroup) bar).getChildAt(0).performClick();
        }
        again.findViewById(R.id.text_submit).performClick();
        TestBackend.await(() -> "Your rating could not be sent".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // The stored record still holds videoSharpness 4, so the refused submission left the
        // existing rating in place.
        assertEquals(4, comment(server, 5302).get("videoSharpness").getAsInt());
    }
}
