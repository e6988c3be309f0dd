/*
 * The stand-in server's endpoints for the resident's home and timeline.
 */
package cn.jaldenia.doctor.server;

final class PatientEndpoints {
    private PatientEndpoints() {
    }

    static void register(final StandInServer server) {
    }
}
