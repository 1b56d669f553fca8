/*
 * Holds five text fields of the user returned at login, each null when the response omits it. It
 * is Serializable so that it can travel inside UserDataBean when that bean is put into an Intent.
 */
package com.renlelio.dispatch.entity.bean;

import java.io.Serializable;

/**
 * 登录返回的用户 (UserDataBean.user)。全部是文本, 没给的为 null。
 */
public class UserBean implements Serializable {
    private String id;
    private String officeId;
    private String name;
    /**
     * Kept as plain text, and written out with the rest of the bean whenever the bean is
     * serialized.
     */
    private String password;
    private String officename;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOfficename() {
        return officename;
    }

    public void setOfficename(String officename) {
        this.officename = officename;
    }
}
