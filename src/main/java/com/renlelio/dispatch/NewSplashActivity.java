/*
 * Chooses the screen after the start flow. If a login name is saved, it logs in again with the
 * saved name and password through the same "b/login" request that the login screen uses; otherwise
 * it opens NewLoginActivity. A successful reply stores the "tcbl" preference and the credentials,
 * then goMainActivity passes the reply on to MainActivity, while any error falls back to the login
 * screen. Each path that navigates finishes this activity.
 */
package com.renlelio.dispatch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import co.bxvip.sdk.ui.BxStartActivityImpl;

import com.renlelio.dispatch.entity.bean.UserDataBean;
import com.renlelio.dispatch.entity.model.UserModel;
import com.renlelio.dispatch.listener.AllCallBackListener;
import com.renlelio.dispatch.utils.Log;
import com.renlelio.dispatch.utils.SharePrefUtil;
import com.renlelio.dispatch.utils.TextUtil;
import com.renlelio.dispatch.utils.UserUtils;

import java.util.HashMap;

/**
 * 启动页
 */
public class NewSplashActivity extends BxStartActivityImpl {
    /**
     * Set in toYourMainActivity because the listener callbacks need an outer Context; it stays
     * null until that method runs.
     */
    private Context mContext;
    private UserDataBean userDataBean;


    @Override
    public void toYourMainActivity() {
        // Must be assigned before onAutoLoginRequest, since the request callbacks use mContext.
        mContext = this;
      onAutoLoginRequest();

    }


    /*自动登录请求*/
    private void onAutoLoginRequest() {
        Log.e("login", UserUtils.getUserLoginName(this));
        // An empty saved name skips the network call and goes straight to manual login.
        if (!TextUtil.isEmpty(UserUtils.getUserLoginName(this))) {
            onLogin(UserUtils.getUserLoginName(this), UserUtils.getPwd(this));
        } else {
            startActivity(new Intent(this, NewLoginActivity.class));
            finish();
        }
    }

    /*登陆*/
    private void onLogin(final String username, final String password) {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("username", username);
        map.put("password", password);
        UserModel.onLogin(this, map, "b/login", new AllCallBackListener<UserDataBean>() {

            @Override
            public void error(String msg) {
                // Any reported failure sends the user to the login screen instead of leaving the
                // splash open.
                super.error(msg);
                startActivity(new Intent(mContext, NewLoginActivity.class));
                finish();
            }

            @Override
            public void callback(UserDataBean bean) {
                super.callback();
                // A null reply navigates nowhere, so the splash stays open.
                if (bean != null) {
                    if (bean.getUserinfo() != null) {
                        if (!TextUtils.isEmpty(bean.getUserinfo().getTcbl())) {
                            // Same rule as the login screen: a non-empty value gets "%" appended,
                            // and everything else stores "0".
                            SharePrefUtil.saveString(mContext, "tcbl", bean.getUserinfo().getTcbl() + "%");
                        } else {
                            SharePrefUtil.saveString(mContext, "tcbl", "0");
                        }
                    } else {
                        SharePrefUtil.saveString(mContext, "tcbl", "0");
                    }
                    // Must be set before goMainActivity, which puts it into the intent.
                    userDataBean = bean;
                    UserModel.SaveBeandb(mContext, username, password, bean.getUser());
                    goMainActivity();
                }
            }
        });

    }


    /*跳转到主页*/
    private void goMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("user", userDataBean);
        startActivity(intent);
        finish();
    }

}
