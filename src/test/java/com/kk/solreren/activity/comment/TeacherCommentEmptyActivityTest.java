/*
 * Checks TeacherCommentEmptyActivity, the page for a lesson the student missed, and reuses open
 * from TeacherCommentActivityTest. The first test calls the comment API directly through a Capture
 * to confirm that the backend reports attendance 2 for period 5203. It then checks the page's two
 * bars, the review section and the back button. The second test checks that tapping preview on a
 * unit without preview words shows an error toast and starts nothing.
 */
package com.kk.solreren.activity.comment;

import static com.kk.solreren.activity.comment.TeacherCommentActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.TestBackend.Capture;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.model.TeacherCommentBean;
import com.solreren.framework.view.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherCommentEmptyActivityTest {

    @Before
    public void setUp() {
        TestBackend.get();
        TestBackend.logIn("13800000001");
    }

    @Test
    public void readsTheCommentOfAMissedLesson() {
        // the past-lessons list opens this page when the comment says the student was absent
        Capture<TeacherCommentBean> comment = new Capture<>(TeacherCommentBean.class);
        // getTeacherCommentInfo takes teacherId, periodId and lessonId in that order, unlike open,
        // which takes periodId, teacherId and lessonId.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getTeacherCommentInfo(RuntimeEnvironment.getApplication(), 3002, 5203, 6203), comment);
        // await blocks until the callback has filled the Capture, then returns the parsed
        // TeacherCommentBean.
        assertEquals(2, comment.await().getData().getAttendance());

        TeacherCommentEmptyActivity activity = open(TeacherCommentEmptyActivity.class, 5203, 3002, 6203);
        RatingBar review = activity.findViewById(R.id.ratingbar_review);
        // The review bar reaching one star is the loaded signal; the preview bar is then expected
        // to show zero.
        TestBackend.await(() -> review.getStar() == 1);
        assertEquals(0, ((RatingBar) activity.findViewById(R.id.ratingbar_preview)).getStar());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_review).getVisibility());

        activity.findViewById(R.id.image_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aUnitWithoutPreviewWordsSaysSo() {
        TeacherCommentEmptyActivity activity = open(TeacherCommentEmptyActivity.class, 5203, 3002, 6203);
        TestBackend.await(() -> ((RatingBar) activity.findViewById(R.id.ratingbar_review)).getStar() == 1);
        // The reset comes after loading, so the toast checked below comes from the preview tap.
        ShadowToast.reset();
        activity.findViewById(R.id.text_preview).performClick();
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.request_error2), ShadowToast.getTextOfLatestToast());
        // A null next started activity means the tap launched no screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
