/*
 * Holds the signed-in user's profile: identity, team, title, hospital, area, several address
 * strings, a visit amount, a stored password string, a location code and a list of granted
 * modules. Apart from isAuthPermit, every method is a plain accessor. isAuthPermit scans AuthList
 * for an entry whose EnglishName matches the requested module name. Auth is a nested holder with
 * private fields only, which the outer class can read directly.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;

public class UserBean {
    private long Id;

    private String Phone;

    private String Name;

    /**
     * Sex, TeamMemberType and LocationCode are raw int codes that this class never interprets.
     * Each reads as 0 when unset.
     */
    private int Sex;

    private String Avatar;

    private long TeamId;

    private String TeamName;

    private int TeamMemberType;

    private long TitleId;

    private String TitleName;

    private long HospitalId;

    private String HospitalName;

    /**
     * This is kept as a string under this exact name; nothing here parses it into a date.
     */
    private String BrithDate;

    private long AreaId;

    private String WxPublicNumber;

    private String PortAddress;

    private String JaldeNiaVueUrl;

    private String WeiXinPageAddress;

    /**
     * This is a binary float, not BigDecimal as the visit classes use, so a value such as 0.1 is
     * held only approximately.
     */
    private float VisitAmount;

    private List<Auth> AuthList;

    private String md5pwd;

    private int LocationCode;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getBrithDate() {
        return BrithDate;
    }

    public void setBrithDate(String brithDate) {
        BrithDate = brithDate;
    }

    public long getTeamId() {
        return TeamId;
    }

    public void setTeamId(long teamId) {
        TeamId = teamId;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public int getTeamMemberType() {
        return TeamMemberType;
    }

    public void setTeamMemberType(int teamMemberType) {
        TeamMemberType = teamMemberType;
    }

    public long getTitleId() {
        return TitleId;
    }

    public void setTitleId(long titleId) {
        TitleId = titleId;
    }

    public String getTitleName() {
        return TitleName;
    }

    public void setTitleName(String titleName) {
        TitleName = titleName;
    }

    public long getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(long hospitalId) {
        HospitalId = hospitalId;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public long getAreaId() {
        return AreaId;
    }

    public void setAreaId(long areaId) {
        AreaId = areaId;
    }

    public float getVisitAmount() {
        return VisitAmount;
    }

    public void setVisitAmount(float visitAmount) {
        VisitAmount = visitAmount;
    }

    public String getWxPublicNumber() {
        return WxPublicNumber;
    }

    public void setWxPublicNumber(String wxPublicNumber) {
        WxPublicNumber = wxPublicNumber;
    }

    public String getPortAddress() {
        return PortAddress;
    }

    public void setPortAddress(String portAddress) {
        PortAddress = portAddress;
    }

    public String getWeiXinPageAddress() {
        return WeiXinPageAddress;
    }

    public void setWeiXinPageAddress(String weiXinPageAddress) {
        WeiXinPageAddress = weiXinPageAddress;
    }

    public String getJaldeNiaVueUrl() {
        return JaldeNiaVueUrl;
    }

    public void setJaldeNiaVueUrl(String jaldeNiaVueUrl) {
        JaldeNiaVueUrl = jaldeNiaVueUrl;
    }

    public List<Auth> getAuthList() {
        return AuthList;
    }

    public void setAuthList(List<Auth> authList) {
        AuthList = authList;
    }

    public String getMd5pwd() {
        return md5pwd;
    }

    public void setMd5pwd(String md5pwd) {
        this.md5pwd = md5pwd;
    }

    public int getLocationCode() {
        return LocationCode;
    }

    public void setLocationCode(int locationCode) {
        LocationCode = locationCode;
    }

    /**
     * 判断是否有访问某个模块的权限
     *
     * @param englishName 模块的英文名
     * @return 是否有权限
     */
    public boolean isAuthPermit(String englishName) {
        // A null list yields false, as does an empty one, because the loop never runs.
        List<Auth> list = getAuthList();
        if (list != null) {
            for (Auth auth : list) {
                // Matching is exact and case-sensitive: with entries "Patient" and "visit", asking
                // for "visit" returns true at the second entry, while "Visit" returns false. A
                // null argument simply never matches. An Auth whose EnglishName is null, or a null
                // element in the list, throws NullPointerException here. The outer class may read
                // the private field directly because Auth is nested inside it.
                if (auth.EnglishName.equals(englishName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This class declares no constructor, getter or setter, so outside this file its fields can
     * only be filled by reflection.
     */
    public static class Auth {
        private long id;

        private String Name;

        private String EnglishName;

        private String MenuPath;

        private String IconClassName;

        private long ParentId;

        private int Type;

        private int SortNo;
    }

}
