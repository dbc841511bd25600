package com.common.common.utils;

public class NumberUtils {

    public static int toInt(long value) {
        return (int) value;
    }

    public static int parseInt(String str, int def) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 0 when the string is not a number.
     */
    public static double parseDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "true" / "false" in any case; anything else gives def.
     */
    public static boolean parseBoolean(String str, boolean def) {
        if ("true".equalsIgnoreCase(str)) {
            return true;
        }
        if ("false".equalsIgnoreCase(str)) {
            return false;
        }
        return def;
    }

    /**
     * A Boolean as it is, a number as true unless it is 0, anything else as parseBoolean reads it.
     */
    public static boolean toBoolean(Object obj, boolean def) {
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue() != 0;
        }
        return parseBoolean(obj == null ? null : String.valueOf(obj), def);
    }

    public static String toSafeString(String str, String def) {
        return str == null ? def : str;
    }
}
