/*
 * Registers the device with a push server on a background worker and records the registration id
 * it gets back. report() queues a new instance on a single-thread executor; run() takes three
 * device identifiers read by the constructor, re-reports an id that is already stored, or else
 * picks a server type and calls sendRegistration. sendRegistration builds a sorted, signed query
 * and sends it through requestWithRetry. A JSON reply yields an id through decryptResult; a
 * non-JSON reply is saved and zipped by saveResponse, then uploaded by fetchRemote, which can
 * repeat that cycle. A valid id goes to uploadRecord, and all instances share the static cookie
 * manager and lock.
 */
package cn.jpush.android.storage;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;


import cn.jpush.android.PushConfig;
import cn.jpush.android.cache.EventReporter;

/**
 * Extends Thread only to supply run(); report() hands instances to the executor as Runnables
 * instead of starting them.
 */
public final class DeviceInfoReporter extends Thread {
	/**
	 * One worker thread, so queued reports run one after another and never overlap.
	 */
	private static ExecutorService executor;
	/**
	 * Held while sendRegistration resets retryCount, runs the save-and-upload fallback and deletes
	 * both saved files.
	 */
	private static Object lock;
	/**
	 * Shared by every request; each constructor replaces it, so cookies stored by earlier
	 * instances are dropped.
	 */
	private static CookieManager cookieManager;
	/**
	 * Incremented when run() starts and decremented on each of its exits; report() reads it, and
	 * tasks still waiting in the executor queue are not counted.
	 */
	private static AtomicInteger runningCount;
	/**
	 * Holds the server base URL from PushConfig.getServerUrl for the current server type, used as
	 * the request URL prefix by sendRegistration and fetchRemote.
	 */
	private String deviceId;
	private Context context;
	private String userId;
	private String deviceToken;
	private String mac;
	/**
	 * Limits how often fetchRemote falls back to handleResponse; with a start of 0, counts 0
	 * through 4 pass the check, so at most five fallbacks follow one registration.
	 */
	private int retryCount = 0;

	private DeviceInfoReporter() {
	}

	/**
	 * Each identifier lookup receives the field's current value, which is still null at this
	 * point.
	 */
	private DeviceInfoReporter(final Context context) {
		userId = DeviceUtils.getImeiIfPermitted(context, userId);
		deviceToken = DeviceUtils.getSimSerial(context, deviceToken);
		mac = DeviceUtils.getSubscriberIdIfPermitted(context, mac);

		// ACCEPT_ALL keeps every cookie the server sets, and setDefault makes it the CookieHandler
		// for connections in the whole process.
		cookieManager = new CookieManager();
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		CookieHandler.setDefault(cookieManager);

		this.context = context;
	}

	static {
		executor = Executors.newSingleThreadExecutor();
		lock = new Object();
		runningCount = new AtomicInteger();
	}

	/**
	 * Compares case-insensitively against three table entries and returns 2, 0 or 1, or -1 when
	 * the value is empty or matches none.
	 */
	public static int parseType(final String value) {
		int v = -1;

		if (!StringUtils.isEmpty(value)) {
			if (value.equalsIgnoreCase(stringTable[89])) {
				v = 2;
			} else if (value.equalsIgnoreCase(stringTable[88])) {
				v = 0;
			} else if (value.equalsIgnoreCase(stringTable[90])) {
				v = 1;
			}
		}

		return v;
	}

