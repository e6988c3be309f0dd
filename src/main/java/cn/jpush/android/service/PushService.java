/*
 * Runs a background push connection as an Android Service. A ConnectionWorker runs on a
 * single-thread executor, and static callbacks (onConnected, onDisconnected, onHeartbeatResponse,
 * onHeartbeatTimeout) update state on the service instance. Delayed handler messages then drive
 * heartbeats and reconnect backoff. The static connected flag and ConnectionWorker.connectionId
 * are shared: a non-zero id with connected false means a connection is pending but not yet
 * confirmed. onStartCommand dispatches intent actions by comparing them against a string table
 * filled at class load, and a stop state kept in PushConfig decides whether a disconnect leads to
 * a reconnect.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import cn.jpush.android.AppInfo;
import cn.jpush.android.PushConfig;
import cn.jpush.android.PushGlobals;
import cn.jpush.android.api.NotificationHelper;
import cn.jpush.android.api.PushManager;
import cn.jpush.android.cache.EventReporter;
import cn.jpush.android.cache.LocalServiceStatus;
import cn.jpush.android.cache.ServiceBinder;
import cn.jpush.android.cache.ServiceFacade;
import cn.jpush.android.cache.ServiceState;
import cn.jpush.android.cache.TagAliasCache;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.storage.AppListReporter;
import cn.jpush.android.storage.AppStatusReporter;
import cn.jpush.android.storage.DeviceInfoReporter;
import cn.jpush.android.storage.DeviceUtils;
import cn.jpush.android.storage.JsonCache;
import cn.jpush.android.storage.Logger2;
import cn.jpush.android.storage.StringUtils;
import cn.jpush.protocol.common.command.TagAliasRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static callbacks take the service as a parameter and change its package-private counters and
 * handler directly. They must therefore receive the running instance after onCreate has assigned
 * handler.
 */
public class PushService extends Service {
  
	/**
	 * When false, onStartCommand handles no intents and posts message 1003 instead. onCreate sets
	 * it from the environment and component checks.
	 */
	private boolean enabled = true;               
	/**
	 * Counts reconnect attempts since the last successful connection and is the exponent of the
	 * backoff in scheduleReconnect. onConnected resets it to 0 and onDisconnected increments it.
	 */
	int retryCount = 0;                           
	/**
	 * Counts heartbeat timeouts in a row; hasRepeatedFailures treats two or more as a failed link.
	 * onConnected, onDisconnected and a matching heartbeat reply reset it to 0.
	 */
	int failCount = 0;                            
	
	/**
	 * Time of the last matching heartbeat reply. sendHeartbeat skips unforced heartbeats sent
	 * within 30 seconds of it.
	 */
	long lastActiveTime = 0;                      
	/**
	 * Id of the thread that ran onCreate, which for a Service is the application main thread.
	 */
	public static long mainThreadId = 0L;
	TagAliasCache requestSender = null;
    private AppInfo binder = null;
    /**
     * Static so that the static callbacks and isConnected read one shared flag. It is set true by
     * onConnected and false by onDisconnected.
     */
    static boolean connected = false;
    public static String sessionTag;
    public static boolean aliasEnabled = false;
    public static boolean mobileEnabled = false;
    PushHandler handler;
    ConnectionWorker worker;
    ExecutorService executor;

    /**
     * Constants used as log tags, log text, intent actions and extra keys. Code reads them by
     * fixed index, so reordering the source array changes the meaning of every lookup.
     */
    static final String[] strings;
    
    static {
	    	// Each entry is decoded once at class load, and the results back every strings[]
	    	// lookup in this class.
	    	String[] encoded = {
	    			"", "", "", "", "", "", "", "", "", "", "",
	    			"", "", "", "", "", "", "", "", "", "", "",
	    			"", "", "", "", "", "", "", "", "", "", "",
	    			"", "", "", "", "", "", "", "", "", "", "",
	    			"", "", "", "", "", "", "", "", "", "", "",
	    			"", "", "", "", "", "", "", "", "", "", "",
	    			"", "", "", "", "", "", "", "", "", "", ""
	    	};
	    	String[] decoded = new String[encoded.length];
	    	for (int i = 0; i < encoded.length; i++) {
	    		decoded[i] = decode(encoded[i]);
	    	}
	    	strings = decoded;
	    	connected = false;
        sessionTag = decode("");
        aliasEnabled = false;
        mobileEnabled = false;
	}

