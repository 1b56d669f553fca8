/*
 * Walks through changing the password, from the home screen through the user page to the edit
 * screen, against the stub server. It checks the local rules on the fields and the confirmation
 * dialog. After a successful change the saved session is cleared, the earlier screens close, and
 * only the new password logs in. A wrong old password is refused by the server and leaves the
 * stored password as it was.
 */
package com.renlelio.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.renlelio.dispatch.entity.database.UserDao;
import com.renlelio.dispatch.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestServer.reset();
    }

    private static AlertDialog dialog() {
        // Robolectric's most recent dialog, cast to the support AlertDialog so its buttons can be
        // fetched.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void fill(EditPassActivity edit, String old, String pass, String again) {
        edit.editTextOld.setText(old);
        edit.editTextNewpass.setText(pass);
        edit.editTextNewpassAgain.setText(again);
    }

    /** After the change the session is gone, the login screen opens, home and the user page close, and only the new password logs in. */
    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        // Signs in, then reaches the edit screen the way a user does, so the test can check that
        // the home and user screens close afterwards.
        MainActivity main = LoginTest.signedIn();
        main.headIv.performClick();
        UserInfoActivity info = LoginTest.next(UserInfoActivity.class);
        info.findViewById(R.id.userinfo_editpass).performClick();
        EditPassActivity edit = LoginTest.next(EditPassActivity.class);
        fill(edit, "123456", "abc123", "abc123");
        edit.edpassButton.performClick();
        // The save button first asks for confirmation; only the positive button sends the change.
        AlertDialog confirm = dialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server has answered once a new dialog has replaced the confirmation.
        TestServer.await(() -> dialog() != confirm);
        assertEquals("修改成功", LoginTest.message(edit.edpassButton));
        // Confirming the success dialog opens LoginActivity and finishes the three screens opened
        // on the way.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = LoginTest.next(LoginActivity.class);
        assertTrue(main.isFinishing() && info.isFinishing() && edit.isFinishing());
        // Both the saved login name and user 1's row in the local table are gone.
        assertNull(UserUtils.getUserLoginName(app));
        assertNull(new UserDao(app).findQueryByUserid("1"));

        login.edit_username.setText("zhangsan");
        login.edit_password.setText("123456");
        // The server now refuses the old password.
        assertEquals("用户名或密码错误", LoginTest.say(login.bt_submit));
        login.edit_password.setText("abc123");
        LoginTest.tap(login.bt_submit);
        LoginTest.next(MainActivity.class);
    }

    /** The 8-character cap, empty fields, differing new passwords, the confirm declined, a wrong old password. */
    @Test
    public void passwordRulesAndWrongOldPassword() throws Exception {
        LoginTest.signedIn();
        EditPassActivity edit = Robolectric.buildActivity(EditPassActivity.class).setup().get();
        // The new-password field keeps at most eight characters: typing ten keeps the first eight,
        // and a message shows without any tap.
        edit.editTextNewpass.setText("abcdefghij");
        assertEquals("abcdefgh", edit.editTextNewpass.getText().toString());
        assertEquals("密码不得超过8位！", LoginTest.shown(edit.edpassButton));
        // An empty repeat field and a repeat that differs are both refused on the device before
        // any dialog appears.
        fill(edit, "123456", "abc123", "");
        assertEquals("密码不能为空！", LoginTest.say(edit.edpassButton));
        fill(edit, "123456", "abc123", "abc124");
        assertEquals("两次密码输入不一致！", LoginTest.say(edit.edpassButton));

        fill(edit, "111111", "abc123", "abc123");
        LoginTest.tap(edit.edpassButton);
        // Declining the confirmation closes it without sending a request.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestServer.await(() -> !dialog().isShowing());
        assertFalse(dialog().isShowing());
        edit.edpassButton.performClick();
        // The second attempt is confirmed, so the wrong old password reaches the server and is
        // refused.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("原密码错误", LoginTest.shown(edit.edpassButton));
        // The refused local checks and the declined dialog sent nothing, so exactly one change
        // request was made.
        assertEquals(1, LoginTest.count(server, "b/chargepwd"));
        // The stub still holds the original password for user 1.
        assertEquals("123456", server.state().getJSONArray("users").getJSONObject(0).getString("password"));
    }
}
