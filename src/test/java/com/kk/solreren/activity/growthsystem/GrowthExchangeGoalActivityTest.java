/*
 * Drives the goods exchange screen end to end against the BackendServer from TestBackend.get. It
 * opens the screen the way the growth home does, then checks both the views and the server's JSON
 * data after each tap. Each test starts from GrowthHomeActivityTest.reset, so user 1001 holds 120
 * points and has no address stored. logInWithAddress writes the four address fields and logs in
 * again; MyPackageActivityTest reuses it. trades counts that user's records by status, so a test
 * can compare the count before and after an exchange instead of assuming how many the data holds.
 */
package com.kk.solreren.activity.growthsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.my.MyAddressActivity;
import com.solreren.framework.model.GrowthExchangeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GrowthExchangeGoalActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
        GrowthHomeActivityTest.reset(server);
    }

    /** Lily's student record, as the stand-in holds it. */
    static JsonObject student(BackendServer server) {
        // Follows users[0].userInfo.studentInfo and returns that JsonObject itself, so addProperty
        // on the result changes what the server sends from then on.
        return server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("userInfo")
                .getAsJsonObject("studentInfo");
    }

    private JsonObject student() {
        return student(server);
    }

    /** Lily with a shipping address stored, logged in. */
    static void logInWithAddress(BackendServer server) {
        JsonObject student = student(server);
        // These are the same four keys GrowthHomeActivityTest.reset removes, spelled as there, so
        // the address exists only in tests that call this.
        student.addProperty("cityId", 32);
        student.addProperty("cnsignee", "Lily's mum");
        student.addProperty("phoneNum", "13800000001");
        student.addProperty("detailedAddress", "1 Garden Road");
        TestBackend.logIn("13800000001");
    }

    /** The goods screen as the bear home opens it (its exchange button), once its goods are in. */
    static GrowthExchangeGoalActivity openFromHome() {
        GrowthHomeActivity home = Robolectric.buildActivity(GrowthHomeActivity.class).setup().get();
        // A non-empty bear name shows the home's data has arrived, so the exchange button is
        // clicked only after that.
        TestBackend.await(() -> ((TextView) home.findViewById(R.id.bb_name)).getText().length() > 0);
        home.findViewById(R.id.exchange).performClick();
        // The first activity the click starts is discarded; the goods screen is the one started
        // for a result, which is read next.
        shadowOf(home).getNextStartedActivity();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        GrowthExchangeGoalActivity goods = Robolectric.buildActivity(GrowthExchangeGoalActivity.class, intent).setup().get();
        // The tests rely on four goods in this order: cell 2 is the 100-point story book, cell 3
        // the plush bear, and cell 0 the pencil box.
        TestBackend.await(() -> goods.recyclerview.getAdapter().getItemCount() == 4);
        return goods;
    }

    private int trades(String status) {
        int n = 0;
        for (JsonElement e : server.data.getAsJsonArray("trades")) {
            JsonObject t = e.getAsJsonObject();
            // Only trades of user 1001 are counted; the status must match exactly.
            if (t.get("userId").getAsInt() == 1001 && t.get("status").getAsString().equals(status)) n++;
        }
        return n;
    }

    @Test
    public void aGoodIsExchangedForStarsOnceAnAddressIsStored() {
        // no address yet: a good asks for one first
        TestBackend.logIn("13800000001");
        GrowthExchangeGoalActivity goods = openFromHome();
        // With no address fields, tapping a good shows the address dialog instead of the exchange
        // dialog, and its ok button starts MyAddressActivity.
        TestBackend.cell(goods.recyclerview, 2).performClick();
        TestBackend.shown(GrowthExchangeAddressDialog.class).findViewById(R.id.ok).performClick();
        assertEquals(MyAddressActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());

        logInWithAddress(server);
        goods = openFromHome();
        // 120 points from reset; after the 100-point book is exchanged, 120 - 100 = 20 are left,
        // on screen and on the server.
        assertEquals("120 stars to exchange", goods.numView.getText().toString());
        View book = TestBackend.cell(goods.recyclerview, 2);
        assertEquals("Story book", ((TextView) book.findViewById(R.id.name)).getText().toString());
        assertEquals("100", ((TextView) book.findViewById(R.id.goods_g)).getText().toString());

        // the plush bear costs more stars than Lily has: its exchange button stays off
        TestBackend.cell(goods.recyclerview, 3).performClick();
        GrowthExchangeDialog tooDear = TestBackend.shown(GrowthExchangeDialog.class);
        // The plush bear costs more than 120 points, so its dialog opens with the exchange button
        // disabled rather than not opening at all.
        assertFalse(tooDear.findViewById(R.id.text_exchange).isEnabled());
        tooDear.findViewById(R.id.close).performClick();

        // Counting dealing trades first makes the later +1 check hold whatever the data already
        // contains.
        int dealing = trades("dealing");
        TestBackend.cell(goods.recyclerview, 2).performClick();
        GrowthExchangeDialog confirm = TestBackend.shown(GrowthExchangeDialog.class);
        assertEquals("Story book", ((TextView) confirm.findViewById(R.id.text_name)).getText().toString());
        confirm.findViewById(R.id.text_exchange).performClick();
        // goods is assigned twice above, so it is not effectively final and cannot be captured by
        // the lambda; this final copy can.
        GrowthExchangeGoalActivity screen = goods;
        TestBackend.await(() -> screen.numView.getText().toString().equals("20 stars to exchange"));
        assertEquals(20, student().get("point").getAsInt());
        // A successful exchange adds one trade with status dealing and closes the confirm dialog.
        assertEquals(dealing + 1, trades("dealing"));
        assertFalse(confirm.isShowing());
        Intent share = shadowOf(goods).getNextStartedActivity();
        assertEquals(GrowthExchangeShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets the exchanged good as a serialized GrowthExchangeBean under
        // exchange_bean.
        assertEquals("Story book", ((GrowthExchangeBean) share.getSerializableExtra("exchange_bean")).getGoodsName());
    }

    @Test
    public void aSharedExchangeLeadsThroughTheSuccessDialogToMyPackage() {
        logInWithAddress(server);
        GrowthExchangeGoalActivity goods = openFromHome();
        TestBackend.cell(goods.recyclerview, 0).performClick();
        TestBackend.shown(GrowthExchangeDialog.class).findViewById(R.id.text_exchange).performClick();
        // The share screen is started only after the server answers, so the test waits for the
        // start request rather than reading it at once.
        TestBackend.await(() -> shadowOf(goods).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(goods).getNextStartedActivityForResult().intent;

        ActivityController<GrowthExchangeShareActivity> controller = Robolectric.buildActivity(GrowthExchangeShareActivity.class, intent).setup();
        GrowthExchangeShareActivity share = controller.get();
        // The share title is built from the exchanged good's name, here the pencil box at cell 0.
        assertEquals("I got Pencil box!", ((TextView) share.findViewById(R.id.tvShareTitle)).getText().toString());
        TestBackend.await(() -> share.findViewById(R.id.person_gained).getVisibility() == View.VISIBLE);
        share.findViewById(R.id.layout_share_wx).performClick();
        // Tapping the share button records a share on the server and then sets RESULT_OK, which
        // the test waits for before reading the record.
        TestBackend.await(() -> shadowOf(share).getResultCode() == Activity.RESULT_OK);
        JsonObject record = server.data.getAsJsonArray("shareTimes").get(server.data.getAsJsonArray("shareTimes").size() - 1).getAsJsonObject();
        assertEquals(1001, record.get("userId").getAsInt());
        // The new share is the last shareTimes entry, for user 1001 with type 5.
        assertEquals(5, record.get("type").getAsInt());

        // back from the share screen: the exchange succeeded, on to my package
        shadowOf(goods).receiveResult(intent, Activity.RESULT_OK, null);
        GrowthExchangeSuccessDialog success = TestBackend.shown(GrowthExchangeSuccessDialog.class);
        success.findViewById(R.id.tv_go).performClick();
        assertEquals(MyPackageActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
        // Passes if there is no toast at all, or the latest one is not a network error.
        assertTrue(ShadowToast.getTextOfLatestToast() == null || !ShadowToast.getTextOfLatestToast().contains("Network"));
    }

    @Test
    public void theBackendRefusesAnExchangeTheStarsNoLongerCover() {
        logInWithAddress(server);
        GrowthExchangeGoalActivity goods = openFromHome();
        // spent meanwhile elsewhere: the screen still counts 120
        student().addProperty("point", 50);
        // Points are changed only on the server: the screen still counts 120, so the exchange
        // button is enabled and the server has to refuse.
        TestBackend.cell(goods.recyclerview, 2).performClick();
        TestBackend.shown(GrowthExchangeDialog.class).findViewById(R.id.text_exchange).performClick();
        TestBackend.await(() -> "Not enough stars".equals(ShadowToast.getTextOfLatestToast()));
        // A refused exchange leaves the server's 50 points alone and starts no share screen.
        assertEquals(50, student().get("point").getAsInt());
        assertEquals(null, shadowOf(goods).getNextStartedActivity());
    }
}
