/*
 * Holds process-wide release settings: fixed product, app and platform numbers, plus a mutable
 * channel that decides whether the build counts as internal. ServerConfig.getServerType reads
 * isInternalChannel, so setting the channel changes which server addresses are used.
 */
package com.solreren.framework.http;

import com.solreren.framework.core.FrameWorkManager;
import com.solreren.framework.util.DeviceInfo;

public class ReleaseConfig {
    /**
     * 产品号
     */
    public static final int PRODUCT_ID = 1;

    /**
     * 应用ID
     */
    public static final int APPID = 1;

    /**
     * 平台编号
     */
    public static final int PLANT_FORM = 4;

    private static final int CHANNED_DEF = 10010;
    public static boolean isPlaybackOver = false;

    /**
     * Starts at CHANNED_DEF, so until setChannel is called the app is treated as internal and
     * isOnline returns false.
     */
    private static int channel = CHANNED_DEF;
    private static int channelSf;

    /**
     * 线上程序还是测试程序,渠道为内部渠道时为测试程序
     */
    public static boolean isOnline() {
        return !isInternalChannel();
    }

    public static String getAppVersion() {
        return DeviceInfo.getVersionName(FrameWorkManager.getApplication());
    }

    public static int getChannel() {
        return channel;
    }

    public static void setChannel(int c) {
        channel = c;
    }

    public static int getChannelSF() {
        return channelSf;
    }

    public static void setChannelSF(int c) {
        channelSf = c;
    }

    /**
     * 是否为内部渠道
     */
    public static boolean isInternalChannel() {
        return channel == CHANNED_DEF;
    }


}
