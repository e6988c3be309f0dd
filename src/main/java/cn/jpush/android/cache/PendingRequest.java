/*
 * Holds one outgoing request together with its remaining time budget in milliseconds and its retry
 * count, for the tag/alias cache in this package. Each markRetry call spends 10 seconds of the
 * budget. A caller that checks timeout can therefore stop retrying once it reaches zero or below.
 */
package cn.jpush.android.cache;

import cn.jpush.protocol.common.command.Request;

final class PendingRequest {

	/**
	 * decrement each retry, guarding the request will not retry forever
	 */
	int timeout;
	/**
	 * Number of markRetry calls so far; starts at zero and only grows.
	 */
	int retryCount = 0;
	Request request;
	
	public PendingRequest(Request request, int timeout) {

		this.request = request;
		this.timeout = timeout;
	}
	
	/**
	 * Starting from a 20000 ms budget, two calls leave timeout at 0 and retryCount at 2.
	 */
	public final void markRetry() {
		timeout -= 10 * 1000; //10s
		retryCount ++;
	}
	
	@Override
	public final String toString() {
		return new StringBuilder(strings[1]).append(timeout).append(strings[2]).append(retryCount).append(strings[0]).append(request.toString()).toString();
	}

    /**
     * Filled once when the class loads; toString reads indexes 0 to 2 as the text placed around
     * the three values it prints.
     */
    private static final String[] strings;
    static {
        String[] encoded = { "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // each character is xor-ed with a key cycling over five values
            do {
                int key;
                switch (pos % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 44;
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
