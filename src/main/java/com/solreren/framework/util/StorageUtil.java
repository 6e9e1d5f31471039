package com.solreren.framework.util;

/**
 * The app's stored settings: the same "setting" store as CacheUtil.
 */
public class StorageUtil {

    public static CacheUtil getInstance() {
        return CacheUtil.getInstance();
    }
}
