/*
 * Signs the user in. onLogin checks both fields and sends them to "b/login". On success the
 * callback stores a "tcbl" preference and saves the user through UserModel.SaveBeandb. It then
 * opens MainActivity with the returned bean and finishes. onSizeChange hides the logo while the
 * keyboard is shown. onDestroy cancels OkHttpUtils requests tagged with this activity.
 */
package com.renlelio.dispatch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlelio.dispatch.base.BaseActivity;
import com.renlelio.dispatch.entity.bean.UserDataBean;
import com.renlelio.dispatch.entity.model.UserModel;
import com.renlelio.dispatch.listener.AllCallBackListener;
import com.renlelio.dispatch.utils.SharePrefUtil;
import com.renlelio.dispatch.utils.SnackbarUtils;
import com.renlelio.dispatch.utils.TextUtil;
import com.renlelio.dispatch.widget.InputMethodRelativeLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import qiu.niorgai.StatusBarCompat;

public class LoginActivity extends BaseActivity implements InputMethodRelativeLayout.OnSizeChangedListener {

    /**
     * 登录
     */
    @BindView(R.id.login_btn)
    Button bt_submit;
    /**
     * 用户名
     */
    @BindView(R.id.login_username)
    EditText edit_username;
    /**
     * 密码
     */
    @BindView(R.id.login_password)
    EditText edit_password;
    @BindView(R.id.imageViewremove)
    ImageView imageViewRemove;
    @BindView(R.id.loginpage)
    InputMethodRelativeLayout layout;
    @BindView(R.id.login_logo_layout_v)
    LinearLayout login_logo_layout_v;
    private UserDataBean userDataBean;
    /**
     * Kept as fields so the callback saves the same trimmed values that were sent.
     */
    private String uname, pwd;
    private ProgressDialog progressDialog;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_login);
        StatusBarCompat.translucentStatusBar(mContext, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void register() {
        layout.setOnSizeChangedListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }


    @Override
    protected void setUpView() {
        // throttleFirst lets the first tap run onLogin and drops further taps within the next
        // second, so a double tap sends one request.
        RxView.clicks(bt_submit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onLogin();
                    }
                });
        imageViewRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both fields and hides the clear icon that triggered this.
                edit_username.setText("");
                edit_password.setText("");
                imageViewRemove.setVisibility(View.GONE);
            }
        });
        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the username has text; emptying the username
                // also empties the password, since s is empty in that branch.
                if (s.length() > 0) {
                    imageViewRemove.setVisibility(View.VISIBLE);
                } else {
                    imageViewRemove.setVisibility(View.GONE);
                    edit_password.setText(String.valueOf(s));
                }
            }
        });
    }

    @Override
    public void onSizeChange(boolean shown, int w, int h) {
        // While the keyboard is shown the logo is hidden and a -10 top padding shifts the layout
        // up; both are undone when it hides.
        if (shown) {
            layout.setPadding(0, -10, 0, 0);
            login_logo_layout_v.setVisibility(View.GONE);

        } else {
            layout.setPadding(0, 0, 0, 0);
            login_logo_layout_v.setVisibility(View.VISIBLE);

        }
    }


    private void onLogin() {
        uname = edit_username.getText().toString().trim();
        pwd = edit_password.getText().toString().trim();
        // Values are trimmed, so a field holding only spaces is rejected as empty.
        if (TextUtil.isEmpty(uname)) {
            SnackbarUtils.Short(bt_submit, "用户名不能为空").danger()
                    .messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
            return;
        }
        if (TextUtil.isEmpty(pwd)) {
            SnackbarUtils.Short(bt_submit, "密码不能为空").danger()
                    .messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("username", uname);
        map.put("password", pwd);
        UserModel.onLogin(mContext, map, "b/login", new AllCallBackListener<UserDataBean>() {
            @Override
            public void error(String msg) {
                super.error(msg);
                cancelProgressDialog();
                SnackbarUtils.Short(bt_submit, msg).danger()
                        .messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
            }

            @Override
            public void callback(UserDataBean bean) {
                super.callback();
                // A null bean returns without any message, leaving the screen as it was.
                if (bean == null) {
                    return;
                }
                userDataBean = bean;
                cancelProgressDialog();
                if (bean.getUserinfo() != null) {
                    // The value is saved with a percent sign, e.g. "15" becomes "15%"; missing
                    // userinfo or an empty value stores "0" without the sign.
                    if (!TextUtils.isEmpty(bean.getUserinfo().getTcbl())) {

                        SharePrefUtil.saveString(mContext, "tcbl", bean.getUserinfo().getTcbl() + "%");
                    } else {
                        SharePrefUtil.saveString(mContext, "tcbl", "0");
                    }
                } else {
                    SharePrefUtil.saveString(mContext, "tcbl", "0");
                }
                // Saves the username and password typed for this login, together with the returned
                // user.
                UserModel.SaveBeandb(mContext, uname, pwd, bean.getUser());
                startActivity(new Intent(mContext, MainActivity.class).putExtra("user", userDataBean));
                finish();
            }
        });
    }


    @Override
    public void buildProgressDialog(String message) {
        // The dialog is created once and reused; later calls only change its message and show it
        // again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    public void cancelProgressDialog() {
        // Checking both null and isShowing lets this run when no dialog was ever built or it is
        // already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttpUtils requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
