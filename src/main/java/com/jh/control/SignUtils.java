/*
 * Computes MD5 signatures over joined strings: getSign concatenates its four parts in order,
 * getSign16 keeps the middle sixteen hex digits, and mapToContent builds the text to sign from a
 * map plus a trailing key parameter.
 */
package com.jh.control;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    public static String getSign(String appId, String gameData, String ext, String openKey) {
        return getMD5Str(appId + gameData + ext + openKey);
    }

    public static String getSign16(String content, String openKey) {
        return getMD5Str(content + openKey).substring(8, 24);
    }

    public static String mapToContent(Map<String, String> map, boolean sort, String key) {
        // TreeMap sorts by key for a fixed order, e.g. {b=2, a=1} with key K gives a=1&b=2&key=K.
        return PackageUtils.mapToString(sort ? new TreeMap<>(map) : map) + "&key=" + key;
    }

    public static String getMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            // %032x restores leading zeros that BigInteger drops, so the result always has 32
            // digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
