/*
 * Holds the latest error text for each platform id and renders them all as one JSON object, with
 * both methods synchronized on the single instance.
 */
package com.jh.utils;

import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * Keeps the last error each platform reported; getErrorMsgJson gives them as a JSON object
 * {"platId":"error",...} ("{}" when none).
 */
public class ErrorRecorder {
    private static volatile ErrorRecorder instance;
    private final LinkedHashMap<String, String> lastErrors = new LinkedHashMap<>();

    public static ErrorRecorder getInstance() {
        if (instance == null) {
            synchronized (ErrorRecorder.class) {
                if (instance == null) {
                    instance = new ErrorRecorder();
                }
            }
        }
        return instance;
    }

    public synchronized void recordError(int platId, String error) {
        // A null error is stored as "". A repeated platId overwrites its text but keeps its first
        // position in the LinkedHashMap.
        lastErrors.put(String.valueOf(platId), error == null ? "" : error);
    }

    public synchronized String getErrorMsgJson() {
        return new JSONObject(lastErrors).toString();
    }
}
