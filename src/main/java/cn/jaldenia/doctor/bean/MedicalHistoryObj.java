/*
 * Holds one medical history entry with an int Type, a name, and start and end times as strings;
 * HealthRecordObj keeps lists of these.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so any field change alters the computed id.
 */
public class MedicalHistoryObj implements Serializable {
    private int Type;
    private String Name;
    private String StartTime;
    private String EndTime;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
}