	/**
	 * Sends one request per attempt, with an optional file body under fieldName. A 200 returns the
	 * body; a 302 recurses; otherwise it retries after retryDelay unless a 404 or a lost network
	 * ends it with null. After four failed attempts it returns code -1.
	 */
	private HttpResult requestWithRetry(Context context, final String url, final int maxRedirects, long retryDelay,
			final boolean followRedirects, final File file, final String fieldName) {
		Logger2.onStart();
		new StringBuilder(stringTable[56]).append(url).append(stringTable[58])
				.append(file != null ? file.getAbsolutePath() : null).append(stringTable[51]).append(fieldName)
				.append(stringTable[60]).append(file != null ? file.getName() : null).append(stringTable[50])
				.append(followRedirects);
		Logger2.onStart();

		// Delays outside 200 to 60000 ms become 2000 ms; the redirect call passes 0, which
		// therefore becomes 2000.
		if (retryDelay < 200L || retryDelay > 60000L) {
			retryDelay = 2000L;
		}

		// A random UUID serves as the body boundary and stays the same for every attempt of this
		// call.
		final String value = UUID.randomUUID().toString();

		final String twoHyphens = stringTable[55];
		final String lineEnd = stringTable[70];
		final String contentType = stringTable[67];
		InputStream in = null;
		Map<String, List<String>> headerFields = null;
		HttpResult r = null;
		int responseCode = -1;

		// Created here if it is still null, so the cookie store reads below have an object to work
		// on.
		if (cookieManager == null) {
			cookieManager = new CookieManager();
		}

		// the first attempt is followed by at most three retries
		int attempt = 0;

		while (true) {
			HttpURLConnection connection = null;
			try {
				connection = HttpHelper.openConnection2(context, url);
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				connection.setRequestMethod(stringTable[49]);
				connection.setRequestProperty(stringTable[52], stringTable[7]);
				connection.addRequestProperty(stringTable[75], stringTable[76]);

				// Build.VERSION.SDK is the API level as a string; below level 8 a system property
				// is set before connecting.
				if (Integer.parseInt(Build.VERSION.SDK) < 8) {
					System.setProperty(stringTable[73], stringTable[79]);
				}

				// All stored cookies go into one request header, joined in store order.
				if (cookieManager.getCookieStore().getCookies().size() > 0) {
					connection.setRequestProperty(stringTable[66], TextUtils.join("", cookieManager.getCookieStore()
							.getCookies()));
				}

				// Both callers pass false, so redirects are handled by the 302 branch below rather
				// than by the connection.
				connection.setInstanceFollowRedirects(followRedirects);
				new StringBuilder(stringTable[45]).append(file);
				Logger2.onStart();

				// Only fetchRemote passes a file; the registration request sends no body even
				// though output is enabled.
				if (file != null) {
					connection.setRequestProperty(stringTable[69], contentType + stringTable[46] + value);
					StringBuffer sb = new StringBuffer();
					sb.append(twoHyphens).append(value).append(lineEnd);
					sb.append(stringTable[68]).append(fieldName).append(stringTable[63])
							.append(file.getName()).append("").append(lineEnd);
					sb.append(stringTable[78]).append(lineEnd);

					sb.append(lineEnd);

					// Writes the part header, then the file in 1024-byte chunks, then a line end
					// and the closing boundary line.
					DataOutputStream out = new DataOutputStream(connection.getOutputStream());
					out.write(sb.toString().getBytes());

					InputStream is = new FileInputStream(file);
					byte[] buffer = new byte[1024];
					int length = 0;

					while ((length = is.read(buffer)) != -1) {
						out.write(buffer, 0, length);
					}

					is.close();

					out.write(lineEnd.getBytes());

					byte[] end_data = (twoHyphens + value + twoHyphens + lineEnd).getBytes();
					out.write(end_data);
					out.flush();
					out.close();
				}

				// getResponseCode performs the request; cookies are stored before any redirect, so
				// the redirected request sends them.
				responseCode = connection.getResponseCode();
				storeCookies(connection.getHeaderFields());
				new StringBuilder(stringTable[47]).append(responseCode);
				Logger2.onStart();

				// Each 302 recurses with maxRedirects minus one and no file. Starting from 10, the
				// counts 10 down to 0 all recurse, so up to 11 redirects are followed. A 302 that
				// arrives at -1 returns null.
				if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
					final String location = connection.getHeaderField(stringTable[77]);
					new StringBuilder(stringTable[64]).append(location);
					Logger2.onStart();

					if (maxRedirects >= 0) {
						r = requestWithRetry(context, location, maxRedirects - 1, 0L, followRedirects, null, null);
						return r;
					}

					return null;
				}

				if (responseCode == HttpURLConnection.HTTP_OK) {
					in = connection.getInputStream();
					headerFields = connection.getHeaderFields();
					// The whole stream is read into memory and decoded with the same charset name
					// used for URL encoding.
					String body = new String(IoUtils.readBytes(in), stringTable[7]);

					if (responseCode >= 200 && responseCode < 300) {
						if (body == null) {
							try {
								Logger2.onResume();
								body = stringTable[61];
							} catch (Exception e) {
								Logger2.onDestroy();
								body = stringTable[61];
							}
						}
					} else if (responseCode >= 400 && responseCode < 500) {
						if (400 == responseCode) {
							new StringBuilder(stringTable[57]).append(url);
							Logger2.onStop();
							body = stringTable[54];
						} else if (401 == responseCode) {
							new StringBuilder(stringTable[72]).append(url);
							Logger2.onStop();
							body = stringTable[61];
						} else if (404 == responseCode) {
							new StringBuilder(stringTable[65]).append(url);
							Logger2.onStop();
							body = stringTable[61];
						} else if (406 == responseCode) {
							new StringBuilder(stringTable[74]).append(url);
							Logger2.onStop();
							body = stringTable[61];
						} else if (408 == responseCode) {
							new StringBuilder(stringTable[62]).append(url);
							Logger2.onStop();
							body = stringTable[61];
						} else if (409 == responseCode) {
							new StringBuilder(stringTable[80]).append(url);
							Logger2.onStop();
							body = stringTable[61];
						} else {
							body = null;
						}
					} else if (responseCode >= 500 && responseCode < 600) {
						new StringBuilder(stringTable[71]).append(responseCode).append(stringTable[48]).append(url);
						Logger2.onStop();
						body = stringTable[61];
					} else {
						new StringBuilder(stringTable[53]).append(responseCode).append(stringTable[48]).append(url);
						Logger2.onStop();
						body = stringTable[61];
					}

					// Returning inside try still runs the finally block, which closes the stream
					// and disconnects.
					return new HttpResult(responseCode, headerFields, body);
				}
			} catch (SSLPeerUnverifiedException e) {
				Logger2.onPause();
			} catch (Exception e) {
				Logger2.onResume();
			} catch (AssertionError e) {
				new StringBuilder(stringTable[59]).append(e.toString());
				Logger2.onPause();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (connection != null) {
					connection.disconnect();
				}
			}

			// a 404, or any failure while the network is down, ends the retries
			if (responseCode == 404 || responseCode != HttpURLConnection.HTTP_OK
					&& !DeviceUtils.isNetworkConnected(context)) {
				// responseCode is not reset between attempts, so after an exception it still holds
				// the previous attempt's code, or -1 on the first attempt.
				return null;
			}

			// attempt is 0 at the first failure, so at most four requests are made with three
			// sleeps between them; at the 30000 ms that callers pass, that is up to 90 s of
			// waiting.
			if (attempt >= 3) {
				break;
			}

			attempt++;

			try {
				// An interrupt only ends this wait early; sleep clears the interrupted flag and
				// the loop goes on.
				Thread.sleep(retryDelay);
			} catch (InterruptedException e) {
				// pass
			}
		}

