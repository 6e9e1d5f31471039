/*
 * Covers TeacherCommentActivity, the teacher's comment page for a group lesson. The tests check
 * that the comment text is shown, that sharing is counted, that the preview and review buttons
 * start GameActivity, and that sections are hidden when their data is absent. open is generic and
 * package-visible, so the other comment tests reuse the same periodId, teacherId and lessonId
 * intent, and text reads a TextView as a String. Requests complete asynchronously, so each check
 * first waits on visible state with TestBackend.await.
 */
package com.kk.solreren.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.activity.game.readsentences.ReadSentencesFragment;
import com.solreren.framework.model.RePreViewBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TeacherCommentActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
        TestBackend.logIn("13800000001");
    }

    /** As the past-lessons list opens it for a group lesson the student attended. */
    static <T extends android.app.Activity> T open(Class<T> screen, int periodId, int teacherId, int lessonId) {
        // open does not wait for loading; each caller must await a field of its own before
        // asserting.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("periodId", periodId);
        intent.putExtra("teacherId", teacherId);
        intent.putExtra("lessonId", lessonId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void readsTheCommentAndSharesIt() {
        TeacherCommentActivity activity = open(TeacherCommentActivity.class, 5202, 3002, 6202);
        View showOff = activity.findViewById(R.id.layout_show_off);
        // Both conditions are required: the share layout turning visible and the first English
        // line being filled show that the comment has fully loaded.
        TestBackend.await(() -> showOff.getVisibility() == View.VISIBLE
                && text(activity, R.id.text_content_en1).equals("We learned the words for family members."));
        assertEquals("Lily answered many questions and spoke loudly.", text(activity, R.id.text_content_en2));
        assertEquals("在家再读一遍故事书。", text(activity, R.id.text_content_cn3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_review).getVisibility());

        // The count is read before the tap, so waiting for before + 1 shows that exactly one share
        // was recorded.
        int before = shareTimes();
        showOff.performClick();
        TestBackend.await(() -> shareTimes() == before + 1);
    }

    /** How often Lily shared a teacher's comment (shareType 7, type 7), as the stand-in counts. */
    private int shareTimes() {
        // Finds the record for user 1001 with shareType 7 and type 7; returns 0 when none exists
        // yet, so a first share moves the count from 0 to 1.
        for (JsonElement e : server.data.getAsJsonArray("shareTimes")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").getAsInt() == 1001 && record.get("shareType").getAsInt() == 7
                    && record.get("type").getAsInt() == 7) {
                return record.get("times").getAsInt();
            }
        }
        return 0;
    }

    @Test
    public void previewDownloadsTheWordsAndStartsTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.connectFileDownloader();
        // on mobile data the page asks before it downloads
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        // The mobile network must be set before the page opens, so that the preview tap below sees
        // it.
        TeacherCommentActivity activity = open(TeacherCommentActivity.class, 5202, 3002, 6202);
        TestBackend.await(() -> !text(activity, R.id.text_content_en1).isEmpty());
        // wordsThenGame returns the Intent that the preview tap started; the assertions below read
        // its extras.
        Intent started = TestBackend.wordsThenGame(activity, activity.findViewById(R.id.text_preview), "mother.mp3", "father.mp3");
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(105, started.getIntExtra("unitId", 0));
        // index 0 starts the game sequence at its first game.
        assertEquals(0, started.getIntExtra("index", -1));
        // Preview sends learn_type 100; the review below sends 101.
        assertEquals(100, started.getIntExtra("learn_type", 0));
        RePreViewBean word = (RePreViewBean) started.getSerializableExtra("word");
        assertEquals("mother", word.getData().getLessonWordDataList().get(0).getWord());

        // review: the sentence's recording too, then the games, from reading the sentence aloud
        Intent review = TestBackend.wordsThenGame(activity, activity.findViewById(R.id.text_review), "this-is-my-mother.mp3");
        assertEquals(101, review.getIntExtra("learn_type", 0));
        // Builds the real GameActivity from the review Intent to check which game fragment it
        // shows first.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, review).setup().get();
        assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.layout_game_content) instanceof ReadSentencesFragment);
    }

    @Test
    public void commentRules() {
        // a unit without material: no preview or review; no other suggestion: its part is hidden
        TeacherCommentActivity activity = open(TeacherCommentActivity.class, 5204, 3002, 6204);
        // Period 5204 is detected as loaded by its second English line, since that is the text
        // this comment fills.
        TestBackend.await(() -> text(activity, R.id.text_content_en2).equals("Lily listened well."));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_review).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.title_other_en).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.text_content_cn3).getVisibility());

        // a lesson the teacher has not commented on: the request fails
        ShadowToast.reset();
        open(TeacherCommentActivity.class, 5003, 3002, 6003);
        // Waits for any toast, then checks its exact text separately, so a wrong message fails the
        // assertion instead of hanging the wait.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Network unavailable, please try again", ShadowToast.getTextOfLatestToast());
    }
}
