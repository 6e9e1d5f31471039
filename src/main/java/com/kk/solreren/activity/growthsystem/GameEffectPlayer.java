package com.kk.solreren.activity.growthsystem;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.kk.solreren.app.MyApplication;

/**
 * Plays one short sound effect of the growth screens (a raw resource), loaded once and played as
 * often as asked. destroy() releases it.
 */
public class GameEffectPlayer {
    private SoundPool soundPool;
    private final int soundId;
    private boolean loaded;
    /** a play asked for before the sound finished loading, as its loop count; -2 for none */
    private int pendingLoop = -2;

    public GameEffectPlayer(int rawRes) {
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build()).build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                loaded = status == 0;
                if (loaded && pendingLoop != -2) {
                    play(pendingLoop);
                }
            }
        });
        soundId = soundPool.load(MyApplication.getApplicationInstance(), rawRes, 1);
    }

    /** Plays the sound, repeated loop more times (0: once, -1: until destroyed). */
    public void play(int loop) {
        if (soundPool == null) {
            return;
        }
        if (!loaded) {
            pendingLoop = loop;
            return;
        }
        pendingLoop = -2;
        soundPool.play(soundId, 1f, 1f, 1, loop, 1f);
    }

    public void destroy() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