    // XOR-decodes an obfuscated string constant with a repeating five-value key
    private static String decode(String encoded) {
    	char[] chars = encoded.toCharArray();
    	int i = 0;
    	// Each char is XORed with the key picked by its index modulo 5, so index 7 uses the case 2
    	// value. Running the same pass twice gives back the input.
    	do {
    		int key;
    		switch (i % 5) {
    		case 0:
    			key = 36;
    			break;
    		case 1:
    			key = 43;
    			break;
    		case 2:
    			key = 97;
    			break;
    		case 3:
    			key = 78;
    			break;
    		default:
    			key = 96;
    			break;
    		}
    		chars[i] = (char) (key ^ chars[i]);
    		i++;
    	} while (i < chars.length);
    	// intern returns the pooled instance for equal text, so repeated table values share one
    	// object.
    	return new String(chars).intern();
    }
    
    
    /**
     * Each call starts a new thread, so calls are not serialized against each other. onCreate
     * passes a delay of 0 and a heartbeat reply passes 3600.
     */
    private void startWork(long delay){
    	Logger2.onStop();
    	new Thread(new StartupTask(this,delay)).start();
    }

    /**
     * Clears both counters so the next disconnect starts backoff at the 3000 ms step. It then
     * publishes CONNECTED and queues message 1005 fifteen seconds later.
     */
    static void onConnected(PushService service, long connectionId) {
    	Logger2.logDebug(strings[5], new StringBuilder(strings[8]).append(connectionId).toString());
    	connected = true;
    	service.retryCount = 0;
    	service.failCount = 0;
    	ServiceState.setConnectionState(service.getApplicationContext(), ConnectionState.CONNECTED);
    	service.handler.sendEmptyMessageDelayed(1005, 15000L);
    }

    static void logConnectionResult(PushService service, long connectionId, int code) {
    	Logger2.logDebug(strings[5], new StringBuilder(strings[6]).append(connectionId).append(strings[7]).append(code).toString());
    }

    static void stopExecutor(PushService service, ExecutorService executor) {
    	shutdownExecutor(executor);
    }

    static void sendHeartbeat(PushService service, boolean force) {
    	// The time check passes when the call is forced or when at least 30000 ms have passed
    	// since the last reply. For example, a reply 20 s ago with force false sends nothing. Once
    	// the check passes, any pending 1005 is removed even if no packet is sent.
    	if (force || System.currentTimeMillis() - service.lastActiveTime >= 30000L) {
    		Logger2.logDebug(strings[5], strings[4]);
    		service.handler.removeMessages(1005);
    		// A heartbeat goes out only when the worker is not busy and the link is flagged
    		// connected. A fresh request id and sequence are drawn for each heartbeat.
    		if (!ConnectionWorker.busy.get() && connected) {
    			Long uid = PushConfig.getUid();
    			int sid = PushConfig.getSid();
    			long requestId = PushConfig.getNextRequestId();
    			short sequence = ServiceState.nextSequence();
    			new StringBuilder(strings[3]).append(requestId).append(strings[2]).append(sequence);
    			Logger2.onStop();
    			PushProtocol.HbJPush(ConnectionWorker.connectionId.get(), uid, sid, requestId, sequence);
    			// 1022 is armed at most once per heartbeat window. onHeartbeatResponse removes it
    			// when a reply with the current connection id arrives, so it fires only if no such
    			// reply comes within 10 seconds.
    			if (!service.handler.hasMessages(1022)) {
    				service.handler.sendEmptyMessageDelayed(1022, 10000L);
    			}
    			return;
    		}
    	}
    	Logger2.onStart();
    }
    
    /**
     * The finally block runs the teardown even if the logging steps throw. It first drops queued
     * 1005 so no heartbeat fires during shutdown, then publishes DISCONNECTED, stops the worker if
     * there is one, and finally calls stopSelf.
     */
    private void stopWithLog(String bodyString, String description) {
		try {
			new StringBuilder(strings[1]).append(description);
			Logger2.onStop();
			if (StringUtils.isEmpty(bodyString) || StringUtils.isEmpty(description)) {
				String.format(strings[0], bodyString, description);
				Logger2.onFlush();
			}

		} catch (Exception e) {
			// ignored, the service is stopped below in any case
		} finally {
			if(handler.hasMessages(1005)) {
				Logger2.onStart();
				handler.removeMessages(1005);
			}
			ServiceState.setConnectionState(getApplicationContext(), ConnectionState.DISCONNECTED);
			if (worker == null) {
				Logger2.onResume();
			} else {
				worker.stop();
			}
			this.stopSelf();
		}
	}
    
