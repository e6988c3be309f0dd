/*
 * The stand-in server's endpoints for sign-up contracts and residents.
 */
package cn.jaldenia.doctor.server;

final class SignEndpoints {
    private SignEndpoints() {
    }

    static void register(final StandInServer server) {
    }
}
