/*
 * Stand-in for the maker's privacy-policy SDK helper
 * com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils: the language tag sent with a policy
 * request and the request signature (MD5 of key, secret and time, as hex).
 */
package com.meizu.flyme.policy.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class PolicySdkToolsUtils {

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getAppSign(String appKey, String appSecret, long timestamp) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((appKey + appSecret + timestamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
