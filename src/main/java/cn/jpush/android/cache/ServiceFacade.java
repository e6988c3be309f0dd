/*
 * Answers questions about service status, which services are enabled, their count and readiness by
 * asking PushGlobals.remoteService. When that service is null, the call throws
 * NullPointerException and the answer comes from LocalServiceStatus instead. A RemoteException is
 * logged with its stack trace, and the method returns its preset fallback.
 */
package cn.jpush.android.cache;

import android.os.RemoteException;

import cn.jpush.android.PushGlobals;
import cn.jpush.android.util.Logger;


public final class ServiceFacade {

	/**
	 * On RemoteException the result stays at its preset value: 0 for the int methods and false for
	 * the boolean ones, not the local answer.
	 */
	public static int getServiceStatus() {
		int result = 0;
		try {
			result = PushGlobals.remoteService.getServiceStatus();
		} catch (RemoteException e) {
			Logger.warn();
			e.printStackTrace();
		} catch (NullPointerException e) {
			Logger.verbose();
			result = LocalServiceStatus.getServiceStatus();
		}
		return result;
	}

	public static boolean isServiceEnabled(int which) {
		boolean result = false;
		try {
			result = PushGlobals.remoteService.isServiceEnabled(which);
		} catch (RemoteException e) {
			Logger.warn();
			e.printStackTrace();
		} catch (NullPointerException e) {
			Logger.verbose();
			result = LocalServiceStatus.isServiceEnabled(which);
		}
		return result;
	}

	public static int getServiceCount() {
		int result = 0;
		try {
			result = PushGlobals.remoteService.getServiceCount();
		} catch (RemoteException e) {
			Logger.warn();
			e.printStackTrace();
		} catch (NullPointerException e) {
			Logger.verbose();
			result = LocalServiceStatus.getServiceCount();
		}
		return result;
	}

	/**
	 * supportMask is passed unchanged to whichever side answers, remote or local.
	 */
	public static boolean isServiceReady(int supportMask) {
		boolean result = false;
		try {
			result = PushGlobals.remoteService.isServiceReady(supportMask);
		} catch (RemoteException e) {
			Logger.warn();
			e.printStackTrace();
		} catch (NullPointerException e) {
			Logger.verbose();
			result = LocalServiceStatus.isServiceReady(supportMask);
		}
		return result;
	}
}
