package com.kk.solreren.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.ClassEvaluateDialog;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.view.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;
import java.util.List;

import backend.BackendServer;
import backend.LessonApi;

@RunWith(RobolectricTestRunner.class)
public class AddCommentActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
        unrate(server, 5301);
        TestBackend.logIn("13800000001");
    }

    /** Lily has not rated this lesson yet. */
    public static void unrate(BackendServer server, int periodId) {
        Iterator<JsonElement> comments = server.data.getAsJsonArray("studentComments").iterator();
        while (comments.hasNext()) {
            if (comments.next().getAsJsonObject().get("periodId").getAsInt() == periodId) {
                comments.remove();
            }
        }
        LessonApi.find(server, 1001, periodId).addProperty("isStudentComment", 0);
    }

    private JsonObject comment(int periodId) {
        for (JsonElement e : server.data.getAsJsonArray("studentComments")) {
            if (e.getAsJsonObject().get("periodId").getAsInt() == periodId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** As the prompt and the past-lessons list open it. */
    private static AddCommentActivity open(int periodId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class);
        intent.putExtra("periodId", periodId);
        AddCommentActivity activity = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
        TextView teacher = activity.findViewById(R.id.text_teacher_name);
        TestBackend.await(() -> teacher.getText().length() > 0);
        return activity;
    }

    private static void tap(RatingBar bar, int stars) {
        ((ViewGroup) bar).getChildAt(stars - 1).performClick();
    }

    private static void submit(AddCommentActivity activity) {
        activity.findViewById(R.id.text_submit).performClick();
    }

    private static void waitASecond() {
        long end = System.currentTimeMillis() + 1000;
        TestBackend.await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void ratesTheTeacherAndTheLessonNoLongerAsks() {
        AddCommentActivity activity = open(5301);
        assertEquals("Unit 5 My Family", ((TextView) activity.findViewById(R.id.text_lesson_name)).getText().toString());
        assertEquals("Teacher: Emma Brown", ((TextView) activity.findViewById(R.id.text_teacher_name)).getText().toString());
        tap(activity.ratingBar1, 4);
        tap(activity.ratingBar2, 5);
        tap(activity.ratingBar3, 3);
        tap(activity.ratingBar4, 5);
        ((EditText) activity.findViewById(R.id.edit_comment)).setText("Kind,Funny");
        submit(activity);

        TestBackend.await(activity::isFinishing);
        assertEquals("Thank you for your rating!", ShadowToast.getTextOfLatestToast());
        JsonObject stored = comment(5301);
        assertEquals(3001, stored.get("teacherId").getAsInt());
        assertEquals(4, stored.get("videoSharpness").getAsInt());
        assertEquals(5, stored.get("soundArticulation").getAsInt());
        assertEquals(3, stored.get("interaction").getAsInt());
        assertEquals(5, stored.get("atmosphere").getAsInt());
        assertEquals("Kind,Funny", stored.get("interactionDescribe").getAsString());
        assertEquals(1, LessonApi.find(server, 1001, 5301).get("isStudentComment").getAsInt());

        // the weekly check no longer offers it: the next lesson waiting for a rating comes instead
        CacheUtil.getInstance().commitLong("week_notif", 0);
        ShadowDialog.reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClassEvaluateDialog.checkClassEvaluate(host);
        waitASecond();
        ShadowDialog.getLatestDialog().findViewById(R.id.evaluate).performClick();
        assertNotEquals(5301, shadowOf(host).getNextStartedActivity().getIntExtra("periodId", 0));

        // and my rating of the teacher shows it
        MyCommentActivity mine = MyCommentActivityTest.open(5301, 3001);
        assertEquals(List.of(4, 5, 3, 5), MyCommentActivityTest.stars(mine));
        assertEquals(List.of("Kind", "Funny"), MyCommentActivityTest.tags(mine.contentRecyclerView));
    }

    @Test
    public void aRatingNeedsAllFourStarsAndALessonIsRatedOnce() {
        // three of four ratings: refused on the screen, nothing sent
        AddCommentActivity activity = open(5301);
        tap(activity.ratingBar1, 4);
        tap(activity.ratingBar2, 5);
        tap(activity.ratingBar3, 3);
        submit(activity);
        assertEquals("Please give stars for all four ratings", ShadowToast.getTextOfLatestToast());
        waitASecond();
        assertFalse(activity.isFinishing());
        assertNull(comment(5301));

        // a lesson already rated: the backend refuses, the screen says so and stays
        AddCommentActivity again = open(5302);
        for (RatingBar bar : new RatingBar[]{again.ratingBar1, again.ratingBar2, again.ratingBar3, again.ratingBar4}) {
            tap(bar, 1);
        }
        submit(again);
        TestBackend.await(() -> "Your rating could not be sent".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(4, comment(5302).get("videoSharpness").getAsInt());
    }
}
