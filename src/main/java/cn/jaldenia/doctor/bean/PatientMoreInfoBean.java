/*
 * Holds extra patient attributes as free strings (profession, ethnic group, marriage, native place
 * and provider), plus an int relationship code. Accessors pass values through unchanged.
 */
package cn.jaldenia.doctor.bean;

/**
 * 患者详细信息 主要用更多里面的信息
 */

public class PatientMoreInfoBean {
    private String Profession;
    private String Ethnic;
    private String Marriage;
    private String NativePlace;
    private String Provider;
    //关系
    private int Relationship;

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }

    public String getEthnic() {
        return Ethnic;
    }

    public void setEthnic(String ethnic) {
        Ethnic = ethnic;
    }

    public String getMarriage() {
        return Marriage;
    }

    public void setMarriage(String marriage) {
        Marriage = marriage;
    }

    public String getNativePlace() {
        return NativePlace;
    }

    public void setNativePlace(String nativePlace) {
        NativePlace = nativePlace;
    }

    public String getProvider() {
        return Provider;
    }

    public void setProvider(String provider) {
        Provider = provider;
    }

    /**
     * Relationship is an int code whose values are not defined here. It reads 0 when never set, as
     * the field of the same name in PatientDetailBean does.
     */
    public int getRelationship() {
        return Relationship;
    }

    public void setRelationship(int relationship) {
        Relationship = relationship;
    }
}
