/*
 * Groups patient statistics: three int totals, three maps from a String label to an Integer count,
 * and a list of AgeRangeBean entries that each pair a range label with a count. The accessors
 * store and return values as given. They do no copying, summing or cross-checking, so for example
 * the map counts are not required to add up to ResidentCount.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;
import java.util.Map;

public class StatsPatientBean {

    private int ResidentCount;
    private int SickResidentCount;
    private int ServicePackageBuyCount;
    /**
     * Map values are Integer, not int. A lookup of an absent key returns null, and unboxing that
     * null into an int throws NullPointerException.
     */
    private Map<String,Integer> SexDistribution;
    private Map<String,Integer> HealthDsistribution;
    private Map<String,Integer> ServicePackageBuyRate;
    /**
     * Entries stay in the order the setter received them, and the range text in each entry is not
     * parsed here.
     */
    private List<AgeRangeBean> AgeDsistributionList;

    public int getResidentCount() {
        return ResidentCount;
    }

    public void setResidentCount(int residentCount) {
        ResidentCount = residentCount;
    }

    public Map<String, Integer> getSexDistribution() {
        return SexDistribution;
    }

    public void setSexDistribution(Map<String, Integer> sexDistribution) {
        SexDistribution = sexDistribution;
    }

    public int getSickResidentCount() {
        return SickResidentCount;
    }

    public void setSickResidentCount(int sickResidentCount) {
        SickResidentCount = sickResidentCount;
    }

    public Map<String, Integer> getHealthDsistribution() {
        return HealthDsistribution;
    }

    public void setHealthDsistribution(Map<String, Integer> healthDsistribution) {
        HealthDsistribution = healthDsistribution;
    }

    public int getServicePackageBuyCount() {
        return ServicePackageBuyCount;
    }

    public void setServicePackageBuyCount(int servicePackageBuyCount) {
        ServicePackageBuyCount = servicePackageBuyCount;
    }

    public Map<String, Integer> getServicePackageBuyRate() {
        return ServicePackageBuyRate;
    }

    public void setServicePackageBuyRate(Map<String, Integer> servicePackageBuyRate) {
        ServicePackageBuyRate = servicePackageBuyRate;
    }

    public List<AgeRangeBean> getAgeDsistributionList() {
        return AgeDsistributionList;
    }

    public void setAgeDsistributionList(List<AgeRangeBean> ageDsistributionList) {
        AgeDsistributionList = ageDsistributionList;
    }

    /**
     * Range is a free-form String and Count defaults to 0 when unset.
     */
    public static class AgeRangeBean {

        private String Range;
        private int Count;

        public String getRange() {
            return Range;
        }

        public void setRange(String range) {
            Range = range;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }
    }
}
