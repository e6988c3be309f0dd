/*
 * Pairs a boxed Long id with a name. The id stays null until set, and unboxing a null id to long
 * throws NullPointerException.
 */
package cn.jaldenia.doctor.bean;

/**
 * 家成员对象

 */
public class FamilyMember {

    Long Id;
    String Name;

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
