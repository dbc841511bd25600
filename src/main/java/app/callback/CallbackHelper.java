/*
 * Turns platform callback results into numbered events for a single receiver. Each public on*
 * method logs one line, copies its arguments into a HashMap under fixed string keys, and passes
 * the event number as a string to the abstract dispatchEvent. The order-list callbacks instead
 * hand their list to dispatchListCallback. getInstance lazily creates one shared instance:
 * GameCallbackHelper when UserApp reports the game app type, AppCallbackHelper otherwise. Two
 * static fields are shared by all methods: instance, and appType, which getInstance refreshes on
 * every call and log puts in front of each message.
 */
package app.callback;

import com.common.common.AppType;
import com.common.common.UserApp;
import com.common.common.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callback helper
 */
public abstract class CallbackHelper {
    /**
     * Tag passed to LogUtil.log by log for every message this class writes, whichever subclass is
     * active.
     */
    private static String logTag = "COM-GameCallbackHelper";
    /**
     * Prefix for each log line. It holds "Undefined" until getInstance first runs, then is
     * overwritten with UserApp.getAppType() on every later getInstance call. So the log prefix
     * follows the current app type even though the chosen subclass never changes.
     */
    private static String appType = "Undefined";
    /**
     * The one shared helper. It is volatile so that a thread reading it outside the synchronized
     * block in getInstance sees a fully constructed object, not a reference published before
     * construction finished.
     */
    protected static volatile CallbackHelper instance;

    /**
     * Protected so the two subclasses created in getInstance can chain to it; the class itself is
     * abstract and is never instantiated on its own.
     */
    protected CallbackHelper() {

    }

    /**
     * 获取CallbackHelper实例，根据app类型返回不同的实例
     *
     * @return CallbackHelper实例
     */
    public static CallbackHelper getInstance() {
        // Runs before the null check on every call, so the static appType used by log is refreshed
        // even when an existing instance is returned.
        appType = UserApp.getAppType();
        // This first check is unsynchronized, so calls made after creation return without taking
        // the class lock.
        if (instance == null) {
            synchronized (CallbackHelper.class) {
                // Second check inside the lock. Two threads may both pass the outer check; only
                // the first to enter creates the instance, and the second finds it set and keeps
                // it.
                if (instance == null) {
                    // equals on the constant is false for a null appType, so a null app type
                    // selects AppCallbackHelper instead of throwing.
                    if (AppType.C_GAME_APP.equals(appType)) {
                        instance = new GameCallbackHelper();
                    } else {
                        // Any app type other than the game one, including unrecognised values,
                        // gets the app variant.
                        instance = new AppCallbackHelper();
                    }
                }
            }
        }
        // Once set, this is the same object for the life of the class. A later change of app type
        // alters only the log prefix, not which subclass answers.
        return instance;
    }

    /**
     * 取消账号信息回调 15
     *
     * @param code code
     * @param userCenterStatus 用户中心状态码
     * @param msg message
     */
    public void onCancelAccountStatus(int code, int userCenterStatus, String msg) {
        // Every on* method follows this shape: log the call with its event number, copy the
        // arguments into a map under fixed keys, then pass the number as a string to
        // dispatchEvent. Here the event is 15, and userCenterStatus and msg go out as "status" and
        // "result", not under their parameter names.
        log("getCancelAccountStatusCallback(15)---code:" + code + ",status:" + userCenterStatus + ",result:"
                + msg);
        // Capacity 4 with the default load factor gives a resize threshold of 3, so the three
        // entries put below fit without the table growing.
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("status", userCenterStatus);
        map.put("result", msg);
        // Receivers tell events apart only by this string, so changing it reroutes the callback to
        // whatever handles the new number.
        dispatchEvent("15", map);
    }

    /**
     * 拉取服务器回调 14
     *
     * @param code code
     * @param index index
     * @param value 字段内容
     */
    public void onLoginGetUserData(int code, String index, String value) {
        // The parameter index is logged and dispatched under "key", and value under "info".
        log("loginGetUserDataCallback(14), code:" + code + ",key:" + index + ",info:" + value);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("key", index);
        map.put("info", value);
        dispatchEvent("14", map);
    }

    /**
     * 服务器登录结果回调 1
     *
     * @param type type
     * @param gameServerCode 服务器code
     */
    public void onServerLoginResult(int type, String gameServerCode) {
        log("serverLoginResultCallBack(1)---type:" + type + " serverCode:" + gameServerCode);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("type", type);
        map.put("serverCode", gameServerCode);
        dispatchEvent("1", map);
    }

    /**
     * 屏幕大小改变的回调
     * notifyScreenSizeChanged 86
     *
     * @param width 修改后屏幕宽度
     * @param height 修改后屏幕高度
     */
    public void onScreenSizeChanged(int width, int height) {
        // Only the event name is logged here; width and height reach the receiver solely through
        // the map.
        log("notifyScreenSizeChanged(86)");
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("width", width);
        map.put("height", height);
        dispatchEvent("86", map);
    }

