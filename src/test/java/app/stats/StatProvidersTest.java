/*
 * Checks which analytics provider receives an event. An event marked by a true or nonzero att
 * parameter goes to AppsFlyer once its helper is initialized; it goes to Firebase before that, and
 * so does an unmarked event. In every recorded map att is gone while the other parameters stay.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.common.UserApp;
import com.utils.AdsRevenueReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatProvidersTest {

    @Test
    public void appsFlyerGetsNothingBeforeInitWhileFirebaseGetsTheAttributionEvent() throws Exception {
        // Clearing the static flag by reflection puts the helper back into its not-yet-initialized
        // state.
        Field initialized = AppsFlyerHelper.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);   // UserApp.onCreate already ran init
        RecordingStatProvider.calls.clear();
        StatisticHelper.trackEventWithAttribute("purchase", attributed(), 3, 4);
        AppsFlyerHelper.updateUninstallToken("t1");
        // Before init only the Firebase line appears: neither the marked event nor the uninstall
        // token reaches AppsFlyer.
        assertEquals(Arrays.asList("fb onEventMap purchase {gold=9}"), RecordingStatProvider.calls());

        AppsFlyerHelper.init(UserApp.curApp(), true);
        StatisticHelper.trackEventWithAttribute("purchase", attributed(), 3, 4);
        StatisticHelper.trackEventWithAttribute("purchase", new HashMap<String, Object>(), 3, 4);  // no att
        // After init the marked event yields only an AppsFlyer line and the unmarked map only a
        // Firebase line, so each event here reaches exactly one provider.
        assertEquals(Arrays.asList("fb onEventMap purchase {gold=9}", "af initSDK true",
                "af onEvent purchase {gold=9}", "fb onEventMap purchase {gold=9}"), RecordingStatProvider.calls());
    }

    @Test
    public void aNumberAttMarksTheEventUnlessItIsZero() {
        RecordingStatProvider.calls.clear();
        // With att 1 the event lands at AppsFlyer; with att 0 it lands at Firebase, like an
        // unmarked event.
        for (int att : new int[]{1, 0}) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("boss", "dragon");
            params.put("att", att);
            StatisticHelper.trackEventWithAttribute("boss_defeated", params, 0);
        }
        assertEquals(Arrays.asList("af onEvent boss_defeated {boss=dragon}",
                "fb onEventMap boss_defeated {boss=dragon}"), RecordingStatProvider.calls());
    }

    @Test
    public void adRevenueReportGoesToFirebaseAsAdRevenueBundle() {
        RecordingStatProvider.calls.clear();
        AdsRevenueReport report = new AdsRevenueReport();
        report.init();
        report.reportAdsReveue(0.25f, 2, "VIDEO", "com.x.AdmobAdapter", 1);
        List<String> calls = RecordingStatProvider.calls();
        // report.init() records "fb init" first; 0.25f widens to exactly 0.25 as a double, so the
        // value prints with no float noise.
        assertEquals(Arrays.asList("fb init", "fb bundle ad_revenue 0.25 2 VIDEO"), calls);
    }

    private static HashMap<String, Object> attributed() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("att", true);
        params.put("gold", 9);
        return params;
    }
}
