/*
 * Carries an id together with an old and a new password string, using plain accessors.
 */
package cn.jaldenia.doctor.bean;

public class UpdatePwdObj {

    private long Id;

    /**
     * Both passwords are held as ordinary String fields and returned as is; nothing here compares,
     * hashes or clears them.
     */
    private String OldPassword;

    private String NewPassword;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }
}
