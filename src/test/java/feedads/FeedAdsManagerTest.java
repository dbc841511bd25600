/*
 * Exercises C2dxAdsViewHelper on a FrameLayout layer: widget creation, placement, visibility,
 * background, removal and the answers to ad loads. Each created widget adds one child view to the
 * layer in order and returns a distinct id that later calls use. The load tests call
 * GameEngine.load() first and read the game callbacks GameEngine recorded. The last test installs
 * a NATIVE zone in SdkConfig and empties the configs again at its end.
 */
package feedads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.common.game.feed.C2dxAdsViewHelper;
import com.common.game.feed.FeedAdsGameHelper;
import com.jh.sdk.SdkConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import adconfig.AdConfig;
import adconfig.AdPlatformConfig;
import gameengine.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedAdsManagerTest {

    @Test
    public void widgetsArePlacedShownColouredAndRemovedOnTheGameLayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout layer = new FrameLayout(activity);
        activity.setContentView(layer);
        // init must run first: it gives the helper the activity and the layer that created widgets
        // are added to.
        C2dxAdsViewHelper.getInstance().init(activity, layer);

        int first = C2dxAdsViewHelper.createAdsWidget();
        int second = C2dxAdsViewHelper.createAdsWidget();
        assertNotEquals(first, second);
        assertEquals(2, layer.getChildCount());
        View firstView = layer.getChildAt(0);
        View secondView = layer.getChildAt(1);

        // The four numbers are width, height, left margin and top margin, as the checks show: 200
        // × 100 at (30, 40). The named variant takes the same four after its name.
        C2dxAdsViewHelper.setAdsWidgetRect(first, 200, 100, 30, 40);
        C2dxAdsViewHelper.setAdsWidgetRectNew(second, "big", 300, 150, 5, 6);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) firstView.getLayoutParams();
        assertEquals(200, params.width);
        assertEquals(100, params.height);
        assertEquals(30, params.leftMargin);
        assertEquals(40, params.topMargin);
        assertEquals(6, ((FrameLayout.LayoutParams) secondView.getLayoutParams()).topMargin);

        C2dxAdsViewHelper.setAdsVisible(first, true);
        assertEquals(View.VISIBLE, firstView.getVisibility());
        // Hiding sets GONE rather than INVISIBLE, so a hidden widget takes no layout space.
        C2dxAdsViewHelper.setAdsVisibleStatic(first, false);
        assertEquals(View.GONE, firstView.getVisibility());

        // A colour string becomes a plain ColorDrawable of that colour. A name like rect_1 makes a
        // GradientDrawable filled with the first colour number.
        C2dxAdsViewHelper.setBigAdsViewColor(first, "#FF0000", 0, 0, 0);
        assertEquals(0xFFFF0000, ((ColorDrawable) firstView.getBackground()).getColor());
        C2dxAdsViewHelper.setBigAdsViewColor(second, "rect_1", 0xFF00FF00, 0xFF0000FF, 0);
        assertEquals(0xFF00FF00, ((GradientDrawable) secondView.getBackground()).getColor().getDefaultColor());

        // Both the instance and the static removal call take the widget's view off the layer.
        C2dxAdsViewHelper.removeAdsWidget(first);
        C2dxAdsViewHelper.removeAdsWidgetStatic(second);
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void loadWithoutNativeZoneAnswersTheGameWithTheSlotStatus() {
        GameEngine.load();
        // With no NATIVE zone configured the load returns false. It still answers the game with
        // the call's last argument (77) and false, and marks the slot failed.
        assertFalse(C2dxAdsViewHelper.loadAds(5, 2, 77));
        assertTrue(GameEngine.received().contains("nativeExecuteLoadAdsCallback 77 false"));
        assertEquals(FeedAdsManager.STATUS_FAILED, C2dxAdsViewHelper.getAdsStatusStatic(5, 2));
    }

    @Test
    public void nativeZoneRequestsAreCountedAgainstItsDailyLimit() {
        GameEngine.load();
        AdPlatformConfig plat = new AdPlatformConfig();
        plat.platId = 998;
        AdConfig zone = new AdConfig();
        zone.adzType = 3;
        zone.adzId = "feed-n1";
        // A cap of 1 in the first limit entry allows this zone a single request.
        zone.timesLimit = "1,0,0,0";
        zone.adPlatDistribConfigs = Collections.singletonList(plat);
        Map<String, AdConfig> configs = new HashMap<>();
        configs.put("NATIVE", zone);
        SdkConfig.getInstance().setAdConfigs(configs);

        // Before any request one load is allowed. loadAds then returns true because a request was
        // made, yet the game still hears 81 false and the slot is marked failed.
        assertEquals(1, FeedAdsGameHelper.canLoadAdsDataStatic(6, 1));
        assertTrue(C2dxAdsViewHelper.loadAds(8, 6, 81));
        assertTrue(GameEngine.received().contains("nativeExecuteLoadAdsCallback 81 false"));
        assertEquals(FeedAdsManager.STATUS_FAILED, C2dxAdsViewHelper.getAdsStatusStatic(8, 6));

        // That request used up the cap: canLoadAdsDataStatic turns to 0, and the next loadAds
        // returns false.
        assertEquals(0, FeedAdsGameHelper.canLoadAdsDataStatic(6, 1));
        assertFalse(C2dxAdsViewHelper.loadAds(8, 6, 82));
        // Empties the configs so later tests see no NATIVE zone. This step is skipped if an
        // assertion above fails.
        SdkConfig.getInstance().setAdConfigs(new HashMap<String, AdConfig>());
    }
}
