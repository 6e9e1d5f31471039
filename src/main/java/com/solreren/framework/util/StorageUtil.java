package com.solreren.framework.util;

/**
 * The app's stored settings: the same "setting" store as CacheUtil.
 */
public class StorageUtil {

    public static CacheUtil getInstance() {
        return CacheUtil.getInstance();
    }

    /**
     * The file name an address ends in, without its query: ".../words/apple.mp3?v=2" gives
     * "apple.mp3".
     */
    public static String getFileNameFromString(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The address to download from: spaces in a file's address are sent encoded. */
    public static String getDownloadFromString(String url) {
        return url.replace(" ", "%20");
    }
}
