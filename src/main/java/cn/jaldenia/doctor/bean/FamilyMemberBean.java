/*
 * Describes one family member by name, id, avatar, sex, age, a type code and a selection flag. It
 * implements Serializable, and every field is a primitive or a String, both of which Java
 * serialization accepts.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;

public class FamilyMemberBean implements Serializable {

    private String Name;// : "string",//名字
    private long Id;// : "int64",//id
    private String Avatar;// : "string",//头像
    private int Sex;// : "int",//性别
    /**
     * Age is an int here, while FollowDetailBean keeps Age as a string.
     */
    private int Age;// : "int",//年龄
    private int TypeInt;// : "int",//0:家庭成员1:家人
    /**
     * Starts false. Its accessors are isCheck and setCheck, so the getter shares the field's own
     * name.
     */
    private boolean isCheck;// 选择标记

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public int getTypeInt() {
        return TypeInt;
    }

    public void setTypeInt(int typeInt) {
        TypeInt = typeInt;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

}
