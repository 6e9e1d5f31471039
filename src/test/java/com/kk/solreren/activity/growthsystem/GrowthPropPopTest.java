package com.kk.solreren.activity.growthsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.learncenter.LearningCentreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The props: nothing in the app opens their list yet, so it is shown over the bear home. */
@RunWith(RobolectricTestRunner.class)
public class GrowthPropPopTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
        GrowthHomeActivityTest.reset(server);
        GrowthFriendActivityTest.restore(server, "propUses");
        TestBackend.logIn("13800000001");
    }

    @Test
    public void aBookCostsStarsFeedsTheBearOnceADayAndTooFewStarsLeadToLearning() {
        GrowthHomeActivity home = Robolectric.buildActivity(GrowthHomeActivity.class).setup().get();
        GrowthPropPop props = new GrowthPropPop(home);
        props.show();
        RecyclerView list = props.findViewById(R.id.prop_list);
        // two books and the "more" tile
        TestBackend.await(() -> list.getAdapter().getItemCount() == 3);
        JsonObject student = server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("userInfo")
                .getAsJsonObject("studentInfo");

        View book = GrowthExchangeGoalActivityTest.cell(list, 0);
        book.findViewById(R.id.thumb).performClick();
        TestBackend.await(() -> GrowthHomeActivityTest.bear(server).get("myExp").getAsInt() == 180);
        assertEquals(110, student.get("point").getAsInt());
        TestBackend.await(() -> "+20g".equals(((TextView) book.findViewById(R.id.use_prop_txt)).getText().toString()));

        book.findViewById(R.id.thumb).performClick();
        TestBackend.await(() -> "This book was read today".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(110, student.get("point").getAsInt());

        // 200 stars for the second book
        GrowthExchangeGoalActivityTest.cell(list, 1).findViewById(R.id.thumb).performClick();
        GrowthStarNotEnoughDialog noStars = GrowthHomeActivityTest.awaitDialog(GrowthStarNotEnoughDialog.class);
        noStars.findViewById(R.id.tv_go_share).performClick();
        Intent learning = shadowOf(home).getNextStartedActivity();
        assertEquals(LearningCentreActivity.class.getName(), learning.getComponent().getClassName());
        assertEquals("noneStar", learning.getStringExtra("noneStar"));
    }
}
