/*
 * Holds one statistics payload in three parts: a block of counters for one doctor, a block of
 * counters for one team, and a list of named counts. The nested static classes hold those parts,
 * and the outer class only stores references to them; it does no calculation. Each value keeps its
 * Java default until a setter assigns it: 0 for int fields and null for the object fields. Callers
 * reading a block or the list must therefore handle null when nothing was set.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;

public class StatsMainBean {

    /**
     * Null until setDoctorAssessStatisticsInfo is called. The getter returns this same reference,
     * so changes made to the returned object show up here.
     */
    private DoctorAccessBean DoctorAssessStatisticsInfo;
    private TeamAccessBean TeamAssessStatisticsInfo;
    /**
     * The list reference is stored and returned as given, with no copy. It may be null or empty,
     * and its order is whatever the setter received.
     */
    private List<SpecialAccessBean> SpecialCrowdStatisticsList;

    /**
     * Leaves all three parts null until their setters run.
     */
    public StatsMainBean() {
    }

    public DoctorAccessBean getDoctorAssessStatisticsInfo() {
        return DoctorAssessStatisticsInfo;
    }

    public void setDoctorAssessStatisticsInfo(DoctorAccessBean doctorAssessStatisticsInfo) {
        DoctorAssessStatisticsInfo = doctorAssessStatisticsInfo;
    }

    public TeamAccessBean getTeamAssessStatisticsInfo() {
        return TeamAssessStatisticsInfo;
    }

    public void setTeamAssessStatisticsInfo(TeamAccessBean teamAssessStatisticsInfo) {
        TeamAssessStatisticsInfo = teamAssessStatisticsInfo;
    }

    public List<SpecialAccessBean> getSpecialCrowdStatisticsList() {
        return SpecialCrowdStatisticsList;
    }

    public void setSpecialCrowdStatisticsList(List<SpecialAccessBean> specialCrowdStatisticsList) {
        SpecialCrowdStatisticsList = specialCrowdStatisticsList;
    }

    /**
     * Five int counters for one doctor. Each starts at 0, so an unset counter cannot be told apart
     * from a real zero.
     */
    public static class DoctorAccessBean{
        private int ThisMonthSignTotal;
        private int ServiceTimes;
        private int ReplyConsultingTimes;

        private int ItinerantDiagnosisTimes;
        private int TodaySignTotal;

        public int getThisMonthSignTotal() {
            return ThisMonthSignTotal;
        }

        public void setThisMonthSignTotal(int thisMonthSignTotal) {
            ThisMonthSignTotal = thisMonthSignTotal;
        }

        public int getServiceTimes() {
            return ServiceTimes;
        }

        public void setServiceTimes(int serviceTimes) {
            ServiceTimes = serviceTimes;
        }

        public int getReplyConsultingTimes() {
            return ReplyConsultingTimes;
        }

        public void setReplyConsultingTimes(int replyConsultingTimes) {
            ReplyConsultingTimes = replyConsultingTimes;
        }

        public int getItinerantDiagnosisTimes() {
            return ItinerantDiagnosisTimes;
        }

        public void setItinerantDiagnosisTimes(int itinerantDiagnosisTimes) {
            ItinerantDiagnosisTimes = itinerantDiagnosisTimes;
        }

        public int getTodaySignTotal() {
            return TodaySignTotal;
        }

        public void setTodaySignTotal(int todaySignTotal) {
            TodaySignTotal = todaySignTotal;
        }
    }

    /**
     * ServiceTimes and ReplyConsultingTimes share names with fields in DoctorAccessBean but are
     * stored separately, so setting one block never changes the other. All five counters default
     * to 0.
     */
    public static class TeamAccessBean{
        private int PatientTotal;
        private int SignTotal;
        private int WeixinBindTotal;

        private int ServiceTimes;
        private int ReplyConsultingTimes;

        public int getPatientTotal() {
            return PatientTotal;
        }

        public void setPatientTotal(int patientTotal) {
            PatientTotal = patientTotal;
        }

        public int getSignTotal() {
            return SignTotal;
        }

        public void setSignTotal(int signTotal) {
            SignTotal = signTotal;
        }

        public int getWeixinBindTotal() {
            return WeixinBindTotal;
        }

        public void setWeixinBindTotal(int weixinBindTotal) {
            WeixinBindTotal = weixinBindTotal;
        }

        public int getServiceTimes() {
            return ServiceTimes;
        }

        public void setServiceTimes(int serviceTimes) {
            ServiceTimes = serviceTimes;
        }

        public int getReplyConsultingTimes() {
            return ReplyConsultingTimes;
        }

        public void setReplyConsultingTimes(int replyConsultingTimes) {
            ReplyConsultingTimes = replyConsultingTimes;
        }
    }

    /**
     * Each list entry pairs one name with one count. Nothing here keeps names unique, so duplicate
     * names in the list stay as separate entries.
     */
    public static class SpecialAccessBean{
        private String Name;
        private int Count;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }
    }
}
