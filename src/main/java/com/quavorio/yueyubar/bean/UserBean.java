/*
 * One user record with id, wxName, gender, birthday and portrait. Each field starts as an empty
 * string, so a getter returns "" rather than null unless the reply sets that field.
 */
package com.quavorio.yueyubar.bean;

/**
 * 用户信息；服务器没有这个用户时各项为空
 */
public class UserBean {
    private String id = "";
    private String wxName = "";
    private String gender = "";
    private String birthday = "";
    private String portrait = "";

    public String getId() {
        return id;
    }

    public String getWxName() {
        return wxName;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPortrait() {
        return portrait;
    }
}
