/*
 * Covers the 1v1 classroom. Entering from the lesson card shows the student's own camera and the
 * teacher's video once she joins. It loads a whiteboard page that the backend serves with the
 * lesson's courseware, and going back ends the visit. The other tests open the screen from a
 * hand-built intent: a lesson not open or not the student's is refused without a visit, and
 * closing before the entry is answered still ends the visit recorded later. Destroying the screen
 * leaves the video channel. lastVisit reads the newest entry of the backend's classVisits, or null
 * when there is none.
 */
package com.kk.solreren.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.classroom.general.GeneralAttendClassActivity;
import com.kk.solreren.activity.index.MyClassFragmentTest;
import com.kk.solreren.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/** The 1v1 classroom, entered from the upcoming-lessons list, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w3000dp-h800dp-land")
public class GeneralAttendClassActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
        TestBackend.logIn("13800000001");
    }

    private JsonObject lastVisit() {
        JsonArray visits = server.data.getAsJsonArray("classVisits");
        return visits.size() == 0 ? null : visits.get(visits.size() - 1).getAsJsonObject();
    }

    @Test
    public void entersA1v1ClassWithBothVideosAndTheWhiteboardAndLeaves() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Unit 5 Family is lesson 5005, the one the visit record is checked against below.
        MyClassFragmentTest.card(main, "Unit 5 Family").findViewById(R.id.layout_class_item1_enter).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        GeneralAttendClassActivity classroom = Robolectric.buildActivity(GeneralAttendClassActivity.class, intent).setup().get();
        TextView title = classroom.findViewById(R.id.text_audit_title);
        TestBackend.await(() -> title.getText().toString().equals("Unit 5 Family"));
        JsonObject visit = lastVisit();
        assertEquals(5005, visit.get("periodId").getAsInt());
        assertEquals(1001, visit.get("userId").getAsInt());

        // the student's own camera, then the teacher's video once she arrives
        ViewGroup student = classroom.findViewById(R.id.layout_video_student);
        // The local camera preview is a SurfaceView placed in the student slot, which hides the
        // student's placeholder image.
        assertTrue(student.getChildAt(0) instanceof SurfaceView);
        assertEquals(View.GONE, classroom.findViewById(R.id.image_audit_student).getVisibility());
        assertEquals(View.VISIBLE, classroom.findViewById(R.id.image_audit_teacher).getVisibility());
        RtcEngine teacher = RtcEngine.create(RuntimeEnvironment.getApplication(), "", new IRtcEngineEventHandler() {
        });
        // Joining "class-5005" as uid 3001 plays the teacher; her video replaces her image and the
        // name comes from the lesson.
        teacher.joinChannel(null, "class-5005", null, 3001);
        TestBackend.await(() -> ((ViewGroup) classroom.findViewById(R.id.layout_video_teacher)).getChildCount() == 1);
        assertEquals(View.GONE, classroom.findViewById(R.id.image_audit_teacher).getVisibility());
        assertEquals("Emma Brown", ((TextView) classroom.findViewById(R.id.text_teacher_name)).getText().toString());

        // the whiteboard: the lesson's courseware, served for this student; refreshed on demand
        WebView board = classroom.findViewById(R.id.webview_audit);
        String page = shadowOf(board).getLastLoadedUrl();
        // The page URL carries periodId, userId and token; the URL is the failure message so a
        // mismatch shows it.
        assertTrue(page, page.startsWith(server.url() + "/index.html?periodId=5005&userId=1001&token="));
        // Fetches the page over real HTTP from the backend to prove it names the lesson's first
        // courseware image.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(server.url() + "/files/courseware-101-1.png"));
        }
        classroom.findViewById(R.id.view_refresh).performClick();
        // view_refresh reloads the same WebView rather than loading a new address.
        assertEquals(1, shadowOf(board).getReloadInvocations());

        // the notice closes; leaving closes the screen, ends the visit and leaves the channel
        shadowOf(Looper.getMainLooper()).idle();
        classroom.findViewById(R.id.image_cpu_close).performClick();
        assertEquals(View.GONE, classroom.findViewById(R.id.layout_cpu).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        classroom.findViewById(R.id.layout_audit_back).performClick();
        // Back finishes the screen at once, while leaveTime reaches the visit record
        // asynchronously.
        assertTrue(classroom.isFinishing());
        TestBackend.await(() -> visit.has("leaveTime"));
        // The teacher's engine leaves so later tests start with an empty channel.
        teacher.leaveChannel();
    }

    @Test
    public void aClassNotOpenOrNotTheStudentsIsRefused() {
        // The visit count is taken first; refused entries must not add one.
        int visits = server.data.getAsJsonArray("classVisits").size();
        // Unit 6 Weather begins in 22 hours; period 5301 is over
        for (int periodId : new int[]{5006, 5301}) {
            // The intent carries what the lesson card would pass: period, teacher id and teacher
            // name.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralAttendClassActivity.class)
                    .putExtra("periodId", periodId).putExtra("teacherId", 3001).putExtra("teacherName", "Emma Brown");
            GeneralAttendClassActivity classroom = Robolectric.buildActivity(GeneralAttendClassActivity.class, intent).setup().get();
            // Refusal arrives from the backend, so the test waits for the screen to finish.
            TestBackend.await(classroom::isFinishing);
            assertEquals("You can't enter this classroom now", ShadowToast.getTextOfLatestToast());
            // No whiteboard URL was ever loaded for a refused lesson.
            assertNull(shadowOf((WebView) classroom.findViewById(R.id.webview_audit)).getLastLoadedUrl());
        }
        assertEquals(visits, server.data.getAsJsonArray("classVisits").size());
    }

    private static Intent unit5() {
        return new Intent(RuntimeEnvironment.getApplication(), GeneralAttendClassActivity.class)
                .putExtra("periodId", 5005).putExtra("teacherId", 3001).putExtra("teacherName", "Emma Brown");
    }

    @Test
    public void aClassroomClosedBeforeItsEntryIsAnsweredLeavesTheClassAgain() {
        int visits = server.data.getAsJsonArray("classVisits").size();
        GeneralAttendClassActivity classroom;
        // the stand-in's token check waits for this lock, which keeps the answer back until the screen is closed
        synchronized (server) {
            classroom = Robolectric.buildActivity(GeneralAttendClassActivity.class, unit5()).setup().get();
            classroom.findViewById(R.id.layout_audit_back).performClick();
        }
        // Once the lock is released the entry is answered; a new visit appears and already has
        // leaveTime, so the screen left the class again.
        TestBackend.await(() -> server.data.getAsJsonArray("classVisits").size() > visits && lastVisit().has("leaveTime"));
        assertNull(shadowOf((WebView) classroom.findViewById(R.id.webview_audit)).getLastLoadedUrl());
    }

    @Test
    public void aClassroomTheSystemDestroysReleasesItsVideoEngine() {
        ActivityController<GeneralAttendClassActivity> controller =
                Robolectric.buildActivity(GeneralAttendClassActivity.class, unit5()).setup();
        // Waiting for the whiteboard URL makes sure entry finished before the screen is torn down.
        TestBackend.await(() -> shadowOf((WebView) controller.get().findViewById(R.id.webview_audit)).getLastLoadedUrl() != null);
        // Tears down through pause, stop and destroy without the back button, as the system would.
        controller.pause().stop().destroy();
        // a teacher coming in afterwards finds no student in the channel
        List<Integer> there = new ArrayList<>();
        RtcEngine teacher = RtcEngine.create(RuntimeEnvironment.getApplication(), "", new IRtcEngineEventHandler() {
            // Collects the uid of each user the teacher's engine reports in the channel.
            @Override
            public void onUserJoined(int uid, int elapsed) {
                there.add(uid);
            }
        });
        teacher.joinChannel(null, "class-5005", null, 3001);
        teacher.leaveChannel();
        // The list is the failure message, so any leftover uid is shown.
        assertTrue(there.toString(), there.isEmpty());
    }
}
