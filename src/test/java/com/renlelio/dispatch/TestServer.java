package com.renlelio.dispatch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apistub.ApiServer;

/**
 * Test helper: runs the API server stand-in on 127.0.0.1 once per test JVM, points the app at it
 * (AppApi reads the system property app.api) and reloads the shipped data for every test.
 */
public final class TestServer {

    public interface Condition {
        boolean done();
    }

    private static ApiServer server;

    public static ApiServer reset() {
        if (server == null) {
            server = ApiServer.start(0, ApiServer.shippedData());
            System.setProperty("app.api", "http://127.0.0.1:" + server.port() + "/");
        } else {
            server.load(ApiServer.shippedData());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive there), at most 10 s. */
    public static void await(Condition condition) {
        for (int i = 0; i < 1000 && !condition.done(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestServer() {
    }
}
