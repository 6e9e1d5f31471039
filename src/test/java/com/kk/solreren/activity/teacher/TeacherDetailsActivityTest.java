/*
 * Opens the teacher profile screen for teachers kept on the test backend and checks what it shows:
 * name, area and intro text, and a strip holding the intro video and then the photos. Clicking the
 * photo opens an image dialog, and clicking the video starts the video screen, which plays under
 * ShadowMediaPlayer once media info is registered for its address. A teacher with no video or
 * photos shows the default image and the no-info text, and a direct request for an unknown id
 * comes back unsuccessful. The last test points the server address at a closed port to check the
 * network error toast and restores it in a finally block.
 */
package com.kk.solreren.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bm.library.PhotoView;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.TestBackend.Capture;
import com.kk.solreren.ijkplayer.IjkVideoView;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.model.TeacherInfoGsonBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class TeacherDetailsActivityTest {

    @Before
    public void setUp() {
        TestBackend.get();
        TestBackend.logIn("13800000001");
    }

    /** As the lesson lists open it. */
    private static TeacherDetailsActivity open(int teacherId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherDetailsActivity.class);
        intent.putExtra("teacherId", teacherId);
        return Robolectric.buildActivity(TeacherDetailsActivity.class, intent).setup().get();
    }

    private static String text(TeacherDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsThePhotoAndPlaysTheIntroVideo() {
        TeacherDetailsActivity activity = open(3001);
        RecyclerView strip = activity.findViewById(R.id.recyclerview);
        // The profile loads asynchronously, so the test waits until the strip holds its two items,
        // the intro video first and the photo second.
        TestBackend.await(() -> strip.getChildCount() == 2);
        assertEquals("Emma Brown", text(activity, R.id.text_name));
        // Country and city are joined with no separator.
        assertEquals("CanadaToronto", text(activity, R.id.text_area));
        assertTrue(text(activity, R.id.text_intro).startsWith("I have taught English"));

        // the strip holds the intro video, then the photo
        strip.getChildAt(1).performClick();
        // The photo opens in a Dialog subclass, so it is fetched as the latest dialog rather than
        // as a started activity.
        TeacherPicActivity photo = (TeacherPicActivity) ShadowDialog.getLatestDialog();
        assertTrue(photo.isShowing());
        PhotoView photoView = photo.findViewById(R.id.image_content);
        // The image loads asynchronously, so the drawable is polled until it is set.
        TestBackend.await(() -> photoView.getDrawable() != null);
        photo.findViewById(R.id.image_close).performClick();
        assertFalse(photo.isShowing());

        strip.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherVideoActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra(TeacherVideoActivity.KEY_RECORD_URL);
        assertEquals(TestBackend.get().url() + "/files/teacher/intro.mp4", url);

        // Without media info for this address the shadow player would fail to open it, so it is
        // registered as a 60 second clip before the video screen is built.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        TeacherVideoActivity video = Robolectric.buildActivity(TeacherVideoActivity.class, started).setup().get();
        View loading = video.findViewById(R.id.text_playback_loading);
        // The loading text is hidden once playback has started, after which the video view reports
        // that it is playing.
        TestBackend.await(() -> loading.getVisibility() == View.GONE);
        assertTrue(((IjkVideoView) video.findViewById(R.id.video_view)).isPlaying());
    }

    @Test
    public void teacherWithoutIntroVideosOrPhotosShowsTheDefaults() {
        TeacherDetailsActivity activity = open(3002);
        // Waits for a non-empty name as the sign that the profile has loaded, since the strip and
        // default image are set from that response.
        TestBackend.await(() -> text(activity, R.id.text_name).length() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview).getVisibility());
        ImageView defaultImage = activity.findViewById(R.id.image_sex);
        assertEquals(View.VISIBLE, defaultImage.getVisibility());
        // The default image is checked by the resource it was created from, the male default for
        // this teacher.
        assertEquals(R.drawable.teacher_default_man, shadowOf(defaultImage.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.teacher_info_null), text(activity, R.id.text_intro));

        // an unknown teacher is refused
        Capture<TeacherInfoGsonBean> unknown = new Capture<>(TeacherInfoGsonBean.class);
        // Sends the profile request directly through the HTTP API, and the capture's await blocks
        // until the callback has delivered the bean.
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getTeacherInfos(9999), unknown);
        assertFalse(unknown.await().tagCodeSuccess());
        assertEquals(null, unknown.bean.getTeacherInfo());
    }

    @Test
    public void aNetworkFailureShowsTheMessage() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("solreren.server", "http://localhost:" + closedPort);
        KKTalkeeHttpApi.clearHttpMain();
        try {
            TeacherDetailsActivity activity = open(3001);
            TestBackend.await(() -> ShadowToast.getLatestToast() != null);
            assertEquals(activity.getString(R.string.net_not_work), ShadowToast.getTextOfLatestToast());
            // The name stays empty because no profile arrived.
            assertEquals("", text(activity, R.id.text_name));
        } finally {
            // Restores the backend address and calls clearHttpMain again, so later tests reach the
            // backend.
            System.setProperty("solreren.server", TestBackend.get().url());
            KKTalkeeHttpApi.clearHttpMain();
        }
    }
}
