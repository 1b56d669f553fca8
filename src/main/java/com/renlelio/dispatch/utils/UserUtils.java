/*
 * Answers questions about the logged-in user from shared preferences and the local user table.
 * getUserid acts as the gate: getUser, setUser and outLogin do their work only when it yields a
 * non-empty id.
 */
package com.renlelio.dispatch.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renlelio.dispatch.entity.database.DB_User;
import com.renlelio.dispatch.entity.database.UserDao;

public class UserUtils {

    /*
  获取用户
 */
    public static DB_User getUser(Context context) {
        // The result stays null when nobody is logged in, and otherwise it is whatever the DAO
        // lookup returns.
        DB_User user = null;
        String userid = getUserid(context);
        if (!TextUtils.isEmpty(userid)) {
            UserDao dao = new UserDao(context);
            user = dao.findQueryByUserid(userid);
        }
        return user;
    }

    /**
     * 修改用户信息
     */
    public static void setUser(DB_User user, Context context) {
        UserDao dao = new UserDao(context);
        String userid = getUserid(context);
        // When no user is logged in, the update is skipped without any error.
        if (!TextUtils.isEmpty(userid)) {
            dao.updateUser(userid,user);
        }
    }

    public static String getUserid(Context context) {
        String userid = null;
        // A stored userid is ignored unless the login_First flag is true.
        if (SharePrefUtil.getBoolean(context, "login_First", false)) {
            userid = SharePrefUtil.getString(context, "userid", null);
        }
        return userid;
    }

    public static String getUserLoginName(Context context) {
        // Unlike getUserid, these getters ignore login_First. outLogin does not clear username,
        // name or pwd, so they still return values after logout.
        return SharePrefUtil.getString(context, "username", null);
    }

    public static String getUserName(Context context) {
        return SharePrefUtil.getString(context, "name", null);
    }

    public static String getPwd(Context context) {
        return SharePrefUtil.getString(context, "pwd", null);
    }

    //退出登录
    public static void outLogin(Context context) {
        // Only clears state when a user is logged in; the login_First flag and stored userid are
        // cleared with it, so getUserid answers null afterwards.
        String userid = getUserid(context);
        if (!TextUtils.isEmpty(userid)) {
            UserDao dao = new UserDao(context);
            dao.deleteUserid(userid);
            SharePrefUtil.saveBoolean(context, "login_First", false);
            SharePrefUtil.saveString(context, "userid", null);
            SharePrefUtil.saveBoolean(context, "JobNum_First", false);
            SharePrefUtil.saveString(context, "JobNum", null);
        }
    }
}
