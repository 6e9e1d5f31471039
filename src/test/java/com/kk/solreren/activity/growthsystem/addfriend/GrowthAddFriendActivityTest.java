/*
 * Tests adding friends: the recommended grid, sending an application, agreeing to and rejecting
 * applications received, and searching users by name. setUp resets user 1001 and restores
 * friendships, friendApplies and bearExp from the seed with GrowthFriendActivityTest.restore, so
 * the applications each test expects are back in place. apply and friends read the server's JSON
 * to check what each tap changed. Both depend on direction: apply(from, to) and friends(a, b)
 * match only that order.
 */
package com.kk.solreren.activity.growthsystem.addfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.growthsystem.GrowthFriendActivityTest;
import com.kk.solreren.activity.growthsystem.GrowthHomeActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GrowthAddFriendActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
        GrowthHomeActivityTest.reset(server);
        GrowthFriendActivityTest.restore(server, "friendships", "friendApplies", "bearExp");
        TestBackend.logIn("13800000001");
    }

    /** Add friends, as its host starts it. */
    static GrowthAddFriendActivity open() {
        // Started with no intent extras.
        return Robolectric.buildActivity(GrowthAddFriendActivity.class).setup().get();
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first application from fromId to toId, or null if there is none.
     */
    private JsonObject apply(int fromId, int toId) {
        for (JsonElement e : server.data.getAsJsonArray("friendApplies")) {
            JsonObject apply = e.getAsJsonObject();
            if (apply.get("fromId").getAsInt() == fromId && apply.get("toId").getAsInt() == toId) return apply;
        }
        return null;
    }

    private boolean friends(int a, int b) {
        for (JsonElement e : server.data.getAsJsonArray("friendships")) {
            JsonObject f = e.getAsJsonObject();
            // Only a record with userId a and friendId b counts; the reverse record is not
            // checked.
            if (f.get("userId").getAsInt() == a && f.get("friendId").getAsInt() == b) return true;
        }
        return false;
    }

    @Test
    public void recommendedUsersAreAskedAndApplicationsAgreedAndRejected() {
        GrowthAddFriendActivity add = open();
        ViewPager pages = add.findViewById(R.id.view_pager);

        // the users who are not Lily's friends yet
        GridView recommended = pages.getChildAt(0).findViewById(R.id.friend_grid);
        // Three users who are not yet friends of user 1001; user 1007 is at index 2 in this order.
        TestBackend.await(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() == 3);
        View eve = TestBackend.cell(recommended, 2);
        assertEquals("Eve", text(eve, R.id.name));
        assertEquals("220g", text(eve, R.id.weight));
        eve.findViewById(R.id.add_btn).performClick();
        // Sending writes an application from 1001 to 1007 on the server, then the button turns to
        // Sent and is disabled.
        TestBackend.await(() -> apply(1001, 1007) != null);
        TestBackend.await(() -> text(eve, R.id.add_btn).equals("Sent"));
        assertFalse(eve.findViewById(R.id.add_btn).isEnabled());

        // two applications wait: Dan's, the newer, first
        TestBackend.await(() -> "2".equals(((TextView) add.findViewById(R.id.add_friend_count)).getText().toString()));
        add.findViewById(R.id.tab_apply).performClick();
        assertEquals(1, pages.getCurrentItem());
        ViewGroup applies = pages.getChildAt(1).findViewById(R.id.recyclerview);
        // Applications start at cell 1; the newer one comes first, from user 1006.
        View dan = TestBackend.cell(applies, 1);
        assertEquals("Dan", text(dan, R.id.name));
        dan.findViewById(R.id.agree).performClick();
        TestBackend.await(() -> text(dan, R.id.againsted).equals("Added"));
        assertEquals(View.GONE, dan.findViewById(R.id.layout_apply_excute).getVisibility());
        // Agreeing stores the friendship 1001 to 1006, hides the buttons and lowers the badge from
        // 2 to 1.
        assertEquals(true, friends(1001, 1006));
        assertEquals("1", ((TextView) add.findViewById(R.id.add_friend_count)).getText().toString());

        View cat = TestBackend.cell(applies, 2);
        assertEquals("Cat", text(cat, R.id.name));
        cat.findViewById(R.id.against).performClick();
        TestBackend.await(() -> text(cat, R.id.againsted).equals("Rejected"));
        // Rejecting sets the application's state to 2 and stores no friendship.
        assertEquals(2, apply(1005, 1001).get("state").getAsInt());
        assertFalse(friends(1001, 1005));
        // At zero waiting applications the badge is hidden, not shown as 0.
        assertEquals(View.GONE, add.findViewById(R.id.add_friend_count).getVisibility());
        // the friendship list hears that a friend was added
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /** The search screen, as the find page's search bar opens it. */
    private static GrowthSearchFriendActivity openSearch() {
        GrowthAddFriendActivity add = open();
        ((ViewPager) add.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.search_layout).performClick();
        // The search bar starts the search screen as a plain start; its intent is read from the
        // shadow.
        Intent intent = shadowOf(add).getNextStartedActivity();
        return Robolectric.buildActivity(GrowthSearchFriendActivity.class, intent).setup().get();
    }

    private static void find(GrowthSearchFriendActivity search, String name) {
        EditText edit = search.findViewById(R.id.edit);
        edit.setText(name);
        // Sends the keyboard's search action, the way the search key on the keyboard would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void usersAreFoundByNameAndAskedAndANameNobodyHasShowsTheEmptyView() {
        GrowthSearchFriendActivity search = openSearch();
        // The lowercase query finds the name Eve, so the match ignores case.
        find(search, "eve");
        GridView grid = search.findViewById(R.id.grid_view);
        TestBackend.await(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 1);
        View eve = TestBackend.cell(grid, 0);
        assertEquals("Eve", text(eve, R.id.name));
        eve.findViewById(R.id.add).performClick();
        // Sending from search writes the same application 1001 to 1007 and swaps the add button
        // for Sent.
        TestBackend.await(() -> apply(1001, 1007) != null);
        TestBackend.await(() -> eve.findViewById(R.id.has_added).getVisibility() == View.VISIBLE);
        assertEquals("Sent", text(eve, R.id.has_added));
        assertEquals(View.GONE, eve.findViewById(R.id.add).getVisibility());

        find(search, "zzz");
        TestBackend.await(() -> search.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // An empty result shows the empty view and hides the grid.
        assertEquals(View.GONE, grid.getVisibility());
    }

    // ---- rules ----

    @Test
    public void aSearchTellsFriendsAndTheUserApartAndWhoAppliedFirst() {
        GrowthSearchFriendActivity search = openSearch();
        // The query y matches two users: the logged-in user first, then friend Amy.
        find(search, "y");
        GridView grid = search.findViewById(R.id.grid_view);
        TestBackend.await(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 2);
        View lily = TestBackend.cell(grid, 0);
        assertEquals("Lily", text(lily, R.id.name));
        // The user's own row shows neither the add button nor the added label.
        assertEquals(View.GONE, lily.findViewById(R.id.add).getVisibility());
        assertEquals(View.GONE, lily.findViewById(R.id.has_added).getVisibility());
        View amy = TestBackend.cell(grid, 1);
        assertEquals("Added", text(amy, R.id.has_added));

        // Cat applied to Lily already: Lily is told to agree instead, and nothing is sent
        find(search, "cat");
        TestBackend.await(() -> grid.getAdapter().getCount() == 1 && text(TestBackend.cell(grid, 0), R.id.name).equals("Cat"));
        TestBackend.cell(grid, 0).findViewById(R.id.add).performClick();
        TestBackend.await(() -> "They applied to you already: agree under Applications".equals(ShadowToast.getTextOfLatestToast()));
        // No application from 1001 to 1005 is written; the existing one from 1005 to 1001 remains.
        assertEquals(null, apply(1001, 1005));
        assertNotNull(apply(1005, 1001));
    }
}
