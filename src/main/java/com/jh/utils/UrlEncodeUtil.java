/*
 * URL-encodes text as UTF-8, returning an empty string for null or empty input, and also for any
 * failure after a debug log.
 */
package com.jh.utils;

import java.net.URLEncoder;

public class UrlEncodeUtil {
    public static String toURLEncoded(String inputText) {
        if (inputText == null || inputText.equals(""))
            return "";

        try {
            return URLEncoder.encode(new String(inputText.getBytes(), "utf-8"),
                    "utf-8");
        } catch (Exception e) {
            AdLogger.LogDByDebug("toURLEncoded error:"+inputText+e);
            return "";
        }
    }

}
