/*
 * Checks my package: a dealing exchange record and a shipped lottery record, each on its own tab,
 * and copying the shipped record's tracking number. The test adds a dealing trade for user 1001,
 * stores an address with GrowthExchangeGoalActivityTest.logInWithAddress, and opens the package
 * screen from the growth home's pack button. row lays out the visible list by hand so its children
 * exist, then finds the row by item name, waiting until one appears.
 */
package com.kk.solreren.activity.growthsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyPackageActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
        GrowthHomeActivityTest.reset(server);
    }

    /** My package as the bear home opens it (its package button). */
    public static MyPackageActivity openFromHome() {
        GrowthHomeActivity home = Robolectric.buildActivity(GrowthHomeActivity.class).setup().get();
        home.findViewById(R.id.pack).performClick();
        // The pack button starts the package screen as a plain start, not for a result.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MyPackageActivity.class, intent).setup().get();
    }

    /** The row of the shown list whose item name is this, once laid out. */
    static View row(MyPackageActivity activity, String itemName) {
        // A one-element array lets the lambda hand the found view back.
        View[] found = new View[1];
        TestBackend.await(() -> {
            ViewGroup content = activity.findViewById(R.id.layout_content);
            for (int i = 0; i < content.getChildCount(); i++) {
                View page = content.getChildAt(i);
                // Only the visible page, the tab shown, is searched.
                if (page.getVisibility() != View.VISIBLE) continue;
                RecyclerView list = page.findViewById(R.id.recyclerview);
                list.measure(0, 0);
                // Measuring and laying out at a fixed 1000 by 3000 makes the list create its row
                // views, which getChildCount then counts.
                list.layout(0, 0, 1000, 3000);
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView name = list.getChildAt(c).findViewById(R.id.text_name);
                    // No break: if two rows match, the later one is returned.
                    if (name != null && name.getText().toString().equals(itemName)) found[0] = list.getChildAt(c);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void myPackageListsWhatIsToBeShippedAndWhatIsShippedWithItsNumberToCopy() {
        JsonObject trade = new JsonObject();
        trade.addProperty("userId", 1001);
        trade.addProperty("status", "dealing");
        trade.addProperty("activityType", "change");
        trade.addProperty("itemName", "Crayons");
        trade.addProperty("picUrl", "");
        // The order time is the current time, so the new trade is recent.
        trade.addProperty("orderTime", System.currentTimeMillis());
        server.data.getAsJsonArray("trades").add(trade);
        GrowthExchangeGoalActivityTest.logInWithAddress(server);
        MyPackageActivity pack = openFromHome();
        // The consignee stored by logInWithAddress heads the package screen.
        assertEquals("Lily's mum", ((TextView) pack.findViewById(R.id.text_name)).getText().toString());

        View toShip = row(pack, "Crayons");
        assertEquals("Exchange", ((TextView) toShip.findViewById(R.id.text_type)).getText().toString());
        // A record not yet shipped has no tracking number, so its copy button is hidden.
        assertEquals(View.GONE, toShip.findViewById(R.id.text_copy).getVisibility());

        // Switches to the shipped tab; row then searches that page, as it is the visible one.
        pack.findViewById(R.id.layout_have_shipped).performClick();
        // The shipped water bottle comes from the seeded trades, not from this test.
        View shipped = row(pack, "Water bottle");
        assertEquals("Lottery", ((TextView) shipped.findViewById(R.id.text_type)).getText().toString());
        assertEquals("SF Express", ((TextView) shipped.findViewById(R.id.text_company)).getText().toString());
        shipped.findViewById(R.id.text_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) pack.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the tracking number on the clipboard as the first item of the
        // primary clip and shows a toast.
        assertEquals("SF1234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }
}
