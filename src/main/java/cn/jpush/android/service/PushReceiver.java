/*
 * Dispatches broadcast intents for a push-messaging client: onReceive reads the action and
 * compares it, branch by branch, against entries of the STRINGS table that the static initializer
 * fills once when the class loads. Branches open a file for a delivered file message, clear old
 * files and restart the service, record package events, fetch and cache a notification message,
 * show styled toasts or forward a notification intent to the app, and track connectivity. No
 * branch runs unless the PushGlobals check on the application context passes. Connectivity results
 * are kept in the shared ConnectionState.networkAvailable flag and sent out through
 * DeviceUtils.sendStatusBroadcast.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.PushGlobals;
import cn.jpush.android.api.NotificationHelper;
import cn.jpush.android.cache.CacheManager;
import cn.jpush.android.cache.EventReporter;
import cn.jpush.android.data.FilePushMessage;
import cn.jpush.android.data.MessageStore;
import cn.jpush.android.data.NotificationMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.storage.DeviceUtils;
import cn.jpush.android.storage.Logger;
import cn.jpush.android.storage.StoragePaths;
import cn.jpush.android.storage.StringUtils;

import java.io.File;

public class PushReceiver extends BroadcastReceiver {

	/**
	 * Static, so it is shared by every receiver instance and outlives any single onReceive call;
	 * it starts as null.
	 */
	public static PushMessage cachedMessage = null;

	/**
	 * Tests the action with equals, startsWith or equalsIgnoreCase in a fixed order, so an action
	 * matching an earlier entry never reaches a later branch; actions that match nothing are
	 * ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		// A null intent is logged and dropped before any action is read.
		if (intent == null) {
			Logger.d(STRINGS[48], STRINGS[49]);
			return;
		}

		String action = null;
		// An exception while reading the action is logged and ends handling.
		try {
			action = intent.getAction();
			Logger.b(STRINGS[48], STRINGS[3] + action);
		} catch (NullPointerException e) {
			Logger.d(STRINGS[48], STRINGS[45]);
			return;
		}

		// A null action skips every branch, as does a false result from the PushGlobals check.
		if (PushGlobals.a(context.getApplicationContext()) && action != null) {
			if (action.equals(STRINGS[28])) {
				PushMessage pushMessage = (PushMessage) intent.getSerializableExtra(STRINGS[16]);
				if (null != pushMessage) {
					// The extra is ignored when it is missing or when the message's a() check is
					// false; in either case no event is reported.
					if (pushMessage.a()) {
						EventReporter.a(pushMessage.c, 1015, context);
						intent = new Intent();
						// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not
						// an Activity; without it startActivity throws.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setAction(STRINGS[20]);
						// The cast assumes any message passing a() is a FilePushMessage; otherwise
						// a ClassCastException ends onReceive. The value of P is used as a file
						// path for the view intent.
						FilePushMessage appMessage = (FilePushMessage) pushMessage;
						intent.setDataAndType(Uri.fromFile(new File(appMessage.P)), STRINGS[33]);
						context.startActivity(intent);
					}
				}
			}

			else if (action.equals(STRINGS[46])) {
				// Old files are cleared before ServiceController.b is called with 500.
				StoragePaths.clearOldFiles(context);
				ServiceController.b(context, 500);
			} else if (action.equals(STRINGS[39])) {
				String dataString = intent.getDataString();
				if (null != dataString) {
					if (dataString.trim().length() > 8
							&& dataString.startsWith(STRINGS[7])) {

						// Everything after the first eight characters is the package name, so a
						// 20-character data string gives a 12-character name.
						String packageName = dataString.substring(8);
						// Unlike the branch at 126, this one also reads stored data for the
						// package and reports IdState.a rather than IdState.b.
						String temp = MessageStore.a(context, packageName);
						EventReporter.a(context, IdState.a(packageName));
						ServiceController.a(context.getApplicationContext(), packageName);
						String url = "";
						String appKey = "";
						String target = "";
						try {
							if (!TextUtils.isEmpty(temp)) {
								// Pieces are read in order as url, appKey and target; with one
								// piece appKey and target stay empty, with two only target stays
								// empty.
								String[] tmp = temp.split("");
								if (tmp.length > 0) {
									url = tmp[0];
									
									// Event 1002 is reported with url as soon as at least one
									// piece exists, before any launch attempt.
									EventReporter.a(url, 1002, context);
									
									if (tmp.length >= 2)
										appKey = tmp[1];
									if (tmp.length >= 3)
										target = tmp[2];

									Logger.e();
									// The launch is attempted only when appKey differs from
									// STRINGS[4]; if DeviceUtils reports failure, event 1100 is
									// reported with the same url.
									if (!appKey.equals(STRINGS[4])) {
										if (!DeviceUtils.launchActivityForPackage(context, packageName, appKey)) {
											Logger.b();
											
											EventReporter.a(url, 1100, context);
										}
									}

									// Passes url when StringUtils.a holds for target, otherwise
									// target.
									NotificationHelper.a(context,
											StringUtils.a(target) ? url : target);
								}
							}

						} catch (Exception e) {
							e.getMessage();
							Logger.e();
						}
					} else {
						Logger.d(STRINGS[48], STRINGS[51] + dataString);
					}

				} else {
					Logger.d(STRINGS[48], action + STRINGS[32]);
				}

			} else if (action.equals(STRINGS[26])) {
				String dataString = intent.getDataString();
				if (!(null != dataString)) {
					Logger.d(STRINGS[48], action + STRINGS[32]);
				} else {
					// Uses the same data-string rule as the earlier branch: more than eight
					// characters after trimming and starting with STRINGS[7].
					if (!(dataString.trim().length() > 8 && dataString.startsWith(STRINGS[7]))) {
						Logger.d(STRINGS[48], STRINGS[51] + dataString);
					} else {
						String packageName = dataString.substring(8);
						EventReporter.a(context, IdState.b(packageName));
						ServiceController.a(context.getApplicationContext(), packageName);
					}
				}

			} else if (action.equals(STRINGS[15])) {
				ServiceController.b(context);
			} else if (action.startsWith(STRINGS[1])) {


				// A missing count extra reads as 0.
				int count = intent.getIntExtra(STRINGS[40], 0);
				new StringBuilder(STRINGS[27]).append(count);
				Logger.b();
				// Only a zero count is gated: the fetch is skipped when ServiceController.d is
				// true or the device has no network. Any nonzero count fetches unconditionally.
				if (count == 0) {
					if (ServiceController.d(context)) {
						Logger.c();
						return;
					}

					if (!DeviceUtils.isNetworkConnected(context)) {
						Logger.c();
						return;
					}
				}

				String msgId = intent.getStringExtra(STRINGS[34]);
				// Without a message id nothing can be fetched, so handling stops here.
				if (StringUtils.a(msgId)) {
					Logger.d(STRINGS[48], STRINGS[14]);
					return;
				}

				String appKey = intent.getStringExtra(STRINGS[5]);
				String gateWayUrl = intent.getStringExtra(STRINGS[6]);
				String yzHost = intent.getStringExtra(STRINGS[30]);

				// The fetch uses the message id, gateway URL, app key and host extras; a null
				// result is logged and nothing is stored.
				NotificationMessage notificationMessage = CacheManager
						.a(context, msgId, gateWayUrl, appKey, yzHost);

				if (notificationMessage == null) {
					Logger.d();
					return;
				} else {
					// Field h is set before the message is passed to the second CacheManager.a
					// call, so the stored copy carries it.
					notificationMessage.h = true;
					CacheManager.a(context, notificationMessage);
					// Stops lower-priority receivers from getting this broadcast; this only has
					// effect when the broadcast is ordered.
					this.abortBroadcast();
				}
			} else if (action.startsWith(STRINGS[9])) {

				// When the boolean extra is true a toast is shown; otherwise the intent is
				// forwarded at 258.
				if (intent.getBooleanExtra(STRINGS[19], false)) {
					String contentStr = intent.getStringExtra(STRINGS[25]);
					// A missing style gives -1, which selects the plain toast. Styles 1 and 2 pick
					// alternate strings, and any other value keeps the defaults.
					int style = intent.getIntExtra(STRINGS[13], -1);
					if(style==-1){

						String toastMessage = intent.getStringExtra(STRINGS[41]);
						Toast toast = Toast.makeText(context, contentStr ,
								Toast.LENGTH_LONG);
						View toastView = toast.getView();
						// The text is replaced only when the toast view is a LinearLayout whose
						// first child is a TextView; otherwise the toast shows contentStr
						// unchanged.
						if (toastView instanceof LinearLayout) {
							LinearLayout toastLayout = (LinearLayout) toastView;
							View setmsgview = toastLayout.getChildAt(0);
							if (setmsgview instanceof TextView) {
								TextView messageTextView = (TextView) setmsgview;
								// contentStr is the toast text unless the separate message extra
								// passes the check, in which case that extra replaces it.
								if(!StringUtils.a(toastMessage)){
									messageTextView.setText(toastMessage);
								}

								messageTextView.setTextSize(13);
							}
						}
						toast.show();
					}else{
						// The styled toast is skipped entirely when contentStr fails the
						// StringUtils check.
						if(!StringUtils.a(contentStr)){
							String tempa = STRINGS[47];
							String tempb = STRINGS[21];
							String tempc = STRINGS[50];
							String tempd = STRINGS[42];
							switch (style) {
								case 1:
									tempb = STRINGS[29];
									tempc = STRINGS[50];
									tempd = STRINGS[31];
									break;
								case 2:
									tempb = STRINGS[35];
									tempc = STRINGS[50];
									tempd = STRINGS[43];
									break;
								default:
							}
							// Concatenation order is tempa, contentStr, tempb, tempc, tempd, then
							// STRINGS[36]; the offsets below rely on this order.
							String forecolor = tempa+contentStr+tempb+tempc+tempd+STRINGS[36];

							SpannableStringBuilder style1 = new SpannableStringBuilder(forecolor);
							int startP;
							// With lengths a=3, content=5, b=6, c=4, d=2, the three coloured spans
							// cover [3,8) for contentStr, [10,14) for tempb minus its first two
							// characters, and [18,20) for tempd. tempb must have at least two
							// characters, or the second span ends before it starts.
							startP = tempa.length();
							style1.setSpan(new ForegroundColorSpan(0xff3197ff), startP,
									contentStr.length()+startP, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							startP += contentStr.length()+2;
							style1.setSpan(new ForegroundColorSpan(0xff3197ff), startP,
									startP + tempb.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							startP += tempb.length()-2+tempc.length();
							style1.setSpan(new ForegroundColorSpan(0xff3197ff), startP,
									startP + tempd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							// makeText creates the toast with the plain text, and the spanned text
							// is swapped in only through the layout check below.
							Toast toast = Toast.makeText(context, contentStr,
									Toast.LENGTH_LONG);
							View toastView = toast.getView();
							if (toastView instanceof LinearLayout) {
								LinearLayout toastLayout = (LinearLayout) toastView;
								View setmsgview = toastLayout.getChildAt(0);
								if (setmsgview instanceof TextView) {
									TextView messageTextView = (TextView) setmsgview;
									if(null != style1){
										messageTextView.setText(style1);
									}
									messageTextView.setTextSize(13);
								}
							}
							toast.show();
						}
					}

				} else {
					// Event 1000 is reported only with a message id and a url other than the empty
					// string; a null url is not equal to "" and so is reported too.
					String messageId = intent.getStringExtra(STRINGS[2]);
					if (!StringUtils.a(messageId)) {
						String url = intent.getStringExtra(STRINGS[0]);
						new StringBuilder(STRINGS[17]).append(url);
						Logger.b();
						
						if (!("".equals(url))) {
							EventReporter.a(messageId, 1000, context);
						}
					}

					// If no receiver is registered for the forward action, the main activity is
					// launched instead and nothing is broadcast.
					if (!DeviceUtils.hasReceiverForAction(context, STRINGS[24],true)) {
						Logger.b(STRINGS[48],STRINGS[10]);
						DeviceUtils.launchMainActivity(context);
						return;
					}

					Intent commandIntent = new Intent(STRINGS[24]);
					// Every incoming extra is copied so the receiving app gets the full payload.
					commandIntent.putExtras(intent.getExtras());

					// When the app-key extra fails the check, the package name is used as the
					// category.
					String appkey = intent.getStringExtra(STRINGS[23]);
					if (StringUtils.a(appkey)){
						appkey = context.getPackageName();
					}
					commandIntent.addCategory(appkey);
					new StringBuilder(STRINGS[22]).append(appkey);
					Logger.c();
					// Only receivers holding the permission named by appkey plus STRINGS[38] get
					// this broadcast.
					context.sendBroadcast(commandIntent, appkey + STRINGS[38]);
				}
			}

			else if (action.equalsIgnoreCase(STRINGS[12])) {
				NetworkInfo net = intent
						.getParcelableExtra(STRINGS[37]);
				boolean hasNetwork = false;
				// Without a NetworkInfo extra nothing changes and no status broadcast is sent.
				if (null == net) {
					Logger.d();
				} else {
					new StringBuilder(STRINGS[8]).append(net.toString());
					Logger.b();
					// Network types 2 and 3 are only logged: the flag is left as is and no status
					// broadcast is sent.
					if (2 == net.getType() || 3 == net.getType()) {
						Logger.b();
					} else {

						// When this boolean extra is true the network is treated as lost, whatever
						// the reported state.
						if (intent.getBooleanExtra(STRINGS[11], false)) {
							Logger.b();
							ConnectionState.networkAvailable = false;
							ServiceController.f(context);
							hasNetwork = false;
						} else {
							// On CONNECTED, ServiceController.e runs before the flag is set to
							// true, and DownloadService.a(context) runs only when
							// DownloadService.a() is true.
							if (NetworkInfo.State.CONNECTED == net.getState()) {
								Logger.b();
								ServiceController.e(context);
								ConnectionState.networkAvailable = true;
								if(DownloadService.a()){
									DownloadService.a(context);
								}
								hasNetwork = true;
							} else if (NetworkInfo.State.DISCONNECTED == net
									.getState()) {
								Logger.b();
								ConnectionState.networkAvailable = false;
								ServiceController.f(context);
								hasNetwork = false;
							} else {
								new StringBuilder(STRINGS[18]).append(net.getState()).append(STRINGS[44]);
								hasNetwork = false;
								Logger.b();
							}
						}

						// Reached by the lost, connected, disconnected and other-state cases, so
						// each of them sends exactly one status broadcast.
						DeviceUtils.sendStatusBroadcast(context, hasNetwork);
					}
				}
			}
		}
	}

	/**
	 * Filled only by the static initializer, which assigns it once all 52 entries are stored.
	 */
	private static final String[] STRINGS;

	// Decodes the string table: each character is XOR-ed with a key chosen by its position modulo 5.
	static {
		// Slots 0 to 51 are filled in order, one per pass of the decode loop.
		String[] strings = new String[52];
		int index = 0;
		String string = "";
		// Starting at -1 routes the first value through the default case into slot 0; case k then
		// stores slot k+1.
		int stringsIndex = -1;
		decode:
		while (true) {
			char[] chars = string.toCharArray();
			int length = chars.length;
			int len = 0;
			// The inner loop alternates between two steps: transform one character, then test
			// whether every character is done.
			boolean decoded = length > 1;
			while (true) {
				if (!decoded) {
					int position = len;
					char[] newChars = chars;
					while (true) {
						char attachedChar = newChars[len];
						int encodingKey;
						// Keys repeat every five positions, so the character at position 7 uses 7
						// % 5 = 2, key 75. XOR is its own inverse, so applying the same keys again
						// restores the input.
						switch (position % 5) {
							case 0:
								encodingKey = 89;
								break;
							case 1:
								encodingKey = 23;
								break;
							case 2:
								encodingKey = 75;
								break;
							case 3:
								encodingKey = 43;
								break;
							default:
								encodingKey = 85;
								break;
						}
						newChars[len] = (char) (encodingKey ^ attachedChar);
						len = position + 1;
						// Breaks after each single character, so each outer pass handles exactly
						// one character.
						if (length != 0) {
							break;
						}
						newChars = chars;
						position = len;
						len = length;
					}
					decoded = true;
					continue;
				}
				if (length <= len) {
					// Interning makes equal decoded strings share one instance.
					String value = new String(chars).intern();
					switch (stringsIndex) {
						case 0:
							strings[index] = value;
							index = 2;
							string = "";
							stringsIndex = 1;
							continue decode;
						case 1:
							strings[index] = value;
							index = 3;
							string = "";
							stringsIndex = 2;
							continue decode;
						case 2:
							strings[index] = value;
							index = 4;
							string = "";
							stringsIndex = 3;
							continue decode;
						case 3:
							strings[index] = value;
							index = 5;
							string = "";
							stringsIndex = 4;
							continue decode;
						case 4:
							strings[index] = value;
							index = 6;
							string = "";
							stringsIndex = 5;
							continue decode;
						case 5:
							strings[index] = value;
							index = 7;
							string = "";
							stringsIndex = 6;
							continue decode;
						case 6:
							strings[index] = value;
							index = 8;
							string = "";
							stringsIndex = 7;
							continue decode;
						case 7:
							strings[index] = value;
							index = 9;
							string = "";
							stringsIndex = 8;
							continue decode;
						case 8:
							strings[index] = value;
							index = 10;
							string = "";
							stringsIndex = 9;
							continue decode;
						case 9:
							strings[index] = value;
							index = 11;
							string = "";
							stringsIndex = 10;
							continue decode;
						case 10:
							strings[index] = value;
							index = 12;
							string = "";
							stringsIndex = 11;
							continue decode;
						case 11:
							strings[index] = value;
							index = 13;
							string = "";
							stringsIndex = 12;
							continue decode;
						case 12:
							strings[index] = value;
							index = 14;
							string = "";
							stringsIndex = 13;
							continue decode;
						case 13:
							strings[index] = value;
							index = 15;
							string = "";
							stringsIndex = 14;
							continue decode;
						case 14:
							strings[index] = value;
							index = 16;
							string = "";
							stringsIndex = 15;
							continue decode;
						case 15:
							strings[index] = value;
							index = 17;
							string = "";
							stringsIndex = 16;
							continue decode;
						case 16:
							strings[index] = value;
							index = 18;
							string = "";
							stringsIndex = 17;
							continue decode;
						case 17:
							strings[index] = value;
							index = 19;
							string = "";
							stringsIndex = 18;
							continue decode;
						case 18:
							strings[index] = value;
							index = 20;
							string = "";
							stringsIndex = 19;
							continue decode;
						case 19:
							strings[index] = value;
							index = 21;
							string = "";
							stringsIndex = 20;
							continue decode;
						case 20:
							strings[index] = value;
							index = 22;
							string = "";
							stringsIndex = 21;
							continue decode;
						case 21:
							strings[index] = value;
							index = 23;
							string = "";
							stringsIndex = 22;
							continue decode;
						case 22:
							strings[index] = value;
							index = 24;
							string = "";
							stringsIndex = 23;
							continue decode;
						case 23:
							strings[index] = value;
							index = 25;
							string = "";
							stringsIndex = 24;
							continue decode;
						case 24:
							strings[index] = value;
							index = 26;
							string = "";
							stringsIndex = 25;
							continue decode;
						case 25:
							strings[index] = value;
							index = 27;
							string = "";
							stringsIndex = 26;
							continue decode;
						case 26:
							strings[index] = value;
							index = 28;
							string = "";
							stringsIndex = 27;
							continue decode;
						case 27:
							strings[index] = value;
							index = 29;
							string = "";
							stringsIndex = 28;
							continue decode;
						case 28:
							strings[index] = value;
							index = 30;
							string = "";
							stringsIndex = 29;
							continue decode;
						case 29:
							strings[index] = value;
							index = 31;
							string = "";
							stringsIndex = 30;
							continue decode;
						case 30:
							strings[index] = value;
							index = 32;
							string = "";
							stringsIndex = 31;
							continue decode;
						case 31:
							strings[index] = value;
							index = 33;
							string = "";
							stringsIndex = 32;
							continue decode;
						case 32:
							strings[index] = value;
							index = 34;
							string = "";
							stringsIndex = 33;
							continue decode;
						case 33:
							strings[index] = value;
							index = 35;
							string = "";
							stringsIndex = 34;
							continue decode;
						case 34:
							strings[index] = value;
							index = 36;
							string = "";
							stringsIndex = 35;
							continue decode;
						case 35:
							strings[index] = value;
							index = 37;
							string = "";
							stringsIndex = 36;
							continue decode;
						case 36:
							strings[index] = value;
							index = 38;
							string = "";
							stringsIndex = 37;
							continue decode;
						case 37:
							strings[index] = value;
							index = 39;
							string = "";
							stringsIndex = 38;
							continue decode;
						case 38:
							strings[index] = value;
							index = 40;
							string = "";
							stringsIndex = 39;
							continue decode;
						case 39:
							strings[index] = value;
							index = 41;
							string = "";
							stringsIndex = 40;
							continue decode;
						case 40:
							strings[index] = value;
							index = 42;
							string = "";
							stringsIndex = 41;
							continue decode;
						case 41:
							strings[index] = value;
							index = 43;
							string = "";
							stringsIndex = 42;
							continue decode;
						case 42:
							strings[index] = value;
							index = 44;
							string = "";
							stringsIndex = 43;
							continue decode;
						case 43:
							strings[index] = value;
							index = 45;
							string = "";
							stringsIndex = 44;
							continue decode;
						case 44:
							strings[index] = value;
							index = 46;
							string = "";
							stringsIndex = 45;
							continue decode;
						case 45:
							strings[index] = value;
							index = 47;
							string = "";
							stringsIndex = 46;
							continue decode;
						case 46:
							strings[index] = value;
							index = 48;
							string = "";
							stringsIndex = 47;
							continue decode;
						case 47:
							strings[index] = value;
							index = 49;
							string = "";
							stringsIndex = 48;
							continue decode;
						case 48:
							strings[index] = value;
							index = 50;
							string = "";
							stringsIndex = 49;
							continue decode;
						case 49:
							strings[index] = value;
							index = 51;
							string = "";
							stringsIndex = 50;
							continue decode;
						// Stores slot 51, publishes the completed array and leaves the decode
						// loop; STRINGS is not assigned before this point.
						case 50:
							strings[index] = value;
							STRINGS = strings;
							break decode;
						// Reached only on the first pass, when stringsIndex is -1.
						default:
							strings[index] = value;
							index = 1;
							string = "";
							stringsIndex = 0;
							continue decode;
					}
				}
				decoded = false;
			}
		}
	}
}
