package com.kk.solreren.activity.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.model.RePreViewBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.Supplier;

/** Opens the games of a unit as the lesson lists and the comment pages do. */
final class GameTests {
    static final int PREVIEW = 100;
    static final int REVIEW = 101;

    /**
     * Logs Lily in; every recording plays for 0.1 s; animations, and so the screens' drawing, run
     * with the clock (not to their end at once): waits let it run.
     */
    static void setUp() {
        TestBackend.get();
        TestBackend.logIn("13800000001");
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** The unit's material as the app asks for it, in the intent its starters send. */
    static GameActivity start(int unitId, int learnType) {
        TestBackend.Capture<RePreViewBean> word = new TestBackend.Capture<>(RePreViewBean.class);
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getPreList(unitId, learnType), word);
        await(() -> word.bean != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("word", word.bean).putExtra("unitId", unitId).putExtra("index", 0)
                .putExtra("learn_type", learnType).putExtra("shareType", 1);
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    static Fragment game(GameActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_game_content);
    }

    /** Lets the games' clocks run, a frame at a time so the steps they chain keep their times. */
    static void play(long millis) {
        for (long played = 0; played < millis; played += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets the games' clocks run until done holds. */
    static void await(java.util.function.BooleanSupplier done) {
        TestBackend.await(() -> {
            play(100);
            return done.getAsBoolean();
        });
    }

    /** The view lookup finds, once it finds one. */
    static View find(Supplier<View> lookup) {
        View[] found = new View[1];
        await(() -> (found[0] = lookup.get()) != null);
        return found[0];
    }

    private GameTests() {
    }
}
