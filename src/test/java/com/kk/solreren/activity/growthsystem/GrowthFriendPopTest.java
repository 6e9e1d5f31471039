package com.kk.solreren.activity.growthsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kk.solreren.R;
import com.kk.solreren.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The friendship list: nothing in the app opens it yet, so it is shown over the bear home. */
@RunWith(RobolectricTestRunner.class)
public class GrowthFriendPopTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
        GrowthHomeActivityTest.reset(server);
        GrowthFriendActivityTest.restore(server, "friendships", "friendApplies", "bearExp");
        TestBackend.logIn("13800000001");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void friendsRankByTheirBearsAndOnlyPlainFriendsAreRemoved() {
        GrowthHomeActivity home = Robolectric.buildActivity(GrowthHomeActivity.class).setup().get();
        GrowthFriendPop friends = new GrowthFriendPop(home);
        friends.show();
        RecyclerView list = friends.findViewById(R.id.recyclerview);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 5);
        // Amy 500 g, Lily 160 g, Ben (Lily's apprentice) 80 g: medals for the first three
        View amy = GrowthExchangeGoalActivityTest.cell(list, 1);
        View lily = GrowthExchangeGoalActivityTest.cell(list, 2);
        View ben = GrowthExchangeGoalActivityTest.cell(list, 3);
        assertEquals("Amy", text(amy, R.id.name));
        assertEquals("500g", text(amy, R.id.kg_num));
        assertEquals(R.drawable.growth_firend_pop_rank1, shadowOf(((ImageView) amy.findViewById(R.id.rank_img)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, amy.findViewById(R.id.gain_icon).getVisibility());
        assertEquals("Lily (me)", text(lily, R.id.name));
        assertEquals(R.drawable.growth_firend_pop_rank2, shadowOf(((ImageView) lily.findViewById(R.id.rank_img)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.growth_firend_pop_rank3, shadowOf(((ImageView) ben.findViewById(R.id.rank_img)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.growth_friend_pop_prentice_icon, shadowOf(((ImageView) ben.findViewById(R.id.prentice_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("2", ((TextView) friends.findViewById(R.id.add_friend_count)).getText().toString());

        // an apprentice stays
        ben.findViewById(R.id.content).performLongClick();
        View benAgain = GrowthExchangeGoalActivityTest.cell(list, 3);
        assertEquals(View.VISIBLE, benAgain.findViewById(R.id.mask_view).getVisibility());
        benAgain.findViewById(R.id.mask_del).performClick();
        TestBackend.await(() -> "A master or an apprentice can't be removed".equals(ShadowToast.getTextOfLatestToast()));

        // a plain friend goes
        GrowthExchangeGoalActivityTest.cell(list, 1).findViewById(R.id.content).performLongClick();
        GrowthExchangeGoalActivityTest.cell(list, 1).findViewById(R.id.mask_del).performClick();
        TestBackend.await(() -> server.data.getAsJsonArray("friendships").size() == 1);
        GrowthHomeActivityTest.awaitTimed(() -> list.getAdapter().getItemCount() == 4
                && text(GrowthExchangeGoalActivityTest.cell(list, 1), R.id.name).equals("Lily (me)"));
    }
}
