/*
 * Checks the growth goal screen. GrowthExchangeActivity is opened with the bean that the bear home
 * puts in the screen its exchange button starts. Its weights, progress and exchange are then
 * checked, first for a student without an address and then for one with an address. Backend state
 * is reset before each test, and points are read back from the backend with
 * GrowthExchangeGoalActivityTest.student.
 */
package com.kk.solreren.activity.growthsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GrowthExchangeActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
        GrowthHomeActivityTest.reset(server);
    }

    /** The goal screen started with the bear home's data, as its host would start it (nothing in the app opens it). */
    private GrowthExchangeActivity open() {
        GrowthHomeActivity home = Robolectric.buildActivity(GrowthHomeActivity.class).setup().get();
        // Waits until the bear's name has loaded, a sign that the home's data is in.
        TestBackend.await(() -> ((TextView) home.findViewById(R.id.bb_name)).getText().length() > 0);
        home.findViewById(R.id.exchange).performClick();
        // The exchange click starts a screen for result whose intent carries the serialized bean;
        // only that extra is copied over.
        Intent goods = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).getNextStartedActivity();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowthExchangeActivity.class);
        intent.putExtra("bean", goods.getSerializableExtra("bean"));
        GrowthExchangeActivity goal = Robolectric.buildActivity(GrowthExchangeActivity.class, intent).setup().get();
        TestBackend.await(() -> goal.tvName.getText().toString().equals("Story book"));
        return goal;
    }

    @Test
    public void theGoalShowsItsProgressAndIsExchangedOnceAnAddressIsComplete() {
        TestBackend.logIn("13800000001");
        GrowthExchangeActivity goal = open();
        // 120g held against 100g needed gives full progress and an enabled exchange button.
        assertEquals("120g", goal.exchangeG.getText().toString());
        assertEquals("100g", goal.exchangeAll.getText().toString());
        assertEquals("You can exchange it now", goal.dayTxt.getText().toString());
        assertEquals(100, goal.growthExpProgress.getProgress());
        assertTrue(goal.exchangeBtn.isEnabled());
        goal.exchangeBtn.performClick();
        // With no address, the fix-address dialog shows and the 120 points stay.
        TestBackend.shown(GrowthExchangeFixAddressDialog.class);
        assertEquals(120, GrowthExchangeGoalActivityTest.student(server).get("point").getAsInt());

        GrowthExchangeGoalActivityTest.logInWithAddress(server);
        GrowthExchangeActivity again = open();
        again.exchangeBtn.performClick();
        // The exchange takes 100 of the 120, leaving 20 both on screen and in the backend.
        TestBackend.await(() -> again.exchangeG.getText().toString().equals("20g"));
        assertEquals(20, GrowthExchangeGoalActivityTest.student(server).get("point").getAsInt());
        assertEquals("About 1 days to go", again.dayTxt.getText().toString());
        assertEquals(GrowthExchangeShareActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        again.findViewById(R.id.goods_switch).performClick();
        assertEquals(GrowthExchangeGoalActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
