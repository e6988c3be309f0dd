/*
 * The stand-in server's endpoints for home sick-beds and community rounds.
 */
package cn.jaldenia.doctor.server;

final class BedEndpoints {
    private BedEndpoints() {
    }

    static void register(final StandInServer server) {
    }
}
