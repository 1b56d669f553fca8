/*
 * Drives the splash screen and the two login screens under Robolectric against a stub API server,
 * checking the local field checks, the server's refusal and what a successful login writes to
 * preferences and the user table. The static helpers are shared with the other screen tests. start
 * saves credentials and launches the splash, and next waits for the screen the app then starts.
 * tap, say and shown wait out the button's one-tap-a-second limit and read the snackbar text, and
 * count reads the server's request log.
 */
package com.renlelio.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renlelio.dispatch.entity.database.DB_User;
import com.renlelio.dispatch.entity.database.UserDao;
import com.renlelio.dispatch.utils.SharePrefUtil;
import com.renlelio.dispatch.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ApiServer server;
    /**
     * The Robolectric application, used to read the stored preferences and the user table after a
     * login.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test works on the server returned by TestServer.reset; the tests read and edit its
        // JSON state directly.
        server = TestServer.reset();
    }

    /** The next screen the app started (a permission request passed over), set up. */
    static <T extends Activity> T next(Class<T> type) {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand back the intent it finds.
        Intent[] next = new Intent[1];
        TestServer.await(() -> {
            Intent i;
            // Drains the started intents in order. Intents with no component, such as a permission
            // request, are dropped, and the loop stops at the first explicit one.
            while (next[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                next[0] = i.getComponent() == null ? null : i;
            }
            return next[0] != null;
        });
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // The activity is built from the very intent the app started, so any extras it carries
        // reach the new screen.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Starts the app with this login saved and returns the screen it opens. */
    static <T extends Activity> T start(String name, String pwd, Class<T> type) {
        // With a saved name and password the splash tries a login by itself, so the screen it
        // opens depends on whether the server accepts them.
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "username", name);
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "pwd", pwd);
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        return next(type);
    }

    static MainActivity signedIn() {
        // zhangsan/123456 is the account the stub accepts; the first login test shows it maps to
        // user id 1.
        return start("zhangsan", "123456", MainActivity.class);
    }

    /** A tap once the last message has gone (the login buttons take one tap a second). */
    static void tap(View button) throws InterruptedException {
        // A real sleep, since the one-tap-a-second limit runs on wall time. Idling 3 s of looper
        // time then lets the previous snackbar leave, so the next message read is the new one.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        button.performClick();
    }

    /** Taps and returns the message then shown. */
    static String say(View button) throws InterruptedException {
        tap(button);
        return shown(button);
    }

    static String shown(View view) {
        // Waits until some snackbar text is attached to the view's window, then reads it once more
        // for the return value.
        TestServer.await(() -> message(view) != null);
        return message(view);
    }

    static String message(View view) {
        // Looks up the design library's snackbar text view from the window root; it is null while
        // no snackbar is attached.
        TextView text = view.getRootView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static long count(ApiServer server, String path) {
        // Counts exact matches of the path in the server's request log, so "b/login" does not also
        // match other paths.
        return server.state().getJSONArray("requests").stream().filter(path::equals).count();
    }

    /** Empty password is refused locally, a wrong one shows the server's message, the right one stores the user. */
    @Test
    public void newLoginChecksAndStoresTheUser() throws Exception {
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        NewLoginActivity login = next(NewLoginActivity.class);
        login.edit_username.setText("zhangsan");
        // The username is filled and the password empty, so the check happens on the device.
        assertEquals("密码不能为空", say(login.bt_submit));
        login.edit_password.setText("12345");
        assertEquals("用户名或密码错误", say(login.bt_submit));
        // Only the wrong-password tap reached the server; the empty-password tap sent nothing.
        assertEquals(1, count(server, "b/login"));

        login.edit_password.setText("123456");
        tap(login.bt_submit);
        next(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("1", UserUtils.getUserid(app));
        // The office id and name and the commission rate from the login answer are kept in
        // preferences.
        assertEquals("10", SharePrefUtil.getString(app, "officeid", null));
        assertEquals("城东营业部", SharePrefUtil.getString(app, "officename", null));
        assertEquals("5%", SharePrefUtil.getString(app, "tcbl", null));
        DB_User row = new UserDao(app).findQueryByUserid("1");
        assertEquals("张三", row.getName());

        // logging in again updates that row (the table lives on from earlier starts)
        server.state().getJSONArray("users").getJSONObject(0).put("name", "张三丰");
        login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.edit_username.setText("zhangsan");
        login.edit_password.setText("123456");
        tap(login.bt_submit);
        next(MainActivity.class);
        List<DB_User> rows = new UserDao(app).getQueryForAll();
        // Keeps only user 1's rows. One row with the earlier id means it was updated in place.
        rows.removeIf(u -> !"1".equals(u.getUserid()));
        assertEquals(1, rows.size());
        assertEquals(row.getId(), rows.get(0).getId());
        assertEquals("张三丰", rows.get(0).getName());
    }

    /** The screen a password change leads to: the remove icon clears both fields, the same checks, the same result
     *  (a user without a commission rate gets "0"). */
    @Test
    public void loginScreenClearsFieldsChecksAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edit_username.setText("wangwu");
        login.edit_password.setText("111111");
        // The remove icon is visible once the fields hold text.
        assertEquals(View.VISIBLE, login.imageViewRemove.getVisibility());
        login.imageViewRemove.performClick();
        assertEquals("", login.edit_username.getText().toString());
        assertEquals("", login.edit_password.getText().toString());
        assertEquals("用户名不能为空", say(login.bt_submit));
        login.edit_username.setText("wangwu");
        assertEquals("密码不能为空", say(login.bt_submit));

        login.edit_password.setText("111111");
        tap(login.bt_submit);
        next(MainActivity.class);
        // The two locally refused taps sent no request, so this count covers only the successful
        // login.
        assertEquals(1, count(server, "b/login"));
        assertEquals("3", UserUtils.getUserid(app));
        // A user with no commission rate on the server is stored as "0".
        assertEquals("0", SharePrefUtil.getString(app, "tcbl", null));
        assertEquals("王五", new UserDao(app).findQueryByUserid("3").getName());
    }
}