    /**
     * Shuts down in two phases: a graceful shutdown, then shutdownNow, each waiting at most 100
     * ms, so the caller can block for about 200 ms. A null executor returns at once.
     */
    private static void shutdownExecutor(ExecutorService executor) {
    	Logger2.onStart();
    	if (executor == null) {
			return;
		}
    	executor.shutdown();
		try{
			if (!executor.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
				executor.shutdownNow();
				if (!executor.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
					Logger2.onStart();
				}
			}
		}catch (InterruptedException e){
			executor.shutdownNow();
			Logger2.onStart();
			// Restores the interrupt status so code further up the calling thread can still see
			// the interruption.
			Thread.currentThread().interrupt();
		}
    	Logger2.onStart();
    }

	public static boolean isConnected() {
		return connected;
	}

	/**
	 * Does nothing while a connection id is set but the link is not yet flagged connected, so a
	 * pending connection is not replaced. Otherwise it starts a new worker when disconnected or
	 * after two or more heartbeat timeouts. Queued 1011 and 1005 are removed first so an earlier
	 * scheduled reconnect or heartbeat does not run against the new worker.
	 */
	final void reconnect() {
		Logger2.logVerbose(strings[5],
				strings[73]);
		if (isWaitingForConnection()) {
			Logger2.logDebug(strings[5],
					strings[72]);
			return;
		}

		if (!connected || hasRepeatedFailures()) {
			handler.removeMessages(1011);
			handler.removeMessages(1005);
			startWorker();
			return;
		}

		Logger2.logDebug(strings[5],
				strings[74]);
	}

	static void onDisconnected(PushService service, long connectionId) {
		Logger2.logDebug(strings[5], new StringBuilder(strings[75]).append(connectionId).toString());
		connected = false;
		boolean stopped = PushConfig.getStopState(service.getApplicationContext()) > 0;
		// A zero connection id together with a positive stop state counts as a deliberate stop,
		// and nothing is rescheduled.
		if (ConnectionWorker.connectionId.get() == 0L && stopped) {
			Logger2.onStop();
		} else {
			service.failCount = 0;
			ServiceState.setConnectionState(service.getApplicationContext(), ConnectionState.DISCONNECTED);
			shutdownExecutor(service.executor);
			if (DeviceUtils.isNetworkConnected(service.getApplicationContext())) {
				service.scheduleReconnect();
			}
			// retryCount is incremented after scheduleReconnect, so the first retry uses the count
			// before the increment. From 0 this gives a delay of 3000 ms.
			service.retryCount++;
		}
	}

    /**
     * synchronized, so two callers cannot both build executors. The old executor is shut down
     * before it is replaced, so this method leaves at most one worker running. With no network it
     * returns before touching the existing executor or worker.
     */
    private synchronized void startWorker() {
    	Logger2.logDebug(strings[5],
      new StringBuilder(
              strings[10]).
      append(
              Process.myPid()).toString());

    	if(!DeviceUtils.isNetworkConnected(getApplicationContext())){
    		Logger2.logInfo(strings[5],
    				strings[9]);
    		return ;
    	}
    	
    	if(executor!=null&&!executor.isShutdown()){
    		Logger2.onStop();
    		shutdownExecutor(executor);
    	}
    	executor = Executors.newSingleThreadExecutor();
    	worker = new ConnectionWorker(getApplicationContext(), handler,false);
    	executor.execute(worker);
    }

    /**
     * Each timeout increments failCount and takes one branch. If a connection is still pending,
     * 1005 is retried after 10 s. If connected with failCount 1, it is retried after 5 s.
     * Otherwise, for example on the second timeout with failCount 2, the worker is stopped and a
     * reconnect is scheduled.
     */
    static void onHeartbeatTimeout(PushService service) {
    	service.failCount++;
    	Logger2.logDebug(strings[5], new StringBuilder(strings[14]).append(service.failCount).toString());
    	Logger2.logVerbose(strings[5], strings[13]);
    	if (isWaitingForConnection()) {
    		Logger2.logDebug(strings[5], strings[11]);
    		service.handler.sendEmptyMessageDelayed(1005, 10000L);
    	} else if (connected && !service.hasRepeatedFailures()) {
    		Logger2.logDebug(strings[5], strings[12]);
    		service.handler.sendEmptyMessageDelayed(1005, 5000L);
    	} else {
    		if (service.worker != null) {
    			service.worker.stop();
    		}
    		service.scheduleReconnect();
    	}
    }

