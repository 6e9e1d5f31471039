/*
 * Opens MyCommentActivity for a lesson the student has already rated. It checks that the page
 * shows the stored four star values and two tag lists, and that taps do not change them. open
 * builds the intent with periodId and teacherId and blocks until the first bar shows a star, so
 * callers receive a loaded screen. stars and tags then read the views directly.
 */
package com.kk.solreren.activity.comment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kk.solreren.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

    @Before
    public void setUp() {
        TestBackend.get();
        TestBackend.logIn("13800000001");
    }

    /** As its getIntent() reads: the lesson and its teacher. */
    static MyCommentActivity open(int periodId, int teacherId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCommentActivity.class);
        intent.putExtra("periodId", periodId);
        intent.putExtra("teacherId", teacherId);
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class, intent).setup().get();
        // A star count above zero is the only loaded signal used, so a lesson whose first row is
        // rated 0 would never satisfy this wait.
        TestBackend.await(() -> activity.ratingBar1.getStar() > 0);
        return activity;
    }

    /** The stars of the four rows: video, sound, interaction, atmosphere. */
    static List<Integer> stars(MyCommentActivity activity) {
        // The order follows ratingBar1 to ratingBar4, so the list can be compared directly with a
        // literal such as List.of(4, 5, 3, 5).
        List<Integer> stars = new ArrayList<>();
        stars.add(activity.ratingBar1.getStar());
        stars.add(activity.ratingBar2.getStar());
        stars.add(activity.ratingBar3.getStar());
        stars.add(activity.ratingBar4.getStar());
        return stars;
    }

    static List<String> tags(RecyclerView list) {
        // Waits until the RecyclerView has laid out one child per adapter item; reading any
        // earlier would return fewer tags than the data holds.
        TestBackend.await(() -> list.getChildCount() == list.getAdapter().getItemCount());
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's child 0 is cast to TextView, so a row layout whose first child is not a
            // TextView makes this cast fail.
            tags.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return tags;
    }

    @Test
    public void showsTheRatingIGaveTheTeacherReadOnly() {
        MyCommentActivity activity = open(5302, 3001);
        assertEquals(List.of(4, 5, 3, 5), stars(activity));
        assertEquals(List.of("Fun games", "Lots of songs"), tags(activity.atmosphereRecyclerView));
        assertEquals(List.of("Patient", "Speaks clearly"), tags(activity.contentRecyclerView));

        // the stars only show the rating: a tap changes nothing
        ((ViewGroup) activity.ratingBar3).getChildAt(0).performClick();
        // The bar still reads 3 after a click on its first star, which shows the bar ignores input
        // on this page.
        assertEquals(3, activity.ratingBar3.getStar());
    }
}
