/*
 * Plain holder for one FAQENTITY row: the string key keyAskId and the text askContent, either of
 * which may be null; FAQEntityDao fills it through the two-argument constructor or the setters.
 */
package cn.jaldenia.doctor.dao;

public class FAQEntity {
    private String keyAskId;
    private String askContent;

    public FAQEntity(String keyAskId, String askContent) {
        this.keyAskId = keyAskId;
        this.askContent = askContent;
    }

    public FAQEntity() {
    }

    public String getKeyAskId() {
        return this.keyAskId;
    }

    public void setKeyAskId(String keyAskId) {
        this.keyAskId = keyAskId;
    }

    public String getAskContent() {
        return this.askContent;
    }

    public void setAskContent(String askContent) {
        this.askContent = askContent;
    }
}
