package com.renlelio.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlelio.dispatch.base.BaseActivity;
import com.renlelio.dispatch.utils.SharePrefUtil;
import com.renlelio.dispatch.utils.UserUtils;

/**
 * The logged-in user's page, opened from MainActivity's head: name and office as saved at login,
 * a row to change the password and a row to log out.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvName;
    private TextView tvOffice;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_userinfo);
    }

    @Override
    protected void register() {
        // These three ids must exist in activity_userinfo, or findViewById returns null and this
        // line throws.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.userinfo_editpass).setOnClickListener(this);
        findViewById(R.id.userinfo_logout).setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvName = findViewById(R.id.userinfo_name);
        // The generic findViewById casts to TextView, so a different view type under these ids
        // fails at runtime.
        tvOffice = findViewById(R.id.userinfo_office);
    }

    @Override
    protected void setUpView() {
        // Shows empty text when nothing is stored under these keys, as after logout clears the
        // preferences.
        tvName.setText(SharePrefUtil.getString(mContext, "name", ""));
        tvOffice.setText(SharePrefUtil.getString(mContext, "officename", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.userinfo_editpass:
                // Finished here, so back from the login screen after a change cannot return to it.
                startActivity(new Intent(mContext, EditPassActivity.class));
                finish();
                break;
            case R.id.userinfo_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * outLogin needs the stored user id, so it runs before the preferences are cleared. The login
     * screen is started after finishAll, so finishAll cannot finish it.
     */
    private void logout() {
        UserUtils.outLogin(mContext);
        SharePrefUtil.clear(mContext);
        BaseActivity.finishAll(mContext);
        startActivity(new Intent(mContext, NewLoginActivity.class));
    }
}
