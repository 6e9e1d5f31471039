package com.kk.solreren.util;

import java.util.UUID;

public class UUIDUtils {

    /** A random UUID without dashes, e.g. for a new file name. */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
