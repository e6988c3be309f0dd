/*
 * Static helpers for a push client that work out a lasting device id, check the app's manifest
 * setup, send its broadcasts and notifications, and report device, network and schedule state. A
 * device id is looked up in a fixed order: the PushConfig cache, then the Settings.System entry,
 * then a file on external storage, and only then is a new one built. Each id that is found is
 * copied into the stores that lack it, so later runs find it sooner. verifyComponents sets
 * PushGlobals flags and may register the shared pushReceiver, which unregisterPushReceiver later
 * removes. acquireWakeLock records wakeLockStart and releaseWakeLock reads it, and scheduleAlarm
 * and cancelAlarm build the same PendingIntent so that a cancel matches the earlier schedule.
 */
package cn.jpush.android.storage;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebSettings;

import cn.jpush.android.PushConfig;
import cn.jpush.android.PushGlobals;
import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.InstrumentedListActivity;
import cn.jpush.android.api.NotificationHelper;
import cn.jpush.android.cache.EventReporter;
import cn.jpush.android.data.LocalPushMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.SystemProperties;
import cn.jpush.android.service.WakeLockManager;
import cn.jpush.android.ui.PopWinActivity;
import cn.jpush.android.ui.PushActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceUtils {

	/**
	 * Table of constants that every method reads by position, so an entry must never be moved or
	 * removed without updating each index that uses it.
	 */
	private static final String[] strings;

	/* tells where the current device id came from */
	public static int idSource;

	/**
	 * Values that isAllowedId rejects, whether an id equals one of them or starts with it.
	 */
	private static List<String> ignoredIdPrefixes;
	/**
	 * The one receiver instance created by registerPushReceiver and reused for each later
	 * registration; unregisterPushReceiver needs this same instance to undo them.
	 */
	private static PushReceiver pushReceiver;
	/**
	 * isSignatureMatched compares each signing certificate's subject with this principal.
	 */
	private static final X500Principal signerPrincipal;
	/**
	 * Time in milliseconds when acquireWakeLock last took the lock; releaseWakeLock reads it to
	 * log how long the lock was held, then sets it back to 0.
	 */
	private static long wakeLockStart;
	/**
	 * Despite the name, verifyComponents checks each entry with hasPermission, and any missing
	 * entry fails the check.
	 */
	private static final ArrayList<String> servicesToCheck;
	/**
	 * verifyComponents checks these as permissions too, but a missing entry only logs a warning.
	 */
	private static final ArrayList<String> receiversToCheck;
	/**
	 * Permissions that verifyComponents only warns about when they are not granted.
	 */
	private static final ArrayList<String> permissionsToCheck;

	static {
		// The table must be filled first, because the signer principal and permissionsToCheck
		// below read entries from it during this same static block.
		strings = new String[] {
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode("")
		};
		// Default source until getDeviceUniqueId sets it to the IdState value for the store it
		// used, minus one.
		idSource = 1;

		ignoredIdPrefixes = new ArrayList<String>();
		ignoredIdPrefixes.add(decode(""));
		ignoredIdPrefixes.add(decode(""));
		ignoredIdPrefixes.add(decode(""));
		ignoredIdPrefixes.add(decode(""));

		// Uses entry 184, so the table must hold at least 185 entries or class loading fails.
		signerPrincipal = new X500Principal(strings[184]);
		wakeLockStart = 0L;

		servicesToCheck = new ArrayList<String>();
		receiversToCheck = new ArrayList<String>();

		servicesToCheck.add(decode(""));
		servicesToCheck.add(decode(""));

		receiversToCheck.add(decode(""));
		receiversToCheck.add(decode(""));
		receiversToCheck.add(decode(""));

		permissionsToCheck = new ArrayList<String>();
		permissionsToCheck.add(decode(""));
		permissionsToCheck.add(decode(""));
		permissionsToCheck.add(decode(""));
		// Shares entry 2 with getMacAddress2 and getMacBasedId, which check this same permission
		// before reading the MAC address.
		permissionsToCheck.add(strings[2]);
	}

	/**
	 * Reverses the XOR obfuscation of the string constants.
	 */
	private static String decode(final String encoded) {
		// toCharArray returns a new array, so the string passed in is left unchanged while each
		// character is XORed in place.
		final char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key is chosen by position and repeats every five characters, so index 7 uses the
			// same key as index 2 (7 % 5 = 2). Applying XOR with the same key twice gives back the
			// first value, so the mapping undoes itself.
			switch (index % 5) {
			case 0:
				key = 127;
				break;
			case 1:
				key = 2;
				break;
			case 2:
				key = 50;
				break;
			case 3:
				key = 99;
				break;
			default:
				key = 46;
				break;
			}
			chars[index] = (char) (key ^ chars[index]);
		}
		// Interning makes equal results share one instance across the table.
		return new String(chars).intern();
	}

	/**
	 * Last step of resolveDeviceId. It returns the id kept in the private preferences if there is
	 * one. Otherwise it picks where a new id is kept: the preferences when external storage is not
	 * mounted or the storage permissions are missing, and the external file otherwise.
	 */
	private static String getFallbackId(final Context context) {

		Logger.debug();

		String deviceId = null;

		final SharedPreferences preferences = context.getSharedPreferences(
				strings[54],
				Context.MODE_PRIVATE);

		// Reads the same preference file and key that getPrefsId writes, so an id created there is
		// found here on the next call.
		deviceId = preferences.getString(strings[55], null);

		if (StringUtils.isEmpty(deviceId)) {

			// Without external storage the id is kept in the preferences only.
			if (isExternalStorageMounted() == false) {
				deviceId = DeviceUtils.getPrefsId(context);

			} else {

				// A value already held in PushConfig's local device id skips the storage checks
				// and file access below.
				deviceId = PushConfig.getLocalDeviceId(context);
				if (deviceId == null) {

					// From API 23 both storage permissions must be granted, or the file cannot be
					// used and the id stays in the preferences.
					if (Build.VERSION.SDK_INT >= 23
							&& (!hasPermission(context, strings[61])
									|| !hasPermission(
											context,
											strings[88]))) {

						deviceId = getPrefsId(context);
					} else {
						deviceId = DeviceUtils.getFileBasedId(context);
					}
				}
			}
		}

		return deviceId;
	}

	/**
	 * Reads an id from the first line of the file under the storage directory. If there is none,
	 * it creates an id and writes it to that file. Either way the id is also stored with
	 * PushConfig.setLocalDeviceId, so getFallbackId can take it without touching the file again.
	 */
	private static String getFileBasedId(Context context) {
		String deviceId = null;
		File file = null;
		{
			String filename = getStorageDirectory();
			if (filename != null) {
				// A null directory stays null here, so file remains null and the id is only kept
				// in PushConfig.
				filename += strings[153];
			}
			if (!StringUtils.isEmpty(filename)) {
				file = new File(filename);
			}
		}

		try {
			// Any exception while reading is printed and ignored, and a new id is then made as if
			// the file were absent.
			if (file != null && file.exists()) {

				final ArrayList<String> lines = FileUtils.readLines(new FileInputStream(
						file));

				if (lines.size() > 0) {
					// Only the first line counts; any other lines in the file are ignored.
					deviceId = lines.get(0);
					PushConfig.setLocalDeviceId(
							context,
							deviceId);

					final StringBuilder stringBuilder = new StringBuilder(strings[152]).append(deviceId);
					Logger.info();

					return deviceId;
				}
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}

		// creating new deviceId

		deviceId = UUID.nameUUIDFromBytes(
				("" + System.currentTimeMillis()).getBytes()).toString();

		deviceId = StringUtils.normalize(deviceId);
		// Stored before the write is tried, so the id is kept even when the file cannot be created
		// or written.
		PushConfig.setLocalDeviceId(context, deviceId);

		if (file == null) {
			Logger.error();

		} else {

			try {
				file.createNewFile();
			} catch (final IOException ex) {
				Logger.logFailure();

				// If the file cannot be created, the id is still returned, though only PushConfig
				// holds it.
				return deviceId;
			}

			FileOutputStream stream = null;
			try {
				stream = new FileOutputStream(file);

				stream.write(deviceId.getBytes());
				stream.flush();

				Logger.info();

			} catch (final IOException e) {
				Logger.logFailure();
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (final IOException ex) {
					}
				}
			}
		}

		return deviceId;
	}

	/**
	 * Returns the id stored in the preferences, creating one if missing.
	 */
	private static String getPrefsId(final Context context) {

		final SharedPreferences preferences = context.getSharedPreferences(
				strings[54],
				Context.MODE_PRIVATE);

		String deviceId = preferences.getString(
				strings[55], null);

		if (deviceId == null) {

			deviceId = UUID.randomUUID().toString();

			final SharedPreferences.Editor editor = preferences.edit();

			editor.putString(strings[55], deviceId);
			// commit writes at once and blocks, so the id is saved before this method returns.
			editor.commit();
		}

		return deviceId;
	}

	/**
	 * Resolves this package's main launch activity and checks whether its class extends
	 * InstrumentedActivity or InstrumentedListActivity. Any failure gives false: no matching
	 * activity, which throws when resolveActivity returns null, or a class that cannot be loaded.
	 */
	private static boolean isInstrumentedActivityRegistered(Context context) {
		boolean isRegistered = false;
		try {
			Intent intent = new Intent(strings[100]);

			intent.setPackage(context.getPackageName());

			intent.addCategory(strings[99]);

			PackageManager packageManager = context.getPackageManager();
			ActivityInfo activityInfo = packageManager.resolveActivity(intent,
					0).activityInfo;
			if (activityInfo != null) {
				// Class.forName loads the class by the name in the manifest, so the activity class
				// must be present in this app's own code.
				Class c = Class.forName(activityInfo.name);
				if (c != null) {
					if (InstrumentedActivity.class.isAssignableFrom(c)
							|| InstrumentedListActivity.class.isAssignableFrom(c)) {
						isRegistered = true;
					}
				}
			}
		} catch (Exception ignored) {
		}
		return isRegistered;
	}

	/**
	 * Registers the shared pushReceiver at run time, for use when the manifest does not declare
	 * PushReceiver.
	 */
	private static void registerPushReceiver(Context context){
		Logger.info();
		// Reusing the one instance lets unregisterPushReceiver remove every filter added here with
		// a single call.
		if (pushReceiver == null)
			pushReceiver = new PushReceiver();

		// These first two registrations are outside the try, so an error in them reaches the
		// caller.
		context.registerReceiver(pushReceiver,
				new IntentFilter(strings[115]));
		context.registerReceiver(pushReceiver,
				new IntentFilter(strings[114]));
		try {
			IntentFilter userFilter = new IntentFilter(strings[112]);
			// Intents that carry data only match a filter that names their data scheme, so both
			// filters here add one.
			userFilter.addDataScheme(strings[113]);

			IntentFilter userRegFilter = new IntentFilter(strings[116]);
			userRegFilter.addDataScheme(strings[113]);

			IntentFilter appFilter = new IntentFilter(strings[74]);
			// High priority plus the package-name category lets this receiver take the
			// app-specific broadcast early, and only for this package.
			appFilter.setPriority(1000);
			appFilter.addCategory(context.getPackageName());

			context.registerReceiver(pushReceiver, userFilter);
			context.registerReceiver(pushReceiver, userRegFilter);
			context.registerReceiver(pushReceiver, appFilter);

		} catch (Exception e) {
		}
	}

	/**
	 * dip to pixel.
	 * 
	 * @param dip
	 * @return int
	 */
	public static int dipToPx(Context context, float dip) {
		// The cast drops the fraction: 10 dip at density 1.5 gives 15, and 3 dip at density 1.5
		// gives 4.5, which becomes 4.
		return (int) (dip * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Creates an intent for the pop win activity.
	 * 
	 * @param message
	 * @return Intent
	 */
	public static Intent buildPopWinIntent(final Context context,
			final PushMessage message) {

		final Intent intent = new Intent(context, PopWinActivity.class);
		// The message goes in as an extra, so PushMessage must be Parcelable or Serializable for
		// putExtra to accept it.
		intent.putExtra(strings[25], message);

		// NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TOP
		// closes activities above an existing PopWinActivity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}
	/**
	 * Builds the intent that opens the message's activity, which is marked with whether the daemon
	 * service sent it. The message must really be a LocalPushMessage, or the cast below throws
	 * ClassCastException.
	 */
	public static Intent buildNotificationIntent(final Context context,
			final PushMessage message, boolean isFromDaemon) {

		final Intent intent = new Intent();
		intent.putExtra(strings[171], isFromDaemon);
		intent.putExtra(strings[25], message);

		intent.setAction(strings[82]);
		// The package-name category keeps the intent within activities declared for this app;
		// verifyComponents checks that one exists.
		intent.addCategory(context.getPackageName());

		// Launch type 0 keeps the activity out of the recent-apps list; any other value clears the
		// activities above it instead.
		if(((LocalPushMessage)message).launchType == 0){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		}else{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

		return intent;
	}
	/**
	 * Maps a numeric type to a label: 1, 2 and 8 get entry 95; 4, 5, 6 and 7 get entry 94; 13 gets
	 * entry 93; every other value keeps entry 50.
	 */
	public static String getNetworkLabel(int paramInt) {
		String str = strings[50];
		switch (paramInt) {
		default:
			// Value 13 is tested inside default because it has no case label of its own.
			if (paramInt == 13) {
				str = strings[93];
			}
			break;
		case 1:
		case 2:
		case 8:
			str = strings[95];
			break;
		case 4:
		case 7:
		case 5:
		case 6:
			str = strings[94];
			break;
		}
		return str;
	}


	/**
	 * Returns the resolution of the device.
	 * 
	 * @return String <br/>
	 */
	public static String getScreenSize(final Context context) {

		DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
		// Entry 98 is the fallback result when the resources give no display metrics.
		if (localDisplayMetrics == null) {

			return strings[98];
		}
		StringBuilder sb = new StringBuilder();
		// Width then height in pixels, joined by the literal between them, in the current
		// orientation.
		return sb.append(localDisplayMetrics.widthPixels).append("")
				.append(localDisplayMetrics.heightPixels).toString();
	}

	/**
	 * Builds a string which contains the device info.
	 * 
	 * @return String
	 */
	public static String buildDeviceInfo(final Context paramContext,
			final String paramString) {

		// Joins the OS release, SDK level, model, a system property, device name, extra device
		// info, the caller's string and a source-location flag with the separator in entry 59,
		// then adds the screen size last.
		String rs = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
		String ms = Build.MODEL;
		String cpu1 = SystemProperties.get(paramContext, strings[37], strings[34]);
		String ds = Build.DEVICE;

		String nt = PushConfig.getExtraDeviceInfo();
		if (StringUtils.isEmpty(nt)) {
			// A single space keeps the slot present when no extra info is set, so the fields after
			// it keep their positions.
			nt = " ";
		}

		StringBuilder localStringBuilder = new StringBuilder(rs).append(strings[59])
				.append(ms).append(strings[59]).append(cpu1).append(strings[59])
				.append(ds).append(strings[59]).append(nt).append(strings[59])
				.append(paramString).append(strings[59]);

		String str3 = paramContext.getApplicationInfo().sourceDir;
		boolean str3_exit = false;

		if (StringUtils.isEmpty(str3)) {
			Logger.error();

		} else {

			String appLocation = strings[56] + str3;
			Logger.debug();

			// The flag becomes 1 only when sourceDir starts with entry 58. The prefix in entry 57,
			// any other prefix and an empty sourceDir all leave it at 0.
			if (str3.startsWith(strings[58])) {
				str3_exit = true;

			} else if (str3.startsWith(strings[57])) {
				str3_exit = false;
			} else {
				Logger.info();
			}
		}

		// The screen size is added after the flag with no separator following it, unlike the
		// fields before it.
		localStringBuilder.append(str3_exit ? 1 : 0).append(strings[59]).
		append(getScreenSize(paramContext));

		return localStringBuilder.toString();
	}

	/**
	 * Computes the digest of a string as hex.
	 * 
	 * @param value
	 * @return Returns either an empty string or the correct value.
	 */
	public static String hexDigest(String value) {

		// The result keeps its first value when the algorithm is missing or any other exception
		// happens.
		String result = "";
		try {
			final MessageDigest digest = MessageDigest.getInstance(strings[0]);

			final char[] chars = value.toCharArray();
			final int length = chars.length;
			final byte[] bytes = new byte[length];

			for (int i = 0; i < length; i++) {
				bytes[i] = (byte) chars[i];
			}

			byte[] sha1 = digest.digest(bytes);

			StringBuffer tmp = new StringBuffer();
			for (int i = 0; i < sha1.length; i++) {
				// Masking with 0xff turns the signed byte into 0..255, so -1 becomes 255 and
				// prints as "ff", not a negative number.
				final int highByte = 0x000000ff & sha1[i]; // Just the lower byte
				if (highByte < 16) {
					tmp.append("");
				}
				// toHexString gives a single digit for values under 16, for example 0x0a becomes
				// "a", and the branch above decides what comes before it.
				tmp.append(Integer.toHexString(0xff & sha1[i])); // lowest byte
			}
			result = tmp.toString();
		} catch (Exception e) {

			Logger.debug();
		}
		return result;
	}


	/**
	 * Returns a lowercase digest hex string of data in 'input'
	 * 
	 * @param input - byte array to compute digest on
	 * @return hex string digest, in lowercase
	 */
	public static String hexDigest(byte[] input)  {
		MessageDigest digest;
		String result = "";

		try {
			digest = MessageDigest.getInstance(strings[0]);
			byte[] sha1 = digest.digest(input);

			StringBuffer tmp = new StringBuffer();
			for (int i = 0; i < sha1.length; i++) {
				final int highByte = 0x000000ff & sha1[i]; // Just the lower byte
				if (highByte < 16) {
					tmp.append("");
				}
				tmp.append(Integer.toHexString(0xff & sha1[i])); // lowest byte
			}
			result = tmp.toString();
		} catch (Exception e) {
			Logger.debug();
		}


		return result;
	}


	/**
	 * Builds the message payload.
	 * 
	 * @param submissionToken
	 * @param data
	 * @return
	 */
	public static JSONObject buildPayload(final String submissionToken,
			final String data) {

		// Null means no payload: the data was null or empty, or a put failed.
		JSONObject payload = null;

		if (null != data && data.length() != 0) {

			payload = new JSONObject();
			try {
				payload.put(strings[42], data);
				payload.put(strings[40], submissionToken);

				// The payload id comes from PushConfig, not from the caller.
				payload.put(strings[41],
						PushConfig.getPayloadId());

			} catch (Exception e) {
				e.getMessage();
				Logger.error();
				payload = null;
			}
		}
		return payload;
	}

	/**
	 * Same as buildPayload, except that the data is a JSON array and an empty array also gives
	 * null.
	 */
	public static JSONObject buildPayloadArray(final String sequence,
			final JSONArray data) {

		JSONObject payload = null;

		if (null != data && data.length() != 0) {
			payload = new JSONObject();
			try {
				payload.put(strings[42], data);
				payload.put(strings[40], sequence);

				payload.put(strings[41],
						PushConfig.getPayloadId());

			} catch (Exception e) {
				e.getMessage();
				Logger.error();
				payload = null;
			}
		}
		return payload;
	}

	/**
	 * Sends a generic broadcast message.
	 * 
	 * @param action
	 * @param extras
	 */
	public static void sendExtrasBroadcast(final Context context,
			final String action, final Bundle extras) {

		// Null extras are logged and dropped, and nothing is sent.
		if (extras == null) {

			Logger.error(strings[28],
					strings[87]);
			return;
		}

		Intent intent = new Intent(action);

		// The app key is added to the caller's own Bundle, so the caller sees this extra
		// afterwards.
		extras.putString(strings[85],
				PushConfig.getAppKey());

		intent.putExtras(extras);

		String packageName = context.getPackageName();
		intent.addCategory(packageName);

		// Entry 86 is a format pattern filled with the package name, so only receivers holding the
		// permission made for this package get the broadcast.
		String exceptionPermission = String.format(
				strings[86], packageName);

		context.sendBroadcast(intent, exceptionPermission);
	}

	/**
	 * Shows an ongoing notification.
	 * 
	 * @param context
	 * @param cpKey
	 * @param serviceName
	 */
	public static void showNotification(final Context context,
			final String cpKey, final String serviceName, final int notifyId) {

		// Nothing is shown unless a signing certificate of this app matches signerPrincipal.
		if(DeviceUtils.isSignatureMatched(context) == false){
			return;
		}

		Logger.debug();

		// Create the pending event that will be used to send the intent.
		PendingIntent mContentIntent = null;
		{
			// Tapping the notification sends a broadcast to PushReceiver; the extra key chosen
			// below tells the two kinds apart.
			Intent serviceIntent = new Intent(context,
					PushReceiver.class);
			serviceIntent.setAction(strings[179]);
			serviceIntent.putExtra(strings[180], true);
			// notifyId -1 stores serviceName under entry 183, and any other id uses entry 173, so
			// the receiver can tell which case sent it.
			if(-1 == notifyId){
				serviceIntent.putExtra(strings[183], serviceName);
			}else{
				serviceIntent.putExtra(strings[173], serviceName);
			}
			serviceIntent.putExtra(strings[40], notifyId);

			// FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent with the same
			// request code and intent, so the latest serviceName and notifyId win.
			mContentIntent = PendingIntent.getBroadcast(context, 0,
					serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		NotificationManager serviceNM = (NotificationManager) context
				.getSystemService(strings[177]);

		// The icon is first looked up by name in the app's resources. If it is missing, the app's
		// launcher icon is used, and the system share icon only if that lookup throws.
		int icon = context.getApplicationContext().getResources().getIdentifier(strings[181], strings[175], context.getApplicationContext().getPackageName());
		if (0 == icon) {
			try {
				ApplicationInfo applicationInfo = context.getPackageManager()
						.getApplicationInfo(
								context.getApplicationContext().getPackageName(),
								0);
				icon = applicationInfo.icon;
			} catch (Exception e) {
				// fall back to a system icon
				Logger.debug(strings[28], strings[172], e);
				icon = android.R.drawable.ic_menu_share;
			}
		}

		String keepLiveTitle = "";
		String keepLiveText = "";

		if(-1 == notifyId){
			keepLiveTitle = strings[174];
			keepLiveText = strings[176];
		}else{
			keepLiveTitle = strings[178];
			keepLiveText = strings[182];
		}

		final String keepLiveTickerText = cpKey;
		final String keepLiveContentTitle = keepLiveTitle;
		final String keepLiveContentText = keepLiveText;
		final int keepLiveIcon = icon;
		final PendingIntent keepLiveContentIntent = mContentIntent;
		long keepLiveWhen = System.currentTimeMillis();

		Notification serviceNotification = null;

		// Notification.Builder exists from API 11; older systems use the Notification constructor
		// and NotificationHelper.setEventInfo to fill in the same title, text and intent.
		if (Build.VERSION.SDK_INT >= 11) {
			Notification.Builder builder = new Notification.Builder(
					context.getApplicationContext()).setContentTitle(
					keepLiveContentTitle).setContentText(keepLiveContentText)
					.setContentIntent(keepLiveContentIntent)
					.setSmallIcon(keepLiveIcon).setTicker(keepLiveTickerText)
					.setWhen(keepLiveWhen);
			serviceNotification = builder.getNotification();
			// Ongoing and no-clear flags keep the notification from being swiped away or removed
			// by clear-all.
			serviceNotification.flags = Notification.FLAG_ONGOING_EVENT
					| Notification.FLAG_NO_CLEAR;
		} else {

			serviceNotification = new Notification(keepLiveIcon,
					keepLiveTickerText, keepLiveWhen);
			serviceNotification.flags = Notification.FLAG_ONGOING_EVENT
					| Notification.FLAG_NO_CLEAR;
			NotificationHelper.setEventInfo(serviceNotification,
					context, keepLiveContentTitle, keepLiveContentText,
					keepLiveContentIntent);
		}
		// Send the notification, identified by the hash of the ticker text.
		if (serviceNotification != null) {

			// The id is the hash of cpKey, so a later call with the same cpKey replaces this
			// notification. cpKey must not be null, or hashCode throws.
			serviceNM.notify(cpKey.hashCode(), serviceNotification);
		}
	}

	/**
	 * Sends a generic broadcast message specifically formatted for doing
	 * {@link String} data.
	 * 
	 * @param action
	 * @param key
	 * @param value
	 */
	public static void sendStringBroadcast(Context context, String action,
			String key, String value) {
		// With a null key the Bundle stays empty, yet the broadcast is still sent, carrying only
		// the app key that sendExtrasBroadcast adds.
		Bundle extras = new Bundle();

		if (null != key) {

			extras.putString(key, value);
		}

		DeviceUtils.sendExtrasBroadcast(context, action, extras);
	}

	/**
	 * Sends a generic broadcast message specifically formatted for byte array
	 * data.
	 * 
	 * @param action
	 * @param key
	 * @param bytes
	 */
	public static void sendBytesBroadcast(Context context, String action,
			String key, byte[] bytes) {
		Bundle extras = new Bundle();

		// The bytes are added only when both key and bytes are non-null; otherwise an empty Bundle
		// is broadcast.
		if (null != key && null != bytes) {

			extras.putSerializable(key, bytes);
		}
		DeviceUtils.sendExtrasBroadcast(context, action, extras);
	}

	/**
	 * Generates a broadcast message with informations about the current service
	 * state.
	 * 
	 * @param running
	 */
	public static void sendStatusBroadcast(final Context context,
			final boolean running) {

		Logger.debug(strings[28], strings[30]);
		try {
			final Bundle extras = new Bundle();
			// The state goes as a JSON object text in one string extra, not as a boolean extra.
			final JSONObject payload = new JSONObject();
			payload.put(strings[29], running);
			extras.putString(strings[31], payload.toString());
			DeviceUtils.sendExtrasBroadcast(context,
					strings[27], extras);
		} catch (final JSONException e) {
			final StringBuilder stringBuilder = new StringBuilder(strings[26])
					.append(e.getMessage());
			// If the JSON cannot be built, nothing is broadcast and only a warning is logged.
			Logger.warn();
		}
	}

	public static void configureWebSettings(final WebSettings settings) {
		// JavaScript is on and caching is off, so every page load fetches fresh content; form data
		// and passwords are never saved.
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName(strings[164]);
		settings.setSupportZoom(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
	}

	public static boolean isExternalStorageMounted() {
		// Mounted means the state equals entry 145; any other state counts as unavailable.
		final boolean mExternalStorageAvailable = Environment
				.getExternalStorageState().equals(strings[145]);
		if (mExternalStorageAvailable == false) {
			Logger.debug();
		}

		return mExternalStorageAvailable;
	}

	/**
	 * Builds an explicit intent for the class and asks the package manager, so only receivers
	 * declared in the manifest count; one registered at run time does not.
	 */
	private static boolean hasBroadcastReceiver(Context context, Class<?> targetClass) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(context, targetClass);
        return !packageManager.queryBroadcastReceivers(intent, 0).isEmpty();
    }

	/**
	 * Launches the activity for a given package.
	 * 
	 * @param context
	 *            A valid instance of {@link Context}.
	 * @param packageName
	 *            The name of the package.
	 * @param className
	 *            The activity to start if the package has no launch intent.
	 * @return True on success, otherwise false.
	 * @throws IllegalArgumentException
	 */
	public static boolean launchActivityForPackage(final Context context,
			final String packageName, String className) {


		// A null context throws at once, unlike the other failures, which return false.
		if (context == null) {
			throw new IllegalArgumentException(strings[142]);
		}

		boolean success = false;

		if (TextUtils.isEmpty(packageName)) {

			final StringBuilder stringBuilder = new StringBuilder(strings[143]).append(packageName);
			Logger.warn();

		} else {
			// The package's own launch intent comes first; the given class is only a fallback when
			// the package has none.
			Intent launchIntent = DeviceUtils.getLaunchIntent(context,
					packageName);

			try {
				if (launchIntent == null) {
					if(TextUtils.isEmpty(className)){
						Logger.debug();
						// No launch intent and no class name means nothing can be started.
						return success;
					}else{
						launchIntent = new Intent();
						launchIntent.setClassName(packageName, className);
						launchIntent.addCategory(strings[99]);
					}
				}

				// setFlags replaces any flags the launch intent already had, leaving only
				// NEW_TASK, which is needed to start from a non-activity context.
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launchIntent);
				success = true;

			} catch (Exception e) {
				Logger.logLaunchFailure();
			}
		}

		return success;
	}

	/**
	 * Looks for manifest receivers of the action, always limited to ones that also declare this
	 * package's name as a category.
	 */
	public static boolean hasReceiverForAction(Context context, String action, boolean checkPackage) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);

        intent.addCategory(context.getPackageName());

        return !packageManager.queryBroadcastReceivers(intent, 0).isEmpty();
    }

	  /**
	   * Another package counts as a push provider only if it holds its package-name permission
	   * (packageName plus entry 22), declares the service class in entry 19, and has an app key in
	   * its meta-data that is exactly 24 characters long.
	   */
	  private static boolean isValidPushPackage(PackageManager packageManager, String packageName) {

	        boolean isValid = false;

	        try {

	            int permissionCode = packageManager.checkPermission(packageName + strings[22], packageName);

	            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

	            // Missing meta-data or a missing key throws here or at the length check; the
	            // generic catch prints it and false is returned.
	            Bundle bundle = ai.metaData;

	            String appKey = bundle.getString(strings[10]);

	            Intent intentToResolve = new Intent();

	            intentToResolve.setClassName(packageName, strings[19]);

	            List<ResolveInfo> listService = packageManager.queryIntentServices(intentToResolve, 0);

	            // for debugging
	            final StringBuilder debugging = new StringBuilder(strings[18]).append(permissionCode).append(strings[16]).append(appKey).append(strings[17]).append(
	            		(null == listService ? (Object) strings[20] : (Object) Integer.valueOf(listService.size())));
	            Logger.info();

	            if (permissionCode == PackageManager.PERMISSION_GRANTED && listService != null
	                    && listService.size() != 0
	                    && !appKey.isEmpty() && appKey.length() == 24) {
	                isValid = true;
	            }

	        } catch (PackageManager.NameNotFoundException e) {
	            final StringBuilder stringBuilder = new StringBuilder(strings[21]).append(packageName);
	            Logger.warn();
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }

	        return isValid;
	    }

	/**
	 * Returns the content of the 4th Byte within a binary packet.
	 * 
	 * @param binaryIdBlock
	 * @return int or -1
	 */
	public static int readFlagByte(byte[] binaryIdBlock) {
		// Inputs shorter than 20 bytes give -1, even though only byte 3 is read.
		if (binaryIdBlock == null || binaryIdBlock.length < 20) {

			return -1;
		}
		// Masking makes the result 0..255, so a stored byte of -1 returns 255.
		return binaryIdBlock[3] & 255;
	}


	/**
	 * Builds a string which contains the device info.
	 * 
	 * @return String
	 */
	public static String buildDeviceInfoJson(final Context context, final String serviceName) {
		// Gives the fields of buildDeviceInfo as named JSON members, with the active network name
		// in place of the source flag and screen size.
		final JSONObject o = new JSONObject();
		final String androidVersion = Build.VERSION.RELEASE
				+ "" + Integer.toString(Build.VERSION.SDK_INT);
		final String model = Build.MODEL;
		final String brand = SystemProperties.get(context, strings[37],
				strings[34]);
		final String device = Build.DEVICE;

		String iccId = PushConfig.getExtraDeviceInfo();
		if (StringUtils.isEmpty(iccId)) {
			iccId = " ";
		}
		// getActiveNetworkName never throws, because it falls back to entry 24 on failure.
		final String type = getActiveNetworkName(context);

		final String deviceInfo = serviceName;

		try {
			o.put(strings[36], androidVersion);
			o.put(strings[32], model);
			o.put(strings[34], brand);
			o.put(strings[33], device);
			o.put(strings[35], iccId);
			o.put(strings[38], type);

			o.put(strings[39], deviceInfo);

		}catch (final JSONException e) {

		}

		return o.toString();
	}


	public static String 	hexDigestUtf8(String input) {

		MessageDigest digest;
		String result = "";

		try {
			digest = MessageDigest.getInstance(strings[0]);
			// Unlike hexDigest(String), the text is encoded with the charset named in entry 144,
			// so characters above 0xff give all their bytes to the digest.
			final byte[] sha1 = digest.digest(input.getBytes(strings[144]));

			final StringBuffer tmp = new StringBuffer();

			for (int i = 0; i < sha1.length; i++) {
				final int highByte = 0x000000ff & sha1[i]; // Just the lower byte
				if (highByte < 16) {
					tmp.append("");
				}
				tmp.append(Integer.toHexString(0xff & sha1[i]));
			}

			result = tmp.toString();
		} catch (Exception e) {

			Logger.debug();
		}

		return result;
	}

	/**
	 * Releases the service lock.
	 */
	public static void releaseWakeLock() {

		try {

			// Works on the lock held by WakeLockManager, which acquireWakeLock set.
			PowerManager.WakeLock wakeLock = WakeLockManager.getInstance().getWakeLock();

			if (wakeLock == null) {

				return;
			}
			// Releasing a lock that is not held would throw, so the held state is checked first.
			if (wakeLock.isHeld() == true) {

				try {
					wakeLock.release();

					// The held time is only right if acquireWakeLock set wakeLockStart when it
					// took this lock.
					final long wasFor = System.currentTimeMillis()
							- wakeLockStart;
					wakeLockStart = 0;

					final StringBuilder stringBuilder = new StringBuilder(strings[117]).append(wasFor);
					Logger.verbose();

				} catch (java.lang.RuntimeException e) {
					Logger.logReleaseFailure();
				}

			} else {

				Logger.verbose();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Logger.debug();
		}

		catch (Exception e) {
			e.printStackTrace();
			Logger.debug();
		}
	}

	/**
	 * Sends a broadcast message which can be received by receivers listening on
	 * the action of the message.
	 * 
	 * @param context
	 * @param message
	 */
	public static void broadcastMessage(final Context context, final PushMessage message) {

		try {
			// Sends the message fields as extras to receivers of the message's own package, then
			// reports event 1018 for the message id.
			final Intent intent = new Intent(
					strings[107]);
			intent.putExtra(
					strings[85], message.appKey);
			intent.putExtra(strings[103],
					message.message);
			intent.putExtra(
					strings[102], message.contentType);

			intent.putExtra(strings[106],
					message.title);

			intent.putExtra(strings[96],
					message.extras);
			intent.putExtra(
					strings[104], message.messageId);

			// The attachment extra is added only when the message has one, so receivers must allow
			// it to be missing.
			if (message.hasAttachment()) {

				intent
						.putExtra(
								strings[105],
								message.attachment);
			}

			intent.addCategory(message.packageName);
			// Only receivers holding the permission made for the target package get the message.
			String exceptionPermission = String.format(
					strings[86], message.packageName);

			context.sendBroadcast(intent, exceptionPermission);


			final StringBuilder stringBuilder = new StringBuilder(strings[101]).append(
					String.format(
							strings[86], message.packageName));
			Logger.info();

			// The report comes after the broadcast, so a failure in sending skips it too.
			EventReporter.report(message.messageId,
					1018, context);
		} catch (final Exception e) {
			e.getMessage();
			Logger.error();
		}
	}

	/**
	 * Checks whether the active network is connected.
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(final Context context) {
		boolean networkConnected = false;
		try {
			final ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(strings[9]);
			NetworkInfo activeNetworkInfo = null;

			activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

			// A network that exists but is still connecting or has dropped counts as not
			// connected.
			if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
				networkConnected = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return networkConnected;
	}

	private static boolean hasServiceOf(Context context, Class<?> targetClass) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(context, targetClass);

		// Like hasBroadcastReceiver, but for services: an explicit intent for the class, resolved
		// against the manifest.
		return !packageManager.queryIntentServices(intent, 0).isEmpty();
	}

	/**
	 * Checks if a receiver with the given name were registered.
	 * 
	 * @param context
	 * @param className
	 * @param action
	 * @return boolean
	 */
	private static boolean hasReceiverNamed(final Context context,
			final String className, final String action) {

		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);

		intent.setPackage(context.getPackageName());

		final List<ResolveInfo> resolveInfos = packageManager
				.queryBroadcastReceivers(intent, 0);

		for (ResolveInfo resolveInfo : resolveInfos) {
			ActivityInfo activityInfo = resolveInfo.activityInfo;

			if (activityInfo != null) {

				String name = activityInfo.name;
				if (name.equals(className)) {

					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Checks if a service for the given action were registered.
	 * 
	 * @param context
	 * @param action
	 * @param appPackage
	 * @return boolean
	 */
	private static boolean hasServiceForAction(final Context context,
			final String action, boolean appPackage) {

		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);

		// With appPackage set, a service must also declare this package's name as a category to
		// match.
		if (appPackage) {
			intent.addCategory(context.getPackageName());
		}

		return !packageManager.queryIntentServices(intent, 0).isEmpty();

	}

	public static int parseVersionCode(final String versionName) {

		// Entry 7 is used as a regular expression by split. Components a, b and c give (a << 16) +
		// (b << 8) + c, so 1, 2, 3 gives 65536 + 512 + 3 = 66051.
		final String[] elements = versionName.split(strings[7]);

		// Fewer than three components throw ArrayIndexOutOfBoundsException, and non-numeric ones
		// NumberFormatException. Values of 256 or more run into the next field: 0, 256, 0 gives
		// the same 65536 as 1, 0, 0.
		return (Integer.parseInt(elements[0]) << 16)
				+ (Integer.parseInt(elements[1]) << 8)
				+ Integer.parseInt(elements[2]);
	}

	/**
	 * Collects the values of the matching lines of a system file.
	 * 
	 * @return
	 */
	public static String readCpuInfo() {

		// Gives the value part of every line containing entry 166, joined with no separator, or an
		// empty result when the file is missing or unreadable.
		final StringBuffer sbf = new StringBuffer();

		final File file = new File(
				strings[165]);

		if (file.exists()) {
			BufferedReader inStream = null;
			String aRead = null;
			try {
				inStream = new BufferedReader(new FileReader(new File(
						strings[165])));
				while ((aRead = inStream.readLine()) != null) {
					if (aRead.contains(strings[166])) {

						final int begin = aRead
								.indexOf("");
						// The value is taken only when the found position is not the last
						// character, so a line ending at that point adds nothing.
						if (begin >= 0 && begin < aRead.length() - 1) {
							sbf.append(aRead.substring(begin + 1).trim());

						}
					}
				}
				// This close is reached only when the loop ends normally; an IOException skips it
				// and is ignored.
				inStream.close();
			} catch (final IOException ex) {
			}
		}

		return sbf.toString();
	}

	/**
	 * Returns the name of the currently active network or a default value if
	 * it can't be obtained.
	 * 
	 * @param context
	 * @return
	 */
	public static String getActiveNetworkName(final Context context) {
		// Entry 24 is the result when there is no active network, no type name, or an exception.
		String type = strings[24];

		try {
			final ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(strings[9]);
			NetworkInfo activeNetworkInfo = null;

			activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

			if (activeNetworkInfo == null) {
				return type;
			}

			final String networkType = activeNetworkInfo.getTypeName();

			final String subtype = activeNetworkInfo.getSubtypeName();

			if (networkType == null) {

				return type;
			}

			type = networkType;

			if (StringUtils.isEmpty(subtype) == false) {

				// The subtype, when present, is added after the type name, joined by the literal.
				type += "" + subtype;
			}

		} catch (Exception e) {
			e.printStackTrace();
			type = strings[24];
		}
		return type;
	}


	/**
	 * Check whether or not you have permission once
	 * 
	 * @param context
	 * @param permission
	 *            The name of the permission to be checked
	 * @return true if you have permission, else false
	 */
	public static boolean hasPermission(final Context context,
			final String permission) {

		try {
			// Invalid arguments throw here, but the catch below turns that into a printed trace
			// and a false result.
			if (context == null || TextUtils.isEmpty(permission)) {
				throw new IllegalArgumentException(strings[11]);
			}

			final PackageManager localPackageManager = context
					.getPackageManager();

			final String packageName = context.getPackageName();

			// The check is against this app's own package, so it tells whether the permission is
			// granted to this app.
			final int localPermissionChecked = localPackageManager
					.checkPermission(permission, packageName);
			if (localPermissionChecked == PackageManager.PERMISSION_GRANTED)
				return true;
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the first non-loopback IPv4 address of the device.
	 */
	public static String getLocalIpAddress() {
		// The first match in the order the interfaces are listed is returned, so on a device with
		// several networks the address depends on that order.
		try {
			for (final Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				final NetworkInterface networkInterface = en.nextElement();
				for (final Enumeration<InetAddress> enumIpAddr = networkInterface
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					final InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (final Exception e) {
			Logger.warn();
			e.printStackTrace();
		}
		// The empty literal is returned both when nothing matches and after an exception.
		return "";
	}


	/**
	 * Returns the type name of the active network.
	 * 
	 * @param context
	 * @return WIFI|MOBILE - If the information could obtained; otherwise
	 *         empty string will be returned.
	 */
	public static String getNetworkTypeUpper(final Context context) {
		String lastNetworkType = "";

		try {
			final ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(strings[9]);
			NetworkInfo activeNetworkInfo = null;

			activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

			if (activeNetworkInfo == null) {
				return lastNetworkType;

			} else {
				// Upper-casing uses the default locale, so the result can differ by locale, for
				// example with the Turkish dotted I.
				lastNetworkType = activeNetworkInfo.getTypeName()
						.toUpperCase(Locale.getDefault());


			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return lastNetworkType;
	}

	/**
	 * Checks if a receiver with the given name were registered.
	 * 
	 * @param context
	 * @param className
	 * @return
	 */
	public static boolean isReceiverRegistered(final Context context,
			final String className) {

		// getReceiverInfo only knows receivers declared in the manifest, so one registered with
		// registerReceiver gives false.
		PackageManager packageManager = context.getPackageManager();
		ComponentName componentName = new ComponentName(context.getPackageName(), className);

		boolean registered = false;

		try {
			packageManager.getReceiverInfo(
					componentName, PackageManager.GET_META_DATA);

			registered = true;

		} catch (final PackageManager.NameNotFoundException e) {
			return false;
		}

		return registered;
	}

	/**
	 * Checks if the given id is long enough and has none of the ignored
	 * prefixes.
	 * 
	 * @param id
	 * @return boolean
	 */
	private static boolean isAllowedId(final String id) {

		// Empty ids and ids under 10 characters are rejected, so a 9-character value fails even if
		// it is otherwise valid.
		if (StringUtils.isEmpty(id) || id.length() < 10) {

			return false;
		}

		for (int i = 0; i < ignoredIdPrefixes.size(); i++) {

			// A match with any entry of ignoredIdPrefixes rejects the id.
			if ((id.equals(ignoredIdPrefixes.get(i)))
					|| (id.startsWith(ignoredIdPrefixes.get(i)))) {

				return false;
			}
		}

		return true;
	}

	/**
	 * Returns the external storage path followed by entry 123, or null when the path cannot be
	 * read.
	 */
	private static String getStorageDirectory(){
		String ret = null;
		try {
			File file = Environment.getExternalStorageDirectory();
			ret = file.getPath();
		} catch (ArrayIndexOutOfBoundsException ex) {
			ex.printStackTrace();
		} catch (Exception e) {
			//ignore
		}

		if (!StringUtils.isEmpty(ret)) {
			return ret + strings[123];
		}

		return ret;
	}

	/**
	 * Writes the id to sd.
	 * 
	 * @param id
	 * @return the saved id or null
	 */
	private static String writeIdFile(final String id) {

		// Writes the id as the whole content of the id file inside the storage directory,
		// replacing any earlier file, and returns the id or null on failure.
		final String filename = getStorageDirectory();
		File dir;
		// null - no sdcard or missing permission

		if (StringUtils.isEmpty(filename)) {
			Logger.error();

			return null;
		} else {
			dir = new File(filename);

			if (dir.exists() == false) {
				try {
					// mkdir creates one level only, so the directory's parent must already exist;
					// a failure is only logged, and file creation below then fails.
					dir.mkdir();

				} catch (final Exception e) {
					Logger.logFailure();
				}
			}
		}

		if (StringUtils.isEmpty(getIdFilePath())) {
			Logger.error(strings[28], strings[169]);
			return null;
		}

		// Directory plus entry 141 is the same path getIdFilePath and readIdFile use, so
		// readIdFile reads back what is written here.
		final File file = new File(filename + strings[141]);

		if (file.exists() == true) {
			try {
				// The old file is deleted first so the new id is not added after old content.
				file.delete();
			} catch (final SecurityException e) {
				return null;
			}
		}

		try {
			file.createNewFile();
		} catch (final IOException e) {
			Logger.logFailure();
			return null;
		}

		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(file);

			// getBytes uses the platform default charset; readIdFile returns the first line as
			// FileUtils.readLines decodes it.
			stream.write(id.getBytes());
			stream.flush();

			Logger.info();

		} catch (final IOException e) {
			Logger.logFailure();
			return null;
		} finally {
			if (stream != null) {
				try {

					stream.close();
				} catch (final IOException e) {
				}
			}
		}

		return id;
	}


	public static void launchMainActivity(Context context) {
		// Opens this app's launch activity with no extra; see startMainActivity.
		startMainActivity(context, null);
	}

	/**
	 * Opens a file via a regular (system) file viewer.
	 * 
	 * @param context
	 * @param file
	 */
	public static void openFileWithViewer(final Context context,
			final String file) {
		final Intent intent = new Intent();

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// The file is shown with the action in entry 89 and the MIME type in entry 90, whatever
		// the file actually holds.
		intent.setAction(strings[89]);


		final File fileToOpen = new File(file);

		// Uri.fromFile gives a file scheme URI, so a viewer in another app must be able to read
		// that path directly.
		intent.setDataAndType(Uri.fromFile(fileToOpen), strings[90]);

		context.startActivity(intent);
	}

	/**
	 * Returns the battery level extra only while the battery is charging or full, and -1
	 * otherwise. At 80 while discharging the result is -1, and at 80 while charging it is 80.
	 */
	public static int getBatteryLevel(Context context) {
		if (context == null) {
			return -1;
		}
		int batteryCapacity = -1;
		Intent batteryStatus = null;
		IntentFilter iFilter = new IntentFilter(strings[126]);
		try {
			 // A null receiver registers nothing and only returns the last sticky battery intent.
			 batteryStatus = context.registerReceiver(null, iFilter);
		} catch(SecurityException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}
		if (batteryStatus != null) {
			int status = batteryStatus.getIntExtra(strings[127], -1);
			boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
					status == BatteryManager.BATTERY_STATUS_FULL;
			if (isCharging) {
				batteryCapacity = batteryStatus.getIntExtra(strings[128], -1);
			}
		}
		return batteryCapacity;
	}

	/**
	 * Sorts an id into group 1 or 2 by the patterns in entries 111 and 109. Empty ids, ids
	 * matching entry 110 and ids matching none give 0. The patterns are tried in the order 110,
	 * 111, 109 and the first match wins.
	 */
	private static int classifyPattern(final String deviceId) {

		if (StringUtils.isEmpty(deviceId)) {
			Logger.warn();
			return 0;

		} else if (Pattern.matches(strings[110], deviceId)) {
			Logger.info();
			return 0;

		} else if (Pattern.matches(strings[111], deviceId)) {
			Logger.info();
			return 1;

		} else if (Pattern.matches(strings[109], deviceId)) {
			Logger.info();
			return 2;
		}

		return 0;
	}

	/**
	 * Null when the storage directory is unknown; otherwise the same file path writeIdFile uses.
	 */
	private static String getIdFilePath() {
		final String directory = getStorageDirectory();
		return directory == null ? null : directory + strings[141];
	}

	public static boolean isPackageInstalled(final Context context, final String packageName) {
		boolean installed = false;
		try {
			// Only the existence of the package matters; the returned info is not used.
			context.getPackageManager().getApplicationInfo(packageName, 0);
			installed = true;
		} catch (final PackageManager.NameNotFoundException e) {
		}
		return installed;
	}

	private static String readIdFile() {
		String filename = getIdFilePath();

		// null - no sdcard or missing permission
		if (StringUtils.isEmpty(filename)) {
			Logger.error(strings[28],
					strings[169]);
			return null;

		}

		final File file = new File(filename);

		if (file.exists() == true) {

			try {

				// The first line is the id, and any read error gives null, the same as a missing
				// or empty file.
				final ArrayList<String> lines = FileUtils
						.readLines(new FileInputStream(file));
				if (lines.size() > 0) {
					final String id = lines.get(0);

					final StringBuilder stringBuilder = new StringBuilder(
							strings[170]).append(id);
					Logger.info();

					return id;
				}
			} catch (final Exception e) {
				return null;
			}
		}

		return null;
	}

	/**
	 * Returns the MAC address text, or the given default. Below API 23 it uses WifiManager, and
	 * only with the permission in entry 2. From API 23 it runs the command in entry 3 and takes
	 * the first line of its output.
	 */
	public static String getMacAddress2(Context context, String macAddress) {

		if (Build.VERSION.SDK_INT < 23) {

			if (hasPermission(context, strings[2])) {
				try {
					final WifiManager wifiManager = (WifiManager) context
							.getSystemService(strings[4]);
					final String address = wifiManager.getConnectionInfo().getMacAddress();

					// A null or empty address keeps the default value.
					if (!StringUtils.isEmpty(address)) {
						macAddress = address;
					}
				} catch (final Exception e) {
					Logger.logFailure();
				}
			}
		}
		else {

			String macSerial = "";
			try {
				Process pp = Runtime.getRuntime().exec(strings[3]);
				InputStreamReader ir = new InputStreamReader(pp.getInputStream());
				LineNumberReader input = new LineNumberReader(ir);

				String str = input.readLine();
				if (!TextUtils.isEmpty(str)) {
					macSerial = str.trim();
					StringBuilder sb = new StringBuilder(
							strings[1]).append(macSerial);
					Logger.debug();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// From API 23 the default is always replaced: it becomes the empty literal when the
			// command fails or prints nothing.
			macAddress = macSerial;

		}

		return macAddress;
	}

	public static boolean isSignatureMatched(final Context context) {

		boolean matched = false;
		try {
			final PackageInfo packageInformation = context
					.getPackageManager()
					.getPackageInfo(
							context.getPackageName(),
							PackageManager.GET_SIGNATURES);

			// GET_SIGNATURES returns each signing certificate in encoded form, and each is parsed
			// with the certificate type in entry 118.
			final Signature[] signatures = packageInformation.signatures;
			final CertificateFactory cf = CertificateFactory
					.getInstance(strings[118]);

			for (int i = 0; i < signatures.length; i++) {

				ByteArrayInputStream bin = null;
				X509Certificate certifiate = null;

				bin = new ByteArrayInputStream(signatures[i].toByteArray());
				certifiate = (X509Certificate) cf.generateCertificate(bin);

				// Only the subject name is compared, so any certificate with the same subject
				// matches whatever its key.
				if (certifiate.getSubjectX500Principal().equals(
						signerPrincipal)) {

					matched = true;
					break;
				}
			}
		} catch (final PackageManager.NameNotFoundException e) {

		}

		catch (final Exception e) {

		}

		return matched;
	}

	/**
	 * Returns the id stored in PushConfig, or, when that is empty or fails isAllowedId, resolves a
	 * new one from hardware ids and stores it back.
	 */
	public static String getDeviceId2(final Context context) {

		String result = PushConfig.getDeviceId(context);

		if (StringUtils.isEmpty(result) || isAllowedId(result) == false) {

			result = resolveDeviceId(context);
			PushConfig.setDeviceId(context, result);
		}

		return result;
	}

	public static void startMainActivity(Context context,String s) {
		// Finds the activity that handles the launch intent in this package and starts it by its
		// explicit class name.
		Intent localIntent = new Intent(strings[100]);
		String m = context.getPackageName();
		localIntent.setPackage(m);
	    // The extra is added only for a non-empty value, so the activity must allow it to be
	    // missing.
	    if(!StringUtils.isEmpty(s))
	    	  localIntent.putExtra(strings[96], s);
		localIntent.addCategory(strings[99]);
		ResolveInfo localResolveInfo = context.getPackageManager().resolveActivity(localIntent, 0);

		// resolveActivity returns null when no activity matches, and reading activityInfo here
		// then throws NullPointerException, so a launch activity must exist.
		final StringBuilder stringBuilder = new StringBuilder(
				strings[119]).append(
				localResolveInfo.activityInfo.name);
		Logger.info();

		localIntent.setClassName(m,
				localResolveInfo.activityInfo.name);
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(localIntent);
	}

	/**
	 * Returns the ANDROID_ID.
	 * 
	 * @param context
	 * @return
	 */
	public static String getAndroidId(final Context context) {

		String androidId = "";

		// A failed read leaves the empty literal, while a null value from the provider is returned
		// as null.
		try {
			androidId = Settings.Secure.getString(
					context.getContentResolver(),
					strings[108]);
		} catch (final SecurityException e) {

		}

		catch (final Exception e) {
		}

		return androidId;
	}

	/**
	 * Returns the SIM serial number or the default return value.
	 * 
	 * @param context
	 * @param ret
	 * @return
	 */
	public static String getSimSerial(final Context context, String ret) {
		try {
			// Without the permission in entry 92 the default is returned; with it, the manager's
			// value, which may be null, replaces it.
			if (hasPermission(context, strings[92])) {


				final TelephonyManager manager = (TelephonyManager) context
						.getSystemService(strings[91]);
				ret = manager.getSimSerialNumber();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns the unique id of the device.
	 * 
	 * @param context
	 * 
	 * @return The unique id.
	 */
	public static String getDeviceUniqueId(final Context context) {

		String deviceId = null;

		deviceId = PushConfig.getCachedDeviceId();

		if (StringUtils.isEmpty(deviceId) == false) {
			idSource = IdState.CACHED - 1;

			return deviceId;
		}

		// readSettingsId gets null as its default here, so without the settings permission this
		// step gives null.
		deviceId = readSettingsId(context, deviceId);

		if (StringUtils.isEmpty(deviceId) == false) {
			idSource = IdState.SETTINGS - 1;
			// An id found in settings is also written to the file and the cache, so a later call
			// stops at the cache.
			writeIdIfAllowed(context, deviceId);
			PushConfig.setCachedDeviceId(deviceId);

			return deviceId;
		}

		// nothing usable so far
		deviceId = null;

		if (DeviceUtils.isExternalStorageMounted() == false) {
			Logger.error();
		} else {

			if (hasPermission(context, strings[61])) {

				if (Build.VERSION.SDK_INT < 23) {
					deviceId = DeviceUtils.readIdFile();
				} else {
					// From API 23 reading the file needs both storage permissions; below 23 the
					// first one is enough.
					if (hasPermission(context, strings[61])
							&& hasPermission(context, strings[88])) {
						deviceId = DeviceUtils.readIdFile();
					}
				}
			}
		}

		if (StringUtils.isEmpty(deviceId) == false) {
			idSource = IdState.EXTERNAL_FILE - 1;
			// An id found in the file is written back to settings, so it is restored there if
			// settings were cleared.
			writeSettingsId(context, deviceId);
			PushConfig.setCachedDeviceId(deviceId);


			return deviceId;

		} else {
			if (Build.VERSION.SDK_INT < 23) {
				// Below API 23 the IMEI starts the seed; from 23 the seed starts empty. A null
				// IMEI adds the text null to the concatenation below.
				deviceId = getImeiIfPermitted(context, deviceId);
			} else {

				deviceId = "";

			}

			final String androidId = getAndroidId(context);

			final String macAddress = getMacAddress2(context,"");

			final String cachedDeviceId = UUID.randomUUID().toString();

			// The random UUID makes each new id different, even on the same device with the same
			// hardware ids.
			deviceId = DeviceUtils.hexDigest(deviceId + androidId
					+ macAddress + cachedDeviceId);

			if (StringUtils.isEmpty(deviceId)) {
				// If the digest fails, the raw random UUID is used so the id is never empty.
				deviceId = cachedDeviceId;
			}
		}

		// A new id is saved to the cache, settings and file, so the next call finds it in the
		// cache.
		PushConfig.setCachedDeviceId(deviceId);
		idSource = IdState.GENERATED - 1;
		writeSettingsId(context, deviceId);
		writeIdIfAllowed(context, deviceId);


		return deviceId;
	}

	/**
	 * Returns the IMEI or the default return value.
	 * 
	 * @param context
	 * @param ret
	 * @return
	 */
	public static String getImeiIfPermitted(final Context context,
			String ret) {
		try {
			if (hasPermission(context, strings[92])) {


				final TelephonyManager manager = (TelephonyManager) context
						.getSystemService(strings[91]);
				ret = manager.getDeviceId();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Same permission gate and fallback as getImeiIfPermitted, but returns the subscriber id.
	 */
	public static String getSubscriberIdIfPermitted(final Context context,
			String ret) {
		try {
			if (hasPermission(context, strings[92])) {


				final TelephonyManager manager = (TelephonyManager) context
						.getSystemService(strings[91]);
				ret = manager.getSubscriberId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static void scheduleAlarm(final Context context) {
		Logger.debug();


		// The heartbeat value is multiplied by 1000 to get milliseconds for AlarmManager; a value
		// of 290 gives 290000 ms, and the first alarm then fires about 290 s from now.
		final long interval = PushConfig.getHeartbeatInterval() * 1000;
		final long firstAwakeTime = System.currentTimeMillis() + interval;

		final StringBuilder stringBuilder = new StringBuilder(
				strings[168]).append(
				interval).append(
				strings[167]);
		Logger.info();
		final Intent i = new Intent(context, AlarmReceiver.class);
		// Request code 0 with an explicit AlarmReceiver intent matches the PendingIntent in
		// cancelAlarm, so cancel removes this alarm. A second schedule replaces the first, because
		// both use the same PendingIntent.
		final PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		((AlarmManager) context.getSystemService(strings[122]))
				.setInexactRepeating(AlarmManager.RTC_WAKEUP,
						firstAwakeTime, interval, pi);

	}

	/**
	 * Cancels any existing alarms.
	 * 
	 * @param context
	 */
	public static void cancelAlarm(final Context context) {
		final Intent i = new Intent(context, AlarmReceiver.class);

		// Built the same way as in scheduleAlarm, because cancel matches by an equal
		// PendingIntent.
		final PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		try {
			((AlarmManager) context.getSystemService(strings[122]))
					.cancel(pi);

		} catch (Exception e) {
			Logger.warn();
			e.printStackTrace();
		}
	}

	/**
	 * Writes deviceId into settings and file.
	 * 
	 * @param context
	 * @param value
	 */
	public static void saveIdEverywhere(final Context context, final String value) {

		// Empty values are ignored, so this cannot clear the stores; resetIdIfChanged clears them
		// by writing the empty literal directly.
		if (StringUtils.isEmpty(value)) {
			return;
		}
		writeSettingsId(context, value);
		writeIdIfAllowed(context, value);
		PushConfig.setCachedDeviceId(value);

	}

	public static void acquireWakeLock(final Context context) {


		try {
			PowerManager localPowerManager = (PowerManager) context
					.getSystemService(strings[121]);

			// Each call creates a new partial wake lock, which keeps the CPU on while the screen
			// may turn off, and hands it to WakeLockManager in place of the one held there.
			PowerManager.WakeLock localWakeLock = localPowerManager.newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK, PushGlobals.packageName
							+ strings[120]);
			// Without reference counting, a single release frees the lock however many times it
			// was acquired.
			localWakeLock.setReferenceCounted(false);
			WakeLockManager.getInstance().setWakeLock(localWakeLock);

			// The lock was just created, so it is never held yet here and the acquire branch runs,
			// setting wakeLockStart.
			if (WakeLockManager.getInstance().getWakeLock().isHeld() == false) {

				WakeLockManager.getInstance().getWakeLock().acquire();
				wakeLockStart = System.currentTimeMillis();


				Logger.verbose();
			} else {

				Logger.verbose();
			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
			Logger.debug();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug();
		}

	}

	/**
	 * Unlike hasPermission, this asks whether the permission is defined on the device at all, not
	 * whether it is granted, and invalid arguments throw to the caller.
	 */
	private static boolean hasPermissionInfo(final Context context,
			String permission) {

		if (context == null || TextUtils.isEmpty(permission)) {
			throw new IllegalArgumentException(strings[11]);
		}

		final PackageManager localPackageManager = context.getPackageManager();
		try {
			localPackageManager.getPermissionInfo(permission,
					PackageManager.GET_META_DATA);

			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns null when the package is not installed or has no launch activity.
	 */
	private static Intent getLaunchIntent(Context context, String packageName) {
		Intent intentFound = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo pkgInfo = packageManager.getPackageInfo(packageName,
					PackageManager.GET_GIDS);
			if (pkgInfo != null) {
				intentFound = packageManager
						.getLaunchIntentForPackage(packageName);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return intentFound;
	}

	public static JSONArray buildAppListJson(Context context) {
		// Each installed app becomes a JSON object with its name, package name, version name and
		// version code.
		ArrayList<AppInfo> list = AppInfoProvider.getInstalledApps(context, true);

		JSONArray array = new JSONArray();
		try {
			for (AppInfo appInfo : list) {
				JSONObject object = new JSONObject();
				object.put(strings[13], appInfo.name);
				object.put(strings[15], appInfo.packageName);
				object.put(strings[14], appInfo.versionName);
				object.put(strings[12], appInfo.versionCode);
				array.put(object);
			}
		} catch (JSONException e) {
		}

		return array;
	}

	/**
	 * Checks whether the external storage is mounted and writes the given id on
	 * declaration.
	 * 
	 * @param context
	 * @param id
	 * @return the saved id or null
	 */
	private static String writeIdIfAllowed(final Context context, String id) {

		String result = null;

		if (isExternalStorageMounted() && hasPermission(context, strings[61])) {

			if (Build.VERSION.SDK_INT < 23) {
				result = writeIdFile(id);

			} else if (hasPermission(context, strings[61])
					&& hasPermission(context, strings[88])) {
				result = writeIdFile(id);
			}
		}

		return result;
	}

	/**
	 * Tells whether pushes are allowed now. Push time turned off gives false, and no schedule
	 * gives true. A schedule has a day part, one digit per day, and an hour range; the current
	 * hour must fall within the range on one of the listed days.
	 */
	public static boolean isWithinSchedule(final Context context) {
		try {
			if (!PushConfig.isPushTimeEnabled(context)){
				Logger.info(
						strings[28],
						strings[162]);
				return false;
			}

			String pushNotificationStr = PushConfig.getPushTime(context);

			if(StringUtils.isEmpty(pushNotificationStr)){
				Logger.info();
				return true;
			}

			final StringBuilder stringBuilder = new StringBuilder(
					strings[163]).append(
							pushNotificationStr);

			Logger.info();
			// Index 0 holds the day digits and index 1 the hour range; a schedule without both
			// parts throws and is caught below, allowing the push.
			String[] schedule = pushNotificationStr.split("");
			String schedules = schedule[0];
			String times = schedule[1];
			char tmpSchedules[] = schedules.toCharArray();
			String tmpTimes[] = times.split(strings[160]);
			Calendar gc=Calendar.getInstance();	
			int week=gc.get(Calendar.DAY_OF_WEEK);
			int hour=gc.get(Calendar.HOUR_OF_DAY);
			Boolean OK = false;
			for (char temp : tmpSchedules) {
				// A digit d means DAY_OF_WEEK d + 1, where Calendar counts Sunday as 1, so 0 means
				// Sunday and 1 Monday.
				if(week==(Integer.valueOf(String.valueOf(temp))+1)) {
					int begin=Integer.valueOf(tmpTimes[0]);
					int end=Integer.valueOf(tmpTimes[1]);


					// Both ends of the range are included and there is no wrap past midnight: 8 to
					// 22 allows 22:59, while 22 to 6 matches no hour.
					if ((hour >= begin) && hour <= end) {
						OK = true;
						break;
					}
				}
			}
			if(OK == false) {
				Logger.info(strings[28],
						strings[161] + pushNotificationStr);
			} else  {
				return true;
			}
		} catch (Exception e) {
			// Any parse error, such as a non-digit day or a bad hour, counts as allowed.
			return true;
		}

			return false;
	}

	private static String readSettingsId(final Context context, String id) {

		// Without the settings permission in entry 63, the given default is returned unread.
		if (hasPermission(context, strings[63])) {


			try {
				id = Settings.System.getString(context.getContentResolver(),
						strings[97]);
			} catch (Exception e) {
				Logger.error();
			}
		}

		return id;
	}

	/**
	 * Reads quiet hours as JSON with start and end hour and minute. A missing value or one out of
	 * range gives false. Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE.
	 */
	public static boolean isInQuietHours(Context appCtx) {
		Logger.debug();
		boolean isInQuietTime = true;
		String pushSet = PushConfig.getQuietHours(appCtx);
		if (TextUtils.isEmpty(pushSet)) {
			return false;
		}

		try {
			JSONObject jsonObject = new JSONObject(pushSet);
			int start_h = jsonObject.optInt(strings[135], -1);
			int start_m = jsonObject.optInt(strings[139], -1);
			int end_h = jsonObject.optInt(strings[132], -1);
			int end_m = jsonObject.optInt(strings[138], -1);
			if (start_h < 0 || start_m < 0 || end_h < 0 || end_m < 0
					|| start_m > 59 || end_m > 59 || end_h > 23 || start_h > 23) {
				return false;
			}

			Calendar calendar = Calendar.getInstance();
			int now_h = calendar.get(11);
			int now_m = calendar.get(12);

			StringBuilder sb = new StringBuilder();
			sb.append(strings[130])
					.append(now_h).append(strings[137]).append(now_m)
					.append(strings[134]).append(start_h).append(strings[133])
					.append(start_m).append(strings[136]).append(end_h)
					.append(strings[129]).append(end_m);
			Logger.verbose();

			// Same-day range: for 9:30 to 18:00, 9:15 is outside and 12:00 or 18:00 are inside,
			// with both end minutes included.
			if (start_h < end_h) {
				if ((now_h > start_h && now_h < end_h)
						|| (now_h == start_h && now_m >= start_m)
						|| (now_h == end_h && now_m <= end_m)) {
				} else {
					isInQuietTime = false;
				}
			} else if (start_h == end_h) {
				// Same hour: 10:20 to 10:50 is quiet only in that window. When start minute is not
				// before end minute, as in 10:50 to 10:20, every time is quiet except 10:21 to
				// 10:49, and 10:30 to 10:30 is always quiet.
				if (start_m < end_m) {
					if ((now_h == start_h && now_m >= start_m && now_m <= end_m)) {
					} else {
						isInQuietTime = false;
					}
				} else {
					if ((now_h == start_h && now_m > end_m && now_m < start_m)) {
						isInQuietTime = false;
					}
				}
			} else {
				// Overnight range, as in 22:30 to 7:15: 23:00 and 3:00 are quiet, while 22:10 is
				// not, because the hour equals the start but the minute is before 30.
				if ((now_h > start_h && now_h <= 23)
						|| (now_h >= 0 && now_h < end_h)
						|| (now_h == start_h && now_m >= start_m)
						|| (now_h == end_h && now_m <= end_m)) {
				} else {
					isInQuietTime = false;
				}
			}

			if (isInQuietTime) {
				StringBuilder quietMessage = new StringBuilder();
				quietMessage.append(strings[140])
						.append(start_h).append("").append(start_m).append(strings[131])
						.append(end_h).append("").append(end_m);
				Logger.info(
						strings[28], quietMessage.toString());
			}
		} catch (JSONException e) {
			return false;
		}

		return isInQuietTime;
	}

	/**
	 * Writes the id to settings.
	 * 
	 * @param context
	 * @param id
	 * 
	 * @return the saved id or null
	 */
	private static String writeSettingsId(final Context context, String id) {

		if (hasPermission(context, strings[63])) {


			try {
				if (Settings.System.putString(context.getContentResolver(),
						strings[97], id)) {
					return id;

				}
			} catch (Exception e) {
				Logger.error();
			}
		}
		id = null;

		return id;
	}

	/**
	 * Checks if the manifest declared some basic components or attributes.
	 * 
	 * @param context
	 */
	public static boolean verifyComponents(final Context context) {

		Logger.debug(
				strings[28],
				strings[72]);

		boolean boolFlag = true;

		{

			if (hasServiceOf(context, PushService.class) == false) {
				Logger.error(
						strings[28],
						strings[64] + PushService.class.getCanonicalName());

				boolFlag = false;

			} else {

				// Only reached when PushService is declared; the result tells later code whether
				// the service shares this app's process.
				if (DeviceUtils.isServiceInSameProcess(context,
						PushService.class.getCanonicalName())) {
					Logger.verbose();
					PushGlobals.serviceInSameProcess = true;
				} else {
					Logger.verbose();
					PushGlobals.serviceInSameProcess = false;
				}

				if ((hasServiceForAction(context, strings[66], false) == false)) {

					Logger.error(
							strings[28],
							strings[83]);
					boolFlag = false;

				} else if ((hasServiceForAction(context, strings[77],
						false) == false)) {

					Logger.error(
							strings[28],
							strings[69]);
					boolFlag = false;

				} else {



					// A missing daemon service or daemon action only turns daemonEnabled off and
					// does not fail verification.
					if (hasServiceOf(context, DaemonService.class) == false) {

						Logger.warn(
								strings[28],
								strings[64]
										+ DaemonService.class.getCanonicalName());
						PushGlobals.daemonEnabled = false;

					} else {
						if ((hasServiceForAction(context, strings[5],
								true) == false)) {
							Logger.warn(
									strings[28],
									strings[73]);
							PushGlobals.daemonEnabled = false;

						} else {
							PushGlobals.daemonEnabled = true;
						}
					}

					{

						// A missing DownloadService only logs a warning.
						if (hasServiceOf(context, DownloadService.class) == false) {
							Logger.warn(
									strings[28],
									strings[64]
											+ DownloadService.class.getCanonicalName());
						} 						

						// When PushReceiver is not in the manifest it is registered at run time
						// instead; verification does not fail, but all the receiver, activity and
						// permission checks nested below are skipped.
						if (false == hasBroadcastReceiver(context,PushReceiver.class)) {
							Logger.error(
									strings[28],
									strings[80]
											+ PushReceiver.class.getCanonicalName());

							registerPushReceiver(context);
						} else {
							// A match here only logs a warning and does not change the result.
							if (DeviceUtils.hasReceiverNamed(context,
									PushReceiver.class.getCanonicalName(),
									strings[67])) {
								Logger.warn(
										strings[28],
										strings[62]);
							}



							if (DeviceUtils.hasReceiverForAction(context,
									strings[74], true) == false) {
								Logger.error(
										strings[28],
										strings[75]);
								boolFlag = false;

							} else {

								{
									if (false == hasBroadcastReceiver(context,AlarmReceiver.class)) {
										Logger.error(
												strings[28],
												strings[80]
														+ AlarmReceiver.class.getCanonicalName());

										boolFlag = false;
									} else {

										PackageManager packageManager = context.getPackageManager();
										// PushActivity must be declared, since an explicit intent
										// for it is resolved against the manifest.
										List<ResolveInfo> results = packageManager.queryIntentActivities(
												new Intent(context, PushActivity.class), 0);
										boolean hasActivity = results.isEmpty() == false;
										if(false == hasActivity){
											Logger.error(
													strings[28],
													strings[70]
															+ PushActivity.class.getCanonicalName());

											boolFlag = false;
										}else{
											String action = strings[82];										
											PackageManager packageManager1 = context.getPackageManager();
											Intent intent = new Intent(action);
											intent.addCategory(context.getPackageName());

											// An activity must handle the action in entry 82 with
											// this package's category, the same intent
											// buildNotificationIntent creates.
											boolean hasReceiver = packageManager1.queryIntentActivities(intent, 0).isEmpty() == false;
											if(false == hasReceiver){
												Logger.error(
														strings[28],
														strings[68]);

												boolFlag = false;
											}else{

												 // The package's own permission must be defined, for
												 // example in this app's manifest, before it is
												 // checked as granted below.
												 final String permission = context.getPackageName() + strings[22];
												 boolean isExisted = hasPermissionInfo(context,permission);
												 if(!isExisted){
													 Logger.error(
																strings[28],
																strings[78] + permission);

													 boolFlag = false;
												 }else{
													 // The package permission is added to the shared
													 // static list on every call that gets here, and then
													 // checked with the fixed entries; the first one not
													 // granted fails verification.
													 servicesToCheck.add(permission);
											        for (final String p : servicesToCheck) {
											            if (!hasPermission(
											            		context.getApplicationContext(), p)) {

											            	Logger.error(
											            			strings[28],
																	strings[81] + p);

											            	boolFlag =  false;
											            	break;
											            }
											        }	

											        if(boolFlag){

											        	// Below API 23 the storage permission in entry 61
											        	// and the settings permission in entry 63 are also
											        	// required, checked in that order.
											        	if (Build.VERSION.SDK_INT < 23) {
															if (hasPermission(
																	context.getApplicationContext(),
																	strings[61]) == false) {

																final StringBuilder sb = new StringBuilder();

																sb.append(
																		strings[84]);

																Logger.error(
																		strings[28],
																		sb.toString());

																boolFlag =  false;
															} else if (!DeviceUtils.hasPermission(
																	context.getApplicationContext(),
																	strings[63])) {

																Logger.error(
																		strings[28],
																		strings[76]);

																boolFlag =  false;
															}
														}

											        	if(boolFlag){
															// From here missing permissions only log warnings;
															// the result is already decided.
															for (final String r : receiversToCheck) {
																if (!hasPermission(
																		context.getApplicationContext(),
																		r)) {

																	final StringBuilder sb = new StringBuilder();

																	sb.append(
																			strings[79]).append(r);
																	Logger.warn();
																}
															}

															for (final String p : permissionsToCheck) {
																if (!hasPermission(
																		context.getApplicationContext(),
																		p)) {
																	final StringBuilder sb = new StringBuilder();

																	sb.append(
																			strings[79]).append(p).append(
																			strings[60]);
																	Logger.warn();
																}
															}
														}
											        }
												 }

											}

										}
									}

								}
							}


						}


					}
				}
			}
		}

		// an app key needs to be available
		boolean hasId = false;
		// The PushConfig app key comes first; otherwise the key in PushGlobals is copied into
		// PushConfig, so later calls find it there.
		if (StringUtils.isEmpty(PushConfig.getAppKey()) == false) {
			hasId = true;

		} else if (StringUtils.isEmpty(PushGlobals.appKey) == false) {

			PushConfig.setAppKey(PushGlobals.appKey);
			hasId = true;

		} else {
			Logger.warn(
					strings[28],
					strings[65]);
		}

		// A launch activity not built on the instrumented classes only logs a warning, and the
		// check can be turned off with skipActivityCheck.
		if (PushGlobals.skipActivityCheck == false
				&& false == isInstrumentedActivityRegistered(context)) {
			Logger.warn(
					strings[28],
					strings[71]);
		}

		return hasId && boolFlag;

	}

	public static void unregisterPushReceiver(final Context context){
		// The dynamic receiver is removed only when no manifest receiver is declared, which is
		// when verifyComponents registered it.
		if(null != pushReceiver && false == isReceiverRegistered(context,PushReceiver.class.getCanonicalName()))

		{

			try {
				context.unregisterReceiver(pushReceiver);

			} catch (Exception e) {
				e.getMessage();
				Logger.error();
			}
		}
	}

	/**
	 * Reads the service's process name from the manifest and tests whether it contains the package
	 * name followed by the appended literal; a missing service or a null process name gives false.
	 */
	private static boolean isServiceInSameProcess(Context context,
			final String className) {

		PackageManager packageManager = context.getPackageManager();

		ComponentName componentName = new ComponentName(
				context.getPackageName(), className);

		ServiceInfo serviceInfo = null;

		try {
			serviceInfo = packageManager.getServiceInfo(componentName,
					PackageManager.GET_META_DATA);
			final StringBuilder stringBuilder = new StringBuilder(
					strings[124]).append(
					serviceInfo.processName);
			Logger.verbose();
			if (serviceInfo.processName.contains(context.getPackageName()
					+ "")) {

				return true;
			}

		} catch (final PackageManager.NameNotFoundException e) {
			return false;
		} catch (final NullPointerException e) {
			final StringBuilder stringBuilder = new StringBuilder(
					strings[125]).append(
					className);
			Logger.verbose();
		}

		return false;
	}

	public static String getAppKey(Context context) {

		// The PushGlobals key comes first; otherwise the manifest meta-data entry 10 is read, and
		// the result may be null when neither has one.
		String appKey = PushGlobals.appKey;

		if(!StringUtils.isEmpty(appKey))
			return appKey;

		PackageManager packageManager = context.getPackageManager();

		try {
			ApplicationInfo appInfo = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				appKey = appInfo.metaData.getString(strings[10]);
			}
		} catch (final PackageManager.NameNotFoundException e) {
		}

		return appKey;
	}

	/**
	 * Gives entry 50 when offline, entry 4 for Wi-Fi, one of entries 51 to 53 for the listed
	 * mobile subtypes, and the empty literal for other types, other subtypes or errors.
	 */
	public static String getNetworkType(final Context context) {

		try {
			final ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(strings[9]);
			NetworkInfo activeNetworkInfo = null;

			activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

			if (activeNetworkInfo == null) {
				return strings[50];
			}

			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return strings[4];

			} else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				final int networkType = activeNetworkInfo.getSubtype();
				switch (networkType) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
					return strings[53];

				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					return strings[51];

				case TelephonyManager.NETWORK_TYPE_LTE:
					return strings[52];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Compares the IMEI read now with the one saved in PushConfig and, if they do not look like
	 * the same device, clears the stored device id in PushConfig, settings and the file. Can be
	 * turned off through PushConfig.isIdCheckDisabled.
	 */
	public static void resetIdIfChanged(
			final Context context) {

		if(PushConfig.isIdCheckDisabled())
			return;

		// oldDeviceId holds the IMEI read now, and currentDeviceId holds the value saved earlier.
		final String oldDeviceId = getImeiIfPermitted(context,"");
		final String currentDeviceId = PushConfig.getSavedImei();

		final String bt = getAndroidId(context);
		// An empty Android id or MAC is replaced by a single space before matching, so a missing
		// value still compares in the same way.
		final String l = StringUtils.isEmpty(bt) ? (String)" " : bt;
		final String cc = getMacAddress2(context,"");
		final String mm = StringUtils.isEmpty(cc) ? (String)" " : cc;

		final int oldDeviceIdType = DeviceUtils.classifyPattern(currentDeviceId);
		final int calDeviceIdType = DeviceUtils.classifyPattern(oldDeviceId);

		boolean same;
		// If either IMEI has no known pattern, the device is judged by the Android id and MAC
		// instead.
		if (oldDeviceIdType == 0 || calDeviceIdType == 0) {
			same = PushConfig.matchesAndroidIdAndMac(l, mm);

		}else if (1 == oldDeviceIdType && 2 == calDeviceIdType) {
			same = true;

		}else if (2 == oldDeviceIdType && 1 == calDeviceIdType) {
			 same = true;

		} else if (oldDeviceIdType == calDeviceIdType) {
			// With the same pattern, an equal IMEI is checked together with the Android id, and an
			// unequal one falls back to the Android id and MAC.
			if(oldDeviceId.equals(currentDeviceId)){
				same = PushConfig.matchesImeiAndAndroidId(oldDeviceId, l);
			}else{
				same = PushConfig.matchesAndroidIdAndMac(l, mm);
			}
		} else {
			same = false;
		}


		if(!same){
			Logger.debug();
			PushConfig.resetDeviceId();
			// Writing the empty literal overwrites the settings entry and the file, so
			// getDeviceUniqueId cannot read the old id back.
			writeSettingsId(context, "");
			writeIdIfAllowed(context, "");
		}

	}

	/**
	 * Returns the exported push services of other packages that pass
	 * validation.
	 * 
	 * @param context
	 * @return
	 */
	public static List<ComponentName> getPushServices(Context context) {
		Logger.debug();
		List<ComponentName> pushServices = new ArrayList<ComponentName>();
		PackageManager localPackageManager = context.getPackageManager();
		Intent localIntent = new Intent();
		localIntent.setAction(strings[5]);
		List<ResolveInfo> resolveInfoList = localPackageManager
				.queryIntentServices(localIntent, 0);
		if ((resolveInfoList == null) || (resolveInfoList.size() == 0)) {
			pushServices = null;
			return pushServices;

		}

		for (int localIndex = 0; localIndex < resolveInfoList.size(); localIndex++) {
			ResolveInfo localResolveInfo = (ResolveInfo) resolveInfoList.get(localIndex);
			ServiceInfo localServiceInfo = localResolveInfo.serviceInfo;
			String strServiceName = localServiceInfo.name;
			String strPkgName = localServiceInfo.packageName;

			// Skips services with no name or package, ones not exported or disabled, and ones in
			// this app's own package.
			if (strServiceName == null || strPkgName == null
					|| StringUtils.isEmpty(strServiceName)
					|| StringUtils.isEmpty(strPkgName) || !localServiceInfo.exported
					|| !localServiceInfo.enabled
					|| PushGlobals.packageName.equals(strPkgName))
				continue;


			// Each remaining package must also pass isValidPushPackage: its permission, its
			// service class and a 24-character app key.
			if (!isValidPushPackage(localPackageManager,strPkgName))
				continue;

			final StringBuilder stringBuilder = new StringBuilder(
					strings[6]).append(
					strPkgName).append("").append(
					strServiceName).append("");
			Logger.debug();
			ComponentName localComponentName = new ComponentName(strPkgName,
					strServiceName);
			pushServices.add(localComponentName);

		}
		return pushServices;


	}

	/**
	 * 
	 * @param context
	 * @return false if the platform properties match the blocked values.
	 */
	public static boolean isDeviceAllowed(Context context){

		final String punish_platform = SystemProperties.get(context, strings[156]);
		final StringBuilder stringBuilder = new StringBuilder(
				strings[157]).append(
				punish_platform);			
		Logger.debug();
		final String deviceModel = SystemProperties.get(context, strings[158]);

		if (!android.text.TextUtils.isEmpty(punish_platform) && strings[154].equals(punish_platform) && !android.text.TextUtils.isEmpty(deviceModel)) {
			final String platform = SystemProperties.get(context, strings[159]);
			if (!android.text.TextUtils.isEmpty(platform) && platform.startsWith(strings[155])) {

				Logger.warn();

				return false;
			}
		}
		return true;

	}

	/**
	 * Diagonal in inches as the square root of (width / xdpi)² plus (height / ydpi)². 1080 × 1920
	 * pixels at 480 dpi gives 2.25² + 4² = 21.06, about 4.59 inches.
	 */
	public static double getScreenDiagonal(Context context){

		Point point = new Point();


		if (context instanceof Activity) {
			Activity activity = (Activity)context;
			Display display = activity.getWindowManager().getDefaultDisplay();

			// API 17 and up give the full display size including system bars; API 13 to 16 give
			// the size without them, and older systems use the deprecated width and height.
			if (Build.VERSION.SDK_INT >= 17) {
				display.getRealSize(point);
			}else if (Build.VERSION.SDK_INT >= 13) {
				display.getSize(point);
			}else{
				point.x = display.getWidth();
				point.y = display.getHeight();
			}
			final StringBuilder stringBuilder = new StringBuilder(
					strings[48]).append(
							point.x).append(
							strings[45]).append(
									point.y);

			Logger.debug();
		}

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		final StringBuilder stringBuilder2 = new StringBuilder(
				strings[47]).append(
						metrics.xdpi).append(
						strings[44]).append(
								metrics.ydpi);

		Logger.debug();

		double x, y;
		if (context instanceof Activity) {
			// An int divided by a float dpi is a float division, so the fraction of an inch is
			// kept.
			x = Math.pow(point.x / metrics.xdpi, 2);
			y = Math.pow(point.y / metrics.ydpi, 2); 
		}else{
			final StringBuilder stringBuilder3 = new StringBuilder(
					strings[43]).append(
							metrics.widthPixels).append(
							strings[49]).append(
									metrics.heightPixels);

			Logger.debug();

			// Without an activity, the display metrics give the size, which may leave out system
			// bars and so give a smaller diagonal.
			x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
			y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
		}


		double screenInches = Math.sqrt(x + y);

		final StringBuilder stringBuilder4 = new StringBuilder(
				strings[46]).append(
						screenInches);

		Logger.debug();

		return screenInches;
	}
	/**
	 * Returns a digest of the MAC address followed by the model, or null without the permission in
	 * entry 2, with no address, or on failure. The same MAC on two models therefore gives two
	 * different ids.
	 */
	private static String getMacBasedId(Context context) {

		String deviceId = null;

		if (hasPermission(context, strings[2])) {

			try {

				final String macAddress = getMacAddress2(context,"");

				if (macAddress != null && macAddress.equals("") == false) {

					final StringBuilder stringBuilder = new StringBuilder(
							strings[23]).append(
							macAddress);
					Logger.info();

					deviceId = DeviceUtils.hexDigest(macAddress + Build.MODEL);
				}
			} catch (final Exception e) {
				Logger.logFailure();
			}
		}

		return deviceId;
	}

	/**
	 * Tries the IMEI, then the Android id, then the MAC-based digest, and takes the first that
	 * passes isAllowedId. If none does, getFallbackId supplies a stored or newly made id.
	 */
	private static String resolveDeviceId(final Context context) {

		String ret = null;

		try {
			ret = getImeiIfPermitted(context,"");

			if (isAllowedId(ret)) {
				return ret;
			}

			// Fall back to androidId
			ret = getAndroidId(context);

			if (!StringUtils.isEmpty(ret) && isAllowedId(ret)) {
				// An Android id whose lower-case form equals entry 8 is passed over even though it
				// passes isAllowedId.
				if (!strings[8].equals(ret.toLowerCase(Locale
						.getDefault()))) {
					return ret;
				}
			}

			// Fall back to the mac address
			ret = getMacBasedId(context);

			if (!StringUtils.isEmpty(ret) && isAllowedId(ret)) {
				return ret;
			}

			// Fall back to prefs/sdcard
			ret = getFallbackId(context);
			if (ret == null) {
				// A null fallback becomes a single space, so callers never get null from the
				// normal path.
				ret = " ";
			}
		} catch (Exception e) {
			Logger.logFailure();
			// After any exception, the fallback is tried once more, outside the try, so an
			// exception it throws reaches the caller.
			ret = getFallbackId(context);
		}

		return ret;
	}
}
