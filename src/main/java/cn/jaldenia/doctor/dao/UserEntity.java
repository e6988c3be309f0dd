/*
 * Holds a single long id; the no-arg constructor leaves it 0 until setId runs.
 */
package cn.jaldenia.doctor.dao;

public class UserEntity {
    private long id;

    public UserEntity(long id) {
        this.id = id;
    }

    public UserEntity() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
