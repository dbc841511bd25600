/*
 * Turns the time elapsed since a base point on the elapsedRealtime clock, plus an offset, into a
 * three-decimal string in the configured unit; durations outside 0 to 24 hours come back as 0.
 */
package com.common.newstatistic;

import android.os.SystemClock;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class ElapsedTimeFormatter {

    private long baseElapsed;
    private long offset;
    private TimeUnit unit;

    String formatElapsed() {
        long currentTime = SystemClock.elapsedRealtime();
        long millSecond = currentTime - this.baseElapsed + this.offset;

        String elapsedTime = String.valueOf(0);

        try {
            //时长不在0～24小时内时，不做处理
            if (millSecond < 0 || millSecond > 24 * 3600 * 1000) {
                return elapsedTime;
            }

            float elapsed = (float) millSecond;
            // MILLISECONDS, and any unit not listed here, keep the raw millisecond count; for
            // example, 90,000 ms gives 90.000 in SECONDS and 1.500 in MINUTES.
            if (this.unit == TimeUnit.MILLISECONDS) {
            } else if (this.unit == TimeUnit.SECONDS) {
                elapsed = (float) millSecond / 1000;
            } else if (this.unit == TimeUnit.MINUTES) {
                elapsed = (float) millSecond / 1000 / 60;
            } else if (this.unit == TimeUnit.HOURS) {
                elapsed = (float) millSecond / 1000 / 60 / 60;
            }

            //时长为负时返回0
            if (elapsed < 0) {
                return elapsedTime;
            }

            // Locale.CHINA keeps a dot as the decimal separator whatever the device locale is.
            elapsedTime = String.format(Locale.CHINA, "%.3f", elapsed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return elapsedTime;
    }
}
