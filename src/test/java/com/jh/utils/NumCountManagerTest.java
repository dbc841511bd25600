/*
 * Checks the singleton NumCountManager's request counters and the limits read from them. Keys join
 * a type, an id and a slot with underscores. A limit string is a comma list whose n-th entry caps
 * the counter in slot n; an entry of 0, a non-number or a missing entry sets no cap. The singleton
 * keeps counts from one test to the next, so the first test clears it when done.
 */
package com.jh.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.common.UserApp;
import com.common.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adconfig.AdConfig;
import adconfig.AdPlatformConfig;

@RunWith(RobolectricTestRunner.class)
public class NumCountManagerTest {
    private final NumCountManager counts = NumCountManager.getInstance();

    @Test
    public void countsSurviveARestartAndAreClearedOnANewDay() throws Exception {
        // Two increments, then clear() drops the in-memory counts. initUtil brings back 2, so each
        // increment was also saved.
        counts.setNumCount("4_998_0");
        counts.setNumCount("4_998_0");
        counts.clear();
        counts.initUtil(UserApp.curApp());
        assertEquals(2, counts.getNumCount("4_998_0"));

        counts.clear();
        // Storing a past day under key_day makes initUtil and PutData treat this as a new day,
        // which zeroes the counters. The loop waits up to 50 × 20 ms for the reset, since it may
        // not happen on the test thread.
        SharedPreferencesUtil.getInstance().setString("key_day", "2000-01-01");
        counts.initUtil(UserApp.curApp());
        counts.PutData();
        for (int i = 0; i < 50 && counts.getNumCount("4_998_0") != 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, counts.getNumCount("4_998_0"));
        counts.clear();
    }

    @Test
    public void platformLimitsApplyPerSlotAsWritten() {
        AdPlatformConfig plat = new AdPlatformConfig();
        plat.platId = 998;
        // Counts here are slot 0 = 1, slot 1 = 1, slot 2 = 1, slot 3 = 0. Slot 0 is under its cap
        // of 2, "x" and 0 set no cap, and slot 3 is under its cap of 1, so the check passes. A
        // second slot-0 request reaches 2 and gives false. Type 1 counters are empty, so type 1
        // still passes.
        plat.timesLimit = "2,x,0,1";
        counts.setNumCount("4_998_1");
        counts.setNumCount("4_998_2");
        counts.setNumCount("4_998_0");
        assertTrue(counts.canReqMaxNum(plat, 4));
        counts.setNumCount("4_998_0");
        assertFalse(counts.canReqMaxNum(plat, 4));
        assertTrue(counts.canReqMaxNum(plat, 1));
        plat.timesLimit = "0,0,0,0";
        assertTrue(counts.canReqMaxNum(plat, 4));
        // Empty and all-zero limit strings set no cap at all.
        plat.timesLimit = "";
        assertTrue(counts.canReqMaxNum(plat, 4));
        // With slot 0 cleared, slot 3 reaches its cap of 1 and blocks on its own. Under "5,0,,"
        // the last two entries are empty, so that count stops mattering.
        counts.clearNumCount("4_998_0");
        counts.setNumCount("4_998_3");
        plat.timesLimit = "2,0,0,1";
        assertFalse(counts.canReqMaxNum(plat, 4));
        plat.timesLimit = "5,0,,";   // fewer than four slots: the missing ones set no limit
        assertTrue(counts.canReqMaxNum(plat, 4));
    }

    @Test
    public void zoneLimitsUseTheAllCounters() {
        AdConfig zone = new AdConfig();
        zone.adzType = 1;
        zone.adzId = "77";
        // Zone counters are keyed type_id_all_slot. The cap of 3 on slot 1 lets three requests
        // pass and blocks the fourth.
        zone.timesLimit = "0,3,0,0";
        for (int i = 0; i < 3; i++) {
            assertTrue(counts.canBaseConfigReqMaxNum(zone));
            counts.setNumCount("1_77_all_1");
        }
        assertFalse(counts.canBaseConfigReqMaxNum(zone));
        // A two-entry list still caps slot 1. A null zone is allowed.
        zone.timesLimit = "0,3";
        assertFalse(counts.canBaseConfigReqMaxNum(zone));
        assertTrue(counts.canBaseConfigReqMaxNum(null));
    }
}
