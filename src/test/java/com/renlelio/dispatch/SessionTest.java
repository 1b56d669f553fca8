/*
 * Covers the session around a saved login: the splash choosing between the login and home screens,
 * the user page, logging out, and sending the stored push cid. It also checks how the push
 * receiver declared in the manifest reacts to an opened notification. The LoginTest helpers start
 * the app and follow each screen it opens.
 */
package com.renlelio.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renlelio.dispatch.entity.database.UserDao;
import com.renlelio.dispatch.listener.MainMessageEvent;
import com.renlelio.dispatch.utils.SharePrefUtil;
import com.renlelio.dispatch.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestServer.reset();
    }

    /** A saved login the server now refuses leads to the login screen; an accepted one to the home screen. */
    @Test
    public void savedLoginOpensHomeOrLoginWhenRefused() {
        // The stub refuses 654321 for zhangsan, so the splash falls back to the login screen; the
        // next start with the right password reaches home.
        LoginTest.start("zhangsan", "654321", NewLoginActivity.class);
        MainActivity main = LoginTest.signedIn();
        assertEquals("张三", main.ywName.getText().toString());
        assertEquals("5%", main.tcbl.getText().toString());
    }

    /** The home screen's head opens the user's page: name, office, password change, logging out. */
    @Test
    public void userInfoShowsTheUserAndLogsOut() {
        MainActivity main = LoginTest.signedIn();
        // Both the head settings view and the head image open the user page.
        main.headSet.performClick();
        LoginTest.next(UserInfoActivity.class);
        main.headIv.performClick();
        UserInfoActivity info = LoginTest.next(UserInfoActivity.class);
        assertEquals("张三", ((TextView) info.findViewById(R.id.userinfo_name)).getText().toString());
        assertEquals("城东营业部", ((TextView) info.findViewById(R.id.userinfo_office)).getText().toString());
        info.findViewById(R.id.userinfo_editpass).performClick();
        LoginTest.next(EditPassActivity.class);

        // Logging out leads to NewLoginActivity, finishes the home and user screens, and clears
        // the saved login and user 1's row.
        info.findViewById(R.id.userinfo_logout).performClick();
        LoginTest.next(NewLoginActivity.class);
        assertTrue(main.isFinishing() && info.isFinishing());
        assertNull(UserUtils.getUserLoginName(app));
        assertNull(new UserDao(app).findQueryByUserid("1"));
        // With no login saved, a fresh splash also lands on the login screen.
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        LoginTest.next(NewLoginActivity.class);
    }

    /** "updatecid" sends the stored cid with the user id; with none stored nothing goes out. */
    @Test
    public void updateCidSendsTheStoredCid() {
        LoginTest.signedIn();
        // The event is addressed to MainActivity through the default EventBus while no cid is
        // stored.
        EventBus.getDefault().post(new MainMessageEvent("MainActivity.class", "updatecid"));
        // The condition never holds, so this only lets time pass before the request count is
        // checked.
        TestServer.await(() -> false); // proving that nothing is sent
        assertEquals(0, LoginTest.count(server, "appversioncid"));

        // Once a cid is saved, the same event makes the stub store it on user 1's record.
        SharePrefUtil.saveString(app, "cid", "cid-7");
        EventBus.getDefault().post(new MainMessageEvent("MainActivity.class", "updatecid"));
        JSONObject user = server.state().getJSONArray("users").getJSONObject(0);
        TestServer.await(() -> "cid-7".equals(user.getString("cid")));
        assertEquals("cid-7", user.getString("cid"));
    }

    /** An opened push goes to the manifest's receiver, which opens the app at its launch screen, with and without extras. */
    @Test
    public void openedPushOpensTheApp() {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{}");
        // Exactly one receiver in the manifest matches the opened-notification action, and it is
        // JPushReceiver.
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(push);
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof JPushReceiver);
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewSplashActivity.class.getName(), opened.getComponent().getClassName());
        // The receiver starts the screen from the application context rather than an activity, so
        // the intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Calling the receiver directly with an intent that has no extra opens the splash screen
        // too.
        receivers.get(0).onReceive(app, new Intent(push.getAction()));
        assertEquals(NewSplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
