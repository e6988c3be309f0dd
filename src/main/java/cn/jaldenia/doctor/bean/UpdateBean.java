/*
 * Holds the result of a version check: whether a newer version exists, its name, log, time,
 * download link, MD5 string and a force flag.
 */
package cn.jaldenia.doctor.bean;

public class UpdateBean {

    private boolean IsExistNewVersion;
    private String VersionName;
    private String UpdateLog;
    /**
     * This is kept as text; nothing here parses it or compares it with another time.
     */
    private String UpdateTime;
    private String DownloadUrl;
    /**
     * This is only a stored string; no code in this class hashes a file or compares a result
     * against it.
     */
    private String FileMD5;
    private boolean IsForce;

    /**
     * Accessor names drop the Is prefix, so the bean properties are existNewVersion and force
     * while the fields are IsExistNewVersion and IsForce. Mapping by property name and mapping by
     * field name use different keys.
     */
    public boolean isExistNewVersion() {
        return IsExistNewVersion;
    }

    public void setExistNewVersion(boolean existNewVersion) {
        IsExistNewVersion = existNewVersion;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public String getUpdateLog() {
        return UpdateLog;
    }

    public void setUpdateLog(String updateLog) {
        UpdateLog = updateLog;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public String getFileMD5() {
        return FileMD5;
    }

    public void setFileMD5(String fileMD5) {
        FileMD5 = fileMD5;
    }

    public boolean isForce() {
        return IsForce;
    }

    public void setForce(boolean force) {
        IsForce = force;
    }
}
