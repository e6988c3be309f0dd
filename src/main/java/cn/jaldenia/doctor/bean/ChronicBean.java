/*
 * Gathers three groups of chronic disease readings: blood pressure with heart rate, blood sugar,
 * and blood fat with four lipid values. Each group has its own add-time string, is-normal flag and
 * Has flag. The groups share no fields, so each can be filled or left empty on its own. Nothing
 * here computes the normal flags; they are stored as given.
 */
package cn.jaldenia.doctor.bean;

/**
 * 慢病管理
 * 
 */
public class ChronicBean {

    // 血压
    private int SystolicPressure;// : "int",//收缩压
    private int DiastolicPressure;// : "int",//舒张压
    private int HeartRate;// : "int",//心率
    /**
     * The pressure and heart rate fields are primitive ints that default to 0, so this flag is the
     * only way to tell a missing reading from a stored 0. Read it before trusting
     * SystolicPressure, DiastolicPressure or HeartRate.
     */
    private boolean HasBloodPressure;// : "bool",//是否                         有      血压数据（如果true，先画曲线图，列表中显示最近3条数据，无table，然后请求接口返回画图数据）
    /**
     * Free text with no format check. It is set separately from the readings, so nothing keeps it
     * in step with them.
     */
    private String BloodPressureAddTime;
    private boolean BloodPressureIsNormal;// : "bool",//是否正常
    // 血糖
    private float BloodSugarValue;// : "float",//                      血    糖值
    private String BloodSugarAddTime;// ";// : "string",//                 检测时间
    private boolean BloodSugarIsNormal;// : "bool",//是否正常
    private boolean HasBloodSugar;// : "bool",//是否                      有    血糖数据（如果true，先画曲线图，列表中显示最近3条数据，无table，然后请求接口返回画图数据）
    // 血脂
    private float TotalCholesterol;// : "float",//                   总胆固醇
    private float HDL;// : "float",//高密度脂蛋白
    private float LDL;// : "float",//低密度脂蛋白
    private float Triglyceride;// : "float",//甘油三酯
    /**
     * One flag covers the whole lipid group, not one flag per value.
     */
    private boolean BloodFatIsNormal;// : "bool",//是否正常
    /**
     * Plays the same role for the four lipid floats that HasBloodPressure plays for the pressure
     * ints.
     */
    private boolean HasBloodFat;// : "bool",            //是否      有        血脂数据（如果true，先画曲线图，列表中显示最近3条数据，无table，然后请求接口返回画图数据）
    private String BloodFatAddTime;

    public int getSystolicPressure() {
        return SystolicPressure;
    }

    public void setSystolicPressure(int systolicPressure) {
        SystolicPressure = systolicPressure;
    }

    public int getDiastolicPressure() {
        return DiastolicPressure;
    }

    public void setDiastolicPressure(int diastolicPressure) {
        DiastolicPressure = diastolicPressure;
    }

    public int getHeartRate() {
        return HeartRate;
    }

    public void setHeartRate(int heartRate) {
        HeartRate = heartRate;
    }

    /**
     * The accessor names repeat the Is of the field name, giving isBloodPressureIsNormal; the
     * sugar and fat flags follow the same pattern.
     */
    public boolean isBloodPressureIsNormal() {
        return BloodPressureIsNormal;
    }

    public void setBloodPressureIsNormal(boolean bloodPressureIsNormal) {
        BloodPressureIsNormal = bloodPressureIsNormal;
    }

    public boolean isHasBloodPressure() {
        return HasBloodPressure;
    }

    public void setHasBloodPressure(boolean hasBloodPressure) {
        HasBloodPressure = hasBloodPressure;
    }

    public String getBloodPressureAddTime() {
        return BloodPressureAddTime;
    }

    public void setBloodPressureAddTime(String bloodPressureAddTime) {
        BloodPressureAddTime = bloodPressureAddTime;
    }

    public float getBloodSugarValue() {
        return BloodSugarValue;
    }

    public void setBloodSugarValue(float bloodSugarValue) {
        BloodSugarValue = bloodSugarValue;
    }

    public boolean isBloodSugarIsNormal() {
        return BloodSugarIsNormal;
    }

    public void setBloodSugarIsNormal(boolean bloodSugarIsNormal) {
        BloodSugarIsNormal = bloodSugarIsNormal;
    }

    public boolean isHasBloodSugar() {
        return HasBloodSugar;
    }

    public void setHasBloodSugar(boolean hasBloodSugar) {
        HasBloodSugar = hasBloodSugar;
    }

    public String getBloodSugarAddTime() {
        return BloodSugarAddTime;
    }

    public void setBloodSugarAddTime(String bloodSugarAddTime) {
        BloodSugarAddTime = bloodSugarAddTime;
    }

    public float getTotalCholesterol() {
        return TotalCholesterol;
    }

    public void setTotalCholesterol(float totalCholesterol) {
        TotalCholesterol = totalCholesterol;
    }

    public float getHDL() {
        return HDL;
    }

    public void setHDL(float hDL) {
        HDL = hDL;
    }

    public float getLDL() {
        return LDL;
    }

    public void setLDL(float lDL) {
        LDL = lDL;
    }

    public float getTriglyceride() {
        return Triglyceride;
    }

    public void setTriglyceride(float triglyceride) {
        Triglyceride = triglyceride;
    }

    public boolean isBloodFatIsNormal() {
        return BloodFatIsNormal;
    }

    public void setBloodFatIsNormal(boolean bloodFatIsNormal) {
        BloodFatIsNormal = bloodFatIsNormal;
    }

    public boolean isHasBloodFat() {
        return HasBloodFat;
    }

    public void setHasBloodFat(boolean hasBloodFat) {
        HasBloodFat = hasBloodFat;
    }

    public String getBloodFatAddTime() {
        return BloodFatAddTime;
    }

    public void setBloodFatAddTime(String bloodFatAddTime) {
        BloodFatAddTime = bloodFatAddTime;
    }
}
