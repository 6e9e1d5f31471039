/*
 * Checks how ServerConfig picks its server addresses. A solreren.server system property replaces
 * the host of each server URL. Without it, the choice stored through CacheUtil under KEY_RELEASE
 * selects the server, but on channel 20001 the type is forced to SERVER_RELEASE.
 */
package com.solreren.framework.http;

import static org.junit.Assert.assertEquals;

import com.solreren.framework.util.CacheUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {
    /**
     * Captured before any test runs, so restore can put back exactly what the run started with,
     * including its absence.
     */
    private final String server = System.getProperty("solreren.server");

    @After
    public void restore() {
        CacheUtil.getInstance().commitInt(ServerConfig.KEY_RELEASE, ServerConfig.SERVER_TEST);
        // Channel 10010 must be in force for a stored QA choice to take effect, so resetting it
        // here keeps the tests independent of their order.
        ReleaseConfig.setChannel(10010);
        // setProperty throws on a null value, so an originally absent property has to be cleared
        // instead.
        if (server == null) System.clearProperty("solreren.server");
        else System.setProperty("solreren.server", server);
    }

    @Test
    public void theSettingTakesThePlaceOfEachServerHost() {
        System.setProperty("solreren.server", "http://127.0.0.1:8090");
        // The property swaps only the host: the path /talkee/ stays, and the RongIM key is left
        // unchanged.
        assertEquals("http://127.0.0.1:8090/talkee/", ServerConfig.HTTP_SERVER.value());
        assertEquals("http://127.0.0.1:8090", ServerConfig.HTTP_SERVER_RESTFUL_URL.value());
        assertEquals("YOUR_RONG_IM_APP_KEY", ServerConfig.RONG_IM_KEY.value());
    }

    @Test
    public void theStoredChoicePicksTheServerOnInternalBuildsOnly() {
        System.clearProperty("solreren.server");
        CacheUtil.getInstance().commitInt(ServerConfig.KEY_RELEASE, ServerConfig.SERVER_QA);
        assertEquals("http://10.4.4.126:9090/talkee/", ServerConfig.HTTP_SERVER.value());
        // The same stored QA choice now yields SERVER_RELEASE, so the restful URL becomes the
        // release host.
        ReleaseConfig.setChannel(20001);
        assertEquals(ServerConfig.SERVER_RELEASE, ServerConfig.getServerType());
        assertEquals("http://api.classroom.example", ServerConfig.HTTP_SERVER_RESTFUL_URL.value());
    }
}
