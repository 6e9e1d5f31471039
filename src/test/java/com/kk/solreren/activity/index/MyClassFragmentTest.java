/*
 * Tests the home screen's upcoming-lessons list by driving MainActivity under Robolectric against
 * the server returned by TestBackend.get(), whose JSON data the tests read and edit in place.
 * setUp resets the seeded records, marks the weekly prompt as answered, logs in and connects the
 * file downloader, so each test opens the same home screen. seed runs again after each test to
 * undo the records a test changed. Most tests find a lesson card through card, which polls the
 * main looper until the title is shown. They then tap the card's controls and check the started
 * intent, dialog, toast or the server's JSON record.
 */
package com.kk.solreren.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.classroom.AskLeaveSelectActivity;
import com.kk.solreren.activity.classroom.assist.AssistAttendClassActivity;
import com.kk.solreren.activity.classroom.general.GeneralAttendClassActivity;
import com.kk.solreren.activity.classroom.groupclass.GroupClassActivity;
import com.kk.solreren.activity.classroom.two.TwoClassActivity;
import com.kk.solreren.activity.course.CourseDialog;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.activity.game.video.WatchVideoFragment;
import com.kk.solreren.activity.main.AppointWebActivity;
import com.kk.solreren.activity.main.MainActivity;
import com.kk.solreren.activity.main.dialog.ExercisesDialog;
import com.kk.solreren.activity.playback.PlayActivity;
import com.kk.solreren.activity.teacher.TeacherDetailsActivity;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.UpdateDialog;
import com.solreren.framework.model.GetOrderListGsonBean;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.CustomDialog;
import com.solreren.framework.view.superrecyclebiew.KKTalkeeRefreshHeader;
import com.solreren.framework.view.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import backend.BackendServer;
import backend.LessonApi;

