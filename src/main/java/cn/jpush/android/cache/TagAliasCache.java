/*
 * Tracks tag/alias requests from submission until a reply, a timeout or a final failure.
 * addRequest records each request in entries by its rid and schedules a REMOVE_REQUEST message for
 * the full budget. It then either queues the request in pendingQueue or spends one retry and sends
 * it through dispatch. dispatch sends the command, adds it to activeQueue and schedules
 * REMOVE_ACTIVE after SERVICE_TIMEOUT. onResult clears the answered rid, onTimeout resends while
 * budget remains, and notifyFailure removes the request and broadcasts a timeout error. All timed
 * messages go to the handler given at first construction.
 */
package cn.jpush.android.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.PushConfig;
import cn.jpush.android.PushGlobals;
import cn.jpush.android.api.ErrorCode;
import cn.jpush.android.service.ConnectionState;
import cn.jpush.android.service.PushProtocol;
import cn.jpush.android.util.Logger;
import cn.jpush.protocol.common.command.Request;
import cn.jpush.protocol.common.command.Response;
import cn.jpush.protocol.common.command.TagAliasRequest;

import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

public final class TagAliasCache {

	private Handler handler = null;
	private Context context = null;
	
	/**
	 * Every live request, keyed by its rid; a second request with the same rid replaces the first.
	 */
	private Map<Long, PendingRequest> entries = new ConcurrentHashMap<Long, PendingRequest>();
	
    /**
     * Requests held back because the connection was offline or ready was false when they arrived
     * or timed out.
     */
    private Deque<PendingRequest> pendingQueue = new LinkedBlockingDeque<PendingRequest>();
    /**
     * Requests already sent and awaiting a reply; markActive keeps at most one entry per rid.
     */
    private Deque<PendingRequest> activeQueue = new LinkedBlockingDeque<PendingRequest>();

	private static TagAliasCache instance = null;
	    
	private boolean ready = true;

	/**
	 * Handler message codes; the object of REMOVE_REQUEST and REMOVE_ACTIVE messages is the
	 * request's rid.
	 */
	private static final int REMOVE_REQUEST = 7403;
	private static final int REMOVE_ACTIVE = 7404;
	private static final int PUSH_SERVICE_ALIVE = 1005;
	private static final int SERVICE_ALIVE_CHECK_SPACE = 2000;
	
	/**
	 * Budget for a new request. On the online path, two markRetry calls bring it from 20000 to 0,
	 * so the request is sent at most twice before giving up.
	 */
	private static final int DEFAULT_TIMEOUT = 20 * 1000; //20s
	/**
	 * Wait for a reply to one send; slightly under the 10000 ms that each send takes from the
	 * budget.
	 */
	private static final int SERVICE_TIMEOUT = 9800;
	
	private static final int MAX_REQUEST_RETRY_COUNT = 2;
	
    private TagAliasCache(final Context context, final Handler handler) {
        this.context = context;
        this.handler = handler;
    }
    
    /**
     * Only the first call's context and handler are kept; later arguments are ignored.
     */
    public static synchronized TagAliasCache getInstance(final Context context, final Handler handler) {
        if (instance == null) {
            instance = new TagAliasCache(context, handler);
        }
        return instance;
    }
    
    /**
     * Only command 10 is actually sent. Any other command is logged but still marked active and
     * given a reply deadline, so it later times out like a sent one.
     */
    private void dispatch(PendingRequest pr) {
    	new StringBuilder(strings[3]).append(pr.toString());
    	Logger.debug();

		Request req = pr.request;
		Long messageId = req.getHead().getRid();
		
		int type = req.getCommand();
		final long appId = PushConfig.getAppId();
		final int stack = PushConfig.getStack();
		
		new StringBuilder(strings[1]).append(type).append(strings[2]).append(stack).append(strings[0]).append(appId);
		Logger.debug();
		
        switch (type) {
        case 10: // tag/alias command
        	TagAliasRequest tagreq = (TagAliasRequest) req;
        	PushProtocol.TagAlias(
        			ConnectionState.connectionId.get(), messageId, stack, appId, 
        			PushGlobals.appKey, tagreq.getTagAlias());
        	break;
        default:
        	Logger.warn();
        }     
        
        markActive(pr);
        
        new StringBuilder(strings[4]).append(messageId);
        Logger.debug();
        
        // The REMOVE_ACTIVE deadline starts only after the send; onResult cancels it when the
        // reply arrives.
        Message removeMsg = Message.obtain(handler, REMOVE_ACTIVE, messageId);
        handler.sendMessageDelayed(removeMsg, SERVICE_TIMEOUT);
    }

