/*
 * Groups the login response's user and userinfo objects. Serializing this bean also serializes
 * both fields, so each field's class must be Serializable for the Intent extra to be written.
 */
package com.renlelio.dispatch.entity.bean;

import java.io.Serializable;

/**
 * b/login 的 data: {user:{...}, userinfo:{...}}。放进 Intent 的 "user" extra, 所以可序列化。
 */
public class UserDataBean implements Serializable {
    private UserBean user;
    private UserInfoBean userinfo;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }
}
