/*
 * Tests the star strategy screen and the star history dialog it opens, under Robolectric against
 * the test backend. openHistory() starts the screen with a star count of 120 and waits until the
 * guide image's address is stored and the image has loaded. It then clicks through to the history
 * and returns the dialog Robolectric last saw shown. The paging test appends 20 old rows to
 * "starDetails" and trims them off in finally, because no snapshot is kept here.
 */
package com.kk.solreren.activity.learncenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.solreren.framework.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StarStrategyActivityTest {

    @Before
    public void setUp() {
        // Only makes sure the backend is running; no collections are saved, so the paging test
        // undoes its own rows.
        TestBackend.get();
    }

    static void logIn(String phone) {
        TestBackend.logIn(phone);
    }

    /** Opens the screen as the main page does, with the user's star count, and its history. */
    private StarDetailDialog openHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarStrategyActivity.class);
        intent.putExtra("key_star_num", 120);
        StarStrategyActivity activity = Robolectric.buildActivity(StarStrategyActivity.class, intent).setup().get();
        assertEquals("星星： 120", activity.tvStarNum.getText().toString());
        // The stored address is compared by its ending only, so the check does not depend on the
        // server's host or port.
        TestBackend.await(() -> StorageUtil.getInstance().readString("star_guide_img").endsWith("/files/star_guide.png"));
        TestBackend.await(() -> activity.imgStarStrategy.getDrawable() != null);
        activity.tvCheckDetail.performClick();
        // The history dialog is the latest dialog Robolectric recorded as shown.
        return (StarDetailDialog) ShadowDialog.getLatestDialog();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // The list's header takes adapter position 0, so data row 0 is position 1.
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(row + 1) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(row + 1).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theHistoryListsTheUsersStarsNewestFirstPageByPage() {
        logIn("13800000001");
        // 20 more entries, older than the seed's: two pages of 20 (the history's header and
        // footer are rows of the list too)
        JsonArray rows = TestBackend.get().data.getAsJsonArray("starDetails");
        // The seeded size is taken before appending, so finally can remove exactly the added rows.
        int seeded = rows.size();
        int lilys = 0;
        for (int i = 0; i < seeded; i++) {
            if (rows.get(i).getAsJsonObject().get("userId").getAsInt() == 1001) lilys++;
        }
        for (int i = 0; i < 20; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", 1001);
            row.addProperty("remark", "Old lesson " + i);
            row.addProperty("starNum", 1);
            // Milliseconds, decreasing with i from 1600000000000 to 1599999999981, so the added
            // rows sort after one another, oldest last.
            row.addProperty("createTime", 1600000000000L - i);
            rows.add(row);
        }
        try {
            StarDetailDialog dialog = openHistory();
            RecyclerView list = dialog.xrvList;
            // 22 rows are the first page of 20 plus the header and footer.
            TestBackend.await(() -> list.getAdapter().getItemCount() == 22);
            // newest first, as the stand-in holds them (a claimed honour adds a row)
            JsonObject newest = null;
            // Finds the newest seeded row for user 1001 by createTime; on a tie the earlier row in
            // the array wins.
            for (int i = 0; i < seeded; i++) {
                JsonObject row = rows.get(i).getAsJsonObject();
                if (row.get("userId").getAsInt() == 1001 && (newest == null
                        || row.get("createTime").getAsLong() > newest.get("createTime").getAsLong())) newest = row;
            }
            assertEquals(newest.get("remark").getAsString(), rowText(list, 0, R.id.tv_star_remark));
            assertEquals("+" + newest.get("starNum").getAsInt(), rowText(list, 0, R.id.tv_star_change));

            // Position 21 is the footer; reaching it and reporting the scroll as idle makes the
            // list ask for the next page.
            list.scrollToPosition(21);
            TestBackend.await(() -> list.findViewHolderForAdapterPosition(21) != null);
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            int all = lilys + 20;
            // After the second page, the user's seeded rows plus the 20 added ones are shown, with
            // the header and footer again adding 2.
            TestBackend.await(() -> list.getAdapter().getItemCount() == all + 2);

            dialog.findViewById(R.id.img_close).performClick();
            assertFalse(dialog.isShowing());
        } finally {
            while (rows.size() > seeded) rows.remove(rows.size() - 1);
        }
    }

    @Test
    public void aUserWithoutStarsSeesTheEmptyView() {
        // This user has no star records, so the dialog shows its empty view and hides the list.
        logIn("13800000003");
        StarDetailDialog dialog = openHistory();
        TestBackend.await(() -> dialog.layoutEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.xrvList.getVisibility());
    }
}
