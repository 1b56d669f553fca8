/*
 * Tests ApkModel.onDownApk against a one-shot HTTP server built on a raw ServerSocket. The
 * answer's data field holds Base64-encoded JSON, and the test expects the decoded url and version
 * in the ApKBean passed to callback. The listener stores whichever arrives, bean or error message,
 * in answer[0]. TestServer.await runs the main looper until that slot is filled.
 */
package com.renlelio.dispatch.majia;

import static org.junit.Assert.assertEquals;

import com.renlelio.dispatch.TestServer;
import com.renlelio.dispatch.listener.AllCallBackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class ApkModelTest {

    /**
     * A one-element array, so the anonymous listener can write to it. It holds an ApKBean on
     * success or a String on error, and an error then surfaces as a ClassCastException at the
     * casts below.
     */
    private final Object[] answer = new Object[1];

    private final AllCallBackListener<ApKBean> listener = new AllCallBackListener<ApKBean>() {
        @Override
        public void callback(ApKBean bean) {
            answer[0] = bean;
        }

        @Override
        public void error(String message) {
            answer[0] = message;
        }
    };

    /** A one-time HTTP server on 127.0.0.1 that answers the given JSON body. */
    private static String serveOnce(String body) throws IOException {
        // Bound to loopback with a backlog of 1 before the thread starts, so the returned address
        // can be used at once.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            // Both sockets close after one answer, so a second request would find nothing
            // listening.
            try (ServerSocket s = socket; Socket c = s.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
                // Reads and drops header lines up to the blank line; any request body is left
                // unread.
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    // the request's head
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                OutputStream out = c.getOutputStream();
                // Content-Length counts UTF-8 bytes rather than characters, and Connection: close
                // tells the client that nothing more follows.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (IOException ignored) {
                // the test fails on its own
            }
        }).start();
        // The server never reads the path; any path gets the same body.
        return "http://127.0.0.1:" + socket.getLocalPort() + "/apk.json";
    }

    @Test
    public void decodesTheBase64DataIntoTheBean() throws IOException {
        // The data field is the Base64 form of a JSON object with url and version.
        String data = Base64.getEncoder().encodeToString("{\"url\":\"http://127.0.0.1/app.apk\",\"version\":\"3\"}".getBytes(StandardCharsets.UTF_8));
        ApkModel.onDownApk(RuntimeEnvironment.getApplication(), serveOnce("{\"code\":\"1\",\"data\":\"" + data + "\"}"), listener);
        TestServer.await(() -> answer[0] != null);
        assertEquals("3", ((ApKBean) answer[0]).getVersion());
        assertEquals("http://127.0.0.1/app.apk", ((ApKBean) answer[0]).getUrl());
    }
}
