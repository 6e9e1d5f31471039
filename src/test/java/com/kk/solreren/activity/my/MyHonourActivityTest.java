/*
 * Checks the honour grid: claiming a honour that has been won adds its stars and marks it claimed,
 * a locked honour opens a dialog that explains how to win it, and a refused or unreachable claim
 * leaves the star count and the dialog unchanged. Each test first changes the honour records in
 * the backend's JSON data to put a honour into the won-but-unclaimed state, then builds the
 * activity and drives its RecyclerView cells and the dialogs they open. In the second test the
 * network failure comes from pointing the server address property at a closed port, and the
 * finally block restores it so later tests can reach the backend again.
 */
package com.kk.solreren.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.my.honour.GetHonourDialog;
import com.kk.solreren.activity.my.honour.NoHonourDialog;
import com.solreren.framework.http.KKTalkeeHttpApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyHonourActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // Logs in the account with this phone number; its honours are the records with userId 1001
        // that honour() looks up.
        server = TestBackend.get();
        TestBackend.logIn("13800000001");
    }

    /** Lily's honour of this id, as the stand-in holds it. */
    private JsonObject honour(int achievementId) {
        for (JsonElement e : server.data.getAsJsonArray("honours")) {
            JsonObject honour = e.getAsJsonObject();
            if (honour.get("userId").getAsInt() == 1001 && honour.get("achievementId").getAsInt() == achievementId) {
                return honour;
            }
        }
        throw new AssertionError(achievementId);
    }

    /**
     * Reads the star count stored on the first user in the backend data, the account logged in by
     * setUp.
     */
    private int stars() {
        return server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("userInfo")
                .getAsJsonObject("studentInfo").get("point").getAsInt();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void claimingAWonHonourAddsItsStarsAndOneNotWonTellsHowToWinIt() {
        // Type 1 marks the honour as won but not claimed: its cell shows the new badge, and a
        // successful claim below turns it into type 2.
        honour(2).addProperty("type", 1);
        int before = stars();
        RecyclerView grid = Robolectric.buildActivity(MyHonourActivity.class).setup().get().recyclerView;

        View listener = TestBackend.cell(grid, 1);
        assertEquals("Good listener", text(listener, R.id.text_honour_desc));
        assertEquals(View.VISIBLE, listener.findViewById(R.id.text_honour_item_new).getVisibility());
        listener.performClick();
        GetHonourDialog claim = (GetHonourDialog) ShadowDialog.getLatestDialog();
        assertEquals("+20", text(claim, R.id.text_get_honour_point));
        // Clicking the point layout in the claim dialog sends the claim request; the success toast
        // is the signal that it came back.
        claim.findViewById(R.id.layout_point).performClick();
        TestBackend.await(() -> "Stars claimed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 20, stars());
        assertEquals(2, honour(2).get("type").getAsInt());
        assertEquals(View.VISIBLE, claim.findViewById(R.id.text_ok).getVisibility());
        // The grid refreshes asynchronously after the claim, so the badge on the cell is polled
        // until it is hidden.
        TestBackend.await(() -> TestBackend.cell(grid, 1).findViewById(R.id.text_honour_item_new).getVisibility() == View.GONE);
        claim.dismiss();

        // The fourth cell holds a honour the user has not won, shown with the lock icon, so
        // clicking it opens the info dialog rather than a claim.
        View locked = TestBackend.cell(grid, 3);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.image_honour_item_suo).getVisibility());
        locked.performClick();
        NoHonourDialog info = (NoHonourDialog) ShadowDialog.getLatestDialog();
        assertEquals("Star collector", text(info, R.id.text_title));
        assertEquals("Collect 500 stars", text(info, R.id.text_desc));
        assertEquals("+50", text(info, R.id.text_no_honour_point));
    }

    @Test
    public void aClaimTheBackendRefusesChangesNothingAndOneThatCannotReachItSaysSo() throws IOException {
        honour(3).addProperty("type", 1);
        RecyclerView grid = Robolectric.buildActivity(MyHonourActivity.class).setup().get().recyclerView;
        TestBackend.cell(grid, 2).performClick();
        GetHonourDialog claim = (GetHonourDialog) ShadowDialog.getLatestDialog();

        // claimed meanwhile on another device: the backend refuses, the dialog stays as it was
        honour(3).addProperty("type", 2);
        int before = stars();
        claim.findViewById(R.id.layout_point).performClick();
        // A refused claim produces no toast or other visible sign, so the test waits a fixed
        // second and then checks that nothing changed.
        long end = System.currentTimeMillis() + 1000;
        TestBackend.await(() -> System.currentTimeMillis() > end);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, claim.findViewById(R.id.layout_point_content).getVisibility());
        assertEquals(View.GONE, claim.findViewById(R.id.text_ok).getVisibility());
        assertEquals(before, stars());

        // the backend out of reach
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Only the trailing port of the backend URL is swapped; host and scheme stay as they were.
        System.setProperty("solreren.server", server.url().replaceFirst(":\\d+$", ":" + closedPort));
        // clearHttpMain follows every change of the server property here, both when pointing it at
        // the closed port and when restoring it.
        KKTalkeeHttpApi.clearHttpMain();
        try {
            claim.findViewById(R.id.layout_point).performClick();
            TestBackend.await(() -> "Network unavailable, please try again".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("solreren.server", server.url());
            KKTalkeeHttpApi.clearHttpMain();
        }
    }
}
