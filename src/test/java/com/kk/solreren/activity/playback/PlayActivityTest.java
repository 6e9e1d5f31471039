/*
 * Plays a short clip through the playback screens under Robolectric's ShadowMediaPlayer, whose
 * simulated clock advances only as the main looper is idled. Each clip is registered with a
 * duration and an optional scheduled error before its activity opens, and playFor then moves time
 * forward so the tests can check the loading text, the end overlay and the error dialog at known
 * points. The portrait activity and its landscape subclass are opened with the same intent extras:
 * an address and an optional name used in the landscape title. The error path always ends by
 * clicking the dialog's left button, which finishes the activity.
 */
package com.kk.solreren.activity.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.view.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private String url;

    @Before
    public void setUp() {
        // The intro video address on the test backend; its playback is simulated from the
        // registered media info rather than fetched.
        url = TestBackend.get().url() + "/files/teacher/intro.mp4";
    }

    /** As the home banner (portrait) and the past-lessons list (landscape) open it. */
    private static <T extends PlayActivity> ActivityController<T> open(Class<T> type, String name, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (name != null) {
            intent.putExtra("record_name", name);
        }
        intent.putExtra("record_url", url);
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void playFor(long millis) {
        // Idling the main looper for a span of time also advances ShadowMediaPlayer's playback
        // position by that span while it is playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertErrorDialogFinishes(PlayActivity activity) {
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.video_play_defeat),
                ((TextView) dialog.findViewById(R.id.cstoumDialogMsg)).getText().toString());
        dialog.findViewById(R.id.cstoumDialogLeftBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playsInPortraitToTheEndAndInLandscapeUntilAnError() {
        // MediaInfo(3_000, 0) gives a 3 second clip with no preparation delay, so playback starts
        // on the first idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(3_000, 0));
        PlayActivity portrait = open(PlayActivity.class, null, url).get();
        View loading = portrait.findViewById(R.id.text_playback_loading);
        View end = portrait.findViewById(R.id.layout_playback_end);
        playFor(1_000);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, end.getVisibility());
        // After 1 000 + 2 500 = 3 500 ms the 3 000 ms clip has ended, so the end overlay and its
        // dim layer are shown.
        playFor(2_500);
        assertEquals(View.VISIBLE, end.getVisibility());
        assertEquals(View.VISIBLE, portrait.findViewById(R.id.layout_zoom_playback_mengceng).getVisibility());

        String broken = TestBackend.get().url() + "/files/teacher/broken.mp4";
        MediaInfo info = new MediaInfo(60_000, 0);
        // An IO error is scheduled 2 000 ms into a 60 second clip; 1 000 + 1 500 = 2 500 ms of
        // playback below passes it.
        info.scheduleErrorAtOffset(2_000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), info);
        PlayActivityLan landscape = open(PlayActivityLan.class, "Unit 3 Colours", broken).get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());
        // The landscape title is the class playback string followed directly by the record name.
        assertEquals(landscape.getString(R.string.class_playback) + "Unit 3 Colours",
                ((TextView) landscape.findViewById(R.id.text_playback_title)).getText().toString());
        playFor(1_000);
        assertEquals(View.GONE, landscape.findViewById(R.id.text_playback_loading).getVisibility());
        playFor(1_500);
        assertErrorDialogFinishes(landscape);
    }

    @Test
    public void replayPauseResumeAndAnAddressThatCannotBeOpened() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(3_000, 0));
        ActivityController<PlayActivity> controller = open(PlayActivity.class, null, url);
        PlayActivity activity = controller.get();
        View end = activity.findViewById(R.id.layout_playback_end);
        playFor(3_500);
        assertEquals(View.VISIBLE, end.getVisibility());

        // replay starts from the beginning and hides the end overlay
        activity.findViewById(R.id.layout_playback_playback).performClick();
        // After the replay click, one second into the 3 second clip the end overlay must be hidden
        // again.
        playFor(1_000);
        assertEquals(View.GONE, end.getVisibility());

        // leaving pauses; coming back goes on from the same place
        controller.pause();
        // While paused the position does not advance, so the 5 seconds here count for nothing: 1
        // 000 ms before the pause plus 1 000 after resume is 2 000 ms, still short of the end, and
        // 1 500 ms more reaches 3 500 ms, past it.
        playFor(5_000);
        controller.resume();
        playFor(1_000);
        assertEquals(View.GONE, end.getVisibility());
        playFor(1_500);
        assertEquals(View.VISIBLE, end.getVisibility());

        // an address the player cannot open shows the error at once
        String missing = TestBackend.get().url() + "/files/teacher/missing.mp4";
        // No media info is registered for this address, so the player cannot open it, and the
        // error dialog is already showing after a 10 ms idle.
        PlayActivity failed = open(PlayActivity.class, null, missing).get();
        playFor(10);
        assertErrorDialogFinishes(failed);
    }
}
