package com.jh.utils;

public class PlatIdResolver {
    private static volatile PlatIdResolver instance;

    public static PlatIdResolver getInstance() {
        if (instance == null) {
            synchronized (PlatIdResolver.class) {
                if (instance == null) {
                    instance = new PlatIdResolver();
                }
            }
        }
        return instance;
    }

    /**
     * A creative exists only once an ad has filled, so its id goes with the reports of a filled
     * ad: fill (2), show (3), click (4), close (13) and video complete (16).
     */
    public boolean canReportCreativeId(int upType) {
        return upType == 2 || upType == 3 || upType == 4 || upType == 13 || upType == 16;
    }
}
