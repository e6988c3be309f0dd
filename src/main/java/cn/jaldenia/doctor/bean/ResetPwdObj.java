/*
 * Holds the three strings a password reset carries: a phone number, a validation code and a
 * password. Nothing is checked or transformed here; each value is stored and returned exactly as
 * given.
 */
package cn.jaldenia.doctor.bean;

public class ResetPwdObj {
    private String Phone;
    private String ValidateCode;
    private String Password;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getValidateCode() {
        return ValidateCode;
    }

    public void setValidateCode(String validateCode) {
        ValidateCode = validateCode;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
