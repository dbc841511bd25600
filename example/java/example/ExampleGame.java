/*
 * Builds the example game's one screen and registers an ad listener for each of three ad types.
 * onCreate sets an empty FrameLayout, starts the game-activity statistics, then asks the
 * UnionAdsManager singleton to initialise a banner, an interstitial and a video from the SdkConfig
 * entries at index 0 of their types. Each listener is a Slot named after its ad type. Every
 * callback a Slot gets lands in adCalls, which the Robolectric run reads and prints after play.
 */
package example;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.jh.configmanager.ConfigManager;
import com.jh.manager.AdManagerBase;
import com.jh.manager.UnionAdsManager;
import com.jh.sdk.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import adconfig.BannerConfigRequest;
import adconfig.InterstitialConfig;
import adconfig.VideoConfig;
import app.stats.StatisticHelper;
import listeners.BannerListener;
import listeners.InterstitialListener;
import listeners.VideoListener;

/** The example game's activity: it sets up a banner, an interstitial and a video. */
public class ExampleGame extends FragmentActivity {
    /**
     * Shared by all three Slots, in the order the callbacks came; entries read like "video
     * rewarded" or "banner failed: <error>", and the reward text itself is not kept.
     */
    final List<String> adCalls = new ArrayList<>();
    /**
     * Package-visible so the run can show and load ads through it.
     */
    AdManagerBase ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        StatisticHelper.initGameActivity(this);
        ads = UnionAdsManager.getInstance();
        SdkConfig config = SdkConfig.getInstance();
        ads.initBanner((BannerConfigRequest) config.getBannerConfig(ConfigManager.ADS_TYPE_BANNER, 0), this, new Slot("banner"));
        ads.initInterstitial((InterstitialConfig) config.getIntersConfig(ConfigManager.ADS_TYPE_INTERS, 0), this, new Slot("interstitial"));
        ads.initVideo((VideoConfig) config.getVideoConfig(ConfigManager.ADS_TYPE_VIDEO, 0), this, new Slot("video"));
    }

    /** Prints and keeps what each ad slot tells the game. */
    class Slot implements BannerListener, InterstitialListener, VideoListener {
        private final String name;

        Slot(String name) {
            this.name = name;
        }

        private void heard(String what) {
            adCalls.add(name + " " + what);
            System.out.println("[ads] " + name + " " + what);
        }

        public void onReceiveAdSuccess() { heard("loaded"); }
        public void onReceiveAdFailed(String error) { heard("failed: " + error); }
        public void onShowAd() { heard("shown"); }
        public void onClickAd() { heard("clicked"); }
        public void onCloseAd() { heard("closed"); }
        public void onVideoStarted() { heard("started"); }
        public void onVideoCompleted() { heard("completed"); }
        public void onVideoRewarded(String reward) { heard("rewarded"); }
    }
}