    static void onHeartbeatResponse(PushService service, long connectionId) {
    	Logger2.logDebug(strings[5], new StringBuilder(strings[71]).append(connectionId).toString());
    	// A reply whose id differs from the current connection belongs to an older connection and
    	// is ignored.
    	if (connectionId != ConnectionWorker.connectionId.get()) {
    		Logger2.onStop();
    	} else {
    		if (service.handler.hasMessages(1022)) {
    			service.handler.removeMessages(1022);
    		}
    		// Updating lastActiveTime here is what lets sendHeartbeat skip unforced heartbeats for
    		// the next 30 seconds.
    		service.lastActiveTime = System.currentTimeMillis();
    		service.failCount = 0;
    		// Pending scheduled messages and the reporters run on every matching reply, so the
    		// PushConfig checks are what decide whether each reporter runs.
    		MessageScheduler.getInstance(service.getApplicationContext()).checkPending(service.getApplicationContext());
    		if (PushConfig.isAppStatusReportEnabled()) {
    			AppStatusReporter.report(service.getApplicationContext());
    		}
    		if (PushConfig.isAppListReportEnabled()) {
    			AppListReporter.report(service.getApplicationContext());
    		}
    		if (PushConfig.isStatisticsEnabled(service.getApplicationContext()) && PushConfig.isStatisticsDue()) {
    			EventReporter.reportState(service.getApplicationContext(), true, sessionTag, mobileEnabled, aliasEnabled);
    		}
    		if (PushConfig.hasPendingReport()) {
    			EventReporter.sendReport(service.getApplicationContext(), (String) null);
    		}
    		if (PushConfig.isDeviceInfoReportEnabled(service.getApplicationContext())) {
    			DeviceInfoReporter.report(service.getApplicationContext());
    		}
    		if (PushGlobals.periodicTaskEnabled) {
    			service.startWork(3600L);
    		}
    	}
    }
    
    /**
     * Returns early when push is stopped, when there is no network, or when ServiceState blocks
     * reconnects.
     */
    final void scheduleReconnect() {
			Logger2.logDebug(strings[5],
    			strings[70]
    	    	+retryCount);
    	
    	if(ServicePreferences.isPushStopped(getApplicationContext())) return;
    	
    	if (!DeviceUtils.isNetworkConnected(getApplicationContext())){
    		return ;
    	}
    	
    	if (ServiceState.isReconnectBlocked()) {
    		return;
    	}
    	
		int batteryLevel = DeviceUtils.getBatteryLevel(getApplicationContext());

		long e = retryCount;
		// Delay is 3000 * 2^retryCount ms, capped at half the heartbeat interval in ms. For
		// example, with a 60 s interval the cap is 30000: retryCount 3 gives 24000, which is kept,
		// and retryCount 4 gives 48000, which is cut to 30000.
		int interval = (int) (Math.pow(2.0D, e)  * 1000 * 3);
		int maxInterval = PushConfig.getHeartbeatInterval() * 1000 / 2;
		if (interval > maxInterval) {
			interval = maxInterval;
		}
		// From the fifth retry on, nothing is queued unless the battery level reads 1. Retries
		// then stop until another path calls reconnect or startWorker.
		if (retryCount >= 5 && batteryLevel != 1) {
			Logger2.onStop();
			return;
		}

		// Only one 1011 is queued at a time. When one is already pending, it keeps its original
		// delay and this call queues nothing.
		if (!handler.hasMessages(1011)) {
			Logger2.logDebug(strings[5],
					strings[69]
							+ interval);
			handler.sendEmptyMessageDelayed(1011, interval);
			return;
		}

		Logger2.onStop();
    }
    
	final boolean hasRepeatedFailures() {
		// True from the second timeout in a row, since a single timeout leaves failCount at 1.
		return this.failCount > 1;
	}
    
