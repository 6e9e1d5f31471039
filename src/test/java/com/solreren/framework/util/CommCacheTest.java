/*
 * Checks that CommCache keeps its data across a fresh instance. The test forces a new instance by
 * nulling CommCache's private static instance field, so getInstance rebuilds it from the stored
 * settings. One test logs in through TestBackend and checks that the user survives, then that
 * clear() leaves nothing behind. The other test fetches the remote config once, edits the
 * backend's copy, and checks that a new instance still answers with the first value.
 */
package com.solreren.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.kk.solreren.TestBackend;
import com.solreren.framework.model.UserInfoBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CommCacheTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // The second test edits this server's data in place.
        server = TestBackend.get();
    }

    /** what a new start of the app finds: a new CommCache over the same stored settings */
    private static CommCache newInstance() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed, which would fail
        // both tests.
        Field instance = CommCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the receiver is null.
        instance.set(null, null);
        return CommCache.getInstance();
    }

    @Test
    public void keepsTheUserInfoAcrossANewInstance() throws Exception {
        UserInfoBean user = TestBackend.logIn("13800000001");

        CommCache cache = newInstance();
        assertEquals(1001, cache.getUserInfo().getUserId());
        assertEquals(user.getToken(), cache.getUserInfo().getToken());
        assertEquals(30, cache.getUserInfo().getStudentInfo().getPeriodInfoList().get(0).getPeriodInfo().getCurPeriods());

        cache.clear();
        // After clear(), a fresh instance still returns a user object, but its id is 0.
        assertEquals(0, newInstance().getUserInfo().getUserId());
    }

    @Test
    public void loadsTheRemoteConfigOnceAndKeepsIt() throws Exception {
        // Wiping the stored config forces this first getConfigInfo call to fetch from the backend.
        CommCache.saveConfigInfo(null);
        // A one-element array lets the lambda hand the result back, since it cannot assign a local
        // variable.
        JSONObject[] loaded = new JSONObject[1];
        CommCache.getConfigInfo(RuntimeEnvironment.getApplication(), json -> loaded[0] = json);
        TestBackend.await(() -> loaded[0] != null);
        String guide = loaded[0].getString("padStarGuide");

        JsonObject entry = server.data.getAsJsonArray("config").get(2).getAsJsonObject();
        String before = entry.get("configValue").getAsString();
        // The backend would now answer "changed", so an unchanged value below proves the stored
        // config was used.
        entry.addProperty("configValue", "changed");
        try {
            newInstance();
            JSONObject[] again = new JSONObject[1];
            CommCache.getConfigInfo(RuntimeEnvironment.getApplication(), json -> again[0] = json);
            // No await here: the callback must have run synchronously from the stored config, or
            // again[0] would still be null.
            assertNotNull(again[0]);
            assertEquals(guide, again[0].getString("padStarGuide"));
        } finally {
            // The backend is shared through TestBackend.get(), so its data is restored even when
            // an assertion fails.
            entry.addProperty("configValue", before);
        }
    }
}
