/*
 * start stops any earlier recording, then runs record on a new thread that writes a 44-byte
 * placeholder, streams PCM chunks both to the file and to onData, and after the loop goes back to
 * fill in the real WAV header with the byte count. stop clears the shared volatile flag and joins
 * that thread. The callbacks run on the recording thread, not the caller's. playback replays the
 * path given to the latest start.
 */
package com.kk.solreren.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone (16 kHz, 16-bit, mono) into a WAV file on its own thread, handing each
 * chunk to its callback as it comes, and plays the last recording back.
 */
public class AIRecorder {
    private static final int SAMPLE_RATE = 16000;

    public interface Callback {
        void onStarted();

        void onStopped();

        void onData(byte[] buffer, int size);
    }

    /**
     * Shared with the recording thread and volatile so its loop sees stop() at once; also cleared
     * when writing fails.
     */
    private volatile boolean running;
    private Thread thread;
    private String path;
    private MediaPlayer player;

    public synchronized void start(String path, Callback callback) {
        // Joins any running recording first, so two recordings never run at once.
        stop();
        this.path = path;
        running = true;
        thread = new Thread(() -> record(path, callback), "AIRecorder");
        thread.start();
    }

    private void record(String path, Callback callback) {
        // At least 0.1 s of audio: 16000 / 10 samples of 2 bytes each is 3200 bytes, used when the
        // device minimum is smaller.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 10 * 2);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            // Reserves room for the header, which can only be written once the data length is
            // known.
            out.write(new byte[44]);
            record.startRecording();
            callback.onStarted();
            byte[] buffer = new byte[size];
            int total = 0;
            while (running) {
                int read = record.read(buffer, 0, buffer.length);
                // A read of 0 or an error code is skipped; only bytes actually read count toward
                // total.
                if (read > 0) {
                    out.write(buffer, 0, read);
                    total += read;
                    callback.onData(buffer, read);
                }
            }
            record.stop();
            out.seek(0);
            // For 1 s of audio, total is 32000, so the header states a RIFF size of 32036 and a
            // data size of 32000.
            out.write(wavHeader(total));
        } catch (IOException e) {
            running = false;
            file.delete();
        } finally {
            record.release();
        }
        // Runs after both success and failure, once the recorder is released.
        callback.onStopped();
    }

    private static byte[] wavHeader(int dataSize) {
        byte[] header = new byte[44];
        put(header, 0, "RIFF");
        // The RIFF size counts everything after its own 8 bytes: the remaining 36 header bytes
        // plus the data.
        putInt(header, 4, 36 + dataSize);
        put(header, 8, "WAVEfmt ");
        putInt(header, 16, 16);
        header[20] = 1;
        header[22] = 1;
        putInt(header, 24, SAMPLE_RATE);
        // Byte rate for 16-bit mono is 2 bytes a sample, 32000 bytes a second; the block align at
        // offset 32 is those 2 bytes.
        putInt(header, 28, SAMPLE_RATE * 2);
        header[32] = 2;
        header[34] = 16;
        put(header, 36, "data");
        putInt(header, 40, dataSize);
        return header;
    }

    private static void put(byte[] header, int at, String text) {
        for (int i = 0; i < text.length(); i++) {
            header[at + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] header, int at, int value) {
        for (int i = 0; i < 4; i++) {
            // Little-endian, lowest byte first, as the WAV format requires.
            header[at + i] = (byte) (value >> (8 * i));
        }
    }

    /** Ends the recording; once back, the file is complete and the callback has heard onStopped. */
    public void stop() {
        running = false;
        Thread recording = thread;
        // No join from the recording thread itself, for example when stop is called from onData,
        // since waiting for its own end would never return.
        if (recording != null && recording != Thread.currentThread()) {
            try {
                recording.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    /** Plays the last recording. */
    public void playback() {
        // Frees the previous playback player before replacing it.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException e) {
            player.release();
            player = null;
        }
    }
}
