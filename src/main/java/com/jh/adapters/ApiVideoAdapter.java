/*
 * Loads and shows rewarded video through the in-house ApiVideoView, choosing the backend from the
 * platform id. startRequestAd normalises platId and derives the app and placement ids, with
 * special cases for some platforms. On the UI thread it then creates a new view and loads it. The
 * view's callbacks set mIsLoad and drive the inherited notifications. mApiId and mLocaionId are
 * recorded at request time so that the show and success events sent to ApiEventReporter carry the
 * same api and placement.
 */
package com.jh.adapters;

import adconfig.AdPlatformConfig;
import adconfig.VideoConfig;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.common.UserApp;
import com.common.common.net.NetworkStatus;
import com.common.common.utils.CommonUtil;
import com.jh.utils.AdLogger;
import com.self.api.config.ApiConfig;
import com.self.api.utils.ApiEventReporter;
import com.self.api.utils.ApiVideoListener;
import com.self.api.view.ApiVideoView;

public class ApiVideoAdapter extends BaseVideoAdapter {

    public static final int ADPLAT_ID = 0;

    private ApiVideoView mVideoView;
    /**
     * Replaced at the start of each request so that log lines include the platform id.
     */
    private String TAG = "AdvApi Video";
    /**
     * Reset to false at the start of each request. It only becomes true in onRecieveSuccess, and
     * isLoaded returns it directly.
     */
    private boolean mIsLoad = false;
    /**
     * This and mLocaionId are set on the UI thread just before the view is built. They are the
     * values sent with each ApiEventReporter event.
     */
    private int mApiId;
    private String mLocaionId;

    public ApiVideoAdapter(Context ctx, VideoConfig adzConfig,
            AdPlatformConfig adPlatConfig,
            AdCallbacks.VideoCallbacks adapterListener) {
        super(ctx, adzConfig, adPlatConfig, adapterListener);
    }

    private boolean checkImeiFail() {
        return !CommonUtil.checkIMEI(UserApp.getIMEI());
    }

    private void log(String msg) {
        AdLogger.LogDByDebug(TAG + msg);
    }

    @Override
    public boolean isLoaded() {
        return mIsLoad;
    }

    @Override
    public void onFinishClearCache() {

    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded to the current view, if there is one.
        if (mVideoView != null) {
            mVideoView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mVideoView != null) {
            mVideoView.onResume();
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // On timeout the adapter calls the inherited finish().
        finish();
    }

    @Override
    public boolean startRequestAd() {
        setCreativeId("");
        TAG = adPlatConfig.platId + "---Api Video---";
        log("广告开始");
        mIsLoad = false;
        // With no network the request is refused immediately, leaving mIsLoad false.
        if (!NetworkStatus.getInstance().isNetworkAvailable(ctx)) {
            return false;
        }
        String adIds = adPlatConfig.adIdVals;
        String[] idstrs = adIds.split(",");
        // Ids above 10000 are reduced by integer division by 100, so 52101 becomes 521. Smaller
        // ids such as 528 are used as they are.
        final int platId = adPlatConfig.platId > 10000 ?  adPlatConfig.platId / 100 :  adPlatConfig.platId;

        if (521 == platId) {
            // For platform 521 the configured ids are ignored and both values are "1".
            idstrs = new String[]{"1", "1"};
        }
        if (528 == platId || 532 == platId) {
            // For 528 and 532 the app id is fixed to "1" and the first configured value becomes
            // the placement. For example, "abc" gives {"1","abc"}.
            idstrs = new String[]{"1", idstrs[0]};
        }

        // Any other platform needs at least "appId,pid" in its config, or the request is refused.
        if (idstrs.length < 2) {
            return false;
        } else {
            final String mAppId = idstrs[0];
            final String mPid = idstrs[1];

            if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mPid)) {
                return false;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return false;
            }

            // The second element of the array returned for the normalised platform id selects the
            // view's backend.
            final int apiId = ApiIdProvider.getApiIds(platId)[1];
            log("apiId : " + apiId);
            log("appid : " + mAppId);
            log("pid : " + mPid);

            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // this api id needs the api SDK initialized before use
                    if (apiId == 21) {
                        ApiConfig.getInstance().initSDK(ctx);
                    }
                    mApiId = apiId;
                    mLocaionId = mPid;
                    // create view
                    mVideoView = new ApiVideoView(ctx, apiId, mAppId, mPid, adListener);
                    mVideoView.load();
                }
            });
            return true;
        }
    }

    @Override
    public void startShowAd() {
        // Showing needs a view from an earlier request and an Activity that is still alive.
        // Otherwise it returns quietly.
        if (mVideoView == null || ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The start-show event is reported before show is called, using the ids captured
                // at request time.
                ApiEventReporter.getInstance().reportEvent(ApiEventReporter.api_ad_adapter_start_show, "video", mApiId, mLocaionId);
                mVideoView.show();
            }
        });

    }

    ApiVideoListener adListener = new ApiVideoListener() {
        @Override
        public void onClicked(View adView) {
            log(" 点击  ");
            notifyClickAd();
        }

        @Override
        public void onClosedAd(View adView) {
            // A close that arrives after the Activity is finishing is not reported.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" 关闭视频");
            notifyCloseVideoAd();
        }

        @Override
        public void onCompleted(View adView) {
            // Completion is treated as earning the reward, with an empty reward string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onDisplayed(View adView) {
            log(" 展示视频  ");
            ApiEventReporter.getInstance().reportEvent(ApiEventReporter.api_ad_adapter_show, "video", mApiId, mLocaionId);
            notifyVideoStarted();
        }

        @Override
        public void onRecieveFailed(View adView, String s) {
            // Both result callbacks ignore results that arrive after a timeout or once the
            // Activity is finishing, and mIsLoad stays unchanged in those cases.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" 请求失败 " + s);
            mIsLoad = false;
            notifyRequestAdFail(s);
        }

        @Override
        public void onRecieveSuccess(View adView, String creative) {
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" 请求成功  ");
            // mIsLoad and the creative id are set before notifyRequestAdSuccess, so isLoaded
            // already returns true when success is reported.
            mIsLoad = true;
            setCreativeId(creative);
            ApiEventReporter.getInstance().reportEvent(ApiEventReporter.api_ad_adapter_success, "video", mApiId, mLocaionId);
            notifyRequestAdSuccess();
        }

        // Intentionally empty; this event has no mapping for video.
        @Override
        public void onSpreadPrepareClosed() {

        }
    };
}
