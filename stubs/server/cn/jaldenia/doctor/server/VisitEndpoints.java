/*
 * The stand-in server's endpoints for home visits and payment records.
 */
package cn.jaldenia.doctor.server;

final class VisitEndpoints {
    private VisitEndpoints() {
    }

    static void register(final StandInServer server) {
    }
}
