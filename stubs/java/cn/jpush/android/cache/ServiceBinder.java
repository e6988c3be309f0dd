/*
 * Stand-in for the push client's internals (the push service can't be had here): the push service's binder, over the local stores.
 */
package cn.jpush.android.cache;

import cn.jpush.android.AppInfo;
import cn.jpush.android.service.PushService;
import cn.jpush.android.util.PreferenceStore;

/**
 * Answers each binder call in-process by handing it to PreferenceStore, with the service as
 * Context, or to LocalServiceStatus; getServiceStatus removes the oldest notification id it
 * returns.
 */
public class ServiceBinder extends AppInfo {
    private final PushService service;

    public ServiceBinder(PushService service) {
        this.service = service;
    }

    @Override public void setInt(String key, int value) { PreferenceStore.setInt(service, key, value); }
    @Override public void setLong(String key, long value) { PreferenceStore.setLong(service, key, value); }
    @Override public void setString(String key, String value) { PreferenceStore.setString(service, key, value); }
    @Override public void setBoolean(String key, boolean value) { PreferenceStore.setBoolean(service, key, value); }
    @Override public int getInt(String key, int def) { return PreferenceStore.getInt(service, key, def); }
    @Override public long getLong(String key, long def) { return PreferenceStore.getLong(service, key, def); }
    @Override public String getString(String key, String def) { return PreferenceStore.getString(service, key, def); }
    @Override public boolean getBoolean(String key, boolean def) { return PreferenceStore.getBoolean(service, key, def); }
    @Override public int getServiceStatus() { return LocalServiceStatus.getServiceStatus(); }
    @Override public boolean isServiceEnabled(int which) { return LocalServiceStatus.isServiceEnabled(which); }
    @Override public int getServiceCount() { return LocalServiceStatus.getServiceCount(); }
    @Override public boolean isServiceReady(int mask) { return LocalServiceStatus.isServiceReady(mask); }
}
