/*
 * Forwards attribution events, retention, online time, session starts and uninstall tokens to an
 * AppsFlyerProvider. The provider is looked up once through ProviderRouter and cached in a static
 * field. A static flag set by init gates every reporting method: before init, each call logs a
 * message and returns without reaching the provider. init sets the flag even when no provider is
 * found, so later calls pass the gate but are skipped by the null check on the provider.
 */
package app.stats;

import android.app.Application;
import android.content.Context;

import com.common.common.UserAppHelper;
import com.common.common.utils.LogHelper;
import com.common.route.statistic.af.AppsFlyerProvider;

import java.util.Map;

import router.ProviderRouter;

/**
 * Appsflyer统计的封装，未初始化前不上报事件
 */
public class AppsFlyerHelper {

    /**
     * Set only by init and never cleared here.
     */
    private static boolean initialized ;
    private static AppsFlyerProvider provider;

    public static void trackEventWithParams(String eventName, Map<String, Object> map){
        if (!isInitialized()){
            log("Appsflyer 未初始化，不入库事件");
            return;
        }

        // map.toString() throws NullPointerException for a null map, before the provider is
        // reached.
        log("onEvent事件统计:"+eventName+" map:"+map.toString());
        if (getProvider()!=null)getProvider().onEvent(UserAppHelper.curApp(),eventName,map);
    }

    /**
     * A null result from the router leaves the field null, so the lookup is tried again on the
     * next call.
     */
    private static  AppsFlyerProvider getProvider() {
        if (provider== null){
            provider = ProviderRouter.getInstance().getProvider(AppsFlyerProvider.class);
        }
        return provider;
    }

    /**
     * 初始化Appsflyer统计工具
     * */
    public static void init(Application app,boolean isDelay) {

        log("initSDK");
        if (getProvider()!=null)getProvider().initSDK(app,isDelay);
        // Set after initSDK returns, and also when no provider exists.
        initialized=true;
    }

    private static boolean isInitialized() {
        return initialized;
    }

    protected static void log(String msg) {
        LogHelper.log("COM-AppsFlyerProvider", msg);
    }

    /**
     * 更新卸载统计使用的token
     * */
    public static void updateUninstallToken(String token){
        if (!isInitialized()){
            log("Appsflyer 未初始化，updateServerUninstallToken 方法被调用");
            return;
        }
        // Before init the token is not kept for later; it is only logged and lost.
        if (getProvider()!=null) getProvider().updateServerUninstallToken(token);
    }


    public static void reportNextDayStart(Context dConetext) {
        if (!isInitialized()){
            log("Appsflyer 未初始化，不入库事件");
            return;
        }

        log("上报留存");
        if (getProvider()!=null) {
                    getProvider().onEventNextDayStart(dConetext);
        }
    }

    public static void reportOnlineLevel(int level) {
        if (!isInitialized()){
            log("Appsflyer 未初始化，不入库事件");
            return;
        }

        log("上报在线时长等级 level:"+level);
        if (getProvider()!=null) getProvider().onEventOnLineTimeNum(level);
    }

    /**
     * dTime is only logged and passed through unchanged.
     */
    public static void reportOnlineDuration(Long liveTims, int dTime) {
        if (!isInitialized()){
            log("Appsflyer 未初始化，不入库事件");
            return;
        }

        log("获取在线时长 liveTims:"+liveTims+" DTIME:"+dTime);
        if (getProvider()!=null) getProvider().onEventOnLineTime(liveTims,dTime);
    }

    /**
     * Reads the field directly rather than through isInitialized, with the same result.
     */
    public static void startLogSession(){
        if (!initialized){
            log("Appsflyer 未初始化，manualStartLogSession事件不通知");
            return;
        }

        if (getProvider()!=null) getProvider().manualStartLogSession();
    }

    public static void trackEvent(String eventName) {

        if (!isInitialized()){
            log("Appsflyer 未初始化，不入库事件");
            return;
        }

        log("onEvent事件统计:"+eventName);
        if (getProvider()!=null) getProvider().onEvent(UserAppHelper.curApp(), eventName);
    }
}
