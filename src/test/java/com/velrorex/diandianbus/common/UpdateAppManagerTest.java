package com.velrorex.diandianbus.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.velrorex.diandianbus.R;
import com.velrorex.diandianbus.ui.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppManagerTest {
    private static final String APK_URL = "http://www.busapp.example/download/diandianbus-1.1.apk";

    private MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    static MockResponse release(int versionCode) {
        return new MockResponse().setBody("{\"versionCode\":" + versionCode
                + ",\"versionName\":\"1.1\",\"apkUrl\":\"" + APK_URL + "\"}");
    }

    /** 等待后台请求的回调在主线程执行 */
    static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 等待服务器收到第count个请求并取出 */
    RecordedRequest awaitRequest(int count) throws InterruptedException {
        for (int i = 0; i < 100 && server.getRequestCount() < count; i++) {
            idleFor(0);
            Thread.sleep(50);
        }
        assertEquals(count, server.getRequestCount());
        return server.takeRequest();
    }

    @Test
    public void newerReleaseDownloadsAndInstalls() throws Exception {
        server.enqueue(release(2));
        server.enqueue(new MockResponse().setBody("APK"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals(AppUrls.check_update(), awaitRequest(1).getPath());
        idleFor(1000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.update_msg, "1.1"), shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(APK_URL, awaitRequest(2).getPath());
        idleFor(1000);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(AppConfig.SDPATH), apk.getParentFile());
        assertEquals("APK", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void noDialogForOldReleaseOrFailedRequest() throws Exception {
        server.enqueue(release(1));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("<html>"));
        for (int i = 1; i <= 3; i++) {
            Robolectric.buildActivity(WebActivity.class).setup();
            awaitRequest(i);
            idleFor(500);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }
}
