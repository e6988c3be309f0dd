/*
 * The stand-in server's endpoints for follow-up plans and questionnaires.
 */
package cn.jaldenia.doctor.server;

final class FollowEndpoints {
    private FollowEndpoints() {
    }

    static void register(final StandInServer server) {
    }
}
