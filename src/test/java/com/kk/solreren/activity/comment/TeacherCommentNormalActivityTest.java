/*
 * Tests TeacherCommentNormalActivity, the 1v1 lesson comment page, and its translate action.
 * Before each test, setUp writes a known suggestion into the first teacherComments record, so
 * openLesson can wait for that exact text. The retry test swaps in a suggestion the translator
 * cannot handle and checks the error dialog. It then restores the known suggestion and taps the
 * dialog's right button to try again.
 */
package com.kk.solreren.activity.comment;

import static com.kk.solreren.activity.comment.TeacherCommentActivityTest.open;
import static com.kk.solreren.activity.comment.TeacherCommentActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.view.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TeacherCommentNormalActivityTest {
    private static final String SUGGESTION = "Practise the new words with your family every day.";
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
        TestBackend.logIn("13800000001");
        // Reset before every test because aFailedTranslationCanBeTriedAgain overwrites this field.
        comment().addProperty("suggestion", SUGGESTION);
    }

    /** The stand-in's record of Lily's 1v1 lesson 5201. */
    private JsonObject comment() {
        // Assumes the record at index 0 belongs to lesson 5201; reordering the backend's data
        // would point these tests at another lesson.
        return server.data.getAsJsonArray("teacherComments").get(0).getAsJsonObject();
    }

    private static TeacherCommentNormalActivity openLesson() {
        TeacherCommentNormalActivity activity = open(TeacherCommentNormalActivity.class, 5201, 3001, 6201);
        // Waiting for the advice text to equal SUGGESTION shows that the page has shown the record
        // as set in setUp.
        TestBackend.await(() -> text(activity, R.id.text_teacher_comment_teacher_advise).equals(SUGGESTION));
        return activity;
    }

    @Test
    public void readsTheCommentAndTranslatesIt() {
        TeacherCommentNormalActivity activity = openLesson();
        assertEquals("Lily learned to say hello and goodbye and used them in short talks.",
                text(activity, R.id.text_teacher_comment_class_summary));

        activity.findViewById(R.id.layout_teacher_comment_translate).performClick();
        TestBackend.await(() -> activity.findViewById(R.id.layout_teacher_comment_summary).getVisibility() == View.VISIBLE);
        // The translated texts carry three leading spaces and are compared exactly, so any change
        // in indentation fails.
        assertEquals("   Lily 学会了说 hello 和 goodbye，并在简短的对话里用上了它们。",
                text(activity, R.id.text_teacher_comment_class_summary_cn));
        assertEquals("   每天和家人一起练习新单词。", text(activity, R.id.text_teacher_comment_teacher_advise_cn));
        // After a successful translation, the translate button is hidden and the reference note is
        // shown.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_teacher_comment_translate).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_teacher_comment_reference).getVisibility());
    }

    @Test
    public void aFailedTranslationCanBeTriedAgain() {
        // the teacher's advice is not in the translator's dictionary
        comment().addProperty("suggestion", "Sing the hello song with a friend.");
        // openLesson cannot be used here because it waits for SUGGESTION, which this test has
        // replaced.
        TeacherCommentNormalActivity activity = open(TeacherCommentNormalActivity.class, 5201, 3001, 6201);
        TestBackend.await(() -> text(activity, R.id.text_teacher_comment_teacher_advise).startsWith("Sing"));
        activity.findViewById(R.id.layout_teacher_comment_translate).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.translate_error), dialog.getContentText());
        // The loading overlay is hidden again after the failure, so the page is not left blocked
        // behind the dialog.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_loading_content).getVisibility());

        // Restores the translatable suggestion before the retry, so the second request succeeds.
        comment().addProperty("suggestion", SUGGESTION);
        dialog.findViewById(R.id.cstoumDialogRightBtn).performClick();
        TestBackend.await(() -> activity.findViewById(R.id.layout_teacher_comment_advise).getVisibility() == View.VISIBLE);
        assertEquals("   每天和家人一起练习新单词。", text(activity, R.id.text_teacher_comment_teacher_advise_cn));
    }
}
