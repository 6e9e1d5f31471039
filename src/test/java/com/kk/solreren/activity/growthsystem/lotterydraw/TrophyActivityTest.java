/*
 * Walks one prize from the trophy list through the claim order the trophy screen keeps: share
 * first, then a shipping address, then the claim, which the backend records as a trade. Each
 * step's screen is started for a result, and Robolectric does not pass results between separately
 * built activities. So the test builds or imitates the next screen, then hands the result back
 * with receiveResult under the started intent. The lottery helpers from LotteryDrawActivityTest
 * open the page, and the backend's history, trades and share counts are reset before the test.
 */
package com.kk.solreren.activity.growthsystem.lotterydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.growthsystem.GrowthFriendActivityTest;
import com.kk.solreren.activity.growthsystem.GrowthHomeActivityTest;
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.kk.solreren.activity.my.MyAddressActivity;
import com.solreren.framework.util.CommCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TrophyActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
        GrowthHomeActivityTest.reset(server);
        GrowthFriendActivityTest.restore(server, "lotteryHistory", "trades", "shareTimes");
        TestBackend.logIn("13800000001");
    }

    private JsonObject prize(int index) {
        return server.data.getAsJsonArray("lotteryHistory").get(index).getAsJsonObject();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aPrizeIsSharedGivenAnAddressAndClaimed() {
        // the lottery page's trophies button
        LotteryDrawActivity lottery = LotteryDrawActivityTest.openFromHome();
        // The page's trophies button reaches the app through this bridge call; idling the main
        // looper runs any queued work before the started screen is read.
        LotteryDrawActivityTest.bridge(lottery).myTrophy();
        shadowOf(Looper.getMainLooper()).idle();
        TrophyActivity trophies = Robolectric.buildActivity(TrophyActivity.class, shadowOf(lottery).getNextStartedActivity()).setup().get();
        GridView grid = trophies.findViewById(R.id.grid_view);
        // There are two rows: row 0 is still to claim, and row 1 is already claimed with its
        // button disabled, so it cannot be claimed again.
        TestBackend.await(() -> grid.getAdapter().getCount() == 2);
        View pencilCase = TestBackend.cell(grid, 0);
        assertEquals("Pencil case", text(pencilCase, R.id.tv_name));
        assertEquals("Claim", text(pencilCase, R.id.tv_get));
        View bottle = TestBackend.cell(grid, 1);
        assertEquals("Claimed", text(bottle, R.id.tv_get));
        assertFalse(bottle.findViewById(R.id.tv_get).isEnabled());

        // not shared yet: share first, from the invitation page
        pencilCase.findViewById(R.id.tv_get).performClick();
        Dialog share = TestBackend.shown(LotteryDialog.class);
        assertEquals("Share with your friends to claim your prize", text(share.getWindow().getDecorView(), R.id.tv_content));
        share.findViewById(R.id.tv_go).performClick();
        ShadowActivity.IntentForResult toShare = shadowOf(trophies).getNextStartedActivityForResult();
        // Checked because the result handed back below reaches the trophy screen under this
        // request code.
        assertEquals(TrophyActivity.REQUEST_CODE_SHARE, toShare.requestCode);
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, toShare.intent).setup().get();
        RecyclerView posters = invite.findViewById(R.id.recyclerview);
        // The wait holds the click back until the first poster is laid out with a nonzero width.
        TestBackend.await(() -> posters.findViewHolderForAdapterPosition(0) != null
                && posters.findViewHolderForAdapterPosition(0).itemView.getWidth() > 0);
        invite.findViewById(R.id.layout_invite_wx).performClick();
        // The backend marks history entry 0, the pencil case, as shared, and the invitation screen
        // then sets RESULT_OK.
        TestBackend.await(() -> prize(0).get("shared").getAsBoolean());
        TestBackend.await(() -> shadowOf(invite).getResultCode() == Activity.RESULT_OK);
        // Delivered by hand with the same intent, the OK result moves the trophy screen on to the
        // address step.
        shadowOf(trophies).receiveResult(toShare.intent, Activity.RESULT_OK, null);

        // no address yet: the address screen first
        Dialog address = TestBackend.shown(LotteryDialog.class);
        assertEquals("Add a shipping address to receive your prize", text(address.getWindow().getDecorView(), R.id.tv_content));
        address.findViewById(R.id.tv_go).performClick();
        ShadowActivity.IntentForResult toAddress = shadowOf(trophies).getNextStartedActivityForResult();
        assertEquals(MyAddressActivity.class.getName(), toAddress.intent.getComponent().getClassName());
        assertEquals(TrophyActivity.REQUEST_CODE_ADD_ADDRESS, toAddress.requestCode);
        // what the address screen does (its own test drives it): the backend and the app keep it
        JsonObject student = server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("userInfo")
                .getAsJsonObject("studentInfo");
        // These fields are what the address screen would save in the backend. Logging in again
        // copies the user's record into the cache, as the assertion below confirms.
        student.addProperty("cityId", 32);
        student.addProperty("cnsignee", "Lily's dad");
        student.addProperty("detailedAddress", "8 River Street");
        TestBackend.logIn("13800000001");
        assertEquals("8 River Street", CommCache.getInstance().getUserInfo().getStudentInfo().getDetailedAddress());
        // Coming back from the address screen with RESULT_OK leads to the claim dialog.
        shadowOf(trophies).receiveResult(toAddress.intent, Activity.RESULT_OK, null);

        // claimed: it is shipped as a trade, and the row says so
        Dialog claim = TestBackend.shown(LotteryDialog.class);
        assertEquals("We will ship it to your address", text(claim.getWindow().getDecorView(), R.id.tv_content));
        claim.findViewById(R.id.tv_go).performClick();
        // The backend checks come only after the dialog has closed.
        TestBackend.await(() -> !claim.isShowing());
        assertTrue(prize(0).get("acquired").getAsBoolean());
        // The last trade is the one this claim added; it names the prize, the lottery as its
        // source and the dealing status.
        JsonObject trade = server.data.getAsJsonArray("trades").get(server.data.getAsJsonArray("trades").size() - 1).getAsJsonObject();
        assertEquals("Pencil case", trade.get("itemName").getAsString());
        assertEquals("lottery", trade.get("activityType").getAsString());
        assertEquals("dealing", trade.get("status").getAsString());
        // The first cell is read again until its button says Claimed, since the row changes after
        // the claim.
        TestBackend.await(() -> text(TestBackend.cell(grid, 0), R.id.tv_get).equals("Claimed"));
    }
}
