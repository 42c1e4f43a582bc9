package com.velrorex.diandianbus.common;

import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

/**
 * Desc：http请求缓存处理类
 */
public class WebViewCache {
    private OkHttpClient client = new OkHttpClient();
    private String WebViewCacheFolder = "webviewcache/";

    public String getCachePath(String url) {
        EncryptUtils encryptUtils = new EncryptUtils();
        String enurl = encryptUtils.getMD5Str(url);
        return "file://" + AppConfig.SDPATH + WebViewCacheFolder + enurl + ".html";
    }

    public boolean isCacheDataExist(String url, int cache_time_millis, boolean isnet) {
        boolean result = true;
        EncryptUtils encryptUtils = new EncryptUtils();
        String url_md5 = encryptUtils.getMD5Str(url);
        // The argument is in minutes: 24 * 60 becomes 86,400,000 ms, one day.
        cache_time_millis = cache_time_millis * 60 * 1000;
        boolean data_exist = false;
        File data = new File(AppConfig.SDPATH + WebViewCacheFolder + url_md5 + ".html");
        if (data.exists()) {
            // Offline, any saved copy counts however old; online, it counts only if it was
            // modified less than the limit ago, e.g. a 25-hour-old file fails a one-day limit.
            if (!isnet) {
                data_exist = true;
            } else {
                long lastModified_millis = System.currentTimeMillis() - data.lastModified();
                if (lastModified_millis < cache_time_millis) {
                    data_exist = true;
                }
            }
        } else if (!data.exists()) {
            data_exist = false;
        }
        result = data_exist;
        return result;
    }

    public void setDiskCache(String url) {
        EncryptUtils encryptUtils = new EncryptUtils();
        // Hash only the part before '?', so page?x=1 and page?x=2 share one file, matching the
        // query-free URL callers check with.
        final String url_md5 = encryptUtils.getMD5Str(url.contains("?") ? url.substring(0, url.indexOf("?")) : url);
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e("e", "api", e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read whole and overwrites the file (append false); this callback
                    // runs on an OkHttp worker thread, not the UI thread.
                    String resp = response.body().string();
                    FileUtils.WriterTxtFile(AppConfig.SDPATH + WebViewCacheFolder, url_md5 + ".html", resp, false);
                    Log.i("t", resp);
                } else {
                    response.body().close();
                    Log.i("t", "Request not successful");
                }
            }
        });
    }
}
