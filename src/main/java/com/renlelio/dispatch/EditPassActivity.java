/*
 * Lets the signed-in user change their password. The button checks the three fields, and a
 * confirmation dialog gates the request. EditPass sends the old and new password to
 * "/b/chargepwd". On success a second, non-cancelable dialog forces a new login. That login path
 * clears shared preferences, deletes every stored user record, opens LoginActivity, posts a
 * "closemain" event aimed at MainActivity and finishes this screen.
 */
package com.renlelio.dispatch;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlelio.dispatch.base.BaseActivity;
import com.renlelio.dispatch.entity.database.UserDao;
import com.renlelio.dispatch.entity.model.HomeModel;
import com.renlelio.dispatch.listener.AllCallBackListener;
import com.renlelio.dispatch.listener.MainMessageEvent;
import com.renlelio.dispatch.utils.Log;
import com.renlelio.dispatch.utils.SharePrefUtil;
import com.renlelio.dispatch.utils.SnackbarUtils;
import com.renlelio.dispatch.utils.TextUtil;
import com.renlelio.dispatch.utils.UserUtils;
import com.renlelio.dispatch.widget.ZoomTextView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class EditPassActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.editpassButton)
    ZoomTextView edpassButton;
    @BindView(R.id.editText_old)
    EditText editTextOld;
    @BindView(R.id.editText_newpass)
    EditText editTextNewpass;
    @BindView(R.id.editText_newpass_again)
    EditText editTextNewpassAgain;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_editpass);
        ButterKnife.bind(this);
    }


    @Override
    protected void register() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setUpView() {
        // Only the first new-password field is capped in length; the repeat field has no watcher.
        editTextNewpass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // E.g. pasting "123456789" leaves "12345678"; the setText runs this watcher again
                // with length 8, which passes the check, so it does not loop.
                if (s.length() > 8) {
                    editTextNewpass.setText(String.valueOf(s.subSequence(0, 8)));
                    SnackbarUtils.Short(edpassButton, "密码不得超过8位！").danger()
                            .messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditPassActivity.this.finish();
            }
        });

        edpassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so a field holding only spaces counts as empty.
                String old = editTextOld.getText().toString().trim();
                final String newpass = editTextNewpass.getText().toString().trim();
                String newpassagain = editTextNewpassAgain.getText().toString().trim();
                if (TextUtil.isEmpty(old) || TextUtil.isEmpty(newpass) || TextUtil.isEmpty(newpassagain)) {
                    SnackbarUtils.Short(edpassButton, "密码不能为空！").danger()
                            .messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                    return;
                }
                // The comparison uses the trimmed values, so a trailing space in one field does
                // not cause a mismatch.
                if (!newpass.equals(newpassagain)) {
                    SnackbarUtils.Short(edpassButton, "两次密码输入不一致！").danger()
                            .messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                    return;
                }
                // Non-cancelable, so only its two buttons close it; only the positive one sends
                // the request.
                final AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setTitle("重要提示")
                        .setMessage("密码修改成功，需要重新登录")
                        .setCancelable(false)
                        .setNegativeButton("不", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确认修改", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the values read when the button was pressed, not the
                                // fields' current text.
                                EditPass(old, newpass);
                            }
                        })
                        .create();
                dialog.show();
            }
        });
    }

    /**
     * The old password goes under "password" and the new one under "pwd", with the stored userid.
     */
    private void EditPass(String old, String newpass) {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", UserUtils.getUserid(mContext));
        map.put("password", old);
        map.put("pwd", newpass);
        Log.e("TAG","userid  "+UserUtils.getUserid(mContext));
        HomeModel.getEditpass(mContext, map, "/b/chargepwd", new AllCallBackListener() {
            @Override
            public void error(String msg) {
                super.error(msg);
                SnackbarUtils.Short(edpassButton, msg).danger()
                        .messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
            }

            @Override
            public void callback(String msg) {
                super.callback(msg);
                // The server message is shown first, then the dialog that forces a new login.
                SnackbarUtils.Short(edpassButton, msg).danger()
                        .messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();


                // Its only button is the re-login one, so the user must sign in again after a
                // successful change.
                final AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setTitle("重要提示")
                        .setMessage("密码修改成功，需要重新登录")
                        .setCancelable(false)
                        .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Local prefs and stored users are wiped before LoginActivity
                                // opens, then MainActivity is told to close and this activity
                                // finishes.
                                SharePrefUtil.clear(mContext);
                                UserDao daouser = new UserDao(mContext);
                                daouser.deleteALL();
                                startActivity(new Intent(mContext, LoginActivity.class));
                                EventBus.getDefault().post(new MainMessageEvent("MainActivity.class","closemain"));
                                finish();
                            }
                        })
                        .create();
                dialog.show();
            }
        });
    }
}
