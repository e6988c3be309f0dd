/*
 * Wraps a patient id, a creator name and a list of ServiceItemReq entries, and can report how many
 * characters that list takes once turned into JSON by Gson.
 */
package cn.jaldenia.doctor.bean.request;

import com.google.gson.Gson;

import java.util.List;

public class ServiceItemWrapReq {
    Long PatientId;
    String CreatName;
    List<ServiceItemReq> ServiceItemList;

    public Long getPatientId() {
        return PatientId;
    }

    public void setPatientId(Long patientId) {
        PatientId = patientId;
    }

    public String getCreatName() {
        return CreatName;
    }

    public void setCreatName(String creatName) {
        CreatName = creatName;
    }

    public List<ServiceItemReq> getServiceItemList() {
        return ServiceItemList;
    }

    public void setServiceItemList(List<ServiceItemReq> serviceItemList) {
        ServiceItemList = serviceItemList;
    }

    // Length of the item list serialized as JSON
    public int getListLength() {
        // A new Gson is built on each call, and it skips null fields by default: one item with
        // ItemId 5, ItemName "A" and Count 2 becomes [{"ItemId":5,"ItemName":"A","Count":2}], 39
        // characters whatever the field order, an empty list gives "[]" (2) and a null list gives
        // "null" (4).
        Gson gson = new Gson();
        return gson.toJson(ServiceItemList).length();
    }
}
