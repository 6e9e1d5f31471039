package com.solreren.framework.util;

/**
 * The games' way to StorageUtil's file naming: the name a downloaded file is kept under.
 */
public class FileStorageUtil {
    private static final FileStorageUtil INSTANCE = new FileStorageUtil();

    public static FileStorageUtil getInstance() {
        return INSTANCE;
    }

    public String getFileNameFromString(String url) {
        return StorageUtil.getFileNameFromString(url);
    }
}
