/*
 * The stand-in server's endpoints for the start and the main screen.
 */
package cn.jaldenia.doctor.server;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(final StandInServer server) {
    }
}
