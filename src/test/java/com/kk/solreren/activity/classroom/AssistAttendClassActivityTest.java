/*
 * Enters an open class in the watching role from the main screen's lesson card. It waits for the
 * title to come from the backend, then checks the class visit the backend recorded: period 5009
 * and role ROLE_AUDIT. It also checks the seat count and the whiteboard page address. A second
 * RtcEngine then joins the lesson's channel as uid 3001, so the teacher's video replaces her
 * picture and the picture returns when she leaves. Going back ends the visit. The configuration
 * qualifier gives a wide landscape screen.
 */
package com.kk.solreren.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.classroom.assist.AssistAttendClassActivity;
import com.kk.solreren.activity.index.MyClassFragmentTest;
import com.kk.solreren.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/** The classroom of an open class, which the student watches, entered from the upcoming-lessons list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w3000dp-h800dp-land")
public class AssistAttendClassActivityTest {

    @Test
    public void watchesAnOpenClass() {
        BackendServer server = TestBackend.get();
        TestBackend.logIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking enter on the card only queues the start; the classroom is then built by hand
        // from that intent.
        MyClassFragmentTest.card(main, "Open class: Story time").findViewById(R.id.layout_class_item1_enter).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AssistAttendClassActivity classroom = Robolectric.buildActivity(AssistAttendClassActivity.class, intent).setup().get();
        TextView title = classroom.findViewById(R.id.text_audit_title);
        TestBackend.await(() -> title.getText().toString().equals("Open class: Story time"));
        JsonArray visits = server.data.getAsJsonArray("classVisits");
        // The visit just created is the last element of classVisits.
        JsonObject visit = visits.get(visits.size() - 1).getAsJsonObject();
        assertEquals(5009, visit.get("periodId").getAsInt());
        assertEquals(ClassroomActivity.ROLE_AUDIT, visit.get("roleType").getAsInt());
        assertEquals("0 / 3", ((TextView) classroom.findViewById(R.id.text_num)).getText().toString());
        assertTrue(shadowOf((WebView) classroom.findViewById(R.id.webview_audit)).getLastLoadedUrl()
                .startsWith(server.url() + "/index.html?periodId=5009&"));

        // the teacher's video when she arrives, her picture again when she goes
        RtcEngine teacher = RtcEngine.create(RuntimeEnvironment.getApplication(), "", new IRtcEngineEventHandler() {
        });
        teacher.joinChannel(null, "class-5009", null, 3001);
        ViewGroup video = classroom.findViewById(R.id.layout_video_teacher);
        // Her arrival adds one child to the video container and hides the picture; leaving removes
        // it and shows the picture again.
        TestBackend.await(() -> video.getChildCount() == 1);
        assertEquals(View.GONE, classroom.findViewById(R.id.image_audit_teacher).getVisibility());
        teacher.leaveChannel();
        TestBackend.await(() -> video.getChildCount() == 0);
        assertEquals(View.VISIBLE, classroom.findViewById(R.id.image_audit_teacher).getVisibility());

        classroom.findViewById(R.id.layout_audit_back).performClick();
        // Back does not end the visit at once; the await waits until the backend's visit record
        // gets leaveTime.
        TestBackend.await(() -> visit.has("leaveTime"));
    }
}