	static boolean isWaitingForConnection() {
		// True when a connection id is set but connected is false. Callers use this to avoid
		// restarting a connection that is still being set up.
		return ConnectionWorker.connectionId.get() != 0L && !connected;
	}

	@Override
	public IBinder onBind(Intent paramIntent) {
		Logger2.onStop();
		// Returns the ServiceBinder created in onCreate.
		return binder;
	}
    
	@Override
	public void onCreate() {
		Logger2.onPause();
		new StringBuilder(
                strings[65]).
        append(
                Thread.currentThread().getId()
                );
		Logger2.onStart();

    	// The running flag and binder are set before super.onCreate, and handler is created before
    	// the environment checks. This lets onStartCommand post 1003 even when the service ends up
    	// disabled.
    	PushGlobals.serviceRunning = true;
		binder = new ServiceBinder(this);

		mainThreadId = Thread.currentThread().getId();
    	super.onCreate();

		handler = new PushHandler(this);
    	Logger2.logDebug(strings[5],
    			strings[64]);
    	
    	if (!PushGlobals.checkEnvironment(getApplicationContext())) {
			this.enabled = false;
		} else {
			enabled = DeviceUtils.verifyComponents(getApplicationContext());
			if (!enabled) {
				Logger2.logWarning(strings[5], strings[66]);
			} else {
				Context context = getApplicationContext();
				String lastVersion = PushConfig.getLastVersion();
				// Stored data is reset only when a stored version exists, differs from
				// strings[67], and differs from the current sdkVersion ignoring case. In that case
				// version data and the JSON cache are cleared.
				if (!StringUtils.isEmpty(lastVersion)
				        && !strings[67].equals(lastVersion)
	                    && !PushGlobals.sdkVersion.equalsIgnoreCase(lastVersion)) {
	                Logger2.logDebug(strings[63], strings[68]);
	                PushConfig.resetVersionData();
	                JsonCache.clearCache(context);
				}

				DeviceUtils.resetIdIfChanged(getApplicationContext());
			}
		}

    	// Recorded as created whether or not the checks passed.
    	ServicePreferences.setServiceCreated(getApplicationContext(), true);
    	
		if(PushGlobals.periodicTaskEnabled){
			startWork(0);
		}
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		new StringBuilder(
                strings[76]).
        append(
                Process.myPid()
                );
		Logger2.onStop();

    	PushGlobals.serviceRunning = false;  
    	if (handler != null) {
			// A null token removes every pending message and callback, so no heartbeat, timeout or
			// reconnect fires after destruction.
			handler.removeCallbacksAndMessages(null);
		}
    	
    	DeviceUtils.unregisterPushReceiver(getApplicationContext());
        
        // The worker is stopped only when a connection id is set, and the executor is then shut
        // down if it is still live.
        if (worker != null && ConnectionWorker.connectionId.get() != 0) {
            worker.stop();
        }

		if (executor != null && !executor.isShutdown()) {
			shutdownExecutor(executor);
		}
    }
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger2.logDebug(
				strings[5], 
				new StringBuilder(strings[42])
				.append(intent).append(strings[18])
				.append(PushGlobals.appKey).append(strings[31])
				.append(ConnectionWorker.connectionId.get()).toString());
		
		if(!enabled){
			Logger2.logDebug(strings[5],
					strings[33]);
			handler.sendEmptyMessageDelayed(1003, 100L);
			return START_STICKY;
		}
        String action = null;
        Bundle extras = null;
        if (intent != null) {
            action = intent.getAction();
            extras = intent.getExtras();
        }		if(extras!=null){
													new StringBuilder(
                            strings[43]).
                    append(		
                            extras.toString()).toString();
			Logger2.onStart();
		}
		if((action == null)||(extras==null))
			return START_STICKY;

		Logger2.logDebug(
				strings[5], 
				new StringBuilder(""
				).append(
                strings[41]).append(
				        action
				        ).toString());

