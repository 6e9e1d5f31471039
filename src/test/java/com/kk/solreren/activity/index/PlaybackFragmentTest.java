/*
 * Tests the past-lessons tab of the home screen under Robolectric against the server returned by
 * TestBackend.get(). setUp clears the stored rating of period 5101 and logs in. It then asks the
 * server directly for the past lessons, keeping them in past and their period ids in order, and
 * opens the tab until the list has lesson rows. card turns a period id into its adapter position
 * through order and scrolls the list, loading further pages until that row is bound. Tests use it
 * to address any lesson by id, tap its controls and check the started intent, dialog or toast,
 * sometimes building the started activity too.
 */
package com.kk.solreren.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.TestBackend.Capture;
import com.kk.solreren.activity.classroom.playback.PlayBackActivity;
import com.kk.solreren.activity.classroom.playback.PublicClassPlaybackActivity;
import com.kk.solreren.activity.comment.AddCommentActivity;
import com.kk.solreren.activity.comment.AddCommentActivityTest;
import com.kk.solreren.activity.comment.MyCommentActivity;
import com.kk.solreren.activity.comment.TeacherCommentActivity;
import com.kk.solreren.activity.comment.TeacherCommentNormalActivity;
import com.kk.solreren.activity.course.CourseDialog;
import com.kk.solreren.activity.game.GameActivity;
import com.kk.solreren.activity.game.wordexercise.LessonReviewImpactFragment;
import com.kk.solreren.activity.main.MainActivity;
import com.kk.solreren.activity.playback.GroupPlayBackActivity;
import com.kk.solreren.activity.playback.PlayActivityLan;
import com.kk.solreren.activity.teacher.TeacherDetailsActivity;
import com.kk.solreren.view.UpdateDialog;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.model.GetOrderListGsonBean;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.RecordInfoGsonBean;
import com.solreren.framework.model.RecordInfoRestfulGsonBean;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.view.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;
import backend.LessonApi;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class PlaybackFragmentTest {
    private BackendServer server;
    /**
     * Rebuilt by every setUp call, including the second call in
     * aLessonNeverClosedIsPastAnHourAfterItBegan.
     */
    private MainActivity main;
    private RecyclerView list;
    /** Lily's past lessons as the backend lists them, newest first */
    private final List<GetOrderListGsonBean.DataBean> past = new ArrayList<>();
    /**
     * Period ids in the same order as past; an id's index plus 1 is its adapter position, since
     * row 0 is the header.
     */
    private final List<Integer> order = new ArrayList<>();

    /** Lily on the home screen with the past-lessons tab open and its first page shown. */
    @Before
    public void setUp() {
        server = TestBackend.get();
        // Clears any rating of 5101, so its card offers a new rating;
        // ratesALessonFromItsCardWhoseButtonThenShowsTheRating depends on this.
        AddCommentActivityTest.unrate(server, 5101);
        TestBackend.logIn("13800000001");
        // the weekly evaluation prompt was answered just now
        CacheUtil.getInstance().commitLong("week_notif", System.currentTimeMillis());
        // lessons.await() returns the parsed answer once the request completes.
        Capture<GetOrderListGsonBean> lessons = new Capture<>(GetOrderListGsonBean.class);
        // Fetched directly, apart from the tab's paging, so tests know every past lesson and its
        // order before the list pages through them.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getOrderLesson(RuntimeEnvironment.getApplication(), "desc", 7, 1, 100, -1), lessons);
        past.addAll(lessons.await().getData());
        past.forEach(lesson -> order.add(lesson.getPeriodId()));

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the past-lessons tab; idling runs the fragment transaction before the fragment
        // is looked up.
        main.findViewById(R.id.layout_have_classed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by type; get() throws if the tab's fragment is not there.
        list = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlaybackFragment).findFirst().get().getView().findViewById(R.id.recyclerview);
        // More than 2 rows means at least one lesson is bound between the header and footer.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 2);
    }

    /**
     * The card of a past lesson (the list's header comes first), after scrolling to the end of the
     * list as often as it takes to load it, and a second's pause (the playback button ignores a
     * quick second tap).
     */
    private View card(int periodId) {
        // Example: the third id in order (index 2) sits at adapter position 3.
        int position = order.indexOf(periodId) + 1;
        // The last row is the footer, so a position at or past it means the lesson is not loaded
        // yet. The loop scrolls to the footer, reports the idle scroll state by hand to run the
        // list's load-more check, and waits for the count to grow.
        while (position >= list.getAdapter().getItemCount() - 1) {
            // Read before scrolling, so the await compares against the count before this page's
            // request.
            int loaded = list.getAdapter().getItemCount();
            list.scrollToPosition(loaded - 1);
            shadowOf(Looper.getMainLooper()).idle();
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            TestBackend.await(() -> list.getAdapter().getItemCount() > loaded);
        }
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // findViewHolderForAdapterPosition gives null for a row that is not bound; the scroll and
        // idle above bind this one.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsEachLessonWithItsStateTypeAndCommentsThenPagesToTheEnd() {
        View lesson = card(5101);
        TextView subject = lesson.findViewById(R.id.text_playback_item_subject);
        TextView teacher = lesson.findViewById(R.id.text_playback_item_teacher);
        TextView date = lesson.findViewById(R.id.text_playback_item_date);
        TextView state = lesson.findViewById(R.id.text_playback_item_state);
        // Begin time from the direct fetch, formatted with an English locale to get the text the
        // card should show.
        long begin = past.get(order.indexOf(5101)).getBeginTime();
        assertEquals("Unit 5 My Family", subject.getText().toString());
        assertEquals("Emma Brown", teacher.getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH).format(new Date(begin)), date.getText().toString());
        assertEquals("Completed", state.getText().toString());
        assertEquals(main.getColor(R.color.green), state.getCurrentTextColor());
        assertEquals(View.GONE, lesson.findViewById(R.id.text_playback_item_type).getVisibility());
        // Offers a rating because setUp cleared this lesson's stored rating.
        assertEquals("Rate the lesson", ((TextView) lesson.findViewById(R.id.text_play_item_my_comment)).getText().toString());

        // absent: red, both comment buttons; on leave: no comment area
        lesson = card(5107);
        state = lesson.findViewById(R.id.text_playback_item_state);
        assertEquals("Absent", state.getText().toString());
        assertEquals(main.getColor(R.color.red), state.getCurrentTextColor());
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.layout_playback_item_teacher_comment).getVisibility());
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.layout_playback_item_my_comment).getVisibility());
        lesson = card(5108);
        assertEquals("On leave", ((TextView) lesson.findViewById(R.id.text_playback_item_state)).getText().toString());
        assertEquals(View.GONE, lesson.findViewById(R.id.layout_playback_item_comment).getVisibility());
        // an open class has no comment buttons
        lesson = card(5102);
        assertEquals("Open class", ((TextView) lesson.findViewById(R.id.text_playback_item_type)).getText().toString());
        assertEquals(View.GONE, lesson.findViewById(R.id.layout_playback_item_teacher_comment).getVisibility());
        assertEquals(View.GONE, lesson.findViewById(R.id.layout_playback_item_my_comment).getVisibility());
        // a 1v2 class: the class's own state in grey, the teacher's comment but no rating
        lesson = card(5103);
        state = lesson.findViewById(R.id.text_playback_item_state);
        assertEquals("Completed", state.getText().toString());
        assertEquals(main.getColor(R.color.font_gray2), state.getCurrentTextColor());
        assertEquals("1v2 class", ((TextView) lesson.findViewById(R.id.text_playback_item_type)).getText().toString());
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.layout_playback_item_teacher_comment).getVisibility());
        assertEquals(View.GONE, lesson.findViewById(R.id.layout_playback_item_my_comment).getVisibility());

        // the later pages: a trial over 30 days ago can no longer be rated, a rated one shows the rating
        lesson = card(5109);
        assertEquals("Trial", ((TextView) lesson.findViewById(R.id.text_playback_item_type)).getText().toString());
        assertEquals(View.GONE, lesson.findViewById(R.id.layout_playback_item_my_comment).getVisibility());
        assertEquals("Device test", ((TextView) card(5110).findViewById(R.id.text_playback_item_type)).getText().toString());
        assertEquals("My rating", ((TextView) card(5111).findViewById(R.id.text_play_item_my_comment)).getText().toString());
        assertEquals("Teacher absent", ((TextView) card(5112).findViewById(R.id.text_playback_item_state)).getText().toString());
        lesson = card(5113);
        assertEquals("Small class", ((TextView) lesson.findViewById(R.id.text_playback_item_type)).getText().toString());
        assertEquals(View.GONE, lesson.findViewById(R.id.layout_playback_item_teacher_comment).getVisibility());

        // every lesson is listed once; then the footer says there is no more
        card(order.get(order.size() - 1));
        assertEquals(order.size() + 2, list.getAdapter().getItemCount());
        // order.size() + 1 is the footer's adapter position.
        list.scrollToPosition(order.size() + 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView footer = list.findViewHolderForAdapterPosition(order.size() + 1).itemView.findViewById(R.id.msg);
        assertEquals("No more", footer.getText().toString());
    }

    @Test
    public void playsEachKindOfLesson() {
        // 1v1: the teacher's video
        card(5101).findViewById(R.id.layout_playback_item2_playback).performClick();
        // Awaited because the record info is fetched before the playback screen starts.
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayBackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(6101, started.getIntExtra("lessonId", 0));
        assertEquals(5101, started.getIntExtra("periodId", 0));
        String video = ((RecordInfoGsonBean) started.getSerializableExtra("record_info")).getLessonRecord().getPlaybackUrl();
        assertTrue(video.endsWith("/files/playback/1v1-teacher.mp4"));
        // Registers media of 3000 ms with no preparation delay for this URL with Robolectric's
        // MediaPlayer shadow, so playback can run; idling 3.5 s passes its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new MediaInfo(3_000, 0));
        PlayBackActivity oneToOne = Robolectric.buildActivity(PlayBackActivity.class, started).setup().get();
        assertEquals("Playback: Unit 5 My Family", ((TextView) oneToOne.findViewById(R.id.text_playback_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_500));
        assertEquals(View.VISIBLE, oneToOne.findViewById(R.id.layout_playback_end).getVisibility());

        // public class: loading, progress, the end, exit
        card(5102).findViewById(R.id.layout_playback_item2_playback).performClick();
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(PublicClassPlaybackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(6102, started.getIntExtra("lessonId", 0));
        assertEquals(5102, started.getIntExtra("periodId", 0));
        video = ((RecordInfoGsonBean) started.getSerializableExtra("record_info")).getLessonRecord().getPlaybackUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new MediaInfo(3_000, 0));
        PublicClassPlaybackActivity open = Robolectric.buildActivity(PublicClassPlaybackActivity.class, started).setup().get();
        assertEquals("Playback: Open Class: Seasons", ((TextView) open.findViewById(R.id.text_public_class_audit_name)).getText().toString());
        // 1.5 s into the 3 s media: loading hidden and progress above 0; 2 s more passes the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500));
        assertEquals(View.GONE, open.findViewById(R.id.text_playback_loading).getVisibility());
        assertTrue(((ProgressBar) open.findViewById(R.id.record_progressbar)).getProgress() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000));
        assertEquals(View.VISIBLE, open.findViewById(R.id.layout_playback_end).getVisibility());
        open.findViewById(R.id.layout_playback_exit).performClick();
        // The exit button finishes the playback screen.
        assertTrue(open.isFinishing());

        // small class: the class's recording, the teacher's and the students' names
        card(5103).findViewById(R.id.layout_playback_item2_playback).performClick();
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupPlayBackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(6103, started.getIntExtra("lessonId", 0));
        assertEquals(5103, started.getIntExtra("periodId", 0));
        // Group playback carries a different record bean from the two screens above.
        RecordInfoRestfulGsonBean record = (RecordInfoRestfulGsonBean) started.getSerializableExtra("record_info");
        assertTrue(record.getData().getRecordUrl().endsWith("/files/playback/smallclass.mp4"));
        GroupPlayBackActivity group = Robolectric.buildActivity(GroupPlayBackActivity.class, started).setup().get();
        RecyclerView names = group.findViewById(R.id.recycle_view_name);
        List<String> shown = new ArrayList<>();
        // Collects the names of the attached rows of the names list in display order.
        for (int i = 0; i < names.getChildCount(); i++) {
            shown.add(((TextView) names.getChildAt(i).findViewById(R.id.tv_nickName)).getText().toString());
        }
        assertEquals(Arrays.asList("James Smith", "Lily", "Tom"), shown);

        // a lesson with a recording address of its own plays it directly
        card(5104).findViewById(R.id.layout_playback_item2_playback).performClick();
        // No await: this lesson's card already holds a recording address, so the player starts at
        // once.
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivityLan.class.getName(), started.getComponent().getClassName());
        assertEquals("Unit 7 Weather", started.getStringExtra("record_name"));
        assertTrue(started.getStringExtra("record_url").endsWith("/files/playback/zoom.mp4"));
    }

    @Test
    public void opensCoursewareCommentsTeacherAndReviewOfALesson() {
        View lesson = card(5101);
        lesson.findViewById(R.id.layout_playback_item2_course).performClick();
        CourseDialog course = (CourseDialog) ShadowDialog.getLatestDialog();
        TextView pages = course.findViewById(R.id.text_course_pages);
        // The page counter reads 1/2 once the courseware has loaded.
        TestBackend.await(() -> "1/2".equals(pages.getText().toString()));
        course.dismiss();

        lesson.findViewById(R.id.layout_playback_item_teacher_comment).performClick();
        // No await: the 1v1 comment page opens from the card's data, while the group comment below
        // is fetched first.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TeacherCommentNormalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5101, started.getIntExtra("periodId", 0));
        assertEquals(3001, started.getIntExtra("teacherId", 0));
        assertEquals(6101, started.getIntExtra("lessonId", 0));
        lesson.findViewById(R.id.layout_playback_item2_teacher).performClick();
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(TeacherDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3001, started.getIntExtra("teacherId", 0));

        // a group lesson's comment is fetched first: the student attended, so the full comment
        card(5103).findViewById(R.id.layout_playback_item_teacher_comment).performClick();
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(TeacherCommentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5103, started.getIntExtra("periodId", 0));
        TeacherCommentActivity comment = Robolectric.buildActivity(TeacherCommentActivity.class, started).setup().get();
        TextView content = comment.findViewById(R.id.text_content_en1);
        TestBackend.await(() -> "We learned the names of toys.".equals(content.getText().toString()));

        // review: the unit's words are downloaded (on mobile data after asking), then the game
        TestBackend.connectFileDownloader();
        // Two word audio files are named for this unit's review, against one for the preview in
        // the upcoming list.
        started = TestBackend.wordsThenGame(main, card(5101).findViewById(R.id.layout_playback_item_my_playback), "brother.mp3", "sister.mp3");
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(201, started.getIntExtra("unitId", 0));
        // order.indexOf(5101) equals the adapter position minus the header row.
        assertEquals(order.indexOf(5101), started.getIntExtra("index", -1));
        // Review sends 101 as learn_type, where the upcoming list's preview sends 100.
        assertEquals(101, started.getIntExtra("learn_type", 0));
        assertEquals("brother", ((RePreViewBean) started.getSerializableExtra("word")).getData().getLessonWordDataList().get(0).getWord());
        // the unit's games begin with the first of its review
        GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.layout_game_content) instanceof LessonReviewImpactFragment);
    }

    @Test
    public void lessonsWithoutPlaybackReviewOrTeacherComment() {
        // playback still being made (the lesson's own address says so, or the backend does), or none
        for (int periodId : new int[] {5105, 5106, 5107, 5113}) {
            ShadowDialog.reset();
            card(periodId).findViewById(R.id.layout_playback_item2_playback).performClick();
            TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cstoumDialogMsg)).getText().toString();
            // 5105 and 5106 get the playback_birth string; 5107 and 5113 get the no-playback text.
            assertEquals(periodId == 5105 || periodId == 5106 ? main.getString(R.string.playback_birth) : "This lesson has no playback", message);
            // The left-hand button closes the dialog and starts nothing.
            ShadowDialog.getLatestDialog().findViewById(R.id.cstoumDialogLeftBtn).performClick();
            assertNull(shadowOf(main).getNextStartedActivity());
        }

        // no material, or a device test: no review; no teacher's comment yet
        card(5102).findViewById(R.id.layout_playback_item_my_playback).performClick();
        assertEquals("This lesson has no review", ShadowToast.getTextOfLatestToast());
        // Reset because the next check expects the same text; without it the old toast would pass.
        ShadowToast.reset();
        card(5110).findViewById(R.id.layout_playback_item_my_playback).performClick();
        assertEquals("This lesson has no review", ShadowToast.getTextOfLatestToast());
        card(5104).findViewById(R.id.layout_playback_item_teacher_comment).performClick();
        assertEquals("The teacher has not commented on this lesson yet", ShadowToast.getTextOfLatestToast());
        // a device test has no teacher to show
        card(5110).findViewById(R.id.layout_playback_item2_teacher).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aLessonNeverClosedIsPastAnHourAfterItBegan() {
        // Server record of period 5002, shifted to begin 180 minutes ago; the finally puts the
        // offset back to 240.
        JsonObject colours = LessonApi.find(server, 1001, 5002);
        colours.addProperty("beginOffsetMinutes", -180);
        try {
            // Cleared before setUp runs again; otherwise the second fetch would append to the
            // lists and indexOf would still find the old positions.
            past.clear();
            order.clear();
            setUp();
            // The list is newest first, so 5002 now comes first.
            assertEquals(5002, (int) order.get(0));
            assertEquals("Unit 2 Colours", ((TextView) card(5002).findViewById(R.id.text_playback_item_subject)).getText().toString());
        } finally {
            colours.addProperty("beginOffsetMinutes", 240);
        }
    }

    @Test
    public void ratesALessonFromItsCardWhoseButtonThenShowsTheRating() {
        card(5101).findViewById(R.id.layout_playback_item_my_comment).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AddCommentActivity.class.getName(), started.getComponent().getClassName());
        AddCommentActivity form = Robolectric.buildActivity(AddCommentActivity.class, started).setup().get();
        TextView teacher = form.findViewById(R.id.text_teacher_name);
        // Awaited because the teacher name is filled only after the lesson's details arrive.
        TestBackend.await(() -> teacher.getText().length() > 0);
        assertEquals("Unit 5 My Family", ((TextView) form.findViewById(R.id.text_lesson_name)).getText().toString());
        assertEquals("Teacher: Emma Brown", teacher.getText().toString());
        int[] bars = {R.id.ratingbar_add_comment1, R.id.ratingbar_add_comment2, R.id.ratingbar_add_comment3, R.id.ratingbar_add_comment4};
        int[] given = {4, 5, 3, 5};
        // Star n is child n - 1 of a rating bar; for example 4 taps child 3 of the first bar, and
        // the four bars get 4, 5, 3 and 5.
        for (int i = 0; i < 4; i++) {
            ((ViewGroup) form.findViewById(bars[i])).getChildAt(given[i] - 1).performClick();
        }
        ((EditText) form.findViewById(R.id.edit_comment)).setText("Kind,Funny");
        form.findViewById(R.id.text_submit).performClick();
        TestBackend.await(form::isFinishing);
        assertEquals("Thank you for your rating!", ShadowToast.getTextOfLatestToast());
        JsonObject stored = AddCommentActivityTest.comment(server, 5101);
        assertEquals(3001, stored.get("teacherId").getAsInt());
        // The only bar given 3 is the third, so its value is stored as interaction.
        assertEquals(3, stored.get("interaction").getAsInt());
        assertEquals("Kind,Funny", stored.get("interactionDescribe").getAsString());

        // the card now offers my rating, which shows what was given
        View lesson = card(5101);
        assertEquals("My rating", ((TextView) lesson.findViewById(R.id.text_play_item_my_comment)).getText().toString());
        lesson.findViewById(R.id.layout_playback_item_my_comment).performClick();
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCommentActivity.class.getName(), started.getComponent().getClassName());
        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class, started).setup().get();
        // Waits until the fourth bar shows the 5 given, so the rating has loaded before the first
        // bar is checked for its 4.
        TestBackend.await(() -> ((RatingBar) mine.findViewById(R.id.ratingbar_my_comment4)).getStar() == 5);
        assertEquals(4, ((RatingBar) mine.findViewById(R.id.ratingbar_my_comment1)).getStar());
    }
}
