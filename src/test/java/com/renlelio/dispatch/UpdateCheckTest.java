/*
 * Tests the update prompt that the home screen shows from the app/appversion/ywy answer.
 * startWithVersion sets the version in the server state and starts MainActivity through
 * MainOrdersTest.start. It then waits until that path is logged and OkHttp has no running call,
 * and returns the latest dialog. A version above the app's shows an AlertDialog whose positive
 * button queues one DownloadManager request, while cancelling queues none. Versions that are equal
 * or lower show no dialog.
 */
package com.renlelio.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.reset();
    }

    /** Starts the home screen with that server version and waits until every answer has landed. */
    private Dialog startWithVersion(String version) {
        // Changed before the start, so the version request sees the new value; reset() in setUp
        // restores the shipped value for the next test.
        server.state().getJSONObject("version").put("version", version);
        MainActivity main = MainOrdersTest.start();
        // Both conditions are needed. The logged path shows the request reached the server, and
        // zero running calls shows its call has finished, so await's idling can deliver the
        // answer.
        TestServer.await(() -> server.state().getJSONArray("requests").contains("app/appversion/ywy")
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // This is null when no dialog has been shown, which equalOrLowerVersionShowsNothing relies
        // on.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionOffersTheDownload() {
        AlertDialog dialog = (AlertDialog) startWithVersion("2");
        assertEquals("有新版本更新哦！", MainOrdersTest.text(dialog.getWindow().getDecorView(), R.id.alertTitle));
        assertEquals("1. 修复已知问题\n2. 优化订单列表", MainOrdersTest.text(dialog.getWindow().getDecorView(), android.R.id.message));
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 取消
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, shadowOf(downloads).getRequestCount());

        // A second start, because the first dialog was cancelled, to test the other button.
        dialog = (AlertDialog) startWithVersion("2");
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one request in the shadow DownloadManager, queued by the positive button.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals("http://127.0.0.1/download/ywy.apk", shadowOf(request).getUri().toString());
    }

    /** The server's version must be above R.string.version ("1"): equal or lower shows nothing. */
    @Test
    public void equalOrLowerVersionShowsNothing() {
        // Equal to the app's version and below it: neither case may show a dialog.
        assertNull(startWithVersion("1"));
        assertNull(startWithVersion("0"));
    }
}
