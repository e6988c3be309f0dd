/*
 * The stand-in server's endpoints for messages and push.
 */
package cn.jaldenia.doctor.server;

final class MessageEndpoints {
    private MessageEndpoints() {
    }

    static void register(final StandInServer server) {
    }
}
