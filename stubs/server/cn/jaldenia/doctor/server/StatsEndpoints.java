/*
 * The stand-in server's endpoints for statistics, appointments, referrals, regional records, reports.
 */
package cn.jaldenia.doctor.server;

final class StatsEndpoints {
    private StatsEndpoints() {
    }

    static void register(final StandInServer server) {
    }
}
