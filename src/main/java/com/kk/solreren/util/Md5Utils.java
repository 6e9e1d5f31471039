package com.kk.solreren.util;

import com.solreren.framework.util.DeviceUtils;

/**
 * MD5 digests as lower-case hex text.
 */
public class Md5Utils {

    /**
     * The MD5 of the text's UTF-8 bytes, the digest passwords go by: e.g. "abc" gives
     * "900150983cd24fb0d6963f7d28e17f72".
     */
    public static String encrypt(String text) {
        return DeviceUtils.encryptUDPD(text);
    }
}
