/*
 * Robolectric tests for the rewards screen on a 1024x768 landscape configuration. The first test
 * reaches the screen from the invite page and checks the summary header, the reward rows with
 * their nested friend lists, and the gift dialog that copies a WeChat id. The second test changes
 * the backend's inviteRewards to check trial-lesson progress and the empty placeholder, and
 * restores the original array in a finally block. Rows are located through row() by view id name
 * and displayed text rather than by position.
 */
package com.kk.solreren.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class MyAwardActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
        TestBackend.logIn("13800000001");
    }

    /** My rewards, opened from the invite page, once the list has come. */
    private static RecyclerView open(Intent intent) {
        // Any row carrying an award name shows that the reward list has arrived and been bound.
        RecyclerView list = Robolectric.buildActivity(MyAwardActivity.class, intent).setup().get().recyclerView;
        TestBackend.await(() -> row(list, "text_award_name") != null);
        return list;
    }

    /** The row showing the view of this id name with this text (any text when null), or null. */
    private static View row(RecyclerView list, String idName, String... text) {
        // getIdentifier resolves the id name at run time, so callers can pass names such as text_1
        // as plain strings.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.kk.solreren");
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // With no text argument, any row holding the view matches. Otherwise only the first
            // argument is compared, for example row(list, "text_award_name", "试听奖励") matches the
            // row whose name view reads that text.
            if (view != null && (text.length == 0 || text(list.getChildAt(i), id).equals(text[0]))) {
                // The whole row is returned, so callers can read sibling views such as the count
                // and unit.
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        // Fails with a cast error if the id names a view that is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void myRewardsShowTheSummaryAndEachRewardAndTheGiftGivesTheWeChatIdToCopy() {
        InviteFriendActivity invite = InviteFriendActivityTest.openFromHome();
        invite.awardView.performClick();
        // The rewards screen is checked by the component of the started intent, and that intent is
        // then replayed to build the screen.
        Intent intent = shadowOf(invite).getNextStartedActivity();
        assertEquals(MyAwardActivity.class.getName(), intent.getComponent().getClassName());
        RecyclerView list = open(intent);

        View header = row(list, "text_1");
        assertEquals("3", text(header, R.id.text_1));     // registered
        assertEquals("3", text(header, R.id.text_2));     // took a trial lesson
        assertEquals("1", text(header, R.id.text_3));     // paid

        View register = row(list, "text_award_name", "推荐注册");
        assertEquals("3", text(register, R.id.text_award_num));
        assertEquals("节", text(register, R.id.text_award_unit));
        RecyclerView friends = register.findViewById(R.id.recyclerview);
        assertEquals(3, friends.getAdapter().getItemCount());
        // The nested list reports three items from its adapter before its rows are laid out, so
        // the test waits for three children.
        TestBackend.await(() -> friends.getChildCount() == 3);
        assertEquals("Max", text(friends.getChildAt(0), R.id.text_detail_name));
        // an extra lesson is no class count
        assertEquals(View.GONE, row(list, "text_award_name", "购课奖励").findViewById(R.id.layout_class_num).getVisibility());

        View trial = row(list, "text_award_name", "试听奖励");
        // With the default data the trial row shows the gift. The second test hides it by lowering
        // the trial count.
        View gift = trial.findViewById(R.id.layout_gift);
        assertEquals(View.VISIBLE, gift.getVisibility());
        gift.performClick();
        WXChatDialog dialog = (WXChatDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Copying must put the WeChat id on the clipboard and show the Copied toast.
        dialog.findViewById(R.id.text_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("english_teacher_helper", clipboard.getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.text_know).performClick();
        assertFalse(dialog.isShowing());
    }

    // ---- rules ----

    @Test
    public void trialLessonsBelowThreeShowTheirProgressAndNoRewardsShowThePlaceholder() {
        JsonArray rewards = server.data.getAsJsonArray("inviteRewards");
        // The original array is kept and a deep copy is installed, so the edits below never touch
        // it and the finally block can put it back for later tests.
        server.data.add("inviteRewards", rewards.deepCopy());
        try {
            for (JsonElement e : server.data.getAsJsonArray("inviteRewards")) {
                // Entries of type 5 back the trial row. Setting their rewardNum to 2 should show
                // progress as 2/3 and keep the gift hidden below three.
                if (e.getAsJsonObject().get("typeInt").getAsInt() == 5) e.getAsJsonObject().addProperty("rewardNum", 2);
            }
            View trial = row(open(new Intent(RuntimeEnvironment.getApplication(), MyAwardActivity.class)), "text_award_name", "试听奖励");
            assertEquals(View.VISIBLE, trial.findViewById(R.id.layout_class_complete).getVisibility());
            assertEquals("2/3", text(trial, R.id.text_complete_num));
            assertEquals(View.GONE, trial.findViewById(R.id.layout_gift).getVisibility());

            // An empty reward array must produce the placeholder row.
            server.data.add("inviteRewards", new JsonArray());
            // open() is not used here because it waits for an award-name row, which never appears
            // when the list is empty.
            RecyclerView list = Robolectric.buildActivity(MyAwardActivity.class).setup().get().recyclerView;
            TestBackend.await(() -> row(list, "text_no_subject_content") != null);
            assertEquals("No rewards yet. Invite a friend!", text(row(list, "text_no_subject_content"), R.id.text_no_subject_content));
        } finally {
            // Restores the original array even when an assertion fails, so the changed data does
            // not reach other tests.
            server.data.add("inviteRewards", rewards);
        }
    }
}
