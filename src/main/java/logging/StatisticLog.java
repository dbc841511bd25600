/*
 * Passes statistic messages straight to android.util.Log at info, warn and error level, keeping
 * tag, text and throwable unchanged.
 */
package logging;

import android.util.Log;

/**
 * Logger of the statistic store.
 */
public class StatisticLog {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
