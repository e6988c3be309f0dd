/*
 * Reads and writes typed key/value settings through the remote service in
 * PushGlobals.remoteService, falling back to the local PreferenceStore. Every method follows the
 * same pattern. When the remote service is null, the call throws NullPointerException, and the
 * same key and value go to PreferenceStore instead. A RemoteException is only logged. The context
 * argument is used only on the local path.
 */
package cn.jpush.android.cache;

import android.content.Context;
import android.os.RemoteException;

import cn.jpush.android.PushGlobals;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PreferenceStore;

public final class PreferenceFacade {

	/**
	 * If the remote call fails with RemoteException, the write is dropped: nothing is stored
	 * locally, so the value is not saved anywhere on that path.
	 */
	public static void setInt(Context context, String key, int value) {
		try {
			PushGlobals.remoteService.setInt(key, value);
		} catch (RemoteException e) {
			Logger.warn();
		} catch (NullPointerException e) {
			Logger.verbose();
			PreferenceStore.setInt(context, key, value);
		}
	}

	public static void setLong(Context context, String key, long value) {
		try {
			PushGlobals.remoteService.setLong(key, value);
		} catch (RemoteException e) {
			Logger.warn();
		} catch (NullPointerException e) {
			Logger.verbose();
			PreferenceStore.setLong(context, key, value);
		}
	}

	/**
	 * A null value is passed through unchanged to whichever store handles the call.
	 */
	public static void setString(Context context, String key, String value) {
		try {
			PushGlobals.remoteService.setString(key, value);
		} catch (RemoteException e) {
			Logger.warn();
		} catch (NullPointerException e) {
			Logger.verbose();
			PreferenceStore.setString(context, key, value);
		}
	}

	public static void setBoolean(Context context, String key, boolean value) {
		try {
			PushGlobals.remoteService.setBoolean(key, value);
		} catch (RemoteException e) {
			Logger.warn();
		} catch (NullPointerException e) {
			Logger.verbose();
			PreferenceStore.setBoolean(context, key, value);
		}
	}

	/**
	 * result starts as defaultValue, so a RemoteException returns the caller's default. Only the
	 * null-service path reads the local store; for example, getInt(ctx, k, 5) returns 5 after a
	 * RemoteException.
	 */
	public static int getInt(Context context, String key, int defaultValue) {
		int result = defaultValue;
		try {
			result = PushGlobals.remoteService.getInt(key, defaultValue);
		} catch (RemoteException e) {
			Logger.warn();
		} catch (NullPointerException e) {
			Logger.verbose();
			result = PreferenceStore.getInt(context, key, defaultValue);
		}
		return result;
	}

	public static long getLong(Context context, String key, long defaultValue) {
		long result = defaultValue;
		try {
			result = PushGlobals.remoteService.getLong(key, defaultValue);
		} catch (RemoteException e) {
			Logger.warn();
		} catch (NullPointerException e) {
			Logger.verbose();
			result = PreferenceStore.getLong(context, key, defaultValue);
		}
		return result;
	}

	/**
	 * Same fallback rules as getInt: the remote value, the local value when the service is null,
	 * or defaultValue on RemoteException.
	 */
	public static String getString(Context context, String key,
			String defaultValue) {
		String result = defaultValue;
		try {
			result = PushGlobals.remoteService.getString(key, defaultValue);
		} catch (RemoteException e) {
			Logger.warn();
		} catch (NullPointerException e) {
			Logger.verbose();
			result = PreferenceStore.getString(context, key, defaultValue);
		}
		return result;
	}

	public static boolean getBoolean(Context context, String key,
			boolean defaultValue) {
		boolean result = defaultValue;
		try {
			result = PushGlobals.remoteService.getBoolean(key, defaultValue);
		} catch (RemoteException e) {
			Logger.warn();
		} catch (NullPointerException e) {
			Logger.verbose();
			result = PreferenceStore.getBoolean(context, key, defaultValue);
		}
		return result;
	}

}
