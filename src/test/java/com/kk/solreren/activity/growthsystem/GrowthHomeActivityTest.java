/*
 * Covers the growth home: what it shows from the bear record, the chain of dialogs it opens as the
 * bear's exp rises, whether its bottom-bar buttons fit on a large landscape screen, and
 * downloading a newer bear animation. reset is the common starting point for every growth test. It
 * rewrites the points, address and bear fields of user 1001 in the server data and clears the
 * CacheUtil keys the home uses for levels and notices already seen. lilyWithHerBear adds a login
 * on top. The tests post EventLearningCentre to make the home fetch the bear again after changing
 * its exp on the server.
 */
package com.kk.solreren.activity.growthsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.growthsystem.lllustration.LllustrantionsGrowthActivity;
import com.kk.solreren.activity.growthsystem.lotterydraw.LotteryDrawActivity;
import com.kk.solreren.activity.learncenter.StarStrategyActivity;
import com.solreren.framework.model.event.EventLearningCentre;
import com.solreren.framework.util.CacheUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GrowthHomeActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = lilyWithHerBear();
    }

    /** The stand-in, Lily and her bear as seeded, Lily logged in. */
    public static BackendServer lilyWithHerBear() {
        BackendServer server = TestBackend.get();
        // Resets before logging in, so the login sees the reset record.
        reset(server);
        TestBackend.logIn("13800000001");
        return server;
    }

    /** Lily and her bear as the data file seeds them (earlier tests change both). */
    public static void reset(BackendServer server) {
        // Same path as GrowthExchangeGoalActivityTest.student; the object is changed in place.
        JsonObject student = server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("userInfo")
                .getAsJsonObject("studentInfo");
        student.addProperty("point", 120);
        // Removing the address keys makes a good ask for an address first, unless a test stores
        // one.
        for (String key : new String[]{"cityId", "cnsignee", "phoneNum", "detailedAddress"}) student.remove(key);
        JsonObject bear = bear(server);
        bear.addProperty("bearName", "Teddy");
        bear.addProperty("defaultGoodsId", 3);
        bear.addProperty("myExp", 160);
        bear.addProperty("lastWeekStar", 0);
        // what the home keeps of earlier visits: the levels seen, the weekly and daily notices
        for (String key : new String[]{"growth_bb_lv1001", "growth_bb_Profession1001"}) CacheUtil.getInstance().commitInt(key, 0);
        // The keys carry the user id 1001, so only that user's cache is cleared.
        CacheUtil.getInstance().commitBoolean("growth_full_level1001", false);
        CacheUtil.getInstance().commitLong("weekly_key", 0);
        CacheUtil.getInstance().commitString("1001luckdraw", "");
    }

    /** Lily's bear, as the stand-in holds it. */
    static JsonObject bear(BackendServer server) {
        // The first bears entry; the tests treat it as user 1001's bear.
        return server.data.getAsJsonArray("bears").get(0).getAsJsonObject();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int digit(Dialog dialog, int id) {
        // Reports which drawable resource the ImageView's image was created from, so a shown digit
        // can be compared with an R.drawable id.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theHomeShowsTheBearAndChainsItsDialogsAsTheBearGrows() {
        // A non-zero lastWeekStar makes the weekly star dialog the first one to show.
        bear(server).addProperty("lastWeekStar", 257);
        GrowthHomeActivity home = Robolectric.buildActivity(GrowthHomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        TestBackend.await(() -> text(root, R.id.bb_name).equals("Teddy"));
        // 160 exp: level 1 runs from 100 to 300
        assertEquals("60/200", text(root, R.id.growth_exp_text));
        // The lottery tip shows when the home opens after reset.
        assertEquals(View.VISIBLE, root.findViewById(R.id.luck_draw_tip).getVisibility());
        // 120 stars, the goal gift (the story book) costs 100
        assertEquals(View.VISIBLE, root.findViewById(R.id.exchange_icon).getVisibility());

        // last week's stars come first, counted up to 257
        GrowthLastWeekStarDialog week = TestBackend.shown(GrowthLastWeekStarDialog.class);
        // 257 is drawn as three images, 2, 5 and 7; awaitTimed lets the count-up run until it
        // reaches them.
        TestBackend.awaitTimed(() -> digit(week, R.id.num1) == R.drawable.num_2 && digit(week, R.id.num2) == R.drawable.num_5
                && digit(week, R.id.num3) == R.drawable.num_7);
        week.findViewById(R.id.close).performClick();

        // a tap on the bear shows a tip
        root.findViewById(R.id.click_area).performClick();
        // Runs the main looper so work the tap posted has happened before the tip is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.bear_tips).getVisibility());

        // the bear grows a level: the level-up animation plays (and closes itself)
        bear(server).addProperty("myExp", 350);
        // 350 exp is past level 1's top of 300: 350 - 300 = 50 into the next level's span of 300,
        // shown as 50/300 along with the level-up tip.
        EventBus.getDefault().post(new EventLearningCentre(3026, true));
        GrowthLvUpDialog lvUp = TestBackend.shown(GrowthLvUpDialog.class);
        assertEquals("50/300", text(root, R.id.growth_exp_text));
        assertEquals(home.getString(R.string.growth_bear_tips_lv_up), text(root, R.id.bear_tips));
        // The level-up dialog closes by itself; awaitTimed waits for that.
        TestBackend.awaitTimed(() -> !lvUp.isShowing());

        // to the top level, a new profession: its honour is unlocked, then the full-level notice
        JsonObject honour = new JsonObject();
        honour.addProperty("userId", 1001);
        honour.addProperty("achievementId", 13);
        honour.addProperty("key", "Ranger");
        honour.addProperty("condition", "Grow a ranger bear");
        honour.addProperty("point", 40);
        honour.addProperty("twoIcon", "");
        honour.addProperty("type", 1);
        // The honour record for user 1001 is added before the exp jump, so the unlock dialog has
        // it to show.
        server.data.getAsJsonArray("honours").add(honour);
        // 40000 exp reaches the top level; the text reads 4900/2700 but the progress bar stays at
        // its maximum.
        bear(server).addProperty("myExp", 40000);
        EventBus.getDefault().post(new EventLearningCentre(3026, true));
        GrowthHonourUnlockDialog unlocked = TestBackend.shown(GrowthHonourUnlockDialog.class);
        // the top level's bar shows its span, full
        assertEquals("4900/2700", text(root, R.id.growth_exp_text));
        ProgressBar bar = root.findViewById(R.id.growth_exp_progress);
        assertEquals(bar.getMax(), bar.getProgress());
        assertEquals("Ranger", text(unlocked.getWindow().getDecorView(), R.id.text_honour_title));
        unlocked.findViewById(R.id.image_get_honour_close).performClick();
        // The full-level dialog comes only once the honour dialog is closed.
        TestBackend.shown(GrowthFullLevelDialog.class).findViewById(R.id.close).performClick();

        // the revision notice tells its date
        root.findViewById(R.id.notice).performClick();
        GrowthVersionChange notice = TestBackend.shown(GrowthVersionChange.class);
        assertTrue(text(notice.getWindow().getDecorView(), R.id.content2).startsWith("Updated: 2024-12-30"));
        notice.findViewById(R.id.close).performClick();
        // one whose owner waits for it to close hears of back as well
        List<DialogInterface> closed = new ArrayList<>();
        // Built directly so that a dismiss listener can be attached; onBackPressed must reach that
        // listener, which is checked after the looper runs.
        GrowthVersionChange heard = new GrowthVersionChange(home, System.currentTimeMillis(), 0, false);
        heard.setDismissListener(closed::add);
        heard.show();
        heard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed.size());

        // the lottery page the home data names
        root.findViewById(R.id.luck_draw).performClick();
        Intent lottery = shadowOf(home).getNextStartedActivityForResult().intent;
        // The lottery URL is built from the server's base URL, the lottery page path, user id 1001
        // and a token.
        assertTrue(lottery.getStringExtra("lottery_html_path").startsWith(server.url() + "/pages/lottery.html?userId=1001&token="));
        // Starting the lottery screen with that intent must not throw; nothing else is checked.
        Robolectric.buildActivity(LotteryDrawActivity.class, lottery).setup();
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-land")
    public void everyButtonOfTheBarShowsOnTheScreenAndOpensItsScreen() {
        // The qualifiers give a fixed landscape screen of 1024 by 768 dp, so the bounds checks
        // below have a known size.
        GrowthHomeActivity home = Robolectric.buildActivity(GrowthHomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        TestBackend.await(() -> text(root, R.id.bb_name).equals("Teddy"));
        // Each row pairs a button id with the activity its click starts, or null for the notice
        // button, which opens GrowthVersionChange instead.
        Object[][] buttons = {{R.id.notice, null}, {R.id.luck_draw, LotteryDrawActivity.class},
                {R.id.exchange, GrowthExchangeGoalActivity.class}, {R.id.strategy, StarStrategyActivity.class},
                {R.id.layout_addtion, LllustrantionsGrowthActivity.class}, {R.id.pack, MyPackageActivity.class}};
        for (Object[] button : buttons) {
            View view = root.findViewById((Integer) button[0]);
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            String name = home.getResources().getResourceEntryName(view.getId());
            // The resource entry name is the failure message, so a failing assertion names the
            // button.
            assertTrue(name, view.getWidth() > 0 && view.getHeight() > 0);
            // Checks the left, right and bottom edges against the decor view; the top edge is not
            // checked.
            assertTrue(name, at[0] >= 0 && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
            view.performClick();
            // Idling lets a posted click take effect before the started activity or dialog is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            if (button[1] == null) {
                assertTrue(TestBackend.shown(GrowthVersionChange.class).isShowing());
            } else {
                assertEquals(name, ((Class<?>) button[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void aNewerBearAnimationIsDownloadedAndUnpacked() throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Builds an archive in memory with config.json and bear.json; the home is expected to
        // unpack it into bearAnim/3/bear.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("config.json"));
            out.write("{\"FinishedLevel\": 20}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("bear.json"));
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        // Served under files, which the resourceUrl below points to.
        server.files.put("bear-3.zip", zip.toByteArray());
        JsonObject newest = server.data.getAsJsonArray("bearResources").get(0).getAsJsonObject();
        // Version 3 is above the seeded 2, so the home downloads the archive.
        newest.addProperty("resourceVersion", 3);
        newest.addProperty("resourceUrl", server.url() + "/files/bear-3.zip");
        try {
            Robolectric.buildActivity(GrowthHomeActivity.class).setup();
            // The manager's file name is String.valueOf-ed, so a null before the download ends
            // compares as the text null instead of throwing.
            TestBackend.awaitTimed(() -> String.valueOf(BearAnimationManager.getInstance().getBearFileName()).endsWith("/bearAnim/3/bear/bear.json"));
            assertTrue(new File(BearAnimationManager.getInstance().getBearFileName()).exists());
        } finally {
            // Puts back version 2 and removes the URL even if the test fails, so other tests using
            // this server's data do not download it.
            newest.addProperty("resourceVersion", 2);
            newest.remove("resourceUrl");
        }
    }
}
