/*
 * Checks the two messages a failed request reports, using a download call aimed at a local port. A
 * port with nothing listening gives the no-network message. A socket that accepts the connection
 * but never replies gives the timeout message.
 */
package com.renlelio.dispatch;

import static org.junit.Assert.assertEquals;

import com.renlelio.dispatch.listener.AllCallBackListener;
import com.renlelio.dispatch.majia.ApKBean;
import com.renlelio.dispatch.majia.ApkModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class NetworkErrorTest {

    /** The message BaseModel.errorType gives for a request to this address. */
    private static String error(int port) {
        // A one-element holder that the error callback fills and the waits poll.
        String[] error = new String[1];
        ApkModel.onDownApk(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + port + "/", new AllCallBackListener<ApKBean>() {
            @Override
            public void error(String msg) {
                error[0] = msg;
            }
        });
        TestServer.await(() -> error[0] != null);
        TestServer.await(() -> error[0] != null); // a timeout comes after okhttp's 10 s
        return error[0];
    }

    /** Nobody listening: no network; a server that takes the connection and never answers: timeout. */
    @Test
    public void unreachableServerAndTimeoutGiveTheirMessages() throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // Binding to port 0 takes a free port, and closing it at once leaves that port with
        // nothing listening, so the connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, local);
        closed.close();
        assertEquals("没有可用网络,请检查网络连接", error(closed.getLocalPort()));
        // The open socket completes connections at the operating-system level but never reads or
        // replies, so the request can only time out. The try block closes it afterwards.
        try (ServerSocket silent = new ServerSocket(0, 1, local)) {
            assertEquals("请求超时.....", error(silent.getLocalPort()));
        }
    }
}