/**
 * The upcoming-lessons tab, the home screen's first tab, against the stand-in. The screen is wide
 * enough to show a whole page of lesson cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w3000dp-h800dp-land")
public class MyClassFragmentTest {
    /**
     * Backend whose data object the tests edit directly; edits to lesson records and to the first
     * user are undone by seed, and the lessons array by the finally block in withoutComingLessons.
     */
    private BackendServer server;
    /**
     * userInfo of the first seeded user, captured in seed; tests change its checkin and
     * studentInfo objects in place and read them back to see what the server recorded.
     */
    private JsonObject lily;

    @Before
    public void setUp() {
        server = TestBackend.get();
        // The records are reset before the login and the first home-screen requests of this test
        // read them.
        seed();
        // no weekly rating prompt over the home screen
        CacheUtil.getInstance().commitLong("week_notif", System.currentTimeMillis());
        TestBackend.logIn("13800000001");
        TestBackend.connectFileDownloader();
    }

    /**
     * Lily's records as seeded, before each test and again after it: on leave from none of her
     * coming lessons, 1 of 3 free leaves used, lessons in the app (videoType 2), no rest lessons,
     * the preview popup not yet asked for.
     */
    @After
    public void seed() {
        // Only records of student 1001 whose periodId lies strictly between 5000 and 5100 are
        // reset. The two keys are removed rather than overwritten, so the absent state the seed
        // describes returns even after a test added them.
        for (JsonElement e : server.data.getAsJsonArray("lessons")) {
            JsonObject record = e.getAsJsonObject();
            int periodId = record.get("periodId").getAsInt();
            if (record.get("studentId").getAsInt() == 1001 && periodId > 5000 && periodId < 5100) {
                record.remove("studentAbnormalState");
                record.remove("popupShown");
            }
        }
        // Re-read on every call, so the field always points at the current first user object of
        // the data.
        lily = server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("userInfo");
        // 1 used means the leave dialog reports 2 of 3 left; after one 1v1 leave the server holds
        // 2, which asksForLeave checks.
        lily.getAsJsonObject("checkin").addProperty("freeAskForLeave", 1);
        // refusedEntriesAndLessonsWithoutPreview sets this to 0 to get the wait toast; resetting
        // it to 2 restores normal entry to the classrooms.
        lily.getAsJsonObject("studentInfo").addProperty("videoType", 2);
        JsonArray periods = lily.getAsJsonObject("studentInfo").getAsJsonArray("periodInfoList");
        while (periods.size() > 1) periods.remove(1); // only her 1v1 periods: no rest lessons
    }

    /** The card of the lesson with this title, once the list shows it. */
    public static View card(MainActivity main, String title) {
        XRecyclerView list = main.findViewById(R.id.recyclerview);
        // One-slot array because the lambda can only capture effectively final locals; it carries
        // the matched row out of the await.
        View[] found = new View[1];
        // Each poll advances the main looper 20 ms so replies can be bound and laid out, then
        // scans only the rows attached right now; a card scrolled out of view is not found, so
        // callers scroll first.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < list.getChildCount(); i++) {
                // Rows without a title view, such as the header, give null and are skipped.
                TextView text = list.getChildAt(i).findViewById(R.id.text_class_item_title);
                if (text != null && text.getText().toString().equals(title)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheComingLessonsWithTheirCountdownCoursewareAndTeacher() {
        // setup() runs create, start, resume and visible, so the home screen's first list request
        // is already sent on return.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XRecyclerView list = main.findViewById(R.id.recyclerview);
        View test = card(main, "Device test lesson");
        // Position 1 because adapter position 0 is the pull-to-refresh header.
        assertEquals(1, list.getChildAdapterPosition(test));
        assertEquals(12, list.getAdapter().getItemCount()); // 10 lessons between header and footer
        assertEquals("Today", text(test, R.id.text_class_item1_date));

        // a day ahead: the time left, no way in yet; 10 minutes ahead: in; two days ahead: nothing
        View weather = card(main, "Unit 6 Weather");
        // Accepts 21 or 22 whole hours with any minutes, so the check does not hinge on the exact
        // clock time of the run.
        assertTrue(text(weather, R.id.text_class_item_tips).matches("Starts in 2[12] h \\d+ min"));
        assertEquals(View.GONE, weather.findViewById(R.id.layout_class_item1_enter).getVisibility());
        View family = card(main, "Unit 5 Family");
        assertEquals("Go to class", text(family, R.id.text_class_item_tips));
        assertEquals(View.VISIBLE, family.findViewById(R.id.layout_class_item1_enter).getVisibility());
        // the words of one are previewed already, of the other not yet
        assertEquals("Previewed", text(family, R.id.text_preview));
        assertEquals("Preview", text(weather, R.id.text_preview));
        assertEquals(View.GONE, card(main, "Unit 1 Hello").findViewById(R.id.layout_class_item_tips).getVisibility());

        // Tapping the card body opens the courseware dialog; its page counter reads 1/2 once the
        // courseware pages have loaded, hence the await.
        weather.findViewById(R.id.layout_classs_item_content).performClick();
        CourseDialog courseware = (CourseDialog) ShadowDialog.getLatestDialog();
        TextView pages = courseware.findViewById(R.id.text_course_pages);
        TestBackend.await(() -> "1/2".equals(pages.getText().toString()));
        courseware.dismiss();

        weather.findViewById(R.id.layout_class_item1_teacher_content).performClick();
        // getNextStartedActivity removes the intent it returns, so later checks in this test only
        // see activities started after this one.
        Intent teacher = shadowOf(main).getNextStartedActivity();
        assertEquals(TeacherDetailsActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(3001, teacher.getIntExtra("teacherId", 0));
    }

    /** A narrower screen: the list scrolls, and its end asks for the next page. */
    @Test
    @Config(qualifiers = "w1024dp-h768dp-land")
    public void scrollingToTheEndLoadsTheNextPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XRecyclerView list = main.findViewById(R.id.recyclerview);
        card(main, "Device test lesson");
        // Scrolling to the footer row, the last adapter position, makes the list ask for the
        // second page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // the next page is added to the first
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // 12 rows (header, 10 lessons, footer) plus the 2 lessons of the next page.
            return list.getAdapter().getItemCount() == 12 + 2;
        });
        // After the append, rows are header 0, lessons 1 to 12 and footer 13, so position 12 is
        // the last new lesson; scrolling back to 0 shows the first page was kept.
        list.scrollToPosition(12);
        card(main, "Unit 12 Holidays");
        list.scrollToPosition(0);
        card(main, "Device test lesson");
    }

    @Test
    public void aPullAtTheStartRefreshesTheList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XRecyclerView list = main.findViewById(R.id.recyclerview);
        assertEquals(1, list.getChildAdapterPosition(card(main, "Device test lesson")));
        // the device test is cancelled meanwhile: the pull shows the list without it
        LessonApi.find(server, 1001, 5011).addProperty("studentAbnormalState", 1);
        long time = SystemClock.uptimeMillis();
        // All events share one timestamp; the drag runs along x from 10 to 1000 in steps of 50 at
        // a fixed y of 100, advancing the looper 20 ms after each move so the header can follow.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 100, 0));
        for (int x = 60; x <= 1000; x += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, 100, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1000, 100, 0));
        // the lesson after it comes first once the answer is in
        TestBackend.await(() -> list.getChildAdapterPosition(card(main, "Unit 5 Family")) == 1);
    }

    @Test
    public void aGestureWhoseDownACardTookOpensNoHeader() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XRecyclerView list = main.findViewById(R.id.recyclerview);
        card(main, "Device test lesson");
        long time = SystemClock.uptimeMillis();
        // Only a MOVE reaches the list's onTouchEvent, with no DOWN before it, as when a card
        // consumed the DOWN; the header at position 0 must keep a visible width of 0.
        list.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 600, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((KKTalkeeRefreshHeader) list.getLayoutManager().findViewByPosition(0)).getVisiableWidth());
    }

    @Test
    public void asksForLeave() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a 1v1 lesson: one of the two free leaves left
        card(main, "Unit 6 Weather").findViewById(R.id.layout_class_item_menu).performClick();
        CustomDialog ask = (CustomDialog) ShadowDialog.getLatestDialog();
        // Worked number: 3 free leaves with 1 used leaves 2, and this leave would use one of them.
        assertEquals("You have 2 free leaves left; this leave uses one.",
                ((TextView) ask.findViewById(R.id.custom_dialog_content)).getText().toString());
        // The right-hand button confirms the leave and sends it to the server.
        ask.findViewById(R.id.custom_dialog_right).performClick();
        // the leave cancelled a lesson, so the booking page offers another time
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(AppointWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Leave asked for", ShadowToast.getTextOfLatestToast());
        // Period 5006 of student 1001 now holds state 1, which seed removes again after the test.
        assertEquals(1, LessonApi.find(server, 1001, 5006).get("studentAbnormalState").getAsInt());
        assertEquals(2, lily.getAsJsonObject("checkin").get("freeAskForLeave").getAsInt());
        XRecyclerView list = main.findViewById(R.id.recyclerview);
        // The cancelled lesson leaves the list: 9 lessons plus header and footer.
        assertEquals(9 + 2, list.getAdapter().getItemCount());

        // a group lesson without rest lessons left: the classmate still comes, so it stays
        View animals = card(main, "Unit 3 Animals");
        animals.findViewById(R.id.layout_class_item_menu).performClick();
        CustomDialog group = (CustomDialog) ShadowDialog.getLatestDialog();
        // For a group lesson with no rest lessons left the dialog shows the no-class text instead
        // of a free-leave count.
        assertEquals(main.getString(R.string.ask_leave_1v2_content_no_class),
                ((TextView) group.findViewById(R.id.custom_dialog_content)).getText().toString());
        // Cleared so the await below waits for this leave's toast, not the same text left over
        // from the 1v1 leave.
        ShadowToast.reset();
        group.findViewById(R.id.custom_dialog_right).performClick();
        TestBackend.await(() -> "Leave asked for".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, LessonApi.find(server, 1001, 5003).get("studentAbnormalState").getAsInt());
        // Still 2: a group leave used none of the free leaves.
        assertEquals(2, lily.getAsJsonObject("checkin").get("freeAskForLeave").getAsInt());
        // Checked right after the click with no await, so the refusal needs no server answer.
        card(main, "Unit 3 Animals").findViewById(R.id.layout_class_item_menu).performClick();
        assertEquals("You have already asked for leave from this lesson", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewDownloadsTheWordsAndStartsTheGame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View weather = card(main, "Unit 6 Weather");
        // the first list asks once to preview the lesson coming within 72 hours: its "Go" starts the game
        ExercisesDialog prompt = (ExercisesDialog) ShadowDialog.getLatestDialog();
        // wordsThenGame gets the prompt's Go button and the word audio name; the intent it returns
        // is the one checked as starting the game.
        Intent game = TestBackend.wordsThenGame(main, prompt.findViewById(R.id.tv_go_share), "sun.wav");
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(113, game.getIntExtra("unitId", 0));

        game = TestBackend.wordsThenGame(main, weather.findViewById(R.id.text_class_item1_preview), "sun.wav");
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(113, game.getIntExtra("unitId", 0));
        XRecyclerView list = main.findViewById(R.id.recyclerview);
        // The index extra is the lesson's place among the lessons alone: its adapter position
        // minus the header row.
        assertEquals(list.getChildAdapterPosition(weather) - 1, game.getIntExtra("index", -1));
        assertEquals(100, game.getIntExtra("learn_type", 0));
        assertEquals(1, game.getIntExtra("shareType", 0));
        // The serialized preview words of the unit hold 3 entries.
        assertEquals(3, ((RePreViewBean) game.getSerializableExtra("word")).getData().getLessonWordDataList().size());
        // the unit's games begin with its video
        GameActivity games = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        assertTrue(games.getSupportFragmentManager().findFragmentById(R.id.layout_game_content) instanceof WatchVideoFragment);
    }

    @Test
    public void entersTheClassrooms() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a device test in the app's own classroom
        card(main, "Device test lesson").findViewById(R.id.layout_class_item1_enter).performClick();
        Intent general = shadowOf(main).getNextStartedActivity();
        assertEquals(GeneralAttendClassActivity.class.getName(), general.getComponent().getClassName());
        assertEquals(3001, general.getIntExtra("teacherId", 0));
        // The default -1 differs from the expected 0, so this also proves the extra was put in the
        // intent.
        assertEquals(0, general.getIntExtra("awardStar", -1));
        assertEquals("Emma Brown", general.getStringExtra("teacherName"));

        // an open class with the assistant's classroom, the stars an open class gives
        card(main, "Open class: Story time").findViewById(R.id.layout_class_item1_enter).performClick();
        Intent assist = shadowOf(main).getNextStartedActivity();
        assertEquals(AssistAttendClassActivity.class.getName(), assist.getComponent().getClassName());
        assertEquals(5009, assist.getIntExtra("periodId", 0));
        // 3 stars are expected for an open class, against 0 for the device test above and 5 for
        // the small class below.
        assertEquals(3, assist.getIntExtra("awardStar", 0));

        // an open class in Zoom, which is not installed: the store
        card(main, "Open class: Songs").findViewById(R.id.layout_class_item1_enter).performClick();
        // The lesson needs an app that is not installed, so a dialog offers the store instead of a
        // classroom.
        UpdateDialog zoom = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.zoom_tips), ((TextView) zoom.findViewById(R.id.cstoumDialogMsg)).getText().toString());
        zoom.findViewById(R.id.cstoumDialogRightBtn).performClick();
        // The right-hand button starts an activity whose data is the store's market URI.
        assertEquals("market://details?id=us.zoom.videomeetings", shadowOf(main).getNextStartedActivity().getDataString());

        // a 1v2 lesson has no courseware zip: straight to its classroom once the check passes
        card(main, "Unit 8 Sports").findViewById(R.id.layout_class_item1_enter).performClick();
        // Awaited because the classroom check is a server request; the 1v2 classroom opens only
        // after its answer.
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(TwoClassActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a small class: its courseware zip is fetched and unpacked first
        File course = new File(Util.getWordCacheDir(main) + "/107/1/course.json");
        // Deleted first so the file can exist afterwards only if the zip was fetched and unpacked
        // again.
        course.delete();
        card(main, "Unit 7 Toys").findViewById(R.id.layout_class_item1_enter).performClick();
        TestBackend.await(() -> {
            // 100 ms steps give the download and unpack time between polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        assertTrue(course.exists());
        Intent group = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupClassActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(5, group.getIntExtra("awardStar", 0));
        assertEquals(5007, group.getIntExtra("periodId", 0));
    }

    @Test
    public void withoutComingLessons() {
        // a student whose lessons are all over or cancelled: the list says so
        JsonElement lessons = server.data.remove("lessons");
        server.data.add("lessons", new JsonArray());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View empty = main.findViewById(R.id.layout_no_subject_empty);
            TestBackend.await(() -> empty.getVisibility() == View.VISIBLE);
            // The empty-state layout is shown while the list view itself stays visible.
            assertEquals(View.VISIBLE, main.findViewById(R.id.recyclerview).getVisibility());
        } finally {
            server.data.add("lessons", lessons);
        }
    }

    @Test
    public void aNewAccountSeesTheIntroductionBannerWhoseFirstPagePlaysTheVideo() throws Exception {
        // Logs in as a second account, overriding the login of setUp, before the activity is
        // built.
        TestBackend.logIn("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = main.findViewById(R.id.layout_content);
        View list = main.findViewById(R.id.recyclerview);
        // the banner and the (empty) lesson list come from two requests
        TestBackend.await(() -> banner.getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.banner_index)).getChildAt(0)).getChildAt(0).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), video.getComponent().getClassName());
        String address = video.getStringExtra("record_url");
        assertEquals(server.url() + "/aliyun/introduce/ten_index.mp4", address);
        // Opens the address from the intent to show the server really serves the video: the body
        // must be non-empty.
        try (InputStream in = new URL(address).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void refusedEntriesAndLessonsWithoutPreview() {
        // The controller is kept so the test can pause and resume the same activity later.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // on leave from the small class (asked elsewhere): the classroom check refuses with its reason
        LessonApi.find(server, 1001, 5007).addProperty("studentAbnormalState", 1);
        card(main, "Unit 7 Toys").findViewById(R.id.layout_class_item1_enter).performClick();
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowToast.getTextOfLatestToast() != null;
        });
        assertEquals("You have asked for leave from this lesson.", ShadowToast.getTextOfLatestToast());
        // Null: no classroom was started by the refused entry.
        assertNull(shadowOf(main).getNextStartedActivity());

        // a device test has no preview words and shows no teacher
        View test = card(main, "Device test lesson");
        test.findViewById(R.id.text_class_item1_preview).performClick();
        // Shown right after the click with no await, so it needs no request.
        assertEquals("This lesson has no preview", ShadowToast.getTextOfLatestToast());
        test.findViewById(R.id.layout_class_item1_teacher_content).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // a unit with material but no preview words: the request fails
        card(main, "Unit 8 Sports").findViewById(R.id.text_class_item1_preview).performClick();
        // Awaited because this refusal comes only when the words request fails.
        TestBackend.await(() -> "The request failed, please try again".equals(ShadowToast.getTextOfLatestToast()));

        // back on the home screen with lessons paused and rest lessons bought
        lily.getAsJsonObject("studentInfo").addProperty("videoType", 0);
        JsonObject rest = new JsonObject();
        rest.addProperty("periodType", 7);
        rest.add("periodInfo", new JsonObject());
        rest.getAsJsonObject("periodInfo").addProperty("curPeriods", 2);
        lily.getAsJsonObject("studentInfo").getAsJsonArray("periodInfoList").add(rest);
        // pause then resume makes the screen fetch user info again; the await waits until the
        // cached copy shows videoType 0.
        home.pause().resume();
        TestBackend.await(() -> CommCache.getInstance().getUserInfo().getStudentInfo().getVideoType() == 0);
        // paused: no classroom but a word to wait
        card(main, "Unit 5 Family").findViewById(R.id.layout_class_item1_enter).performClick();
        // With videoType 0 the enter button only shows the wait toast.
        assertEquals(main.getString(R.string.pangting_wait), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // a rest lesson to use: the leave of a group lesson is asked on its own page
        View animals = card(main, "Unit 3 Animals");
        animals.findViewById(R.id.layout_class_item_menu).performClick();
        Intent leave = shadowOf(main).getNextStartedActivity();
        // With rest lessons left, a group lesson's leave opens its own page instead of the dialog.
        assertEquals(AskLeaveSelectActivity.class.getName(), leave.getComponent().getClassName());
        // The page gets the lesson's bean for period 5003 and its index, which is its adapter
        // position minus the header row.
        assertEquals(5003, ((GetOrderListGsonBean.DataBean) leave.getSerializableExtra("messageBean")).getPeriodId());
        XRecyclerView list = main.findViewById(R.id.recyclerview);
        assertEquals(list.getChildAdapterPosition(animals) - 1, leave.getIntExtra("index", -1));
    }
}
