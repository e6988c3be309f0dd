/*
 * Carries the fields of a login request: phone, password, validation code, type and device id,
 * each with a getter and setter.
 */
package cn.jaldenia.doctor.bean;

public class LoginObj {
    private String Phone;
    private String Password;
    private String ValidateCode;
    /**
     * Type starts at 0 explicitly, the same as the int default, so it reads 0 if setType is never
     * called.
     */
    private int Type = 0;
    private String DeviceId;

    public LoginObj() {
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getValidateCode() {
        return ValidateCode;
    }

    public void setValidateCode(String validateCode) {
        ValidateCode = validateCode;
    }
}
