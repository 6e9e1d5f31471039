/*
 * Tests the learning tasks screen, started directly, under Robolectric against the test backend.
 * The four collections the tests write to are deep-copied in setUp and restored in tearDown. The
 * first test works through the daily tab: the honey reward is claimed, written as a claim and a
 * new exp bubble, and leads to the bear home. It then works through the advanced tab, where
 * claiming is refused, and opens the lottery and invitation from the go buttons. The second test
 * marks one daily task undone and follows it into the learning centre, whose lesson dialog opens
 * by itself.
 */
package com.kk.solreren.activity.learncenter.learntask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.growthsystem.GrowthHomeActivity;
import com.kk.solreren.activity.growthsystem.lotterydraw.LotteryDrawActivity;
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.kk.solreren.activity.learncenter.LearningCentreActivity;
import com.kk.solreren.activity.learncenter.LearningCentreActivityTest;
import com.kk.solreren.activity.learncenter.ReviewDialog;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.RoundedProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LearningTasksActivityTest {
    private BackendServer server;
    /** the stand-in's records these tests change, put back afterwards */
    private final Map<String, JsonElement> saved = new HashMap<>();

    @Before
    public void setUp() {
        server = TestBackend.get();
        // Only these collections are restored; a test that writes to any other keeps its change
        // into later tests.
        for (String key : new String[]{"learnTaskDone", "learnTaskClaims", "bearExp", "learnGoalsShown"}) {
            saved.put(key, server.data.get(key).deepCopy());
        }
        TestBackend.logIn("13800000001");
    }

    @After
    public void tearDown() {
        saved.forEach(server.data::add);
    }

    /** Opens the tasks as their host would (nothing in the app starts them), once a tab's tasks are shown. */
    private static LearningTasksActivity open() {
        LearningTasksActivity tasks = Robolectric.buildActivity(LearningTasksActivity.class).setup().get();
        // A tab's tasks are shown once the loading layout is gone.
        TestBackend.await(() -> tasks.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        return tasks;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The "go" button of the task in this row. */
    private static TextView go(LearningTasksActivity tasks, int row) {
        ListView list = tasks.findViewById(R.id.lv_task);
        // getChildCount counts only rows laid out on screen, so child index equals row only while
        // the list is unscrolled.
        TestBackend.await(() -> list.getChildCount() > row);
        return list.getChildAt(row).findViewById(R.id.tv_select);
    }

    private boolean claimed(int type) {
        // True when user 1001 has a claim of this type; the tests use 1 after the daily honey and
        // 2 for the advanced stars.
        for (JsonElement e : server.data.getAsJsonArray("learnTaskClaims")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == 1001 && e.getAsJsonObject().get("type").getAsInt() == type) return true;
        }
        return false;
    }

    @Test
    public void dailyAndAdvancedTasksShowTheirProgressTheRewardIsClaimedAndATaskIsGoneTo() {
        LearningTasksActivity tasks = open();
        View screen = tasks.getWindow().getDecorView();
        // the daily tasks are all done: the honey waits
        assertEquals("Honey reward", text(screen, R.id.tv_reward_name));
        assertEquals("Up to 20", text(screen, R.id.tv_reward_num));
        RoundedProgressBar bar = tasks.findViewById(R.id.progressbar);
        // The progress bar fills asynchronously, so 100 is polled.
        TestBackend.await(() -> bar.getProgress() == 100);
        assertEquals("Done", go(tasks, 0).getText().toString());
        assertFalse(go(tasks, 0).isEnabled());

        tasks.findViewById(R.id.layout_reward).performClick();
        LearnTaskRewardDialog reward = TestBackend.shown(LearnTaskRewardDialog.class);
        assertEquals("Congratulations! You got 20 g of honey", text(reward.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(claimed(1));
        // the honey ripens on Lily's bear
        JsonObject honey = server.data.getAsJsonArray("bearExp").get(server.data.getAsJsonArray("bearExp").size() - 1).getAsJsonObject();
        assertEquals(1001, honey.get("userId").getAsInt());
        assertEquals(20, honey.get("rest").getAsInt());
        reward.findViewById(R.id.tv_go_get).performClick();
        assertEquals(GrowthHomeActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        // Dismissed by hand so the next clicks reach the tasks screen.
        reward.dismiss();

        // the advanced tasks: none done yet, so no stars to claim
        tasks.findViewById(R.id.tv_advanced_task).performClick();
        // Switching tabs reloads the list, so the test waits for both the new reward name and the
        // five advanced tasks.
        TestBackend.await(() -> "Star reward".equals(text(screen, R.id.tv_reward_name)) && ((ListView) tasks.findViewById(R.id.lv_task)).getCount() == 5);
        assertEquals("Share a goal or a report  (1/2)", text(((ListView) tasks.findViewById(R.id.lv_task)).getChildAt(4), R.id.tv_content));
        tasks.findViewById(R.id.layout_reward).performClick();
        assertEquals("Finish all the tasks first", ShadowToast.getTextOfLatestToast());
        assertFalse(claimed(2));

        go(tasks, 0).performClick();
        Intent lottery = shadowOf(tasks).getNextStartedActivity();
        assertEquals(LotteryDrawActivity.class.getName(), lottery.getComponent().getClassName());
        // The lottery page's address is built from the server's base address, the user id and the
        // session token.
        assertEquals(server.url() + "/pages/lottery.html?userId=1001&token=" + CommCache.getInstance().getUserInfo().getToken(),
                lottery.getStringExtra("lottery_html_path"));
        go(tasks, 1).performClick();
        Intent invite = shadowOf(tasks).getNextStartedActivity();
        assertEquals(InviteFriendActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(6, invite.getIntExtra("shareType", 0));
    }

    @Test
    public void theLearningCentreTaskOpensTheCentreAtTheLatestLessonWhoseDialogOpensByItself() {
        // the practice part of the daily tasks is not done today
        for (JsonElement e : server.data.getAsJsonArray("learnTaskDone")) {
            // Setting "already" to 0 on task record 1 makes the daily tab show that task as not
            // done today.
            if (e.getAsJsonObject().get("id").getAsInt() == 1) e.getAsJsonObject().addProperty("already", 0);
        }
        LearningTasksActivity tasks = open();
        go(tasks, 0).performClick();
        Intent centre = shadowOf(tasks).getNextStartedActivity();
        assertEquals(LearningCentreActivity.class.getName(), centre.getComponent().getClassName());
        // The centre is opened with a "noneStar" extra, and the tasks screen finishes behind it.
        assertTrue(centre.hasExtra("noneStar"));
        assertTrue(tasks.isFinishing());

        // Starting the centre with that intent makes it open the lesson dialog for the latest
        // lesson, Unit 6, without a click.
        Robolectric.buildActivity(LearningCentreActivity.class, centre).setup();
        ReviewDialog lesson = TestBackend.shown(ReviewDialog.class);
        assertEquals("Unit 6 Toys", text(lesson.getWindow().getDecorView(), R.id.tv_class_name));
    }
}
