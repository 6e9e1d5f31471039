/*
 * Shows CourseDialog over a bare Activity in landscape and checks its two failure cases. A lesson
 * whose pages are missing shows the net_not_work toast, while an unknown lessonId leaves the page
 * count blank and shows no toast. open looks up the lesson's lessonInfo.lessonId for user 1001 in
 * the backend before building the dialog.
 */
package com.kk.solreren.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.LessonApi;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class CourseDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        TestBackend.get();
        TestBackend.logIn("13800000001");
        // A plain Activity hosts the dialog, so none of the app's screen logic runs alongside it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** As the lesson lists open it, with the lesson's lessonInfo.lessonId. */
    private CourseDialog open(int periodId) {
        int lessonId = LessonApi.find(TestBackend.get(), 1001, periodId).getAsJsonObject("lessonInfo").get("lessonId").getAsInt();
        CourseDialog dialog = new CourseDialog(activity, R.style.Theme_Dialog_From_Bottom, lessonId);
        dialog.show();
        return dialog;
    }

    @Test
    public void aLessonWithoutPagesSaysSoAndAnUnknownOneStaysBlank() {
        open(5002);
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.net_not_work), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        CourseDialog unknown = new CourseDialog(activity, R.style.Theme_Dialog_From_Bottom, 999);
        unknown.show();
        // The unknown lesson produces no observable event, so the test waits a fixed 300 ms before
        // asserting that nothing appeared.
        long settled = System.currentTimeMillis() + 300;
        TestBackend.await(() -> System.currentTimeMillis() > settled);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) unknown.findViewById(R.id.text_course_pages)).getText().toString());
    }
}
