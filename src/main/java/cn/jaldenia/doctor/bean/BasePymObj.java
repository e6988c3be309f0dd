/*
 * Holds a name, its mnemonic code and an id that stays null until set.
 */
package cn.jaldenia.doctor.bean;

public class BasePymObj
{

    /**
     * These fields have no access modifier, so any class in this package can reach them directly.
     */
    String Name;

    String PYM; // 助记码

    Long   Id;

    public String getPYM()
    {
        return PYM;
    }

    public void setPYM(String pYM)
    {
        PYM = pYM;
    }

    public Long getId()
    {
        return Id;
    }

    public void setId(Long id)
    {
        Id = id;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

}
