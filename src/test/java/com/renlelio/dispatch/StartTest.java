/*
 * Runs a first start with no saved login. The test follows the intents NewSplashActivity starts,
 * skipping those without a component, and builds NewLoginActivity from the first one that has a
 * component. It then submits the empty form and checks both the snackbar text and that the
 * server's request log is still empty.
 */
package com.renlelio.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ApiServer server;

    @Before
    public void setUp() {
        // No login() call here, unlike the shop tests, so no user is saved in the preferences.
        server = TestServer.reset();
    }

    /** No saved login: the launcher opens the login screen; an empty user name is refused locally. */
    @Test
    public void startsOnLoginAndRefusesEmptyUserName() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Intents without a component are skipped; the first one with a component must be the
        // login screen.
        while (next != null && next.getComponent() == null) { // the permission request
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());

        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, next).setup().get();
        // Idling lets posted start-up work run before the click.
        shadowOf(Looper.getMainLooper()).idle();
        login.bt_submit.performClick();
        TestServer.await(() -> login.findViewById(android.support.design.R.id.snackbar_text) != null);
        TextView message = login.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("用户名不能为空", message.getText().toString());
        // The empty name is refused before any call, so the server's request log stays empty.
        assertTrue(server.state().getJSONArray("requests").isEmpty());
    }
}
