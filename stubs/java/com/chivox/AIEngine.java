package com.chivox;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Chivox's speech-scoring engine (native, cloud based). It scores a reading from
 * the audio fed to it (16-bit little-endian PCM): pron is the share, out of 100, of samples loud
 * enough to be voice, so a silent reading scores 0. The result goes to the start's callback, on
 * the thread that stops the reading, as {"tokenId", "refText", "result": {"pron"}}.
 */
public class AIEngine {
    public static final int AIENGINE_MESSAGE_TYPE_JSON = 1;
    /** |sample| from which a sample counts as voice: about 3% of full scale */
    private static final int VOICE = 1000;

    public interface aiengine_callback {
        int run(byte[] id, int type, byte[] data, int size);
    }

    private static final Map<Long, Reading> READINGS = new HashMap<>();
    private static long engines;
    private static long tokens;

    private static class Reading {
        String token;
        String refText;
        aiengine_callback callback;
        long samples;
        long voiced;
    }

    public static synchronized long aiengine_new(String cfg, Object context) {
        return ++engines;
    }

    /** Starts a reading; its token id goes into id, ending with 0 when it is shorter. */
    public static synchronized int aiengine_start(long engine, String param, byte[] id, aiengine_callback callback, Object userData) {
        Reading reading = new Reading();
        try {
            reading.refText = new JSONObject(param).getJSONObject("request").optString("refText");
        } catch (JSONException e) {
            return -1;
        }
        reading.token = "token" + ++tokens;
        reading.callback = callback;
        byte[] token = reading.token.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(token, 0, id, 0, Math.min(token.length, id.length));
        if (token.length < id.length) {
            id[token.length] = 0;
        }
        READINGS.put(engine, reading);
        return 0;
    }

    public static synchronized int aiengine_feed(long engine, byte[] data, int size) {
        Reading reading = READINGS.get(engine);
        if (reading == null) {
            return -1;
        }
        for (int i = 0; i + 1 < size; i += 2) {
            int sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            reading.samples++;
            if (Math.abs(sample) >= VOICE) {
                reading.voiced++;
            }
        }
        return 0;
    }

    public static int aiengine_stop(long engine) {
        Reading reading;
        synchronized (AIEngine.class) {
            reading = READINGS.remove(engine);
        }
        if (reading == null) {
            return -1;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("tokenId", reading.token);
            answer.put("refText", reading.refText);
            answer.put("result", new JSONObject().put("pron",
                    reading.samples == 0 ? 0 : (int) (reading.voiced * 100 / reading.samples)));
        } catch (JSONException e) {
            return -1;
        }
        byte[] json = answer.toString().getBytes(StandardCharsets.UTF_8);
        reading.callback.run(reading.token.getBytes(StandardCharsets.US_ASCII),
                AIENGINE_MESSAGE_TYPE_JSON, json, json.length);
        return 0;
    }

    public static synchronized int aiengine_delete(long engine) {
        READINGS.remove(engine);
        return 0;
    }
}
