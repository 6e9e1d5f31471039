package com.solreren.framework.util;

/** Where a downloaded word's file goes: the same names StorageUtil gives. */
public class FileStorageUtil {
    private static final FileStorageUtil INSTANCE = new FileStorageUtil();

    public static FileStorageUtil getInstance() {
        return INSTANCE;
    }

    public String getFileNameFromString(String url) {
        return StorageUtil.getFileNameFromString(url);
    }

    public String getDownloadFromString(String url) {
        return StorageUtil.getDownloadFromString(url);
    }
}
