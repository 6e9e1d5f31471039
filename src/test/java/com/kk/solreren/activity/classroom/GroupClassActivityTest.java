/*
 * Covers the small class and the 1v2 class. setUp logs in, connects the file downloader and keeps
 * the backend's lesson records of users 1001 and 1002 for period 5007. The tests play the teacher
 * by writing classPoint and lessonState straight into those records, and the classroom picks each
 * change up from the backend. tearDown puts them back to the seeded state so other tests see an
 * unpraised, unfinished lesson. enter clicks a lesson card and returns the queued start; tile
 * returns the i-th student view of layout_students.
 */
package com.kk.solreren.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.classroom.groupclass.GroupClassActivity;
import com.kk.solreren.activity.classroom.two.TwoClassActivity;
import com.kk.solreren.activity.index.MyClassFragmentTest;
import com.kk.solreren.activity.main.MainActivity;
import com.kk.solreren.view.GroupClassView;
import com.solreren.framework.util.CommCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.LessonApi;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/** The small class and the 1v2 class, entered from the upcoming-lessons list, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w3000dp-h800dp-land")
public class GroupClassActivityTest {
    private BackendServer server;
    /**
     * Live records inside the server data; writing a property here changes what the backend
     * answers.
     */
    private JsonObject lily;
    private JsonObject tom;

    @Before
    public void setUp() {
        server = TestBackend.get();
        TestBackend.logIn("13800000001");
        TestBackend.connectFileDownloader();
        lily = LessonApi.find(server, 1001, 5007);
        tom = LessonApi.find(server, 1002, 5007);
    }

    /** The lesson as seeded: no stars given, not over. */
    @After
    public void tearDown() {
        lily.remove("classPoint");
        tom.remove("classPoint");
        lily.addProperty("lessonState", 0);
    }

    private static Intent enter(MainActivity main, String lesson) {
        MyClassFragmentTest.card(main, lesson).findViewById(R.id.layout_class_item1_enter).performClick();
        // The lesson list loads from the backend, so the test waits for the click to queue a start
        // before taking it.
        TestBackend.awaitTimed(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static GroupClassView tile(GroupClassActivity classroom, int i) {
        return (GroupClassView) ((ViewGroup) classroom.findViewById(R.id.layout_students)).getChildAt(i);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void attendsASmallClassAndA1v2Class() {
        // Both permissions are granted up front so the classroom does not ask and close, unlike
        // the permission test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = enter(main, "Unit 7 Toys");
        GroupClassActivity classroom = Robolectric.buildActivity(GroupClassActivity.class, intent).setup().get();
        LinearLayout students = classroom.findViewById(R.id.layout_students);
        TestBackend.awaitTimed(() -> students.getChildCount() == 2);
        // The title sits in the window's decor view, so it is looked up there rather than in the
        // content view.
        assertEquals("Small class · Unit 7 Toys", text(classroom.getWindow().getDecorView(), R.id.text_group_title));

        // one tile a student: Lily's own camera, Tom's and the teacher's video when they arrive
        assertEquals("Lily", text(tile(classroom, 0), R.id.text_teacher_name));
        // The first tile is the logged-in student's own camera, present before anyone else joins.
        assertEquals(1, ((ViewGroup) tile(classroom, 0).findViewById(R.id.remote_video_view_container)).getChildCount());
        RtcEngine tomsEngine = RtcEngine.create(RuntimeEnvironment.getApplication(), "", new IRtcEngineEventHandler() {
        });
        // Two extra engines play the classmate (uid 1002) and the teacher (uid 3002) in channel
        // "class-5007".
        tomsEngine.joinChannel(null, "class-5007", null, 1002);
        RtcEngine teachersEngine = RtcEngine.create(RuntimeEnvironment.getApplication(), "", new IRtcEngineEventHandler() {
        });
        teachersEngine.joinChannel(null, "class-5007", null, 3002);
        // The classmate's video fills the second tile; the teacher's goes to group_teacher, not to
        // a student tile.
        TestBackend.await(() -> ((ViewGroup) tile(classroom, 1).findViewById(R.id.remote_video_view_container)).getChildCount() == 1);
        assertEquals("Tom", text(tile(classroom, 1), R.id.text_teacher_name));
        View teacher = classroom.findViewById(R.id.group_teacher);
        assertEquals(1, ((ViewGroup) teacher.findViewById(R.id.remote_video_view_container)).getChildCount());
        assertEquals("James Smith", text(teacher, R.id.text_teacher_name));

        // the chat: a message sent shows, and is in the room's history when the class is entered again
        classroom.findViewById(R.id.text_chat).performClick();
        View send = ShadowDialog.getLatestDialog().findViewById(R.id.tv_send);
        RecyclerView messages = ShadowDialog.getLatestDialog().findViewById(R.id.recycle_view);
        // The chat is ready once the send row is visible and the list has an adapter.
        TestBackend.awaitTimed(() -> ((View) send.getParent()).getVisibility() == View.VISIBLE && messages.getAdapter() != null);
        // nanoTime makes the text unique, so the history check cannot match a message left by an
        // earlier run on the shared server.
        String said = "Hello " + System.nanoTime();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(said);
        send.performClick();
        TestBackend.awaitTimed(() -> messages.getChildCount() > 0
                && text(messages.getChildAt(messages.getChildCount() - 1), R.id.text_chat_content).equals(said));
        assertEquals("Lily", text(messages.getChildAt(messages.getChildCount() - 1), R.id.text_chat_name));
        ShadowDialog.getLatestDialog().dismiss();
        // Leaving and building a new activity from the same intent shows the chat history reloaded
        // from the backend.
        classroom.findViewById(R.id.layout_audit_back).performClick();
        ActivityController<GroupClassActivity> again = Robolectric.buildActivity(GroupClassActivity.class, intent).setup();
        TestBackend.awaitTimed(() -> ((ViewGroup) again.get().findViewById(R.id.layout_students)).getChildCount() == 2);
        again.get().findViewById(R.id.text_chat).performClick();
        RecyclerView history = ShadowDialog.getLatestDialog().findViewById(R.id.recycle_view);
        TestBackend.awaitTimed(() -> history.getChildCount() > 0
                && text(history.getChildAt(history.getChildCount() - 1), R.id.text_chat_content).equals(said));
        ShadowDialog.getLatestDialog().dismiss();

        // the teacher praises Lily: her stars in full; then Tom: a banner
        lily.addProperty("classPoint", 1);
        TestBackend.awaitTimed(() -> ShadowDialog.getLatestDialog() instanceof PointerDialog);
        PointerDialog praise = (PointerDialog) ShadowDialog.getLatestDialog();
        assertEquals("Lily", ((TextView) praise.findViewById(R.id.text_name)).getText().toString());
        assertEquals(View.VISIBLE, praise.findViewById(R.id.image_star1).getVisibility());
        assertEquals(View.INVISIBLE, praise.findViewById(R.id.image_star2).getVisibility());
        // The count reads given stars over the lesson's award total, here "1 / 5".
        assertEquals("1 / 5", text(again.get().getWindow().getDecorView(), R.id.text_num));
        praise.dismiss();
        // Stars for the classmate show only a banner naming him, and his tile's count becomes "2".
        tom.addProperty("classPoint", 2);
        View banner = again.get().findViewById(R.id.send_star_view);
        TestBackend.awaitTimed(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("Tom", text(banner, R.id.tv_nickName));
        assertEquals("2", text(tile(again.get(), 1), R.id.text_num));

        // the lesson is over: her stars with the 1 of this class, and the class photo uploaded
        lily.addProperty("lessonState", 2);
        TestBackend.awaitTimed(() -> ShadowDialog.getLatestDialog() instanceof ClassOverStarDialog);
        ClassOverStarDialog over = (ClassOverStarDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the stored point total plus this class's 1 star. For a stored total of
        // 12 the sum is "13", shown as two images, num_1 then num_3.
        String sum = String.valueOf(CommCache.getInstance().getUserInfo().getStudentInfo().getPoint() + 1);
        LinearLayout digits = over.findViewById(R.id.layout_add);
        assertEquals(sum.length(), digits.getChildCount());
        for (int i = 0; i < sum.length(); i++) {
            // Each digit image must be created from the drawable named num_ plus that digit.
            assertEquals(over.getContext().getResources().getIdentifier("num_" + sum.charAt(i), "drawable", over.getContext().getPackageName()),
                    shadowOf(((ImageView) digits.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        // The class photo is uploaded under the student's folder, named after the channel and the
        // user id.
        TestBackend.await(() -> server.files.containsKey("classroom/1001/class-5007-1001.jpg"));
        over.findViewById(R.id.close).performClick();
        // Idling lets the close run the work it posted, after which the classroom is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.get().isFinishing());
        JsonArray visits = server.data.getAsJsonArray("classVisits");
        JsonObject visit = visits.get(visits.size() - 1).getAsJsonObject();
        TestBackend.await(() -> visit.has("leaveTime"));
        // Both extra engines leave so the channel is empty for the next tests.
        tomsEngine.leaveChannel();
        teachersEngine.leaveChannel();

        // a 1v2 class: named so, one tile for each of its two students
        TwoClassActivity two = Robolectric.buildActivity(TwoClassActivity.class, enter(main, "Unit 8 Sports")).setup().get();
        TestBackend.awaitTimed(() -> ((ViewGroup) two.findViewById(R.id.layout_students)).getChildCount() == 2);
        assertEquals("1v2 class · Unit 8 Sports", text(two.getWindow().getDecorView(), R.id.text_group_title));
    }

    private static GroupClassActivity open(int periodId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupClassActivity.class)
                .putExtra("periodId", periodId).putExtra("teacherId", 3002).putExtra("teacherName", "James Smith")
                .putExtra("awardStar", 5);
        return Robolectric.buildActivity(GroupClassActivity.class, intent).setup().get();
    }

    @Test
    public void withoutTheCameraAndMicrophoneThereIsNoClass() {
        GroupClassActivity classroom = open(5007);
        // No permissions are granted here, so the classroom requests them; the test waits for that
        // request.
        TestBackend.awaitTimed(() -> shadowOf(classroom).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(classroom).getLastRequestedPermission();
        // The callback is invoked directly with both permissions denied, as the user refusing
        // would.
        classroom.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(classroom.isFinishing());
        assertEquals("Your class needs the camera and the microphone", ShadowToast.getTextOfLatestToast());
        // After the refusal the screen finishes with a toast and never adds a local video view.
        assertEquals(0, ((ViewGroup) tile(classroom, 0).findViewById(R.id.remote_video_view_container)).getChildCount());
    }

    @Test
    public void starsGivenBeforeEnteringAreNotPraised() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Two stars are in place before entry: the count shows "2 / 5" but no praise dialog opens,
        // since only stars given after entering are praised.
        lily.addProperty("classPoint", 2);
        GroupClassActivity classroom = open(5007);
        TestBackend.awaitTimed(() -> text(classroom.getWindow().getDecorView(), R.id.text_num).equals("2 / 5"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PointerDialog);
    }
}