		if(strings[17].equals(action)) {
			byte[] packet = extras.getByteArray(strings[32]);
			// Packets that are missing or shorter than 24 bytes are rejected before they reach the
			// protocol layer.
			if(packet == null || packet.length < 24){
				Logger2.logError(
						strings[5],
						strings[40]
						);
				return START_STICKY;
			}
			
			PushProtocol.IMProtocol(ConnectionWorker.connectionId.get(), packet, 0);
		} else if(strings[39].equals(action)) {
			// The wake lock is held for the whole branch and released at its end.
			DeviceUtils.acquireWakeLock(this);

			if (ConnectionWorker.connectionId.get() == 0) {
				reconnect();
			} else {
				// With a connection, the int extra is a delay in ms, default 0. When the string
				// extra is present, a 0 delay sends 1005 at once unless 1004 is pending, and a
				// delay such as 5000 cancels both and queues 1004 after 5000 ms. Without the
				// string extra, 1005 is sent at once.
				int delay = extras.getInt(strings[37], 0);
				if (!StringUtils.isEmpty(extras.getString(strings[47]))) {
					if (delay == 0) {
						handler.removeMessages(1005);
						if (!handler.hasMessages(1004))
							handler.sendEmptyMessage(1005);
					} else {
						handler.removeMessages(1005);
						handler.removeMessages(1004);
						handler.sendEmptyMessageDelayed(1004, delay);
					}
				} else {
					handler.sendEmptyMessage(1005);
				}
			}
			DeviceUtils.releaseWakeLock();
		} else if(strings[54].equals(action)){
			DeviceUtils.acquireWakeLock(this);
			String status = extras.getString(strings[62]);
			if (!StringUtils.isEmpty(status)){
				// A CONNECTED status reconnects when there is no connection id and otherwise posts
				// 1006. Every other status, including a missing one, is only logged.
				if (status.equals(ConnectionState.CONNECTED.name())) {
                    Logger2.onStop();
					if (ConnectionWorker.connectionId.get() == 0) {
						reconnect();
					} else {
						handler.sendEmptyMessage(1006);
					}
				} else if (status.equals(ConnectionState.DISCONNECTED.name())){
                    Logger2.onStop();
				} else {
					Logger2.onStop();
				}
			} else {
				Logger2.onStop();
			}
			DeviceUtils.releaseWakeLock();
		}else if(strings[29].equals(action)){
			// Setting the stop state to 0 stops onDisconnected from treating the link as
			// deliberately stopped. A worker starts only when there is no connection id.
			PushConfig.setStopState(getApplicationContext(), 0); 
			
			if (ConnectionWorker.connectionId.get() == 0) {
				startWorker();
			} else {
				Logger2.onStop();
			}
		}
		else if(strings[34].equals(action)){
		// onDisconnected reads stop state 1 as a deliberate stop. It is written before stopWithLog
		// tears down the worker.
		PushConfig.setStopState(getApplicationContext(), 1); 
			stopWithLog(
                            extras.getString(strings[53]),
           PushGlobals.sdkVersion);
		} else if (strings[26].equals(action)) {
            String specialReason = extras.getString(strings[49]);
            String extra = extras.getString(strings[56]);
			// A null reason does nothing. Of the non-empty reasons, only the one equal to
			// strings[51] restarts push through PushManager.
			if (specialReason != null) {
                new StringBuilder(strings[27]).append(
                			specialReason).
                append(
                        strings[38]).append(
                        		extra).toString();
                Logger2.onStart();
                if (StringUtils.isEmpty(specialReason)) {
                    Logger2.onStart();
                } else if (specialReason.equals(strings[51])) {
                    PushManager.getInstance().restartPush(getApplicationContext());
                } else {
                    Logger2.onResume();
                }
            }
        } else if(strings[30].equals(action)) {
          if(extras.getInt(strings[61], -1) != -1) {
        		Logger2.onStop();
          }
        } else if (strings[21].equals(action)) {
        	// A worker is started when there is no connection id, and the request below is queued
        	// either way.
        	if (ConnectionWorker.connectionId.get() == 0) {
                startWorker();
            }
        	
            String alias = extras.getString(strings[59]);
            String tags = extras.getString(strings[48]);
            long seqId = extras.getLong(strings[24], 0L);

            // Only the extras that are present go into the JSON, so an alias alone gives an object
            // with just the alias key. Nothing is queued when both are null, and seqId defaults to
            // 0.
            if (alias != null || tags != null) {
              requestSender = TagAliasCache.getInstance(getApplicationContext(), handler);
              JSONObject json = new JSONObject();
                try {
                    if (alias != null) {
                        json.put(strings[59], alias);
                    }
                    if (tags != null) {
                        json.put(strings[48], tags);
                    }
                    
                    String jsonStr = json.toString();
                    TagAliasRequest request = new TagAliasRequest(seqId, PushGlobals.sdkVersion, jsonStr);
                    requestSender.addRequest(request, 20000);
                } catch (JSONException ex) {
                    new StringBuilder(strings[44]).append(ex.getMessage());
                    Logger2.onResume();
                }
            }
        } else if(strings[23].equals(action)) {
        	PushConfig.setStopState(getApplicationContext(), 0); 
			
			if (ConnectionWorker.connectionId.get() == 0) {
				startWorker();
			} else {
				Logger2.onStop();
			}		
        } else if (strings[57].equals(action)) {
            // nothing to do for this action
        } else if (strings[15].equals(action)) {
            // nothing to do for this action
        } else if (strings[45].equals(action)) {
        	int code = extras.getInt(strings[19]);
        	new StringBuilder(strings[55]).append(code);
        	Logger2.onStart();
        	switch(code){
        	case 1:
	    		String appKey = extras.getString(strings[52]);
	    		String appSign = extras.getString(strings[25]);
    			PushConfig.setAppCredentials(getApplicationContext(), appKey, appSign);
        		break;
        		
        	case 2:
        		int instanceCount = extras.getInt(strings[58]);
        		int serviceCount = ServiceFacade.getServiceCount();
        		// For example, 5 counted by ServiceFacade with a new limit of 3 cancels the 2
        		// oldest notifications. The new limit is stored either way.
        		if (instanceCount < serviceCount ) {
        			int cancel = serviceCount - instanceCount;
					new StringBuilder(strings[50]).append(cancel);
					Logger2.onStart();
        			NotificationHelper.cancelOldest(getApplicationContext(), cancel);
        		}
        		PushConfig.setMaxNotificationNum(getApplicationContext(), instanceCount);
        		
        		break;
        	case 3:
        		String description = extras.getString(strings[36]);
        		PushConfig.setDescription(getApplicationContext(), description);
        		break;
        	case 4:
	    		String tokenStr = extras.getString(strings[60]);
	    		PushConfig.setToken(getApplicationContext(), tokenStr);
        		break;
        	case 5:
	    		// This local variable hides the field, so case 5 does not change whether the
	    		// service handles intents.
	    		boolean enabled = extras.getBoolean(strings[20]);
    			PushConfig.setEnabled(getApplicationContext(), enabled);
        		break;
        	case 6:
        		PushMessage pushMessage = (PushMessage) extras.getSerializable(strings[16]);
        		MessageScheduler.getInstance(
					getApplicationContext()).add(
						getApplicationContext(),
						pushMessage);
        		break;
        	case 7:
        		long msgId = extras.getLong(strings[35]);
				MessageScheduler.getInstance(getApplicationContext()).remove(
					getApplicationContext(),
					msgId);
        		break;
        	case 8:
        		MessageScheduler.getInstance(getApplicationContext()).clear(getApplicationContext());
        		break;
        	case 9:
        		int serviceId = extras.getInt(strings[46]);
        		// Marks the id ready if it is not already. If the count then exceeds the stored
        		// maximum, the notification for the reported status is cancelled when that status
        		// is non-zero.
        		if(!ServiceFacade.isServiceReady(serviceId)) {
					LocalServiceStatus.markServiceReady(serviceId);
				}
        		if (ServiceFacade.getServiceCount() > PushConfig.getMaxNotificationNum(getApplicationContext())) {
        			int status = ServiceFacade.getServiceStatus();
        			if(status!=0){
        				NotificationHelper.cancel(getApplicationContext(), status);
        			}
        		}
        		break;
        	case 10:
        		NotificationHelper.clearAll(getApplicationContext());
        		break;
        	case 11:
        		String props = extras.getString(strings[28]);
        		EventReporter.sendReport(getApplicationContext(), props);
        		break;
        	// Unknown codes, and a missing code read as 0, fall through without any effect.
        	default:
        		break;
        	}
        } else {
          // Unrecognized actions are only logged, and the method still returns START_STICKY.
          new StringBuilder(strings[22]).append(action);
          Logger2.onResume();
        }
      return START_STICKY;
    }

	@Override
	public boolean onUnbind(Intent paramIntent) {

		Logger2.onFlush();
		// Service.onUnbind returns false by default, so onRebind is not requested for later
		// clients.
		return super.onUnbind(paramIntent);
	}
	
}
