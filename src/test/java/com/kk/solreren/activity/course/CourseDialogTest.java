package com.kk.solreren.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.TestBackend.Capture;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.model.GetCourseGsonBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.LessonApi;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        TestBackend.get();
        TestBackend.logIn("13800000001");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** As the lesson lists open it, with the lesson's lessonInfo.lessonId. */
    private CourseDialog open(int periodId) {
        int lessonId = LessonApi.find(TestBackend.get(), 1001, periodId).getAsJsonObject("lessonInfo").get("lessonId").getAsInt();
        CourseDialog dialog = new CourseDialog(activity, R.style.Theme_Dialog_From_Bottom, lessonId);
        dialog.show();
        return dialog;
    }

    /** The centre pixel of what the image view shows, or 0 while it shows nothing. */
    private static int shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        if (!(drawable instanceof GlideBitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) | 0xFF000000;
    }

    @Test
    public void listsThePagesAndATappedPageIsShownLarge() {
        CourseDialog dialog = open(5001);
        TextView pages = dialog.findViewById(R.id.text_course_pages);
        ImageView content = dialog.findViewById(R.id.image_course_content);
        RecyclerView strip = dialog.findViewById(R.id.recyclerview_course);
        TestBackend.await(() -> "1/3".equals(pages.getText().toString()) && strip.getChildCount() == 3);
        TestBackend.await(() -> shown(content) == 0xFFE53935);

        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2/3", pages.getText().toString());
        TestBackend.await(() -> shown(content) == 0xFF43A047);

        dialog.findViewById(R.id.image_course_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLessonWithoutPagesSaysSoAndAnUnknownOneStaysBlank() {
        open(5002);
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.net_not_work), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        CourseDialog unknown = new CourseDialog(activity, R.style.Theme_Dialog_From_Bottom, 999);
        unknown.show();
        Capture<GetCourseGsonBean> answer = new Capture<>(GetCourseGsonBean.class);
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getCourseWare(activity, 999), answer);
        assertEquals("40010001", answer.await().getTagCode());
        long settled = System.currentTimeMillis() + 300;
        TestBackend.await(() -> System.currentTimeMillis() > settled);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) unknown.findViewById(R.id.text_course_pages)).getText().toString());
    }
}
