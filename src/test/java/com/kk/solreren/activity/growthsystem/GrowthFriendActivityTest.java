/*
 * Exercises visiting a friend's bear home: collecting her ripe exp bubble, waking her sleeping
 * bear, and the refusals that follow. setUp resets user 1001, restores friendships, friendApplies,
 * bearExp and bearDynamics from the seed file, and sets bear 1003 to 500 exp and status 2 with no
 * readUntil. The first test expects that bear to start with the wake icon shown. restore reads
 * backend-data.json again on every call and is reused by GrowthAddFriendActivityTest. bear looks a
 * bear up by user id in the live server data, so the tests can read exp changes as soon as they
 * happen.
 */
package com.kk.solreren.activity.growthsystem;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.view.BubbleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GrowthFriendActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
        GrowthHomeActivityTest.reset(server);
        // Earlier tests add and edit entries under these keys, so they are put back before each
        // test.
        restore(server, "friendships", "friendApplies", "bearExp", "bearDynamics");
        JsonObject amy = bear(server, 1003);
        amy.addProperty("myExp", 500);
        amy.addProperty("status", 2);
        // Without readUntil the bear counts as not reading, which the wake tests depend on.
        amy.remove("readUntil");
        TestBackend.logIn("13800000001");
    }

    /** These keys of the stand-in's data as the data file seeds them (earlier tests change them). */
    public static void restore(BackendServer server, String... keys) {
        // The seed resource is read fresh each time; each key's seeded element replaces the
        // current one whole, so added records go as well as edited ones.
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String key : keys) server.data.add(key, seed.get(key));
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so setUp methods that call this need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Linear search by userId; returns the first match, or null if no bear has that id.
     */
    static JsonObject bear(BackendServer server, int userId) {
        for (JsonElement e : server.data.getAsJsonArray("bears")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) return e.getAsJsonObject();
        }
        return null;
    }

    /** Amy's bear home, as a friend's row opens it: her id and name. */
    static GrowthFriendActivity openAmysHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowthFriendActivity.class);
        // The friend's home is opened by user id and display name, the two extras a friend's row
        // passes.
        intent.putExtra(GrowthFriendActivity.KEY_USERID, 1003);
        intent.putExtra(GrowthFriendActivity.KEY_NAME, "Amy");
        GrowthFriendActivity home = Robolectric.buildActivity(GrowthFriendActivity.class, intent).setup().get();
        // Honey is bear 1003's name in the seed; waiting for it means the home's data has loaded.
        TestBackend.await(() -> text(home.findViewById(R.id.bb_name)).equals("Honey"));
        return home;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of a row of what happened (0 the newest). */
    private static String happened(GrowthFriendActivity home, int row) {
        // row + 1 skips cell 0 of the list, so row 0 is the newest entry.
        View item = TestBackend.cell((RecyclerView) home.findViewById(R.id.dynamic_list), row + 1);
        // until the list has come, the row is the list's footer
        return item.findViewById(R.id.name) == null ? "" : text(item.findViewById(R.id.name)) + " " + text(item.findViewById(R.id.txt));
    }

    /**
     * Reads myExp as an int; throws if the key is missing.
     */
    private static int exp(JsonObject bear) {
        return bear.get("myExp").getAsInt();
    }

    @Test
    public void aFriendsBubbleIsCollectedHerBearWokenAndWhatHappenedListed() {
        GrowthFriendActivity home = openAmysHome();
        assertEquals("Amy's home", text(home.findViewById(R.id.friend_name)));
        // 500 exp: her level runs from 300 to 600
        assertEquals("200/300", text(home.findViewById(R.id.growth_exp_text)));
        // Ben's entry is the newest one in the restored bearDynamics, until this test adds its
        // own.
        TestBackend.await(() -> happened(home, 0).equals("Ben collected 10g here"));

        // a ripe bubble of 50: a friend takes a fifth of it into her own bear
        BubbleView bubbles = home.findViewById(R.id.bubble_view);
        TestBackend.await(() -> bubbles.getChildCount() == 2);
        View ripe = bubbles.getChildAt(0);
        ripe.performClick();
        // A fifth of the 50-exp bubble is 10, added to user 1001's 160 exp from reset: 160 + 10 =
        // 170.
        TestBackend.await(() -> exp(bear(server, 1001)) == 170);
        // The bubble keeps 50 - 10 = 40, which is also the rest stored in the first bearExp
        // record.
        TestBackend.awaitTimed(() -> text(ripe).equals("40g"));
        assertEquals(40, server.data.getAsJsonArray("bearExp").get(0).getAsJsonObject().get("rest").getAsInt());
        TestBackend.await(() -> happened(home, 0).equals("Me collected 10g"));

        // her bear sleeps: woken, it gets 10 g and reads for half an hour
        View awaken = home.findViewById(R.id.awaken_icon);
        assertEquals(View.VISIBLE, awaken.getVisibility());
        awaken.performClick();
        TestBackend.await(() -> home.findViewById(R.id.awake_timer_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, awaken.getVisibility());
        // Waking adds 10 exp: 500 + 10 = 510, shown as 510 - 300 = 210 of the level's 300.
        assertEquals(510, exp(bear(server, 1003)));
        assertEquals("210/300", text(home.findViewById(R.id.growth_exp_text)));
        assertEquals("Reading: 30 min left", text(home.findViewById(R.id.timer_txt)));
        TestBackend.await(() -> happened(home, 0).equals("Me woke the bear up, +10g"));
        // The wake entry becomes row 0 and pushes the collect entry down to row 1.
        assertEquals("Me collected 10g", happened(home, 1));

        home.findViewById(R.id.back).performClick();
        // The back button finishes the friend's home.
        TestBackend.await(home::isFinishing);
    }

    // ---- rules ----

    @Test
    public void aGrowingBubbleAndOneCollectedAlreadyGiveNothing() {
        GrowthFriendActivity home = openAmysHome();
        BubbleView bubbles = home.findViewById(R.id.bubble_view);
        TestBackend.await(() -> bubbles.getChildCount() == 2);
        // The second bubble is not ripe yet: tapping it only shows a toast.
        bubbles.getChildAt(1).performClick();
        assertEquals("This exp is still growing", ShadowToast.getTextOfLatestToast());

        bubbles.getChildAt(0).performClick();
        TestBackend.await(() -> exp(bear(server, 1001)) == 170);
        // A second tap on the bubble already collected is refused, and user 1001 keeps 170 exp.
        bubbles.getChildAt(0).performClick();
        TestBackend.await(() -> "You can't collect this exp".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(170, exp(bear(server, 1001)));
    }

    @Test
    public void aBearWokenByAnotherFriendMeanwhileIsShownAwake() {
        GrowthFriendActivity home = openAmysHome();
        // Set on the server after the home has loaded, so the icon is still shown and the tap
        // reaches the server. 3,661,500 ms is 61 min 1.5 s, which rounds up to 62 min, shown as 1
        // h 2 min.
        bear(server, 1003).addProperty("readUntil", System.currentTimeMillis() + 3661_500L);
        home.findViewById(R.id.awaken_icon).performClick();
        TestBackend.await(() -> "The bear is awake already".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.await(() -> home.findViewById(R.id.awaken_icon).getVisibility() == View.GONE);
        // A wake the server refuses adds no exp.
        assertEquals(500, exp(bear(server, 1003)));
        // the minutes left are rounded up
        TestBackend.await(() -> text(home.findViewById(R.id.timer_txt)).equals("Reading: 1 h 2 min left"));
    }
}
