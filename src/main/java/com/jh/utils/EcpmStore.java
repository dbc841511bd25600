/*
 * Holds the latest ECPM for each ad type in memory; a new value for the same adzType replaces the
 * old one.
 */
package com.jh.utils;

import java.util.HashMap;

/**
 * Keeps the last shown ECPM per ad type (adzType).
 */
public class EcpmStore {
    /**
     * volatile makes double-checked locking publish a fully built instance.
     */
    private static volatile EcpmStore instance;
    private final HashMap<Integer, Double> lastEcpm = new HashMap<>();

    public static EcpmStore getInstance() {
        if (instance == null) {
            synchronized (EcpmStore.class) {
                if (instance == null) {
                    instance = new EcpmStore();
                }
            }
        }
        return instance;
    }

    public synchronized void saveEcpmValue(int adzType, double ecpm) {
        lastEcpm.put(adzType, ecpm);
        AdLogger.LogD("EcpmStore adzType " + adzType + " ecpm " + ecpm);
    }
}
