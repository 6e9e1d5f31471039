/*
 * Stand-in for the Melot engine's EncodeString (not served): the request signer.
 * Written from SecurityFunctions, which signs requests with it: the MD5 of the text followed by
 * the key, in lower-case hex. DeviceUtils hashes passwords with it too (an empty key).
 */
package com.melot.engine.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncodeString {

    public static String EncodeMD5(String src, String key) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((src + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
