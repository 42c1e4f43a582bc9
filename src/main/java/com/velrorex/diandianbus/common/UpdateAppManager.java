package com.velrorex.diandianbus.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.velrorex.diandianbus.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

/**
 * 检查更新：有新版本时提示，下载安装包并打开安装
 */
public class UpdateAppManager {
    private static final String APK_NAME = "diandianbus.apk";

    private Context mContext;
    private OkHttpClient client = new OkHttpClient();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public UpdateAppManager(Context context) {
        this.mContext = context;
    }

    /**
     * 向服务器查询最新版本，比当前版本新时弹出更新提示
     */
    public void checkUpdateInfo() {
        Request request = new Request.Builder().url(AppUrls.check_update()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e("update", "check", e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    Log.i("update", "Request not successful");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    final int versionCode = json.getInt("versionCode");
                    final String versionName = json.getString("versionName");
                    final String apkUrl = json.getString("apkUrl");
                    if (versionCode > new AppContext(mContext).getPackageInfo().versionCode) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showNoticeDialog(versionName, apkUrl);
                            }
                        });
                    }
                } catch (JSONException e) {
                    Log.e("update", "json", e);
                }
            }
        });
    }

    /**
     * 更新提示框
     */
    private void showNoticeDialog(String versionName, final String apkUrl) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.update_title)
                .setMessage(mContext.getString(R.string.update_msg, versionName))
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk(apkUrl);
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }

    /**
     * 下载安装包到SD卡，完成后打开安装
     */
    private void downloadApk(String apkUrl) {
        if (!new AppContext(mContext).isExistSD(mContext)) return;
        Request request = new Request.Builder().url(apkUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e("update", "download", e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    Log.i("update", "Request not successful");
                    return;
                }
                new File(AppConfig.SDPATH).mkdirs();
                final File apk = new File(AppConfig.SDPATH + APK_NAME);
                BufferedSink sink = Okio.buffer(Okio.sink(apk));
                sink.writeAll(response.body().source());
                sink.close();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        installApk(apk);
                    }
                });
            }
        });
    }

    /**
     * 打开安装界面
     */
    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
