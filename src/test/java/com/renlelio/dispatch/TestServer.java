package com.renlelio.dispatch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.net.ServerSocket;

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
        // Started once per JVM; later tests reuse the port already written into app.api.
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = ApiServer.start(0, ApiServer.shippedData());
            System.setProperty("app.api", "http://127.0.0.1:" + server.port() + "/");
        } else {
            // Reloading the shipped data keeps each test independent of what earlier tests
            // changed.
            server.load(ApiServer.shippedData());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive there), at most 10 s. */
    public static void await(Condition condition) {
        // 1000 rounds of 10 ms cap the wait at about 10 s; it stops as soon as the condition
        // holds.
        for (int i = 0; i < 1000 && !condition.done(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs what the last answer posted. A timeout does not fail here; the
        // caller's asserts do.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until no request is under way and the last answer is delivered. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets queued main-thread work start its calls before they are counted.
        await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Until closed, every request goes through a proxy on a closed port of 127.0.0.1: the connection is refused. */
    public static AutoCloseable offline() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return proxy(socket.getLocalPort());
        }
    }

    /** Until closed, every request goes through a proxy at that port of 127.0.0.1. */
    public static AutoCloseable proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        // Closing clears all three, so later requests go direct again.
        return () -> {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        };
    }

    private TestServer() {
    }
}
