/*
 * Exercises the lottery page reached from the bear home: a free draw, a draw paid in stars, the
 * refusal when stars run short, and the dialog that follows each draw. The page's script cannot
 * run under Robolectric, so drawAsThePageDoes calls the backend's draw endpoint with the page's
 * own query and hands the answer to the JavaScript interface object the web view holds. setUp
 * resets the backend data and grants one free draw, and tests narrow the prize pool with
 * onlyPrizes so a draw's outcome is fixed. TrophyActivityTest also uses openFromHome and bridge.
 */
package com.kk.solreren.activity.growthsystem.lotterydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.growthsystem.GrowthFriendActivityTest;
import com.kk.solreren.activity.growthsystem.GrowthHomeActivity;
import com.kk.solreren.activity.growthsystem.GrowthHomeActivityTest;
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.kk.solreren.activity.learncenter.LearningCentreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LotteryDrawActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
        GrowthHomeActivityTest.reset(server);
        GrowthFriendActivityTest.restore(server, "lotteryPrizes", "lotteryHistory", "trades", "shareTimes");
        // Gives the bear one free draw, so a test's first draw costs no stars unless the test sets
        // this back to 0.
        bear().addProperty("lottery", 1);
        TestBackend.logIn("13800000001");
    }

    private JsonObject bear() {
        return server.data.getAsJsonArray("bears").get(0).getAsJsonObject();
    }

    private JsonObject student() {
        return server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("userInfo").getAsJsonObject("studentInfo");
    }

    /** Only the prizes of this type can be drawn. */
    private void onlyPrizes(String type) {
        JsonArray pool = server.data.getAsJsonArray("lotteryPrizes");
        // Walking from the end keeps a removal from shifting entries not yet visited. For types
        // [real, none, real] and type real, index 2 stays, index 1 goes and index 0 stays, which
        // leaves two. A type that no prize has empties the pool.
        for (int i = pool.size() - 1; i >= 0; i--) {
            if (!pool.get(i).getAsJsonObject().get("type").getAsString().equals(type)) pool.remove(i);
        }
    }

    /** The lottery page, as the bear home's lottery button opens it. */
    static LotteryDrawActivity openFromHome() {
        GrowthHomeActivity home = Robolectric.buildActivity(GrowthHomeActivity.class).setup().get();
        TestBackend.await(() -> ((TextView) home.findViewById(R.id.bb_name)).getText().length() > 0);
        home.findViewById(R.id.luck_draw).performClick();
        // The home starts the lottery for a result, so the intent is read from the for-result
        // queue.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(LotteryDrawActivity.class, intent).setup().get();
    }

    /** The app's side of the page's bridge. */
    static LotteryDrawActivity.JsObject bridge(LotteryDrawActivity lottery) {
        // This is the object the page's script reaches under the name AndroidJS; calling its
        // methods here does what the page's calls would do.
        return (LotteryDrawActivity.JsObject) shadowOf((WebView) lottery.findViewById(R.id.web_view)).getJavascriptInterface("AndroidJS");
    }

    /**
     * What the page's draw button does (its script can't run here): asks the stand-in for a draw
     * with the user and token of the page's address and hands the answer to the bridge.
     */
    static void drawAsThePageDoes(LotteryDrawActivity lottery) {
        String page = shadowOf((WebView) lottery.findViewById(R.id.web_view)).getLastLoadedUrl();
        JsonObject answer;
        // Swapping lottery.html for lottery/draw keeps the query of the loaded address, so the
        // draw request carries the same user and token the page was given.
        try (InputStream in = new URL(page.replace("lottery.html", "lottery/draw")).openStream()) {
            answer = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Only an answer whose code equals this string goes to lotteryResult with its data; any
        // other answer's msg goes to noneStar, the refused-draw path.
        if (answer.get("code").getAsString().equals("00000000")) {
            bridge(lottery).lotteryResult(answer.get("data").toString());
        } else {
            bridge(lottery).noneStar(answer.get("msg").getAsString());
        }
        // Each outcome ends in a dialog, so returning once a dialog is showing lets callers read
        // ShadowDialog.getLatestDialog straight away.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aFreeDrawWinsAPrizeTheStandInKeepsAndItIsSharedFirst() throws IOException {
        // With only real prizes left in the pool, the draw has to win one.
        onlyPrizes("real");
        LotteryDrawActivity lottery = openFromHome();
        String page = shadowOf((WebView) lottery.findViewById(R.id.web_view)).getLastLoadedUrl();
        try (InputStream in = new URL(page).openStream()) {
            // Checks that the served page really calls the bridge method the helper calls, so
            // skipping the script does not test a path the page never takes.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("AndroidJS.lotteryResult"));
        }

        drawAsThePageDoes(lottery);
        Dialog prize = ShadowDialog.getLatestDialog();
        assertTrue(prize instanceof LotteryDialog);
        assertEquals("You won Water bottle!", text(prize, R.id.tv_name));
        assertEquals("Share with your friends to claim your prize", text(prize, R.id.tv_content));
        // Index 2 is the entry this draw appended after the two history entries setUp leaves, as
        // the second test's count of 2 shows.
        JsonObject won = server.data.getAsJsonArray("lotteryHistory").get(2).getAsJsonObject();
        assertEquals(1001, won.get("userId").getAsInt());
        assertEquals("Water bottle", won.get("name").getAsString());
        assertFalse(won.get("shared").getAsBoolean());
        // the bear's free draw is used, the stars stay
        assertEquals(0, bear().get("lottery").getAsInt());
        assertEquals(120, student().get("point").getAsInt());
        // After the win, the lottery page reports RESULT_OK to the home that started it for a
        // result.
        assertEquals(Activity.RESULT_OK, shadowOf(lottery).getResultCode());

        prize.findViewById(R.id.tv_go).performClick();
        assertFalse(prize.isShowing());
        Intent share = shadowOf(lottery).getNextStartedActivity();
        assertEquals(InviteFriendActivity.class.getName(), share.getComponent().getClassName());
        // With 0 as the default, a missing shareType extra fails the check.
        assertEquals(17, share.getIntExtra("shareType", 0));
    }

    // ---- rules ----

    @Test
    public void tooFewStarsSendTheUserToPractiseAndNoPrizeOffersOneMore() {
        // No free draw and 5 stars, fewer than the 10 the message names, so the draw is refused.
        bear().addProperty("lottery", 0);
        student().addProperty("point", 5);
        LotteryDrawActivity lottery = openFromHome();
        drawAsThePageDoes(lottery);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("A draw takes 10 stars, you have 5", text(info, R.id.tv_content));
        info.findViewById(R.id.tv_go).performClick();
        Intent practise = shadowOf(lottery).getNextStartedActivity();
        assertEquals(LearningCentreActivity.class.getName(), practise.getComponent().getClassName());
        assertEquals("noneStar", practise.getStringExtra("noneStar"));

        // with stars, a draw takes 10 of them; no prize: thanks, and one more draws again
        student().addProperty("point", 25);
        onlyPrizes("none");
        drawAsThePageDoes(lottery);
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("Thanks for playing! No prize this time.", text(thanks, R.id.tv_content));
        // 25 − 10 = 15: a paid draw takes 10 stars even when it wins nothing.
        assertEquals(15, student().get("point").getAsInt());
        // There are still 2 entries, so a draw without a prize adds no history.
        assertEquals(2, server.data.getAsJsonArray("lotteryHistory").size());
        thanks.findViewById(R.id.tv_go).performClick();
        assertFalse(thanks.isShowing());
        // The thanks dialog's button draws again by loading the page's draw function as a
        // javascript: address in the same web view.
        assertEquals("javascript:draw()", shadowOf((WebView) lottery.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
