/*
 * Runs GameActivity through the GameTests helpers. It covers quitting midway through a confirm
 * dialog, finishing a unit and sending its score, the star rule, and how the host treats unknown
 * or zero-weight game types. Tests change the backend's users and gameScores data, and tearDown
 * puts user 1003's point back to 50 because the ranking test raises it to 300. The private open
 * builds a RePreViewBean from JSON, so a test can choose the typeList directly instead of loading
 * a unit.
 */
package com.kk.solreren.activity.game;

import static com.kk.solreren.activity.game.GameTests.REVIEW;
import static com.kk.solreren.activity.game.GameTests.await;
import static com.kk.solreren.activity.game.GameTests.game;
import static com.kk.solreren.activity.game.GameTests.play;
import static com.kk.solreren.activity.game.GameTests.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.game.choice.ChoiceQuestionFragment;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.util.CommCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The games' host: leaving midway, the end of a unit, the rules of its score and its games. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        GameTests.setUp();
        server = TestBackend.get();
    }

    @After
    public void tearDown() {
        amy().addProperty("point", 50);
    }

    /**
     * Returns the studentInfo object of user 1003, or null when that user is absent.
     */
    private JsonObject amy() {
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().getAsJsonObject("userInfo");
            if (user.get("userId").getAsInt() == 1003) return user.getAsJsonObject("studentInfo");
        }
        return null;
    }

    @Test
    public void asksBeforeLeavingMidway() {
        GameActivity activity = start(206, REVIEW);
        View page = game(activity).getView();
        page.findViewById(R.id.img_close).performClick();
        // the memory game waits while the host asks
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_blur_bg).getVisibility());
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(activity.getString(R.string.sure_exit), text(ask, R.id.custom_dialog_title));
        // The left button cancels: the blur goes away and the activity keeps running.
        ask.findViewById(R.id.custom_dialog_left).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.layout_blur_bg).getVisibility());
        assertTrue(!activity.isFinishing());

        page.findViewById(R.id.img_close).performClick();
        // The right button confirms the exit and finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_right).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendsTheScoreAndShowsTheStarsAndTheRanking() {
        JsonObject lily = server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("userInfo")
                .getAsJsonObject("studentInfo");
        lily.addProperty("point", 120);
        // Zeroing earlier scores makes the whole 100 count as new, so the student's point rises
        // from 120 to exactly 220.
        server.data.getAsJsonArray("gameScores").forEach(e -> e.getAsJsonObject().addProperty("point", 0));
        // a classmate with 300 points ranks first
        amy().addProperty("point", 300);
        // The cached point is read before the unit starts and is compared after the animation with
        // cached + 100.
        int cached = CommCache.getInstance().getUserInfo().getStudentInfo().getPoint();
        GameActivity activity = start(202, REVIEW);
        View page = game(activity).getView();
        await(() -> page.findViewById(R.id.layout_item1).isEnabled());
        page.findViewById(R.id.layout_item1).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ClassOverDialog);

        // the whole unit right: 100, all of it new
        assertEquals(220, lily.get("point").getAsInt());
        assertTrue(sent(202, 100));
        ClassOverDialog result = (ClassOverDialog) ShadowDialog.getLatestDialog();
        RecyclerView ranking = result.findViewById(R.id.recyclerview);
        // Waits until the ranking adapter has at least six rows before reading any cell.
        await(() -> ranking.getAdapter().getItemCount() >= 6);
        assertEquals("100", text(result.getWindow().getDecorView(), R.id.text_class_over_all_point));
        for (int star : new int[]{R.id.image_star1, R.id.image_star2, R.id.image_star3}) {
            ImageView image = result.findViewById(star);
            assertEquals(R.drawable.unite_star_light, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // second behind Amy's 300
        assertEquals("80 stars to pass the one ahead!", text(result.getWindow().getDecorView(), R.id.text_title));
        // Row index 1 is second place. The title's 80 matches user 1003's 300 minus this student's
        // 220.
        View second = TestBackend.cell(ranking, 1);
        assertEquals("2", text(second, R.id.tv_checkpoint));
        assertEquals("220", text(second, R.id.text_num));
        // Advances 1500 ms so the count-up on text_class_over_num reaches its final value.
        play(1_500);
        assertEquals(String.valueOf(cached + 100), text(result.getWindow().getDecorView(), R.id.text_class_over_num));

        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_next).getVisibility());
        result.findViewById(R.id.image_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private boolean sent(int unitId, int point) {
        for (JsonElement e : server.data.getAsJsonArray("gameScores")) {
            JsonObject score = e.getAsJsonObject();
            if (score.get("studentId").getAsInt() == 1001 && score.get("unitId").getAsInt() == unitId
                    && score.get("type").getAsInt() == REVIEW && score.get("point").getAsInt() == point) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void starsOfAScore() {
        // A score of 40 with the flag set gives 3 stars, so the flag outweighs the score. 60 is
        // the lowest unflagged score for 2 stars, 59 gives 1, and 0 gives none.
        assertEquals(3, GameActivity.stars(40, true));
        assertEquals(2, GameActivity.stars(60, false));
        assertEquals(1, GameActivity.stars(59, false));
        assertEquals(0, GameActivity.stars(0, false));
    }

    @Test
    public void playsTheGamesItKnowsInTheirOrderAndNeverDividesByZero() {
        // a type no game plays is passed over; games that weigh nothing score 0
        GameActivity activity = open("[{\"type\": 9, \"weight\": 0}, {\"type\": 11, \"weight\": 0}]", 209, REVIEW);
        assertTrue(game(activity) instanceof ChoiceQuestionFragment);
        View page = game(activity).getView();
        await(() -> page.findViewById(R.id.layout_item1).isEnabled());
        page.findViewById(R.id.layout_item1).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ClassOverDialog);
        // allScore is read as a static field of GameActivity, so its value is shared across all
        // instances.
        assertEquals(0, GameActivity.allScore);

        // no games: nothing to play
        assertTrue(open("[]", 209, REVIEW).isFinishing());
    }

    private static GameActivity open(String types, int unitId, int learnType) {
        // The JSON holds one example with a single right answer, which is enough for one choice
        // game.
        RePreViewBean word = new Gson().fromJson("{\"code\": \"00000000\", \"data\": {\"typeList\": " + types
                + ", \"lessonExampleAnswerList\": [{\"example\": \"Is it a ball?\", \"pronounce\": \"ball.mp3\","
                + " \"answerList\": [{\"answer\": \"Yes.\", \"isRight\": 1, \"pronounce\": \"ball.mp3\"}]}]}}", RePreViewBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("word", word)
                .putExtra("unitId", unitId).putExtra("learn_type", learnType);
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        TextView text = view.findViewById(id);
        // assertNotNull makes a missing view id fail with an assertion instead of a
        // NullPointerException.
        assertNotNull(text);
        return text.getText().toString();
    }
}
