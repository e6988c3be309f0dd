/*
 * Stand-in for the push client's internals (the push service can't be had here): the client's settings, kept in memory. Nothing is
 * registered and no report is due; the encrypting helper returns its input unchanged.
 */
package cn.jpush.android;

import android.content.Context;

/**
 * Keeps the settings in static fields for this process, so every value restarts from its
 * initializer on each launch and is shared by all callers; most getters that are not backed by a
 * field return fixed values (zero, empty, null, false, true or 290), and the Context arguments are
 * ignored. getNextRequestId pre-increments under a lock, so the first id is 1, and getPayloadId
 * returns the last id handed out.
 */
public class PushConfig {
    private static String appKey = "";
    private static String cachedDeviceId = "";
    private static String deviceId = "";
    private static String localDeviceId = "";
    private static String registrationId = "";
    private static String description = "";
    private static String token = "";
    private static int maxNotificationNum = 5;
    private static int stopState;
    private static long requestId;
    private static boolean enabled = true;

    public static String encrypt(String text) { return text; }
    public static long getAppId() { return 0L; }
    public static String getAppKey() { return appKey; }
    public static String getAppKey(Context context) { return appKey; }
    public static void setAppKey(String key) { appKey = key == null ? "" : key; }
    public static void setAppCredentials(Context context, String key, String sign) { setAppKey(key); }
    public static String getCachedDeviceId() { return cachedDeviceId; }
    public static void setCachedDeviceId(String id) { cachedDeviceId = id; }
    public static String getChannel(Context context) { return ""; }
    public static String getDeviceId(Context context) { return deviceId; }
    public static void setDeviceId(Context context, String id) { deviceId = id; }
    public static String getLocalDeviceId(Context context) { return localDeviceId; }
    public static void setLocalDeviceId(Context context, String id) { localDeviceId = id; }
    public static void resetDeviceId() { cachedDeviceId = ""; deviceId = ""; localDeviceId = ""; }
    public static String getExtraDeviceInfo() { return ""; }
    public static int getHeartbeatInterval() { return 290; }
    public static String getLastVersion() { return ""; }
    public static void resetVersionData() { registrationId = ""; }
    public static int getMaxNotificationNum(Context context) { return maxNotificationNum; }
    public static void setMaxNotificationNum(Context context, int num) { maxNotificationNum = num; }
    public static synchronized long getNextRequestId() { return ++requestId; }
    public static long getPayloadId() { return requestId; }
    public static boolean isPushTimeEnabled(Context context) { return false; }
    public static String getPushTime(Context context) { return ""; }
    public static String getQuietHours(Context context) { return ""; }
    public static String getRegistrationId(Context context) { return registrationId; }
    public static void setRegistrationId(Context context, String id) { registrationId = id; }
    public static void prepareRegistration() { registrationId = ""; }
    public static long getReportId() { return 0L; }
    public static long getReportTime() { return System.currentTimeMillis(); }
    public static String getReportUrl() { return ""; }
    public static String getSavedImei() { return ""; }
    public static String getSecret() { return ""; }
    public static String getSecretKey(Context context) { return ""; }
    public static String getServerUrl(Context context, int type) { return ""; }
    public static int getSid() { return 0; }
    public static int getStack() { return 0; }
    public static String getStatsTag() { return null; }
    public static int getStopState(Context context) { return stopState; }
    public static void setStopState(Context context, int state) { stopState = state; }
    public static long getUid() { return 0L; }
    public static String getVersion() { return ""; }
    public static boolean hasPendingReport() { return false; }
    public static boolean isAppListReportEnabled() { return false; }
    public static boolean isAppStatusReportEnabled() { return false; }
    public static boolean isDeviceInfoReportEnabled(Context context) { return false; }
    public static boolean isIdCheckDisabled() { return true; }
    public static boolean isStatisticsDue() { return false; }
    public static boolean isStatisticsEnabled(Context context) { return false; }
    public static boolean isStatsEnabled() { return false; }
    public static boolean matchesAndroidIdAndMac(String androidId, String mac) { return true; }
    public static boolean matchesImeiAndAndroidId(String imei, String androidId) { return true; }
    public static void setDescription(Context context, String text) { description = text; }
    public static void setEnabled(Context context, boolean on) { enabled = on; }
    public static void setNeedUpload(Context context, boolean need) { }
    public static void setToken(Context context, String value) { token = value; }
}
