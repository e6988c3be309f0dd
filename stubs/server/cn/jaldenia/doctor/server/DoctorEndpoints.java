/*
 * The stand-in server's endpoints for the doctor's own screens.
 */
package cn.jaldenia.doctor.server;

final class DoctorEndpoints {
    private DoctorEndpoints() {
    }

    static void register(final StandInServer server) {
    }
}
