/*
 * Drives ActivityResultProxy in a Robolectric FragmentActivity and answers each started
 * activity-for-result through ShadowActivity. The first test checks four things: OK results reach
 * the callback with their data, a cancelled result does not, a proxy can launch again after its
 * first result, and no proxy fragment stays in the fragment manager afterwards. The second test
 * reads the fragment class's static requestCodes list by reflection to check that every answered
 * launch releases its code, and then that a further launch still starts.
 */
package com.common.game.actresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultProxyTest {

    /**
     * Answers the most recent startActivityForResult with the given code and data, then drains the
     * main looper so any main-thread work queued by the result runs before the caller checks.
     */
    private static void answer(ShadowActivity activity, int resultCode, Intent data) {
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchDeliversResultDataAndIgnoresACancelledResult() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        final List<Intent> results = new ArrayList<>();
        ActivityResultProxy.ResultCallback callback = new ActivityResultProxy.ResultCallback() {
            @Override
            public void onResult(Intent data) {
                results.add(data);
            }
        };

        ActivityResultProxy proxy = new ActivityResultProxy(activity);
        proxy.launch(new Intent("pick.photo"), callback);
        answer(shadow, Activity.RESULT_OK, new Intent().putExtra("photo", "p-1"));
        // A second, separate proxy on the same activity; its cancelled answer must not reach the
        // callback even though its data carries an extra.
        new ActivityResultProxy(activity).launch(new Intent("pick.file"), callback);
        answer(shadow, Activity.RESULT_CANCELED, new Intent().putExtra("photo", "p-2"));
        proxy.launch(new Intent("pick.photo"), callback);   // the same proxy after its first result
        answer(shadow, Activity.RESULT_OK, new Intent().putExtra("photo", "p-3"));

        // Only p-1 and p-3 are expected: the cancelled p-2 is dropped.
        assertEquals(2, results.size());
        assertEquals("p-1", results.get(0).getStringExtra("photo"));
        assertEquals("p-3", results.get(1).getStringExtra("photo"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("COM-ProxyActivityResult"));
    }

    @Test
    public void everyResultFreesItsRequestCode() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // requestCodes is read with get(null), as a static field, so its contents are shared by
        // every proxy in the process.
        Field held = ProxyActivityResultFragment.class.getDeclaredField("requestCodes");
        held.setAccessible(true);
        // 256 launch-and-cancel rounds with a null callback; after each cancelled result the list
        // must be empty again, so codes cannot pile up across launches.
        for (int i = 0; i < 256; i++) {
            new ActivityResultProxy(activity).launch(new Intent("pick.photo"), null);
            answer(shadow, Activity.RESULT_CANCELED, null);
            assertTrue(((List<?>) held.get(null)).isEmpty());
        }
        // After the rounds a further launch still starts its activity, as the action of the next
        // started intent shows.
        new ActivityResultProxy(activity).launch(new Intent("pick.file"), null);
        assertEquals("pick.file", shadow.getNextStartedActivityForResult().intent.getAction());
    }
}