		// Code -1 marks exhausted retries; callers treat any code other than 200 as failure.
		return new HttpResult(-1, headerFields, stringTable[81]);
	}

	/**
	 * run() ignores the return value and relies on the deviceId field that this sets.
	 */
	private String fetchDeviceId(final int type) {
		deviceId = PushConfig.getServerUrl(context, type);
		new StringBuilder(stringTable[43]).append(deviceId);
		Logger2.onStart();
		return deviceId;
	}

	/**
	 * Saves and zips the reply, then uploads the zip with the same query string through
	 * fetchRemote; returns null if saving fails.
	 */
	private String handleResponse(final String requestParams, final HttpResult httpResult) {
		String regid = null;

		if (saveResponse(context, httpResult)) {
			regid = fetchRemote(requestParams);
		}

		return regid;
	}

	/**
	 * Concatenates the values in key order (the TreeMap sorts them) without the keys, appends the
	 * secret key, digests the result and upper-cases it. For example, entries a→"2" and b→"1" with
	 * secret "s" digest "21s". An empty map gives null.
	 */
	private String signParams(TreeMap<String, String> params) {
		String sign = null;
		int size = params.size();

		if (size == 0) {
			Logger2.onResume();
		} else {
			Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
			StringBuilder sb = new StringBuilder();

			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				sb.append(entry.getValue());
			}

			String e = PushConfig.getSecretKey(context);
			new StringBuilder(stringTable[85]).append(e);
			Logger2.onStart();
			String s = sb.toString() + e;
			sign = DeviceUtils.hexDigest(s).toUpperCase();
			new StringBuilder(stringTable[84]).append(sb);
			Logger2.onStart();
			new StringBuilder(stringTable[83]).append(sign);
			Logger2.onStart();
		}

		return sign;
	}

	/**
	 * The constructor runs on the caller's thread, so the identifiers are read and the shared
	 * cookie manager is replaced before the task is queued.
	 */
	public static void report(final Context context) {
		Logger2.onStart();

		if (runningCount.get() >= 2) {
			Logger2.onStart();
		} else {
			executor.execute(new DeviceInfoReporter(context));
		}
	}

	/**
	 * Only the first cookie parsed from each header value is kept, and it is stored with no URI.
	 */
	private static void storeCookies(final Map<String, List<String>> headerFields) {
		List<String> cookies = null;

		if ((cookies = headerFields.get(stringTable[82])) != null) {
			Iterator<String> iterator = cookies.iterator();

			while (iterator.hasNext()) {
				final String cookie = (String) iterator.next();
				List<HttpCookie> httpCookies = HttpCookie.parse(cookie);
				cookieManager.getCookieStore().add(null, httpCookies.get(0));
			}
		}
	}

	/**
	 * Writes the headers and body to a private file, then zips that file into a second file for
	 * fetchRemote to upload. Returns false when context is null or any write or zip step fails;
	 * httpResult must not be null.
	 */
	private static boolean saveResponse(final Context context, final HttpResult httpResult) {
		final String fileName = stringTable[6];

		if (context != null) {
			if (httpResult != null) {
				try {
					new StringBuilder(stringTable[3]).append(httpResult);
					Logger2.onStart();
				} catch (final Exception e) {
					Logger2.onCreate();
				}
			}
		} else {
			Logger2.onResume();
			return false;
		}

		FileOutputStream fos = null;
		StringBuilder content = new StringBuilder("");

		// Writes each header on its own line as key, separator and values joined by a second
		// separator; HttpURLConnection lists the status line under a null key, so that line holds
		// only its value.
		if (httpResult.headers != null && httpResult.headers.size() > 0) {
			for (final Map.Entry<String, List<String>> entry : httpResult.headers.entrySet()) {
				if (entry.getKey() != null) {
					content.append(entry.getKey()).append(stringTable[4]);
				}

				final Iterator<String> it = entry.getValue().iterator();

				if (it.hasNext()) {
					content.append(it.next());

					while (it.hasNext()) {
						content.append(stringTable[14]).append(it.next());
					}
				}

				content.append("\n");
			}
		}

		// Separates the header lines from the body.
		content.append(stringTable[10]);

		if (!TextUtils.isEmpty(httpResult.body)) {
			content.append(httpResult.body);
		}

		try {
			// The old file is deleted first, and mode 0 is MODE_PRIVATE, so the new content
			// replaces any earlier content.
			context.deleteFile(fileName);
			fos = context.openFileOutput(fileName, 0);
			fos.write(content.toString().getBytes(stringTable[7]));
		} catch (final FileNotFoundException e) {
			new StringBuilder(stringTable[9]).append(fileName).append(stringTable[11]).append(e.getMessage());
			Logger2.onStop();
			return false;
		} catch (final UnsupportedEncodingException e) {
			new StringBuilder(stringTable[13]).append(fileName).append(stringTable[5]).append(e.getMessage());
			Logger2.onStop();
			return false;
		} catch (final IOException e) {
			new StringBuilder(stringTable[2]).append(fileName).append(stringTable[5]).append(e.getMessage());
			Logger2.onStop();
			return false;
		} catch (final NullPointerException e) {
			new StringBuilder(stringTable[1]).append(fileName).append(stringTable[12]).append(e.getMessage());
			Logger2.onStop();
			return false;
		} finally {
			JsonCache.closeQuietly(fos);
		}

		try {
			final String zfile = stringTable[8];
			context.deleteFile(zfile);
			// The zip path is built from getFilesDir and the same table entry that fetchRemote
			// uses to locate the upload.
			final String directory = context.getFilesDir() + File.separator;
			final List<File> files = new ArrayList<File>();
			files.add(new File(directory + stringTable[6]));
			FileUtils.zipFiles(files, new File(directory + zfile));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Returns true only when an id is obtained and handed to uploadRecord; any request, status or
	 * parse failure returns false.
	 */
	private boolean sendRegistration(final String userId, final String deviceToken, final String mac) {
		new StringBuilder(stringTable[28]).append(userId)
				.append(stringTable[35]).append(deviceToken)
				.append(stringTable[37]).append(mac);
		Logger2.onStart();

		// A TreeMap keeps keys sorted, which fixes the order of both the signature input and the
		// query string.
		TreeMap<String, String> params = new TreeMap<String, String>();

		if (!StringUtils.isEmpty(userId)) {
			params.put(stringTable[41], userId);
		}

		if (!StringUtils.isEmpty(deviceToken)) {
			params.put(stringTable[38], deviceToken);
		}

		if (!StringUtils.isEmpty(mac)) {
			params.put(stringTable[36], mac);
		}

		params.put(stringTable[34], PushConfig.getAppKey(context));
		params.put(stringTable[26], PushConfig.getChannel(context));
		params.put(stringTable[29], Platform.getInfo());
		// The signature covers the entries added before it and is then added itself.
		params.put(stringTable[32], signParams(params));

		String p = "";

		// Keys and URL-encoded values are concatenated in key order; an encoding failure skips
		// only that pair.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			try {
				final String key = entry.getKey();
				final String value = entry.getValue();
				p += "" + key + "" + URLEncoder.encode(value, stringTable[7]);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		new StringBuilder(stringTable[33]).append(p);
		Logger2.onStart();
		HttpResult httpResult = null;

		try {
			// Allows 10 redirects, waits 30 s between retries, sends no file; the same string p is
			// later reused by the fallback.
			httpResult = requestWithRetry(context, deviceId + stringTable[27] + p, 10, 30000L, false, null, null);
		} catch (final Throwable e) {
			return false;
		}

		if (httpResult == null) {
			return false;
		}

		new StringBuilder(stringTable[40]).append(httpResult.code)
				.append(stringTable[30]).append(httpResult.body);
		Logger2.onStart();

		if (httpResult.code != HttpURLConnection.HTTP_OK) {
			return false;
		}

		String result = null;
		JSONObject json = parseJson(httpResult.body);

		// A JSON reply must carry status 200, and then its id field is decrypted and validated. A
		// non-JSON reply goes to the fallback unless it has neither headers nor body.
		if (json != null) {
			if (json.optInt(stringTable[31], -1) != 200) {
				return false;
			}

			result = decryptResult(json.optString(stringTable[39]));
		} else {
			if (!(httpResult.headers == null && TextUtils.isEmpty(httpResult.body))) {
				synchronized (lock) {
					// Starts the fallback chain with a fresh count, under the lock shared by all
					// instances.
					retryCount = 0;

					try {
						result = handleResponse(p, httpResult);
					} catch (final Throwable e) {
						// pass
					}

					// Both saved files are deleted after the fallback, whether it succeeded or
					// not.
					final String fileName = stringTable[6];
					context.deleteFile(fileName);

					final String zfile = stringTable[8];
					context.deleteFile(zfile);
				}
			}
		}

		if (!TextUtils.isEmpty(result)) {
			uploadRecord(result);
			return true;
		}

		return false;
	}

	/**
	 * Returns the digest of the three identifiers, each read with an empty fallback, joined in
	 * order; with no context, fp is returned as initialised.
	 */
	public static String buildFingerprint(final Context context) {
		String fp = ""; // 指纹

		if (context == null) {
			Logger2.onResume();
		} else {
			String imei = DeviceUtils.getImeiIfPermitted(context, "");
			String deviceToken = DeviceUtils.getSimSerial(context, "");
			String mac = DeviceUtils.getSubscriberIdIfPermitted(context, "");
			fp = DeviceUtils.hexDigest(imei + deviceToken + mac);

			new StringBuilder(stringTable[44]).append(fp);
			Logger2.onStart();
		}

		return fp;
	}

	/**
	 * Accepts the decrypted text only when it is non-empty and fully matches Patterns.VALID_ID,
	 * otherwise returns null, which callers treat as no id.
	 */
	private String decryptResult(final String encrypted) {
		String result = null;
		String decrypted = decrypt(encrypted);
		new StringBuilder(stringTable[42]).append(decrypted);
		Logger2.onStart();

		if (StringUtils.isEmpty(decrypted)) {
			Logger2.onResume();
		} else if (!Patterns.VALID_ID.matcher(decrypted).matches()) {
			Logger2.onResume();
		} else {
			result = decrypted;
		}

		return result;
	}

	/**
	 * Any parse failure yields null, which callers use to pick the save-and-upload fallback.
	 */
	private static JSONObject parseJson(final String json) {
		JSONObject jsonObject = null;

		try {
			jsonObject = new JSONObject(json);
		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Uploads the zip from saveResponse as a file field, reusing the registration query string,
	 * and reads the reply the way sendRegistration does. Non-JSON replies lead to another save and
	 * upload through handleResponse while retryCount allows.
	 */
	private String fetchRemote(final String params) {
		new StringBuilder(stringTable[86]).append(params);
		Logger2.onStop();

		if (TextUtils.isEmpty(params)) {
			Logger2.onResume();
		} else {
			String result = null;
			HttpResult httpResult = null;

			try {
				httpResult = requestWithRetry(context, deviceId + stringTable[27] + params, 10, 30000L, false,
						new File(context.getFilesDir() + File.separator + stringTable[8]), stringTable[87]);
			} catch (final Throwable e) {
				return null;
			}

			if (httpResult == null) {
				return null;
			}

			new StringBuilder(stringTable[40]).append(httpResult.code)
					.append(stringTable[30]).append(httpResult.body);
			Logger2.onStart();

			if (httpResult.code != HttpURLConnection.HTTP_OK) {
				return null;
			}

			JSONObject json = parseJson(httpResult.body);

			if (json != null) {
				if (json.optInt(stringTable[31], -1) != 200) {
					return null;
				}

				final String encrypted = json.optString(stringTable[39]);
				result = decryptResult(encrypted);
			} else {
				if (httpResult.headers == null && TextUtils.isEmpty(httpResult.body)) {
					return null;
				}

				// Starting from 0, the check passes at 0 through 4, so the sixth non-JSON reply in
				// a row stops the chain.
				if (retryCount > 4) {
					return null;
				}

				retryCount++;

				try {
					result = handleResponse(params, httpResult);
				} catch (final Throwable e) {
					// the retry failed as well
				}
			}

			return result;
		}

		return null;
	}

	/**
	 * Stores regId first, then reports an encrypted JSON of the id plus each non-empty identifier.
	 * If encryption fails it returns without reporting, though the id stays stored.
	 * setNeedUpload(false) runs only after EventReporter.report.
	 */
	private void uploadRecord(final String regId) {
		new StringBuilder(stringTable[97]).append(regId);
		Logger2.onStart();
		PushConfig.setRegistrationId(context, regId);

		try {
			JSONObject jo = new JSONObject();
			jo.put(stringTable[39], regId);

			if (!StringUtils.isEmpty(userId)) {
				jo.put(stringTable[41], userId);
			}

			if (!StringUtils.isEmpty(mac)) {
				jo.put(stringTable[36], mac);
			}

			if (!StringUtils.isEmpty(deviceToken)) {
				jo.put(stringTable[38], deviceToken);
			}

			String enOut = jo.toString();

			try {
				enOut = PushConfig.encrypt(enOut);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			if (!StringUtils.isEmpty(enOut)) {
				final JSONObject data = new JSONObject();
				data.put(stringTable[95], enOut);
				data.put(stringTable[94], PushConfig.getVersion());
				data.put(stringTable[96], stringTable[92]);

				new StringBuilder(stringTable[91]).append(enOut);
				Logger2.onStart();
				new StringBuilder(stringTable[93]).append(data.toString());
				Logger2.onStart();

				EventReporter.report(context, data);
				PushConfig.setNeedUpload(context, false);
			}
		} catch (JSONException e) {
			Logger2.onClose();
		}
	}

	/**
	 * The key is the first 16 characters of the secret key; a shorter or missing key throws, and
	 * the catch turns that into null.
	 */
	private String decrypt(final String encrypted) {
		String decrypted = null;

		try {
			decrypted = CryptoUtils.decrypt(encrypted, PushConfig.getSecretKey(context).substring(0, 16));
		} catch (Exception e) {
			new StringBuilder(stringTable[0]).append(e.getMessage());
			Logger2.onResume();
		}

		return decrypted;
	}

	@Override
	public final void run() {
		// Every exit below decrements this again: the two early returns themselves and the rest at
		// the end of the method.
		runningCount.incrementAndGet();

		try {
			// With none of the three identifiers there is nothing to register.
			if (StringUtils.isEmpty(userId) && StringUtils.isEmpty(deviceToken) && StringUtils.isEmpty(mac)) {
				Logger2.onResume();
				runningCount.decrementAndGet();
				return;
			}

			// A stored id skips network registration and is only re-reported.
			String fp = PushConfig.getRegistrationId(context);

			if (StringUtils.isEmpty(fp)) {
				PushConfig.prepareRegistration();
			} else {
				uploadRecord(fp);
				runningCount.decrementAndGet();
				return;
			}

			int value = -1;

			// The prefix of the third identifier selects server type 0, 1 or 2; an empty value or
			// an unknown prefix leaves -1.
			if (!StringUtils.isEmpty(mac)) {
				if (mac.startsWith(stringTable[18]) || mac.startsWith(stringTable[25])
						|| mac.startsWith(stringTable[24]) || mac.startsWith(stringTable[23])) {
					value = 0;
				} else if (mac.startsWith(stringTable[19]) || mac.startsWith(stringTable[17])
						|| mac.startsWith(stringTable[21])) {
					value = 1;
				} else if (mac.startsWith(stringTable[22]) || mac.startsWith(stringTable[15])
						|| mac.startsWith(stringTable[16])) {
					value = 2;
				}
			}

			new StringBuilder(stringTable[20]).append(value);
			Logger2.onStart();

			if (value == -1) {
				String id = "";

				// try each server type until one registration succeeds
				for (int k = 0; k < 3; k++) {
					// A type whose URL is empty or equals the last one tried is skipped, so the
					// same server is not asked twice in a row.
					fetchDeviceId(k);
					new StringBuilder(stringTable[20]).append(k);
					Logger2.onStart();

					if (StringUtils.isEmpty(deviceId) || id.equals(deviceId)) {
						Logger2.onStart();
					} else {
						id = deviceId;

						if (sendRegistration(userId, deviceToken, mac)) {
							break;
						}
					}
				}
			} else {
				// A known type gets a single attempt, and its result is not checked.
				fetchDeviceId(value);
				if (!StringUtils.isEmpty(deviceId)) {
					sendRegistration(userId, deviceToken, mac);
				}
			}
		} catch (Exception e) {}

		// Also reached after the catch, so a caught Exception still releases the count.
		runningCount.decrementAndGet();
	}

	// Each entry is XOR-encoded with a repeating five-value key
	private static String[] decode(final String[] encoded) {
		// Each entry is decoded in place, with the key position restarting at 0 for every entry.
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();

			for (int pos = 0; pos < chars.length; pos++) {
				int key;

				switch (pos % 5) {
				case 0:
					key = 34;
					break;
				case 1:
					key = 51;
					break;
				case 2:
					key = 16;
					break;
				case 3:
					key = 77;
					break;
				default:
					key = 111;
					break;
				}

				chars[pos] = (char) (key ^ chars[pos]);
			}

			// Interned, so equal entries share one String instance.
			encoded[n] = new String(chars).intern();
		}

		return encoded;
	}

	/**
	 * Built during static initialisation and indexed throughout the class for header names,
	 * parameter keys and literal values.
	 */
	private static final String[] stringTable = decode(new String[] {
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", ""
	});

}
