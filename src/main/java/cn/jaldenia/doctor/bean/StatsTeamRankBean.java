/*
 * Pairs a team name with an int count. This class only stores the pair; it does no ordering or
 * ranking.
 */
package cn.jaldenia.doctor.bean;

public class StatsTeamRankBean {

    private String TeamName;
    private int Count;

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