    /**
     * Synchronized with removeActive, so the duplicate check and the append see a consistent
     * activeQueue. A retry of an rid that is already active is not added a second time.
     */
    private synchronized void markActive(PendingRequest pr) {
    	
    	long messageId = pr.request.getHead().getRid();
    	 
    	boolean found = false;
    	for (PendingRequest r : activeQueue) {
    		if (r.request.getHead().getRid() == messageId) {
    			found = true;
    			break;
    		}
    	}
    	
    	if (found == false) {
		    new StringBuilder(strings[21]).append(messageId);
		    Logger.debug();
		
		    activeQueue.offerLast(pr);
		    if (activeQueue != null) {
		    	int len = activeQueue.size();
		    	new StringBuilder(strings[20]).append(len);
		    	Logger.verbose();
		    }
    	}
    }

    /**
     * Removes every active entry with the given rid and returns the last one found, or null if
     * none. The id is unboxed for the comparison, so a null id throws.
     */
    private synchronized PendingRequest removeActive(Long id) {

        new StringBuilder(strings[13]).append(id);
        Logger.debug();
    	
        PendingRequest result = null;
    	for (PendingRequest r : activeQueue) {
    		long messageId = r.request.getHead().getRid();
    		if (id == messageId) {
    			activeQueue.remove(r);
    			result = r;
    		}
    	}
    	return result;
    }
    
    /**
     * Drops the request from entries and pendingQueue and cancels its REMOVE_REQUEST message;
     * activeQueue is left to removeActive.
     */
    private void removeRequest(PendingRequest pr) {
        Long id = pr.request.getHead().getRid();
        new StringBuilder(strings[26]).append(id);
        Logger.verbose();
        
        PendingRequest r = entries.remove(id);
        if (r == null) {
        	Logger.warn();
        }
        pendingQueue.remove(pr);
        handler.removeMessages(REMOVE_REQUEST, id);
    }

    /**
     * A reply on a connection other than the current one is only logged and still handled. The rid
     * in the reply picks the request: its REMOVE_ACTIVE deadline is cancelled, then it is removed
     * from entries and pendingQueue.
     */
    public final void onResult(long sequence, Response resp) {

        new StringBuilder(strings[11]).append(sequence).append(strings[10]).append(resp.toString());
        Logger.debug();

        if (sequence != ConnectionState.connectionId.get()) {
        	Logger.warn();
        }
        
        Long id = resp.getHead().getRid();
        PendingRequest pr = removeActive(id);
        if (pr != null) {
        	Long messageId = pr.request.getHead().getRid();
            new StringBuilder(strings[12]).append(messageId);
            Logger.debug();
        	handler.removeMessages(REMOVE_ACTIVE, messageId);
        }
        else {
            Logger.warn();
        }
        
        pr = entries.get(id);
        if (pr != null) {
        	removeRequest(pr);
        }
        else {
            Logger.warn();
        }
    }
    
