/*
 * Carries a record id and a new Signature string for one signature update; neither value is
 * checked here.
 */
package cn.jaldenia.doctor.bean.request;

public class UpdateSignatureInput {
    Long Id;//签约ID
    String Signature;//签名图片Base64字符串（不需要添加头）

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }
}
