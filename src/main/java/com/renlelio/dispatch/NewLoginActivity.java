/*
 * Collects a user name and password, sends them through UserModel.onLogin, and on a non-null reply
 * stores a "tcbl" preference and the credentials before opening MainActivity with the reply and
 * finishing. initContentView inflates and binds the views, then on Android 6.0 and later asks for
 * the runtime permissions. setUpView connects the throttled submit button to onLogin. Permission
 * results pass from the platform callback into PermissionGen, which routes them by request code to
 * the annotated success or failure method. The progress dialog is reused across calls, and OkHttp
 * requests tagged with this activity are cancelled in onDestroy.
 */
package com.renlelio.dispatch;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlelio.dispatch.base.BaseActivity;
import com.renlelio.dispatch.entity.bean.UserDataBean;
import com.renlelio.dispatch.entity.model.UserModel;
import com.renlelio.dispatch.listener.AllCallBackListener;
import com.renlelio.dispatch.utils.Log;
import com.renlelio.dispatch.utils.SharePrefUtil;
import com.renlelio.dispatch.utils.SnackbarUtils;
import com.renlelio.dispatch.utils.TextUtil;
import com.renlelio.dispatch.widget.ClearEditText;
import com.renlelio.dispatch.widget.ZoomTextView;
import com.jakewharton.rxbinding2.view.RxView;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 登录页面
 */
public class NewLoginActivity extends BaseActivity {

    @BindView(R.id.ac_new_login_username)
    ClearEditText edit_username;
    @BindView(R.id.ac_new_login_password)
    ClearEditText edit_password;
    @BindView(R.id.ac_new_login_bt)
    ZoomTextView bt_submit;


    /**
     * Holds the last non-null login reply so it can be passed to MainActivity as the "user" extra.
     */
    private UserDataBean userDataBean;
    /**
     * Kept as fields so the callback can save the same trimmed values that were sent.
     */
    private String uname;
    private String pwd;
    private ProgressDialog progressDialog;
    /**
     * Shared by the permission request and both annotated handlers; PermissionGen matches results
     * to handlers by this value, so all three must agree.
     */
    private final int requestCode = 101;
    private boolean isFirst=false;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_new_login);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // Runtime permission prompts exist only from API 23; older versions grant them at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onRequestPermissions();
        }
    }


    @Override
    protected void register() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setUpView() {
        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // within a second sends one login request, not two.
        RxView.clicks(bt_submit).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseActivity.hideSystemKeyBoard(mContext,bt_submit);
                onLogin();
            }
        });
    }

    /*夺取用户权限*/
    private void onRequestPermissions() {
        PermissionGen.with(this)
                .addRequestCode(requestCode)
                .permissions(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_SMS,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                )
                .request();
    }

    /*权限授权成功*/
    @PermissionSuccess(requestCode = requestCode)
    public void onPermissionSuccess() {
        Log.e("TAG", "启动页 权限6.0权限通过");
    }

    /*权限申请失败*/
    @PermissionFail(requestCode = requestCode)
    public void onPermissionFail() {
        Log.e("TAG", "启动页 权限6.0权限缺失");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding, PermissionGen never learns the outcome and neither annotated
        // method runs.
        PermissionGen.onRequestPermissionsResult(NewLoginActivity.this, requestCode, permissions, grantResults);
    }


    /*登陆*/
    private void onLogin() {
        // Trimming means input made only of spaces counts as empty and is rejected below.
        uname = edit_username.getText().toString().trim();
        pwd = edit_password.getText().toString().trim();
        // The user name is checked first, so when both fields are empty only the user name message
        // shows.
        if (TextUtil.isEmpty(uname)) {
            SnackbarUtils.Short(bt_submit, "用户名不能为空").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
            return;
        }
        if (TextUtil.isEmpty(pwd)) {
            SnackbarUtils.Short(bt_submit, "密码不能为空").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("username", uname);
        map.put("password", pwd);
        // The reply arrives through exactly one of the two overridden methods below, error or
        // callback.
        UserModel.onLogin(mContext, map, "b/login", new AllCallBackListener<UserDataBean>() {

            @Override
            public void error(String msg) {
                super.error(msg);
                // On failure, any showing dialog is closed and the reported message appears as a
                // danger snackbar at the bottom.
                cancelProgressDialog();
                SnackbarUtils.Short(bt_submit,msg).danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
            }

            @Override
            public void callback(UserDataBean bean) {
                super.callback();
                // A null reply does nothing: the dialog is not closed and the user stays on the
                // form.
                if (bean!=null){
                    userDataBean = bean;
                    cancelProgressDialog();
                    if (bean.getUserinfo()!=null){
                        // Example: a tcbl of "5" is stored as "5%", while a missing userinfo or an
                        // empty value stores "0" with no percent sign, so readers of this
                        // preference see both forms.
                        if (!TextUtils.isEmpty(bean.getUserinfo().getTcbl())){
                            SharePrefUtil.saveString(mContext,"tcbl",bean.getUserinfo().getTcbl()+"%");
                        }
                        else {
                            SharePrefUtil.saveString(mContext,"tcbl","0");
                        }
                    }
                    else {
                        SharePrefUtil.saveString(mContext,"tcbl","0");
                    }
                    // Stores the trimmed name and password together with the returned user.
                    UserModel.SaveBeandb(mContext, uname, pwd, bean.getUser());
                    startActivity(new Intent(mContext, MainActivity.class).putExtra("user", userDataBean));
                    // Finishing removes the login screen from the back stack, so Back from the
                    // main screen does not return here.
                    finish();
                }
            }
        });

    }

    @Override
    public void buildProgressDialog(String msg) {
        // Created once and reused; later calls only change the message and show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(msg);
        // No cancel listener is set here, so dismissing the spinner with Back does not stop the
        // request.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    public void cancelProgressDialog() {
        // The isShowing check skips dismissing a dialog that was never shown or is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttp requests tagged with this activity, so their callbacks do not run after
        // the screen is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);

    }
}
