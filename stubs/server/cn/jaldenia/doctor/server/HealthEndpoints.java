/*
 * The stand-in server's endpoints for chronic disease, medication, health records, constitution.
 */
package cn.jaldenia.doctor.server;

final class HealthEndpoints {
    private HealthEndpoints() {
    }

    static void register(final StandInServer server) {
    }
}
