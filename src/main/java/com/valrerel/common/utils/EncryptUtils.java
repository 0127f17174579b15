/*
 * Hashes the string's UTF-8 bytes with MD5 and returns lowercase hex; any exception returns an
 * empty string.
 */
package com.valrerel.common.utils;

import java.security.MessageDigest;

public class EncryptUtils {

    /**
     * MD5，32 位小写十六进制
     */
    public static String MD5(String str) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
                // Each byte is padded and printed unsigned, so 10 gives "0a" and -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
