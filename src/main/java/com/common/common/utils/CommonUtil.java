/*
 * Small string and context helpers, chiefly an IMEI check using the Luhn checksum.
 */
package com.common.common.utils;

import android.content.Context;
import android.text.TextUtils;

public class CommonUtil {

    public static String getReverseString(String str) {
        return new StringBuilder(str).reverse().toString();
    }

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }

    /**
     * A valid IMEI is 15 digits whose last digit is the Luhn check digit of the first 14.
     */
    public static boolean checkIMEI(String imei) {
        if (TextUtils.isEmpty(imei) || imei.length() != 15 || !TextUtils.isDigitsOnly(imei)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            int d = imei.charAt(i) - '0';
            // Odd indexes (2nd, 4th, up to the 14th digit) are doubled, with 9 taken off results
            // above 9, e.g. 7 gives 14, then 5. The check digit at index 14 is added unchanged.
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