    /**
     * 订阅状态回调 29
     *
     * @param pProductId 商品Id
     * @param statue 订阅结果码
     * @param expiresDate 过期时间
     */
    public void onSubscriptionResult(String pProductId, int statue, String expiresDate) {
        log("getSubscriptionResultCallBack(29), pProductID:" + pProductId + ",iStatue:" +
                statue + ",expiresDate:" + expiresDate);
        HashMap<String, Object> map = new HashMap<>(4);
        // The keys "pProductID" and "iStatue" differ in spelling from the parameters. Renaming
        // them changes what receivers of event 29 find in the map.
        map.put("pProductID", pProductId);
        map.put("iStatue", statue);
        map.put("expiresDate", expiresDate);
        dispatchEvent("29", map);
    }

    /**
     * 是否需要实名认证回调 20(已停用)
     *
     * @param result 结果码
     */
    @Deprecated
    public void onNeedCertification(int result) {
        // Marked deprecated, yet it still logs and dispatches event 20 with the result under
        // "result" whenever it is called.
        log("needCertificationCallback(20)---result:" + result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", result);
        dispatchEvent("20", map);
    }

    /**
     * 服务器一键登录结果回调 2
     *
     * @param state 一键登录是否成功
     * @param gameServerCode 当前登录的服务器code
     */
    public void onServerNoUiLogin(String state, String gameServerCode) {
        // state arrives and is dispatched as a String, not a number, under "state"; gameServerCode
        // goes out as "serverCode", as in event 1.
        log("serverNoUiLoginCallBack(2) -- state:" + state + " serverCode:" + gameServerCode);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("state", state);
        map.put("serverCode", gameServerCode);
        dispatchEvent("2", map);
    }

    /**
     * 从手表接收文件回调 109
     *
     * @param filePath 返回目录
     */
    public void onReceiveFileFromWatch(String filePath) {
        // The watch events 107 to 114 log only their callback name and number, never their
        // arguments. Paths, messages, codes and progress reach the receiver solely through the
        // map.
        log("receiveFileFromWatchCallBack(109)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("filePath", filePath);
        dispatchEvent("109", map);
    }

    /**
     * 下载Google play动态模块进度回调 76
     *
     * @param moduleName 动态模块名称
     * @param totalSize 总大小
     * @param downloadSize 已下载大小
     */
    public void onDownloadGoogleAssetSchedule(String moduleName, long totalSize, long downloadSize) {
        // Progress is sent as two boxed longs, not a ratio. For example, totalSize 2000 and
        // downloadSize 500 arrive as those two values, and any percentage is left to the receiver.
        log("downloadGoogleAssetScheduleCallBack(76)");
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("moduleName", moduleName);
        map.put("totalSize", totalSize);
        map.put("downloadSize", downloadSize);
        dispatchEvent("76", map);
    }

    /**
     * 发送文件到手表的结果回调 112
     *
     * @param code code
     */
    public void onSendFileToWatchResult(int code) {
        log("sendFileToWatchSendResultCallBack(112)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("code", code);
        dispatchEvent("112", map);
    }

    /**
     * 收到GDPR结果 96
     *
     * @param requestType requestType
     * @param code code
     * @param msg msg
     */
    public void onShowGdprInApp(int requestType, int code, String msg) {
        log("showGDPRInAppCallback(96)---requestType:" + requestType + ",code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("requestType", requestType);
        map.put("code", code);
        map.put("msg", msg);
        dispatchEvent("96", map);
    }

    /**
     * 积分墙广告页关闭回调
     * closedOfferWallAdsPage 97
     *
     * @param adsCode 广告code
     */
    public void onClosedOfferWallAdsPage(String adsCode) {
        log("closedOfferWallAdsPageCallback(97)---adsCode:" + adsCode);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("adsCode", adsCode);
        dispatchEvent("97", map);
    }

    /**
     * 日志输出
     * @param message 日志内容
     */
    protected void log(String message) {
        // Every line goes to LogUtil under logTag, with the current static appType and a space in
        // front. Before getInstance has run, a call prints "Undefined
        // serverLoginUserOverCallBack(5)". The method is protected so subclasses can log with the
        // same prefix.
        LogUtil.log(logTag, appType + " " + message);
    }

    /**
     * 发送到手表的文件进度查询返回 113
     *
     * @param progress 文件传输进度
     */
    public void onQuerySendFileToWatchProgress(long progress) {
        log("querySendFileToWatchProgress(113)");
        HashMap<String, Object> map = new HashMap<>(2);
        // The long progress is autoboxed to a Long under "progress".
        map.put("progress", progress);
        dispatchEvent("113", map);
    }

    /**
     * 插屏广告关闭回调 65
     */
    public void onShowInterstitialClose() {
        log("插屏广告关闭回调 showInterstitialCloseCallback(65)");
        // Event 65 sends an empty map rather than null. So does event 3. Events 8, 7, 5, 102, 6,
        // 93, 4, 87 and 88 pass null instead, so dispatchEvent sees both forms for argument-free
        // events.
        dispatchEvent("65", new HashMap<>(2));
    }

    /**
     * 用户中心关闭回调 8
     */
    public void onServerLoginUserCenterClose() {
        log("serverLoginUserCenterCloseCallBack(8)");
        // params is null for event 8, as for the other argument-free events listed at event 65.
        dispatchEvent("8", null);
    }

    /**
     * 消息连接状态回调 110
     *
     * @param state 消息通道连接状态
     */
    public void onReceiveMessageConnectState(int state) {
        log("receiveMessageConnectStateCallBack(110)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("state", state);
        dispatchEvent("110", map);
    }

    /**
     * 服务器登录回调 12
     *
     * @param code 状态码
     * @param userId 用户信息
     */
    public void onLoginAppServer(int code, String userId) {
        log("loginAppServerCallback(12), code:" + code + ",userInfo:" + userId);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        // The userId argument is dispatched under "userInfo", the same layout onLogin uses for
        // event 11.
        map.put("userInfo", userId);
        dispatchEvent("12", map);
    }

    /**
     * 手表连接 107
     *
     * @param state 连接状态
     */
    public void onInitWatchConnect(int state) {
        log("initWatchConnect(107)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("state", state);
        dispatchEvent("107", map);
    }

    /**
     * 视频播放回调 67
     *
     * @param videoFlag 视频标识
     * @param result 视频播放状态码
     */
    public void onVideoPlay(int videoFlag, int result) {
        log("视频播放回调(67), videoFlag:" + videoFlag + ",result:" + result);
        // onVideoPlay, onVideoPlayWithTime and onVideoPlayZeroResult all dispatch event 67. This
        // variant omits "actionTime", so receivers of 67 get that key only from the other two.
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("videoFlag", videoFlag);
        map.put("result", result);
        dispatchEvent("67", map);
    }

    /**
     * ECPM回调 69
     *
     * @param adType 广告类型
     * @param ecpm 广告单价
     */
    public void onAdEcpm(int adType, double ecpm) {
        log("adECPMCallBack(69), adzType:" + adType + " ecpm:" + ecpm);
        HashMap<String, Object> map = new HashMap<>(4);
        // adType is logged and dispatched under "adzType", the key onAdsClick also uses for event
        // 71.
        map.put("adzType", adType);
        map.put("ecpm", ecpm);
        dispatchEvent("69", map);
    }

    /**
     * 一键登录账户退出回调 7
     */
    public void onServerNoUiLoginAccountExit() {
        log("serverNoUiLoginAccountExitCallBack(7)");
        dispatchEvent("7", null);
    }

    /**
     * 广告收益回调 68
     *
     * @param adzCode 广告code
     * @param revenue 收益
     * @param gameParam gameParam，仅输出到日志
     */
    public void onAdValue(String adzCode, double revenue, HashMap<String, Object> gameParam) {
        // gameParam appears only in this log line. The map dispatched for event 68 holds just
        // "adzCode" and "revenue".
        log("adValueCallBack(68), adzCode:" + adzCode + " revenue:" + revenue + " gameParam:" +
                gameParam);
        HashMap<String, Object> adData = new HashMap<>(4);
        adData.put("adzCode", adzCode);
        adData.put("revenue", revenue);
        dispatchEvent("68", adData);
    }

    /**
     * 用户中心结束回调 5
     */
    public void onServerLoginUserOver() {
        log("serverLoginUserOverCallBack(5)");
        dispatchEvent("5", null);
    }

    /**
     * 设置激励视频按钮状态 66
     *
     * @param btuStatus 按钮状态
     */
    public void onRewardVideoButtonState(int btuStatus) {
        log("设置激励视频按钮状态(66), status:" + btuStatus);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("status", btuStatus);
        dispatchEvent("66", map);
    }

    /**
     * 海外定位回调 61
     *
     * @param result 结果
     */
    public void onOnlineIsoCountryCode(String result) {
        log("OnlineIsoCountryCodeCallback(61)---result:" + result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", result);
        dispatchEvent("61", map);
    }

    /**
     * 申请图片相册或拍照权限回调 44
     *
     * @param isSuccess result是否成功
     */
    public void onPhotoPermission(boolean isSuccess) {
        log("图片相册和拍照获取成功的回调(44), permission:" + isSuccess);
        HashMap<String, Object> map = new HashMap<>(2);
        // The boolean is autoboxed to a Boolean under "permission".
        map.put("permission", isSuccess);
        dispatchEvent("44", map);
    }

    /**
     * 取消账号信息回调 16
     *
     * @param code code
     * @param userCenterStatus 用户中心状态码
     * @param msg msg消息
     */
    public void onCancelAccount(int code, int userCenterStatus, String msg) {
        // The key layout is identical to event 15 in onCancelAccountStatus; only the event number
        // "16" separates the two callbacks.
        log("cancelAccountCallback(16)---code:" + code + ",status:" + userCenterStatus + ",result:"
                + msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("status", userCenterStatus);
        map.put("result", msg);
        dispatchEvent("16", map);
    }

    /**
     * 拉取用户信息回调 17
     *
     * @param result 详情
     */
    public void onLoginGetUserInfo(String result) {
        log("loginGetUserInfoCallback(17)---userInfo:" + result);
        HashMap<String, Object> map = new HashMap<>(2);
        // The single String result is dispatched under "userInfo", matching the key used by events
        // 11, 12 and 38.
        map.put("userInfo", result);
        dispatchEvent("17", map);
    }

    /**
     * 启用服务器模式文件选择回调  81
     *
     * @param path 文件路径
     */
    public void onServerFileSelector(String path) {
        log("serverFileSelectorCallBack(81)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("path", path);
        dispatchEvent("81", map);
    }

    /**
     * 验证码核销回调 57
     *
     * @param code 结果码
     * @param msg 核销说明
     */
    public void onRedeemVerifyCode(String code, String msg) {
        log("redeemVerifyCodeCallback(57)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        dispatchEvent("57", map);
    }

    /**
     * ip获取位置回调 62
     *
     * @param code 请求码
     * @param msg 定位结果
     */
    public void onLocationByIp(String code, String msg) {
        log("locationByIpCallback(62)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        dispatchEvent("62", map);
    }

    /**
     * 广告点击回调 71
     *
     * @param adType 广告类型
     */
    public void onAdsClick(int adType) {
        log("onAdsClick(71)---adzType: " + adType);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("adzType", adType);
        dispatchEvent("71", map);
    }

    /**
     * 兑换码确认回调 54
     *
     * @param code 结果码
     * @param msg 说明
     */
    public void onExchangeCodeConfirm(String code, String msg) {
        log("exchangeCodeConfirmCallback(54)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>(4);
        // Events 53 to 58 share a "code"/"msg" layout with String codes, unlike the int codes
        // carried by most other events.
        map.put("code", code);
        map.put("msg", msg);
        dispatchEvent("54", map);
    }

    /**
     * 当前玩家排行查询信息的回调 36
     *
     * @param code 请求码
     * @param msg result
     */
    public void onRanklistQueryUserRankList(int code, String msg) {
        log("ranklistQueryUserRankListCallback(36), code:" + code + ",result:" + msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("result", msg);
        dispatchEvent("36", map);
    }

    /**
     * 卡密获取回调 56
     *
     * @param code 结果码
     * @param msg 文本说明
     */
    public void onRedeemGetCode(String code, String msg) {
        log("redeemGetCodeCallback(56)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        dispatchEvent("56", map);
    }

    /**
     * 上传数据回调 13
     *
     * @param code 结果码
     * @param index 对应数据的key值
     */
    public void onLoginUploadUserData(int code, String index) {
        log("loginUploadUserDataCallback(13), code:" + code + ",key:" + index);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("key", index);
        dispatchEvent("13", map);
    }

    /**
     * 下载Google play动态模块失败回调 78
     *
     * @param moduleName 动态模块名称
     * @param errorCode 错误代码
     */
    public void onDownloadGoogleAssetFail(String moduleName, int errorCode) {
        log("downloadGoogleAssetFailCallBack(78)");
        // Uses the default capacity instead of a sized map; the map carries two entries.
        HashMap<String, Object> map = new HashMap<>();
        map.put("moduleName", moduleName);
        map.put("errorCode", errorCode);
        dispatchEvent("78", map);
    }

    /**
     * 兑换码校验回调 53
     *
     * @param code 结果码
     * @param msg 说明
     */
    public void onExchangeCodeVerify(String code, String msg) {
        log("exchangeCodeVerifyCallback(53)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        dispatchEvent("53", map);
    }

    /**
     * 校验上报信息回调 60
     *
     * @param msg 结果
     */
    public void onCheckThirdSensitiveInfo(String msg) {
        log("checkThirdSensitiveInfoCallback(60)---result:" + msg);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", msg);
        dispatchEvent("60", map);
    }

    /**
     * 从手表获取到消息回调 108
     *
     * @param msg msg
     */
    public void onReceiveMessageFromWatch(String msg) {
        log("receiveMessageFromWatchCallBack(108)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("msg", msg);
        dispatchEvent("108", map);
    }

    /**
     * 游戏结束后展示大尺寸广告回调 70
     *
     * @param result 结果码
     */
    public void onRequestGameOverBigAds(int result) {
        log("requestGameOverBigAdsCallback(70),result:" + result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", result);
        dispatchEvent("70", map);
    }

    /**
     * 更新广告设置后回调 72
     *
     * @param gameAdsConfig 广告设置
     */
    public void onSetGameAdsConfig(HashMap<String, Object> gameAdsConfig) {
        log(" setGameAdsConfig(72) gameAdsConfig " + gameAdsConfig);
        // The caller's map reference is handed straight to dispatchEvent with no copy. Changes
        // made by the receiver are visible to the caller, and a null config passes through as
        // null.
        dispatchEvent("72", gameAdsConfig);
    }

    /**
     * 调用checkCertificationed后的回调  22
     *
     * @param result 结果码
     */
    public void onCheckCertificationed(int result) {
        log("checkCertificationedCallback(22)---result:" + result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", result);
        dispatchEvent("22", map);
    }

    /**
     * 拉取云存档的回调 50
     *
     * @param code 回调标识
     * @param msg 回调文本信息
     * @param platformCode 字段key
     * @param gameArCode 字段value
     */
    public void onPullCloudArchive(int code, String msg, String platformCode, String gameArCode) {
        // Only the event name is logged. platformCode and gameArCode are dispatched under "key"
        // and "value".
        log("pullCloudArchiveCallback(50)");
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        map.put("key", platformCode);
        map.put("value", gameArCode);
        dispatchEvent("50", map);
    }

    /**
     * 定位回调 63
     *
     * @param code 结果码
     * @param country 国家
     * @param state 省份
     * @param city 城市
     * @param subLocality 区县
     * @param latitude 纬度
     * @param longitude 经度
     */
    public void onLocation(int code, String country, String state, String city, String subLocality,
                           double latitude, double longitude) {
        log("locationCallback(63), code:" + code + ",country:" + country + ",state:" + state + ",city:" + city
                + ",subLocality:" + subLocality + ",lat:" + latitude + ",lng:" + longitude);
        // Capacity 16 gives a threshold of 12, room for the seven entries. Latitude and longitude
        // travel as Doubles under "lat" and "lng".
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("code", code);
        map.put("country", country);
        map.put("state", state);
        map.put("city", city);
        map.put("subLocality", subLocality);
        map.put("lat", latitude);
        map.put("lng", longitude);
        dispatchEvent("63", map);
    }

    /**
     * 返回某平台下失败的订单列表 27
     *
     * @param fixOrdersByPlat 订单列表
     */
    public void onGetFailedOrdersByPlat(List<Map<String, String>> fixOrdersByPlat) {
        log("getFailedOrdersByPlatCallback(27)");
        // Order lists go through dispatchListCallback, not dispatchEvent. Events 26, 27, 28, 30
        // and 31 take this path, and the list reference is passed unchanged.
        dispatchListCallback("27", fixOrdersByPlat);
    }

    /**
     * 发送消息到手表回调 111
     *
     * @param code code
     */
    public void onSendMessageToWatchResult(int code) {
        log("sendMessageToWatchSendResultCallBack(111)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("code", code);
        dispatchEvent("111", map);
    }

    /**
     * 返回需要补发的所有订单列表 26
     *
     * @param restoreOrder 需要补发的所有订单列表
     */
    public void onStartRestoreStatic(List<Map<String, String>> restoreOrder) {
        log("startRestoreStaticCallback(26)");
        dispatchListCallback("26", restoreOrder);
    }

    /**
     * 获取服务器数据回调，额外返回userId 52
     *
     * @param code 结果码
     * @param userId 用户id
     * @param key 字段id
     * @param value 字段内容
     */
    public void onLoginGetUserDataDetail(int code, String userId, String key, String value) {
        log("loginGetUserDataCallback(52), code:" + code + ",userId:"+ userId+",key:" + key + ",info:" + value);
        // Capacity 8 for four entries; userId is the only addition over the key layout of event
        // 14.
        HashMap<String, Object> map = new HashMap<>(8);
        map.put("code", code);
        map.put("userId", userId);
        map.put("key", key);
        map.put("info", value);
        dispatchEvent("52", map);
    }

    /**
     * 平台支付结果回调 33
     *
     * @param ordrID 订单id
     * @param orderStatus 订单状态
     * @param resMsg 错误信息
     * @param platOrderID 平台订单号
     * @param finishDate 完成日期
     * @param receipt 返回数据
     */
    public void onTrackPlatPayResult(String ordrID, String orderStatus, String resMsg,
                                     String platOrderID, long finishDate, String receipt) {
        log("trackPlatPayResultToServer(33)---ordrID:" + ordrID + ",orderStatus:" + orderStatus
                + ",resMsg:" + resMsg + ",platOrderID:" + platOrderID + ",finishDate:" + finishDate
                + ",receipt:" + receipt);
        HashMap<String, Object> map = new HashMap<>(8);
        map.put("ordrID", ordrID);
        // orderStatus goes out as "ordrStatus" and finishDate as a Long. Renaming either key
        // changes what receivers of event 33 find.
        map.put("ordrStatus", orderStatus);
        map.put("resMsg", resMsg);
        map.put("platOrderID", platOrderID);
        map.put("finishDate", finishDate);
        map.put("receipt", receipt);
        dispatchEvent("33", map);
    }

    /**
     * att申请之后的回调 106
     *
     * @param value value
     */
    public void onUatt(String value) {
        log("uattCallBack(106)");
        HashMap<String, Object> map = new HashMap<>(4);
        // "code" is the constant 1 for event 106, whatever value is passed.
        map.put("code", 1);
        map.put("value", value);
        dispatchEvent("106", map);
    }

    /**
     * 敏感词汇校验回调 59
     *
     * @param word 匹配的词汇
     */
    public void onCheckSensitiveWord(String word) {
        log("checkSensitiveWordCallback(59)---word:" + word);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("word", word);
        dispatchEvent("59", map);
    }

    /**
     * zip解压回调 90
     *
     * @param code 结果码
     * @param msg 结果信息
     */
    public void onUnZipPathToPath(int code, String msg) {
        log("unZipPathToPathCallback(90)");
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        // msg is dispatched under "info", not "msg" as in the cloud-archive events 49 to 51.
        map.put("info", msg);
        dispatchEvent("90", map);
    }

    /**
     * 向服务器拉取数据回调 10
     *
     * @param code 结果码
     * @param key  字段key
     * @param value 字段内容
     */
    public void onServerLoginGetData(int code, String key, String value) {
        log("serverLoginGetDataCallBack(10)");
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("key", key);
        map.put("value", value);
        dispatchEvent("10", map);
    }

    /**
     * 取消发送文件回调 114
     *
     * @param code code
     */
    public void onCancelFileToWatchResult(int code) {
        log("cancelFileToWatchCancelResultCallBack(114)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("code", code);
        dispatchEvent("114", map);
    }

    /**
     * 上传数据到云存档的回调 49
     *
     * @param code 回调标识
     * @param msg 回调文本信息
     * @param key 字段key
     */
    public void onUploadCloudArchive(int code, String msg, String key) {
        log("uploadCloudArchiveCallback(49)");
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        map.put("key", key);
        dispatchEvent("49", map);
    }

    /**
     * 是否定位在欧盟区域或者未知区域回调 91
     *
     * @param result true为EEA或UNKNOWN False为其他区域
     */
    public void onRequestLocationInEeaOrUnknown(boolean result) {
        log("isRequestLocationInEeaOrUnknownCallback(91)，result：" + result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", result);
        dispatchEvent("91", map);
    }

    /**
     * 用户bir回调 94
     *
     * @param bir 标识
     */
    public void onUserBir(String bir) {
        log("userBirCallBack(94)，bir：" + bir);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("bir", bir);
        dispatchEvent("94", map);
    }

    /**
     * 复制到系统相册的回调 40
     *
     * @param status 状态码
     */
    public void onCopy2SystemDcim(int status) {
        log("copy2SystemDCIMCallback(40)---status:" + status);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("status", status);
        dispatchEvent("40", map);
    }

    /**
     * 视频播放回调 67
     *
     * @param videoFlag 视频标识
     * @param result 视频播放状态码
     * @param actionTime 时间戳
     */
    public void onVideoPlayWithTime(int videoFlag, int result, long actionTime) {
        // Writes the same log text as onVideoPlay. actionTime is dispatched but not logged, so the
        // log cannot show which variant fired.
        log("视频播放回调(67), videoFlag:" + videoFlag + ",result:" + result);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("videoFlag", videoFlag);
        map.put("result", result);
        map.put("actionTime", actionTime);
        dispatchEvent("67", map);
    }

    /**
     * 下载Google play动态模块成功回调 77
     *
     * @param moduleName 动态模块名称
     * @param assetPath 模块路径
     */
    public void onDownloadGoogleAssetSuccess(String moduleName, String assetPath) {
        log("downloadGoogleAssetSuccessCallBack(77)");
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("moduleName", moduleName);
        map.put("assetPath", assetPath);
        dispatchEvent("77", map);
    }

    /**
     * 排行榜查询回调 34
     *
     * @param code 状态码
     * @param JSONString 信息
     */
    public void onRanklistQueryRank(int code, String JSONString) {
        log("ranklistQueryRankCallback(34), code:" + code + ",result:" + JSONString);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("result", JSONString);
        dispatchEvent("34", map);
    }

    /**
     * 一键登录获取UnionCode回调 18
     *
     * @param loadState  状态码
     */
    public void onServerNoUiLoginGetUnionCode(String loadState) {
        log("serverNoUiLoginGetUnionCodeCallBack(18)");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("state", loadState);
        dispatchEvent("18", map);
    }

    /**
     * 设置壁纸结果回调 95
     *
     * @param result true设置成功 false设置失败
     */
    public void onSetWallpaperForResult(boolean result) {
        log("setWallpaperForResult(95)---result:" + result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", result);
        dispatchEvent("95", map);
    }

    /**
     * 设置内部消息跳转链接 89
     *
     * @param inAppMsgUrl 跳转链接
     */
    public void onSetInAppMsgUrl(String inAppMsgUrl) {
        log("setInAppMsgUrl(89)---clickUrl:" + inAppMsgUrl);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("clickUrl", inAppMsgUrl);
        dispatchEvent("89", map);
    }

    /**
     * 图片相册和拍照获取成功的回调  39
     *
     * @param code 类型
     * @param pathOrUri 结果
     */
    public void onPhotoAlbumResult(int code, int pathOrUri) {
        log("图片相册和拍照获取成功的回调(39), type:" + code + "result:" + pathOrUri);
        HashMap<String, Object> map = new HashMap<>(4);
        // code is dispatched under "type", and the int pathOrUri under "result".
        map.put("type", code);
        map.put("result", pathOrUri);
        dispatchEvent("39", map);
    }

    /**
     * 监听返回键时回调 102
     */
    public void onBackKeyBoard() {
        log("backKeyBoard(102)");
        dispatchEvent("102", null);
    }

    /**
     * 图片相册和拍照获取成功的回调 43
     *
     * @param path path
     */
    public void onPhotoPath(String path) {
        log("图片相册和拍照获取成功的回调(43), path:" + path);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("path", path);
        dispatchEvent("43", map);
    }

    /**
     * 登录状态失效回调 3
     */
    public void onServerLoginStateInvalid() {
        log("serverLoginStateInvalidCallBack(3)");
        // An empty map, not null, accompanies event 3.
        dispatchEvent("3", new HashMap<>(2));
    }

    /**
     * 取卡密回调 55
     *
     * @param code 结果码
     * @param msg 文本说明
     */
    public void onRedeemGetAllInfo(String code, String msg) {
        log("redeemGetAllInfoCallback(55)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        dispatchEvent("55", map);
    }

    /**
     * 登录状态退出回调 6
     */
    public void onServerLoginStateExit() {
        log("serverLoginStateExitCallBack(6)");
        dispatchEvent("6", null);
    }

    /**
     * 返回赠送的道具数据 31
     *
     * @param qryGivenGift 道具列表
     */
    public void onGetQryGivenGift(List<Map<String, String>> qryGivenGift) {
        log("getQryGivenGiftCallback(31)");
        dispatchListCallback("31", qryGivenGift);
    }

    /**
     * 删除数据回调 51
     *
     * @param code 回调标识
     * @param msg 回调文本信息
     * @param key 字段key
     */
    public void onDeleteCloudArchive(int code, String msg, String key) {
        log("deleteCloudArchiveCallback(51)");
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        // key goes out under "keys" (plural), unlike "key" in events 49 and 50, so receivers of
        // event 51 read a different name.
        map.put("keys", key);
        dispatchEvent("51", map);
    }

    /**
     * 游戏日志上传成功的回调 93
     */
    public void onGameLogUploadSus() {
        log("gameLogUploadSusCallback(93)");
        dispatchEvent("93", null);
    }

    /**
     * 游戏登录回调 11
     *
     * @param code 结果码
     * @param userId 用户信息
     */
    public void onLogin(int code, String userId) {
        // Same keys as onLoginAppServer. Receivers separate game login from app-server login only
        // by "11" versus "12".
        log("loginCallback(11) 游戏登入回调, code:" + code + ",userInfo:" + userId);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("userInfo", userId);
        dispatchEvent("11", map);
    }

    /**
     * 返回退款的商品 30
     *
     * @param orders 订单列表
     */
    public void onGetRefundProduct(List<Map<String, String>> orders) {
        log("getRefundProductCallback(30)");
        dispatchListCallback("30", orders);
    }

    /**
     * 插入数据排行榜的回调 35
     *
     * @param code 状态码
     * @param result 返回结果
     */
    public void onRanklistAddRankData(int code, String result) {
        log("ranklistAddRankDataCallback(35), code:" + code + ",result:" + result);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("result", result);
        dispatchEvent("35", map);
    }

    /**
     * 测试模式检测回调 80
     *
     * @param code 结果码
     */
    public void onCheckTestMode(String code) {
        log("checkTestModeCallback(80)---code:" + code);
        // code is a String here, passed through unparsed.
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("code", code);
        dispatchEvent("80", map);
    }

    /**
     * 卡密下架回调 58
     *
     * @param code 结果码
     * @param msg 文本说明
     */
    public void onRedeemOffCode(String code, String msg) {
        log("redeemOffCodeCallback(58)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("msg", msg);
        dispatchEvent("58", map);
    }

    /**
     * 展示数据排行榜的回调 37
     *
     * @param rankCode 状态码
     * @param JSONString 具体信息
     */
    public void onRanklistQueryRankList(int rankCode, String JSONString) {
        log("ranklistQueryRankListCallback(37), code:" + rankCode + ",result:" + JSONString);
        HashMap<String, Object> map = new HashMap<>(4);
        // rankCode is dispatched under "code". Events 34 to 37 thus all use the same
        // "code"/"result" layout.
        map.put("code", rankCode);
        map.put("result", JSONString);
        dispatchEvent("37", map);
    }

    /**
     * 一键登录token失效回调 4
     */
    public void onServerNoUiLoginTokenInvalid() {
        log("serverNoUiLoginTokenInvalidCallBack(4)");
        dispatchEvent("4", null);
    }

    /**
     * 游戏服务获取用户信息回调 38
     *
     * @param code 结果码
     * @param userInfo 用户信息
     */
    public void onGameServiceGetUserInfo(int code, String userInfo) {
        log("gameServiceGetUserInfoCallback(38)---code:" + code + ",userInfo:" + userInfo);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("userInfo", userInfo);
        dispatchEvent("38", map);
    }

    /**
     * 返回某平台下需要修复的订单列表 28
     *
     * @param fixOrders 订单列表
     */
    public void onGetFixOrdersByPlat(List<Map<String, String>> fixOrders) {
        log("getFixOrdersByPlatCallback(28)");
        dispatchListCallback("28", fixOrders);
    }

    /**
     * 应用进入前台回调 87
     */
    public void onAppEnterForeground() {
        log("onAppEnterForeground(87)");
        dispatchEvent("87", null);
    }

    /**
     * 插屏广告展示回调 64
     *
     * @param result 展示结果
     */
    public void onShowInterstitialResult(int result) {
        log("插屏广告展示回调 showInterstitialResultCallback(64)---result:" + result);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("result", result);
        // actionTime is stamped from System.currentTimeMillis() at the moment this method runs,
        // rather than supplied by the caller as in onVideoPlayWithTime.
        map.put("actionTime", System.currentTimeMillis());
        dispatchEvent("64", map);
    }

    /**
     * 向服务器上传数据回调 9
     *
     * @param code 结果码
     * @param key 字段key
     */
    public void onServerLoginUploadData(int code, String key) {
        log("serverLoginUploadDataCallBack(9)");
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("code", code);
        map.put("key", key);
        dispatchEvent("9", map);
    }

    /**
     * 应用进入后台回调 88
     */
    public void onAppEnterBackground() {
        log("onAppEnterBackground(88)");
        dispatchEvent("88", null);
    }

    /**
     * 在线参数加载状态回调 83
     *
     * @param code 状态码
     */
    public void onOnlineParamLoadState(int code) {
        log("onlineParamLoadStateCallBack(83)，code：" + code);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("code", code);
        dispatchEvent("83", map);
    }

    /**
     * 实名认证回调 21
     *
     * @param result 结果码
     */
    public void onCertification(int result) {
        log("certificationCallback(21)---result:" + result);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", result);
        dispatchEvent("21", map);
    }

    /**
     * 分享应用后回调 84
     *
     * @param platType 分享平台类型
     */
    public void onAfterShareApp(int platType) {
        log("afterShareApp(84)，platType：" + platType);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("platType", platType);
        dispatchEvent("84", map);
    }

    /**
     * 视频播放回调 67，播放状态码固定为0
     *
     * @param videoFlag 视频标识
     * @param actionTime 时间戳
     */
    public void onVideoPlayZeroResult(int videoFlag, long actionTime) {
        // Delegates, so event 67 with a time is built and logged in one place, with result fixed
        // at 0. For example, videoFlag 3 and actionTime 1000 dispatch {videoFlag=3, result=0,
        // actionTime=1000}.
        onVideoPlayWithTime(videoFlag, 0, actionTime);
    }

    /**
     * 积分墙广告奖励回调 98
     *
     * @param adsCode 广告code
     * @param reward 奖励
     */
    public void onOfferWallAdsReward(String adsCode, int reward) {
        log("offerWallAdsRewardCallback(98)---adsCode:" + adsCode + ",reward:" + reward);
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("adsCode", adsCode);
        map.put("reward", reward);
        dispatchEvent("98", map);
    }

    /**
     * 获取二维码的回调 42
     *
     * @param path path
     */
    public void onQrCodePath(String path) {
        log("获取二维码的回调(42), path:" + path);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("path", path);
        dispatchEvent("42", map);
    }

    /**
     * 反馈结束回调 92
     *
     * @param tag tag
     */
    public void onFeedbackOver(String tag) {
        log("feedbackOverCallback(92) tag:" + tag);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("tag", tag);
        dispatchEvent("92", map);
    }

    /**
     * @param errorCode 错误代码
     * @param token 用户Token
     * @return 错误码
     */
    public abstract int handleResultCode(int errorCode, String token);

    /**
     * @param status 状态码
     * @return 结果码
     */
    public abstract int getStatusCode(int status);

    /**
     * Left to GameCallbackHelper or AppCallbackHelper, whichever getInstance creates; no method in
     * this class calls release.
     */
    public abstract void release();

    /**
     * 分发列表回调
     *
     * @param event 回调编号
     * @param orders 列表数据
     */
    protected abstract void dispatchListCallback(String event, List<Map<String, String>> orders);

    /**
     * isSupported, getCode and getState are never read within this class, so their results depend
     * only on the subclass.
     */
    public abstract boolean isSupported();

    public abstract int getCode();

    public abstract int getState();

    /**
     * 分发事件
     *
     * @param type 回调编号
     * @param params 回调参数
     */
    protected abstract void dispatchEvent(String type, HashMap<String, Object> params);

    /**
     * sendResult and sendMessage are not used by any on* method here; those methods all go through
     * dispatchEvent or dispatchListCallback.
     */
    public abstract void sendResult(String event, int key, String value);

    public abstract void onNavigation(int result);

    public abstract void sendMessage(String key, String value);

    /**
     * Like the other abstract members here, it is declared for callers outside this class and is
     * not invoked by it.
     */
    public abstract void handleUrl(String url);
}
