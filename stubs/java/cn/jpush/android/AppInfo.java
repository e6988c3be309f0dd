/*
 * Stand-in for the push client's internals (the push service can't be had here): the binder of the push service, read and written through PushGlobals.remoteService.
 */
package cn.jpush.android;

import android.os.Binder;
import android.os.RemoteException;

public abstract class AppInfo extends Binder {
    public abstract void setInt(String key, int value) throws RemoteException;
    public abstract void setLong(String key, long value) throws RemoteException;
    public abstract void setString(String key, String value) throws RemoteException;
    public abstract void setBoolean(String key, boolean value) throws RemoteException;
    public abstract int getInt(String key, int defaultValue) throws RemoteException;
    public abstract long getLong(String key, long defaultValue) throws RemoteException;
    public abstract String getString(String key, String defaultValue) throws RemoteException;
    public abstract boolean getBoolean(String key, boolean defaultValue) throws RemoteException;
    public abstract int getServiceStatus() throws RemoteException;
    public abstract boolean isServiceEnabled(int which) throws RemoteException;
    public abstract int getServiceCount() throws RemoteException;
    public abstract boolean isServiceReady(int mask) throws RemoteException;
}
