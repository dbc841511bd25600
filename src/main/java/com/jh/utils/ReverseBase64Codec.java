/*
 * Encodes text as UTF-8 Base64 and reverses the result, and decodes by reversing the input before
 * Base64-decoding it; either direction returns null if any step throws.
 */
package com.jh.utils;

import com.common.common.utils.Base64Util;
import com.common.common.utils.CommonUtil;

public class ReverseBase64Codec {

    public static String getBase64Decode(String s) {
        try {
            return new String(Base64Util.decode(CommonUtil.getReverseString(s)), "UTF-8");
        } catch (Exception e) {

        }
        return null;
    }


    public static String getBase64Encode(String s) {
        try {
            return CommonUtil.getReverseString(Base64Util.encode(s.getBytes("UTF-8")));
        } catch (Exception e) {

        }
        return null;
    }
}
