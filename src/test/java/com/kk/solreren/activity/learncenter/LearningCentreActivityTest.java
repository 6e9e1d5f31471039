/*
 * Runs the learning-centre screen under Robolectric against the in-process backend that
 * TestBackend.get() returns, whose `data` object holds each record collection as JSON. setUp
 * deep-copies the collections the tests write to, gives the student 120 points, clears the device
 * cache and logs in. tearDown puts the copies back, so a test may change records in place without
 * affecting later tests. Most tests reach the screen through open(), which follows the home
 * screen's entrance and waits for loading to finish. They read the map through stone(), chest(),
 * image() and text(). Game results go through the app's own score request in result(), and the map
 * refreshes after an EventBus post followed by pause and resume.
 */
package com.kk.solreren.activity.learncenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.TestBackend.Capture;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.activity.growthsystem.GrowthHomeActivity;
import com.kk.solreren.activity.index.ModifyUserInfoDialog;
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.kk.solreren.activity.main.MainActivity;
import com.kk.solreren.activity.report.ReportWebActivity;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.event.EventBusConfig;
import com.solreren.framework.model.event.EventLearningCentre;
import com.solreren.framework.util.CommCache;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LearningCentreActivityTest {
    private BackendServer server;
    /** the stand-in's records these tests change, put back afterwards */
    private final Map<String, JsonElement> saved = new HashMap<>();

    @Before
    public void setUp() {
        server = TestBackend.get();
        // A collection that a test writes to but that is missing from this list keeps its changes
        // into later tests.
        for (String key : new String[]{"users", "learners", "reviews", "learnGoalsShown", "shareTimes", "starDetails", "bearExp", "bearDynamics"}) {
            // The copy must be deep because tests change the live JsonObjects through addProperty;
            // a plain reference would restore the already-changed data.
            saved.put(key, server.data.get(key).deepCopy());
        }
        // This runs after the snapshot, so tearDown also restores the user's original point count.
        student().addProperty("point", 120);
        // the ranking visits counted on this device start again
        CommCache.getInstance().clear();
        // Logs in under the seeded phone number; the sharing test logs in again after changing the
        // user's profile.
        TestBackend.logIn("13800000001");
    }

    @After
    public void tearDown() {
        saved.forEach(server.data::add);
    }

    private JsonObject student() {
        // Returns the live object inside the first user record, so addProperty on it changes what
        // the backend serves.
        return server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("userInfo").getAsJsonObject("studentInfo");
    }

    /** Lily's place in the learning centre, as the stand-in holds it. */
    private JsonObject learner() {
        // The first record of "learners"; setting myLevelId or myLessonId on it moves the student
        // before the screen opens.
        return server.data.getAsJsonArray("learners").get(0).getAsJsonObject();
    }

    /** Opens the learning centre from the home screen's entrance, once its lessons are shown. */
    private ActivityController<LearningCentreActivity> open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_entrance).performClick();
        // Runs the work the click posted on the main looper, so the started intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LearningCentreActivity.class.getName(), intent.getComponent().getClassName());
        // Starting the centre from the intent the home screen built keeps whatever extras it
        // carried; setup() takes it through create, start and resume.
        ActivityController<LearningCentreActivity> controller = Robolectric.buildActivity(LearningCentreActivity.class, intent).setup();
        LearningCentreActivity centre = controller.get();
        // Both loading layers must be gone; waiting on only one could let the helpers read stones
        // before the lessons arrive.
        TestBackend.await(() -> centre.findViewById(R.id.layout_loading).getVisibility() == View.GONE
                && centre.findViewById(R.id.layout_loading_transparent).getVisibility() == View.GONE);
        return controller;
    }

    /** Records a game's result as the game's score request does: the score of a preview (100) or review (101). */
    private static void result(int unitId, int type, int score) {
        Capture<BaseBean> result = new Capture<>(BaseBean.class);
        // Sends the score through the real HTTP API, so the backend records it on the same path a
        // finished game uses.
        KKTalkeeHttpApi.requestRestfulPost(HttpRequestFormer.newPointFeedback(score, unitId, type), result);
        // Waits for the response and asserts success, so a rejected score fails here and not as a
        // puzzling map assertion later.
        assertEquals(BaseBean.SUCCESS, result.await().getCode());
    }

    /** The chest row at the end of the stones. */
    private static View chest(LearningCentreActivity centre) {
        RecyclerView list = centre.findViewById(R.id.recycle_view);
        // Adapter position 2 is the chest row; scrolling makes the RecyclerView bind it, because
        // findViewHolderForAdapterPosition returns null for unbound positions.
        list.scrollToPosition(2);
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(2) != null);
        return list.findViewHolderForAdapterPosition(2).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The stone of the lesson at this rank (from 1) on the first page of stones. */
    private static View stone(LearningCentreActivity centre, int rank) {
        RecyclerView list = centre.findViewById(R.id.recycle_view);
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is the row of up to six stones; rank 1 maps to index 0, and a rank outside 1
        // to 6 throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.layout_stone_1, R.id.layout_stone_2, R.id.layout_stone_3, R.id.layout_stone_4, R.id.layout_stone_5, R.id.layout_stone_6};
        return list.findViewHolderForAdapterPosition(1).itemView.findViewById(ids[rank - 1]);
    }

    private static int image(View stone, int id) {
        // Robolectric's drawable shadow reports the resource id the drawable was loaded from, so
        // assertions can compare it with R.drawable constants.
        return shadowOf(((ImageView) stone.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theMapShowsTheLevelItsLessonsTheirStarsAndTheChest() {
        LearningCentreActivity centre = open().get();
        View map = centre.getWindow().getDecorView();
        assertEquals("Level 1", text(map, R.id.tv_level_num));
        assertEquals("Hello, family", text(map, R.id.tv_level_name));
        assertEquals("120", text(map, R.id.tv_learn_stars));
        // Study days fill in after the rest of the header, so this value is polled rather than
        // read once.
        TestBackend.await(() -> "12".equals(text(map, R.id.tv_study_days)));
        assertEquals("36", text(map, R.id.tv_words));

        // Unit 1: preview 4 (three stars lit), review 2; Unit 6, the current lesson: review 1
        View first = stone(centre, 1);
        assertEquals("1", text(first, R.id.tv_checkpoint));
        assertEquals(R.drawable.learning_centre_stone_done, image(first, R.id.img_stone));
        assertEquals(R.drawable.learning_centre_left_star_light, image(first, R.id.img_left_3));
        assertEquals(R.drawable.learning_centre_right_star_light, image(first, R.id.img_right_2));
        assertEquals(R.drawable.learning_centre_right_star_unlight, image(first, R.id.img_right_3));
        // The bear marker shows only on the current lesson, here the third stone.
        assertEquals(View.GONE, first.findViewById(R.id.img_learn_center_beer).getVisibility());
        View current = stone(centre, 3);
        assertEquals(View.VISIBLE, current.findViewById(R.id.img_learn_center_beer).getVisibility());
        assertEquals(R.drawable.learning_centre_left_star_unlight, image(current, R.id.img_left_1));
        assertEquals(R.drawable.learning_centre_right_star_light, image(current, R.id.img_right_1));
        // The fourth stone is hidden because this level shows three lessons.
        assertEquals(View.GONE, stone(centre, 4).getVisibility());

        // the level's chest stays shut while a lesson lacks its preview or review stars
        View chest = chest(centre);
        assertEquals(R.drawable.learning_centre_end, image(chest, R.id.img_end));
        chest.findViewById(R.id.click_view).performClick();
        assertEquals("Win every lesson's preview and review stars to open the chest", ShadowToast.getTextOfLatestToast());
        // Clicking the shut chest must not grant points, so the backend still holds the 120 set in
        // setUp.
        assertEquals(120, student().get("point").getAsInt());
    }

    @Test
    public void aLevelIsPickedAndALockedOneAsksToInviteAFriend() {
        // Lily has gone on to Level 2, which is not open to her yet
        learner().addProperty("myLevelId", 12);
        learner().addProperty("myLessonId", 113);
        LearningCentreActivity centre = open().get();
        View map = centre.getWindow().getDecorView();
        assertEquals("Level 2", text(map, R.id.tv_level_num));
        View first = stone(centre, 1);
        // On a locked level the stones show no stars.
        assertEquals(View.GONE, first.findViewById(R.id.img_left_1).getVisibility());
        first.findViewById(R.id.img_stone).performClick();
        TestBackend.shown(ReviewShareDialog.class).findViewById(R.id.tv_share).performClick();
        Intent invite = shadowOf(centre).getNextStartedActivity();
        assertEquals(InviteFriendActivity.class.getName(), invite.getComponent().getClassName());
        // The invitation reached from the locked lesson's share dialog carries shareType 6, the
        // same value the tasks screen's invite button sends.
        assertEquals(6, invite.getIntExtra("shareType", 0));

        // the levels: Level 3 is beyond those open; Level 1 is passed, every lesson reached
        map.findViewById(R.id.layout_level).performClick();
        // The level picker is a PopupWindow, found through the application shadow's latest popup.
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView levels = popup.getContentView().findViewById(R.id.flv_level);
        assertEquals(3, levels.getCount());
        // Position 2, the third level, is beyond the open ones and only raises a toast.
        levels.performItemClick(null, 2, 2);
        assertEquals("This level is not unlocked yet", ShadowToast.getTextOfLatestToast());
        // Position 0 picks Level 1, which closes the popup and reloads the map.
        levels.performItemClick(null, 0, 0);
        assertFalse(popup.isShowing());
        assertEquals("Level 1", text(map, R.id.tv_level_num));
        // The stones reload asynchronously after the level changes, so the test waits for the
        // third stone to appear.
        TestBackend.await(() -> stone(centre, 3).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, stone(centre, 3).findViewById(R.id.img_learn_center_beer).getVisibility());
        assertEquals(R.drawable.learning_centre_left_star_light, image(stone(centre, 1), R.id.img_left_1));
    }

    @Test
    public void aLessonOpensItsReviewGameAndTheMapShowsTheResultOnReturn() {
        // Lets the word downloads reach the backend, which the review step needs before the game
        // starts.
        TestBackend.connectFileDownloader();
        ActivityController<LearningCentreActivity> controller = open();
        LearningCentreActivity centre = controller.get();
        stone(centre, 2).findViewById(R.id.img_stone).performClick();
        View card = TestBackend.shown(ReviewDialog.class).getWindow().getDecorView();
        assertEquals("Unit 5 Family", text(card, R.id.tv_class_name));
        assertEquals("Emma Brown", text(card, R.id.tv_teacher_name));
        assertEquals(R.drawable.lesson_center_review_dialog_star_light, image(card, R.id.img_preview_star3));
        assertEquals(R.drawable.lesson_center_review_dialog_star_unlight, image(card, R.id.img_review_star1));

        // review: the unit's words are downloaded (on mobile data after asking), then the game
        Intent game = TestBackend.wordsThenGame(centre, card.findViewById(R.id.tv_review), "mother.mp3", "father.mp3");
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(101, game.getIntExtra("learn_type", 0));
        assertEquals(105, game.getIntExtra("unitId", 0));
        assertEquals(106, game.getIntExtra("myLessonId", 0));
        // prePoint 3 agrees with the card, where the third preview star is lit.
        assertEquals(3, game.getIntExtra("prePoint", -1));
        assertEquals(3, game.getIntExtra("shareType", 0));
        assertEquals("mother", ((RePreViewBean) game.getSerializableExtra("word")).getData().getLessonWordDataList().get(0).getWord());

        // the game records its result and tells the learning centre, which shows it on return
        result(105, 101, 60);      // two stars
        EventBus.getDefault().post(new EventLearningCentre(EventBusConfig.EVENT_LEARNING_CENTER, true));
        // Pause and resume make the screen reload after the event, and the await covers the
        // asynchronous reload.
        controller.pause().resume();
        TestBackend.await(() -> image(stone(centre, 2), R.id.img_right_2) == R.drawable.learning_centre_right_star_light);
        // The third review star stays unlit: two stars, not three, for 60.
        assertEquals(R.drawable.learning_centre_right_star_unlight, image(stone(centre, 2), R.id.img_right_3));
    }

    @Test
    public void theChestOpensOnceEveryLessonHasItsStarsAndGivesThem() {
        // Both results are recorded before the screen opens, so every lesson already has its stars
        // when the map loads.
        result(105, 101, 60);
        result(106, 100, 30);     // one star
        // The point count is read after the results, so any points they grant are excluded and the
        // difference isolates the chest's 30.
        int stars = student().get("point").getAsInt();
        LearningCentreActivity centre = open().get();
        chest(centre).findViewById(R.id.click_view).performClick();
        View dialog = TestBackend.shown(GetStarsDialog.class).getWindow().getDecorView();
        assertEquals("+30", text(dialog, R.id.tv_plus_num));
        assertEquals("Wow, 30 stars are yours!", text(dialog, R.id.tv_star_num));
        // the level is open to Lily: no invitation
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_share).getVisibility());
        // The chest writes its 30 points to the backend; the header then shows 120 + 30 = 150 when
        // no result added points.
        assertEquals(stars + 30, student().get("point").getAsInt());
        TestBackend.await(() -> String.valueOf(stars + 30).equals(text(centre.getWindow().getDecorView(), R.id.tv_learn_stars)));
        // Once opened, the chest's image switches to the open drawable.
        TestBackend.await(() -> image(chest(centre), R.id.img_end) == R.drawable.learning_centre_end_open);

        chest(centre).findViewById(R.id.click_view).performClick();
        // A second click only gives a toast; points are not granted twice.
        assertEquals("This chest is already open", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRankingShowsTheStudentsByStarsAndAsksForAPhotoAndNicknameFirst() {
        LearningCentreActivity centre = open().get();
        centre.findViewById(R.id.ivRanking).performClick();
        LearningRankDialog ranking = TestBackend.shown(LearningRankDialog.class);
        // The rank text arrives after the dialog opens, so it is polled.
        TestBackend.await(() -> "You are first!".equals(ranking.rankIdx.getText().toString()));
        assertEquals("Lily", ranking.name.getText().toString());
        assertEquals("120", ranking.mineStar.getText().toString());
        // Adapter position 2 holds the runner-up, at 50 stars.
        TestBackend.await(() -> ranking.recyclerview.findViewHolderForAdapterPosition(2) != null);
        View second = ranking.recyclerview.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Amy", text(second, R.id.name));
        assertEquals("50", text(second, R.id.star));

        // Lily has no photo: on leaving the ranking she is asked to set one and a nickname
        ranking.close.performClick();
        TestBackend.shown(ToSettingRankDialog.class).findViewById(R.id.text_to_setting).performClick();
        assertEquals(ModifyUserInfoDialog.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGoalReachedIsSharedAsAPictureToMoments() {
        // With 200 points and a portrait, the re-login lets the session pick up the changed
        // profile before the screen opens.
        student().addProperty("point", 200);
        server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("userInfo")
                .addProperty("portrait", "{server}/files/teacher/portrait.png");
        TestBackend.logIn("13800000001");
        open();
        // The goal dialog shows by itself when the centre opens.
        LearningCentreShareDialog goal = TestBackend.shown(LearningCentreShareDialog.class);
        assertEquals("Star collector", text(goal.getWindow().getDecorView(), R.id.text_title));
        goal.findViewById(R.id.layout_share).performClick();
        assertFalse(goal.isShowing());
        // shared to Moments (4) as a goal (14), once both pictures of the card were in
        TestBackend.await(() -> shareTimes(4, 14) == 1);
    }

    private int shareTimes(int shareType, int type) {
        // Returns the times of the first record for user 1001 with both types matching, or 0 when
        // none matches.
        for (JsonElement e : server.data.getAsJsonArray("shareTimes")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").getAsInt() == 1001 && record.get("shareType").getAsInt() == shareType
                    && record.get("type").getAsInt() == type) return record.get("times").getAsInt();
        }
        return 0;
    }

    @Test
    public void theReportTheStarStrategyAndTheBearHomeOpenFromTheirButtons() {
        LearningCentreActivity centre = open().get();
        centre.findViewById(R.id.tv_study_report).performClick();
        assertEquals(ReportWebActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        centre.findViewById(R.id.layout_stars).performClick();
        Intent strategy = shadowOf(centre).getNextStartedActivity();
        assertEquals(StarStrategyActivity.class.getName(), strategy.getComponent().getClassName());
        assertEquals(120, strategy.getIntExtra("key_star_num", 0));
        centre.findViewById(R.id.ivGrowthBG).performClick();
        assertEquals(GrowthHomeActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        centre.findViewById(R.id.img_back).performClick();
        assertTrue(centre.isFinishing());
    }

    @Test
    public void theBearsTipTellsWhatAFriendDidTheLastDayElseTheExpWaiting() {
        // Seconds since the epoch; dynamics store time in seconds, so 2 * 86400 is two days.
        long now = System.currentTimeMillis() / 1000;
        // Amy took exp two days ago, too long ago to tell; a bubble grows on Lily's bear
        server.data.getAsJsonArray("bearDynamics").add(dynamic(1003, 1, now - 2 * 86400));
        // The bubble is user 1001's with 30 of 30 exp left, state 0 and no one having taken any;
        // that waiting exp is what the tip reports.
        JsonObject bubble = new JsonObject();
        bubble.addProperty("expId", 99);
        bubble.addProperty("userId", 1001);
        bubble.addProperty("exp", 30);
        bubble.addProperty("rest", 30);
        bubble.addProperty("state", 0);
        bubble.add("stolenBy", new JsonArray());
        server.data.getAsJsonArray("bearExp").add(bubble);
        ActivityController<LearningCentreActivity> controller = open();
        TextView tip = controller.get().findViewById(R.id.tvDynamic);
        TestBackend.await(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("Your bear has exp for you to collect", tip.getText().toString());

        // Ben woke the bear a minute ago: the next visit tells it
        server.data.getAsJsonArray("bearDynamics").add(dynamic(1004, 2, now - 60));
        controller.pause().resume();
        TestBackend.await(() -> "Ben woke your bear: +10 exp".equals(tip.getText().toString()));
    }

    private static JsonObject dynamic(int userId, int type, long time) {
        // Builds a dynamic on the logged-in user's bear (owner 1001) worth 10 exp, which the tip
        // shows as "+10 exp".
        JsonObject dynamic = new JsonObject();
        dynamic.addProperty("ownerId", 1001);
        dynamic.addProperty("userId", userId);
        dynamic.addProperty("type", type);
        dynamic.addProperty("expCount", 10);
        dynamic.addProperty("time", time);
        return dynamic;
    }
}
