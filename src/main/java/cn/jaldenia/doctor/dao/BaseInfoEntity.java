/*
 * Holds a locally stored patient record: a long id plus the basic, physical and lifestyle sections
 * from HealthRecordForm. The three static converters turn each section into JSON with Gson for the
 * database and back again, so the table keeps them as text. Each maps null to null both ways, so
 * an absent section stays absent after a round trip.
 */
package cn.jaldenia.doctor.dao;

import cn.jaldenia.doctor.ui.health.HealthRecordForm;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * @class 患者类
 * @des 保存患者资料，使用greendao的PropertyConverter来转换为对象和字符串
 */
public class BaseInfoEntity {
    /**
     * Primary key; as a primitive it is 0 after the no-argument constructor and is never null.
     */
    private long pid;

    private HealthRecordForm.BasicInfo baseInfoVO;

    private HealthRecordForm.PhysicalInfo healthInfoVO;

    private HealthRecordForm.LifestyleInfo habitInfoVO;

    public BaseInfoEntity(long pid, HealthRecordForm.BasicInfo baseInfoVO,
            HealthRecordForm.PhysicalInfo healthInfoVO, HealthRecordForm.LifestyleInfo habitInfoVO) {
        this.pid = pid;
        this.baseInfoVO = baseInfoVO;
        this.healthInfoVO = healthInfoVO;
        this.habitInfoVO = habitInfoVO;
    }

    /**
     * Leaves every section null and pid 0; such an instance can be filled through the setters, as
     * BaseInfoEntityDao's in-place readEntity does.
     */
    public BaseInfoEntity() {
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public HealthRecordForm.BasicInfo getBaseInfoVO() {
        return baseInfoVO;
    }

    public void setBaseInfoVO(HealthRecordForm.BasicInfo baseInfoVO) {
        this.baseInfoVO = baseInfoVO;
    }

    public HealthRecordForm.PhysicalInfo getHealthInfoVO() {
        return healthInfoVO;
    }

    public void setHealthInfoVO(HealthRecordForm.PhysicalInfo healthInfoVO) {
        this.healthInfoVO = healthInfoVO;
    }

    public HealthRecordForm.LifestyleInfo getHabitInfoVO() {
        return habitInfoVO;
    }

    public void setHabitInfoVO(HealthRecordForm.LifestyleInfo habitInfoVO) {
        this.habitInfoVO = habitInfoVO;
    }

    /**
     * 将string -> BaseInfo转换
     */
    public static class BaseInfoConvert implements PropertyConverter<HealthRecordForm.BasicInfo, String> {
        /**
         * Returns null for a null column value, otherwise parses the JSON into a BasicInfo;
         * malformed JSON makes Gson throw JsonSyntaxException.
         */
        @Override
        public HealthRecordForm.BasicInfo convertToEntityProperty(String s) {
            if (s == null)
                return null;
            else {
                // A new Gson is built on each call, so the converter keeps no state between
                // conversions.
                Gson gson = new Gson();
                return gson.fromJson(s, HealthRecordForm.BasicInfo.class);
            }
        }

        @Override
        public String convertToDatabaseValue(HealthRecordForm.BasicInfo baseInfo) {
            // A non-null BasicInfo becomes its Gson JSON text; Gson omits null fields by default,
            // so an object whose fields are all null becomes {}.
            if (baseInfo == null)
                return null;
            else {
                Gson gson = new Gson();
                return gson.toJson(baseInfo);
            }
        }
    }

    /**
     * 将string -> HealthInfo转换
     */
    public static class HealthInfoConvert implements PropertyConverter<HealthRecordForm.PhysicalInfo, String> {
        /**
         * Same null-passing JSON pattern as BaseInfoConvert, applied to PhysicalInfo.
         */
        @Override
        public HealthRecordForm.PhysicalInfo convertToEntityProperty(String s) {
            if (s == null)
                return null;
            else {
                Gson gson = new Gson();
                return gson.fromJson(s, HealthRecordForm.PhysicalInfo.class);
            }
        }

        @Override
        public String convertToDatabaseValue(HealthRecordForm.PhysicalInfo healthInfo) {
            if (healthInfo == null)
                return null;
            else {
                Gson gson = new Gson();
                return gson.toJson(healthInfo);
            }
        }
    }

    /**
     * 将string -> HabitInfo转换
     */
    public static class HabitInfoConvert implements PropertyConverter<HealthRecordForm.LifestyleInfo, String> {
        /**
         * Stored rows are JSON, so renaming a LifestyleInfo field leaves its old values unread,
         * because Gson by default ignores names it does not recognise.
         */
        @Override
        public HealthRecordForm.LifestyleInfo convertToEntityProperty(String s) {
            if (s == null)
                return null;
            else {
                Gson gson = new Gson();
                return gson.fromJson(s, HealthRecordForm.LifestyleInfo.class);
            }
        }

        @Override
        public String convertToDatabaseValue(HealthRecordForm.LifestyleInfo habitInfo) {
            if (habitInfo == null)
                return null;
            else {
                Gson gson = new Gson();
                return gson.toJson(habitInfo);
            }
        }
    }


}