    /**
     * The REMOVE_REQUEST delay is read before markRetry runs, so it covers the full 20000 ms
     * budget even on the direct-send path.
     */
    public final void addRequest(Request req, int requestType) {

    	Logger.debugWithTag(strings[6], new StringBuilder(strings[9]).append(ConnectionState.connectionId.get()).append(strings[5]).append(strings[8]).append(Thread.currentThread().getId()).toString());
    	req.toString();
    	Logger.verbose();
    	
    	Long messageId = req.getHead().getRid();
        PendingRequest pr = new PendingRequest(req, DEFAULT_TIMEOUT);
        
        entries.put(messageId, pr);
        
        Long requestId = pr.request.getHead().getRid();
        new StringBuilder(strings[7]).append(requestId);
        Logger.verbose();
        
        Message removeMsg = Message.obtain(handler, REMOVE_REQUEST, requestId);
        handler.sendMessageDelayed(removeMsg, pr.timeout);    

    	boolean offline = ConnectionState.offline.get();
    	// Queued requests keep their full budget and zero retries; requests sent at once spend one
    	// retry first.
    	if (offline || ready == false) {
            Logger.info();
    		pendingQueue.offerLast(pr);
    	}
    	else {
    		pr.markRetry();
    		dispatch(pr);
    	}
    }
    
    /**
     * Unknown rids, such as ones already answered or already failed, are ignored.
     */
    public final void onTimeout(Long id) {
    	
    	PendingRequest pr = entries.get(id);
    	if (pr == null) {
			new StringBuilder(strings[23]).append(id).append(strings[24]);
			Logger.warn();
			return;
    	}
    	
        new StringBuilder(strings[23]).append(id).append(strings[25]).append(pr.toString());
        Logger.debug();
        
        // The request leaves activeQueue before any resend, so dispatch can add it back as a fresh
        // entry.
        removeActive(id);
        
        // Trace from an online addRequest. The first send leaves timeout at 10000, so this check
        // passes. markRetry then leaves 0 and retryCount 2, the request is resent, and a
        // PUSH_SERVICE_ALIVE check is scheduled 2000 ms later. The next timeout finds 0 and calls
        // notifyFailure.
        if (pr.timeout > 0) {
        	if (ready) {
	            new StringBuilder(strings[22]).append(pr.toString());
	            Logger.verbose();
	            pr.markRetry();
	            dispatch(pr);
        	}
        	else {
        		Logger.verbose();
        		// Put at the front so a timed-out request goes ahead of newer queued ones; no
        		// retry is spent on this path.
        		pendingQueue.offerFirst(pr);
        	}
        	
        	if (pr.retryCount >= MAX_REQUEST_RETRY_COUNT) {
        		handler.sendEmptyMessageDelayed(PUSH_SERVICE_ALIVE, SERVICE_ALIVE_CHECK_SPACE);
        	}
        }
        else {
        	notifyFailure(id);
        }
    }
    
    /**
     * The request is removed first, so later timeouts or replies for this rid find nothing and are
     * ignored.
     */
    public final void notifyFailure(Long id) {

    	PendingRequest pr = entries.get(id);
    	if (pr == null) {
        	new StringBuilder(strings[18]).append(id).append(strings[19]);
        	Logger.warn();
        	return;
    	}
    	
        new StringBuilder(strings[18]).append(id).append(strings[15]).append(pr.toString());
        Logger.debug();
        int type = pr.request.getCommand();
        
        removeRequest(pr);
        
        // Only tag/alias requests notify the app. The broadcast carries ERROR_TIMEOUT and the
        // request's rid as a long, under PushGlobals.category.
        switch (type) {
        case 10: // tag/alias command
        	Request req = pr.request;
        	Logger.debug();
            Intent intent = new Intent();
            intent.addCategory(PushGlobals.category);
            intent.setAction(strings[14]);
            intent.putExtra(strings[17], ErrorCode.ERROR_TIMEOUT);
            intent.putExtra(strings[16], req.getHead().getRid().longValue());
            context.sendBroadcast(intent);
        	break;
        default:
        	Logger.debug();	
        }
    }
    
    /**
     * Decoded once at class load. The methods above read entries by index for log text, the
     * broadcast action and its extra names.
     */
    private static final String[] strings;
    static {
        String[] encoded = {
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // each character is xor-ed with a key cycling over five values
            do {
                int key;
                switch (pos % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 31;
                    break;
                }
                chars[pos] = (char) (key ^ chars[pos]);
                pos++;
            } while (pos < chars.length);
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

}
