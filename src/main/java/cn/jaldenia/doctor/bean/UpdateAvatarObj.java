/*
 * Pairs an id with an avatar string, using plain getters and setters.
 */
package cn.jaldenia.doctor.bean;

public class UpdateAvatarObj {

    private long Id;

    private String Avatar;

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
}
