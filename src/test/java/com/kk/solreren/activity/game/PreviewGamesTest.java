/*
 * Drives the video and reading games under Robolectric. GameTests.start opens GameActivity on
 * material from the test backend, and play and await advance the main looper. The tests then check
 * the current game fragment and the static GameActivity.allScore and isAllRight. setUp installs a
 * fake real-time microphone whose samples are loud or silent according to the voice field. A test
 * sets voice before readAloud holds the read button, and tearDown removes the microphone again.
 */
package com.kk.solreren.activity.game;

import static com.kk.solreren.activity.game.GameTests.PREVIEW;
import static com.kk.solreren.activity.game.GameTests.await;
import static com.kk.solreren.activity.game.GameTests.REVIEW;
import static com.kk.solreren.activity.game.GameTests.game;
import static com.kk.solreren.activity.game.GameTests.play;
import static com.kk.solreren.activity.game.GameTests.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.game.readsentences.ReadSentencesFragment;
import com.kk.solreren.activity.game.readword.ReadWordsFragment;
import com.kk.solreren.activity.game.video.WatchVideoFragment;
import com.kk.solreren.activity.game.wordexercise.LessonReorganizationSentencesFragment;
import com.kk.solreren.ijkplayer.IjkVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The preview games: the unit's video, reading its words and its sentences aloud. */
@RunWith(RobolectricTestRunner.class)
public class PreviewGamesTest {
    /** what the microphone hears: a loud voice or nothing */
    private volatile boolean voice;

    /**
     * Runs the shared setup first, then grants RECORD_AUDIO so the reading games may open the
     * microphone.
     */
    @Before
    public void setUp() {
        GameTests.setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // a microphone in real time: 16-bit samples at 16 kHz
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    // 16-bit samples at 16 kHz come to 32 bytes per millisecond, so sleeping size
                    // / 32 ms makes each read last as long as the audio it returns; a 3,200-byte
                    // read takes 100 ms.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    return 0;
                }
                // Fills whole sample pairs only: with an odd size, the last byte is left as it
                // was.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    buffer[i] = 0;
                    // voice is read on the recording thread while the test thread sets it; as a
                    // little-endian sample, the pair is 0x4000 (16384), or 0 when silent.
                    buffer[i + 1] = (byte) (voice ? 0x40 : 0);
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // Removes the fake microphone so it does not carry over into later tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void watchesTheVideoThenReadsTheWords() {
        // The data source must match the URL the player is given exactly; this video then lasts 10
        // s while other recordings keep the 0.1 s from GameTests.setUp.
        String video = TestBackend.get().url() + "/files/words/weather.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        GameActivity activity = start(113, PREVIEW);
        WatchVideoFragment watch = (WatchVideoFragment) game(activity);
        play(1_000);
        assertTrue(((IjkVideoView) watch.getView().findViewById(R.id.video_view)).isPlaying());
        View bar = watch.getView().findViewById(R.id.layout_bottom);
        // After 4 s with no touch, the bottom bar is expected to be hidden, and a tap on the
        // playback area brings it back.
        play(3_000);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        watch.getView().findViewById(R.id.layout_zoom_playback_click).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());

        // 1 + 3 + 7 = 11 s runs past the 10 s video, so it ends and the word reading follows.
        play(7_000);
        // the video weighs 20 of the unit's 100
        assertEquals(20, GameActivity.allScore);
        assertTrue(game(activity) instanceof ReadWordsFragment);
    }

    @Test
    public void readsTheWordsAloudAndIsScored() throws InterruptedException {
        GameActivity activity = start(105, PREVIEW);
        View page = game(activity).getView();
        View read = page.findViewById(R.id.image_read);
        TextView score = page.findViewById(R.id.text_preview_score);

        // The first word is read with a loud voice and scores 100; the second is read in silence
        // and scores 0.
        voice = true;
        readAloud(read);
        await(() -> score.getText().toString().equals("100分"));
        voice = false;
        readAloud(read);
        await(() -> score.getText().toString().equals("0分"));
        await(() -> game(activity) instanceof ReadSentencesFragment);
        // the words weigh 50: an average of 50 adds 25
        assertEquals(25, GameActivity.allScore);
        assertFalse(GameActivity.isAllRight);
    }

    @Test
    public void readsTheSentencesAloudAndIsScored() throws InterruptedException {
        GameActivity activity = start(105, REVIEW);
        View page = game(activity).getView();
        // The close button asks first. Its left button is expected to keep the game going, since
        // the test then reads on the same page.
        page.findViewById(R.id.image_preview_close).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_left).performClick();
        voice = true;
        readAloud(page.findViewById(R.id.image_read));
        await(() -> game(activity) instanceof LessonReorganizationSentencesFragment);
        // One loud reading gives 50 and keeps isAllRight true.
        assertEquals(50, GameActivity.allScore);
        assertTrue(GameActivity.isAllRight);
        assertEquals(50, ((ProgressBar) game(activity).getView().findViewById(R.id.progressbar)).getProgress());
    }

    /** Holds the read button for a second once the teacher has read. */
    private static void readAloud(View read) throws InterruptedException {
        // Lets the teacher's 0.1 s recording and the page's animations run before the button can
        // be pressed.
        play(1_500);
        await(read::isEnabled);
        read.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // This is a real sleep, not play, because the fake microphone paces itself by wall-clock
        // time; a 1 s hold feeds about 32,000 bytes of audio.
        Thread.sleep(1_000);
        read.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
