/*
 * Sends the login request and passes a successful reply to the caller as a UserDataBean. A
 * separate step caches the logged-in user's fields in shared preferences and in the local DB_User
 * table. onLogin runs asynchronously and reports only through the listener. SaveBeandb runs
 * synchronously and chooses between insert and update by looking up the user id through UserDao.
 */
package com.renlelio.dispatch.entity.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.renlelio.dispatch.base.BaseModel;
import com.renlelio.dispatch.entity.bean.UserBean;
import com.renlelio.dispatch.entity.bean.UserDataBean;
import com.renlelio.dispatch.entity.database.DB_User;
import com.renlelio.dispatch.entity.database.UserDao;
import com.renlelio.dispatch.listener.AllCallBackListener;
import com.renlelio.dispatch.utils.AppApi;
import com.renlelio.dispatch.utils.Log;
import com.renlelio.dispatch.utils.ParseUtil;
import com.renlelio.dispatch.utils.SharePrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 用户  登录model
 */
public class UserModel extends BaseModel {


    public static void onLogin(final Context context, final HashMap<String,String> mHashMaps, final String inlet, final AllCallBackListener<UserDataBean> ac) {

       // inlet is appended directly to the base address, so it is a relative path; the default
       // base already ends with a slash.
       final String url = AppApi.newapi + inlet;

        OkHttpUtils.post()//
                .url(url)//
                .params(mHashMaps)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // BaseModel.errorType turns transport failures into a message string
                        // before they reach the listener.
                        ac.error(BaseModel.errorType(e));

                        Log.e("TAG","Login e " + e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("TAG","Login " + response);
                        JSONObject jsonObject = ParseUtil.parseJSONObject(response);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        String data = jsonObject.getString("data");
                        // Only code "1" counts as success; any other code, including a missing
                        // one, sends the server's msg to error(String).
                        if("1".equals(code)) {

                            UserDataBean userBean = ParseUtil.parseObject(data, UserDataBean.class);

                            ac.callback( userBean);
                        }
                        else
                        {
                            ac.error(msg);
                        }
                    }
                });
    }

    public static void SaveBeandb(Context mContext, String uname, String pwd, UserBean userBean){

        DB_User user = new DB_User();
        // Id, username and password are cached only when the bean carries an id, and the
        // login_First flag is set at the same time.
        if (!TextUtils.isEmpty(userBean.getId())){
            user.setUserid(userBean.getId());

            //设置第一次登录
           SharePrefUtil.saveBoolean(mContext,"login_First",true);
            //设置登录的id选项缓存
            SharePrefUtil.saveString(mContext, "userid", userBean.getId());
            SharePrefUtil.saveString(mContext, "username", uname);
            SharePrefUtil.saveString(mContext, "pwd",pwd);

        }
        if (!TextUtils.isEmpty(userBean.getOfficeId())){

            user.setOfficeId(userBean.getOfficeId());

            //设置登录的officeId选项缓存
            SharePrefUtil.saveString(mContext, "officeid", userBean.getOfficeId());
        }
        if (!TextUtils.isEmpty(userBean.getName())){
            SharePrefUtil.saveString(mContext, "name", userBean.getName());
            user.setName(userBean.getName());

        }
        // The table gets the bean's own password, which can differ from the pwd argument kept in
        // preferences.
        if (!TextUtils.isEmpty(userBean.getPassword())){
            user.setPassword(userBean.getPassword());

        }

        if (!TextUtils.isEmpty(userBean.getOfficename())){
            SharePrefUtil.saveString(mContext, "officename",userBean.getOfficename());

        }else{

            // Office name always gets a preference entry, with 无 as the fallback when the bean has
            // none.
            SharePrefUtil.saveString(mContext, "officename","无");
        }

        //插入本地数据库
        UserDao mUserDao = new  UserDao(mContext);

        //如果数据库无此数据（即第一次插入）
        if(mUserDao.isExist(userBean.getId()) == false){

            Log.e("==login  用户第一次登陆==");
            mUserDao.saveUser(user);
        }
        //如果数据库有此数据（即已经插入）
        else {

            Log.e("==login  已有此用户记录  替换用户信息==");
           mUserDao.updateUser(userBean.getId(),user);
        }

    }


}
