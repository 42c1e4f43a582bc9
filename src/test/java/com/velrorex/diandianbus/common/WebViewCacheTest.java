package com.velrorex.diandianbus.common;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebViewCacheTest {

    @Test
    public void storesPageUnderMd5AndExpires() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html>线路列表</html>"));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        String url = AppUrls.list_line();
        String key = url.substring(0, url.indexOf("?"));
        WebViewCache cache = new WebViewCache();
        File page = new File(AppConfig.SDPATH + "webviewcache/8cc162d0eb07c78e1ccbcbe82fbd6e03.html");
        try {
            cache.setDiskCache(url);
            assertEquals(url, server.takeRequest().getPath());
            for (int i = 0; i < 50 && !page.exists(); i++) Thread.sleep(50);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.shutdown();
        }
        assertEquals("<html>线路列表</html>", new String(Files.readAllBytes(page.toPath()), "UTF-8"));
        assertEquals("file://" + page.getPath(), cache.getCachePath(key));
        assertTrue(cache.isCacheDataExist(key, 1, true));

        page.setLastModified(System.currentTimeMillis() - 2 * 60 * 1000);
        assertFalse(cache.isCacheDataExist(key, 1, true));
        assertTrue(cache.isCacheDataExist(key, 1, false));
        assertFalse(cache.isCacheDataExist(url, 1, false));
    }
}
