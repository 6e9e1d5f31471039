/*
 * Maps each named address or key to four variants, one per server type, and picks one at call
 * time. value() gets the server type, read from a cached setting or forced to release for
 * non-internal channels. It then passes the chosen string through atServer, so a JVM system
 * property can redirect the host.
 */
package com.solreren.framework.http;

import com.solreren.framework.util.CacheUtil;

/**
 * 服务器地址配置
 */
public enum ServerConfig {

    /**
     * Http 服务器配置 结尾/斜线
     */
    HTTP_SERVER("http://10.0.3.56/talkee/", "http://10.4.4.126:9090/talkee/", "http://10.4.5.97/talkee/", "http://api.classroom.example/talkee/"),

    /**
     * 白板地址 结尾/斜线
     */
    WB_URL("http://10.0.3.23:1031/", "http://10.0.16.26:1031/", "http://10.4.5.144:1042/", "http://wbload.classroom.example/"),
    /**
     * 白板回放地址 结尾/斜线
     */
    WB_PLAYBACK("http://10.0.3.23:1031/playback/", "http://10.0.16.26:1031/playback/", "http://10.4.5.144:1042/playback/", "http://wbload.classroom.example/playback/"),

    /**
     * Http 服务器配置 结尾不需要/斜线
     */
    HTTP_SERVER_RESTFUL_URL("http://10.0.3.56", "http://10.4.4.126:8000", "http://10.4.5.97", "http://api.classroom.example"),

    /**
     * RONG_IM KEY
     */
    RONG_IM_KEY("YOUR_RONG_IM_APP_KEY",
            "YOUR_RONG_IM_APP_KEY",
            "YOUR_RONG_IM_APP_KEY",
            "YOUR_RONG_IM_RELEASE_APP_KEY"),
    /**
     * Account Destory URL
     */
    URL_ACCOUNT_DESTORY("",
            "http://10.4.4.143:3009/accountDeletion/index",
            "http://10.4.5.144:3001/accountDeletion/index",
            "https://mobile.classroom.example/accountDeletion/index"),

    ;

    /**
     * CacheUtil key holding the chosen server type; when nothing is stored it falls back to
     * SERVER_TEST.
     */
    public static final String KEY_RELEASE = "server";

    public static final int SERVER_TEST = 1;// 测试服务器
    public static final int SERVER_QA = 2; // QA服务器
    public static final int SERVER_BETA = 3; // BETA服务器
    public static final int SERVER_RELEASE = 4;// 线上服务器

    private String debug;
    private String release;
    private String qa;
    private String beta;

    /**
     * Arguments come in the order debug, qa, beta, release, which differs from the field order
     * above. Each entry must list its four values in this argument order.
     */
    ServerConfig(String debug, String qa, String beta, String release) {
        this.debug = debug;
        this.release = release;
        this.qa = qa;
        this.beta = beta;
    }

    public static int getServerType() {
        // Only internal channels honour the cached choice; any other channel always uses
        // SERVER_RELEASE.
        int server = CacheUtil.getInstance().readInt(KEY_RELEASE, SERVER_TEST);
        if(!ReleaseConfig.isInternalChannel()) {
            server = SERVER_RELEASE;
        }
        return server;
    }

    /**
     * The JVM system property solreren.server (e.g. http://127.0.0.1:8090), when set, takes the
     * place of the scheme, host and port of every address, and of the other addresses the app
     * names that this one serves.
     */
    public static String atServer(String value) {
        String server = System.getProperty("solreren.server");
        return server == null ? value : value.replaceFirst("^https?://[^/]+", server);
    }

    public String value() {
        int serverType = getServerType();
        switch (serverType) {
            case SERVER_TEST:
                return atServer(debug);
            case SERVER_QA:
                return atServer(qa);
            case SERVER_BETA:
                return atServer(beta);
            case SERVER_RELEASE:
            // Any unknown cached type, such as 0 or 5, falls through to the release value.
            default:
                return atServer(release);
        }
    }
}
