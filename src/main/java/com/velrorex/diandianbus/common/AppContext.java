/*
 * Answers device and environment questions for the rest of the app: whether a network is connected
 * and of which kind, device identifiers, model and OS release, the app's PackageInfo, and whether
 * external storage is mounted. Most methods fetch system services through the AppApplication
 * singleton rather than the context passed to the constructor; isExistSD uses its own argument for
 * the toast. The ID getters return an empty string instead of null.
 */
package com.velrorex.diandianbus.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.velrorex.diandianbus.R;

import java.util.Locale;

/**
 * 网络状态、获取手机信息、获取系统信息
 */
@SuppressWarnings({"UnnecessaryLocalVariable", "StatementWithEmptyBody"})
public class AppContext {

    /**
     * 网络状态：wifi
     */
    public static final int NETTYPE_WIFI = 0x01;
    /**
     * 网络状态：cmwap
     */
    public static final int NETTYPE_CMWAP = 0x02;
    /**
     * 网络状态：cmnet
     */
    public static final int NETTYPE_CMNET = 0x03;

    /**
     * user目录
     */
    public static String user_filepath = AppConfig.SDPATH + "user/";

    private Context mContext;

    public AppContext() {
    }

    public AppContext(Context cont) {
        this.mContext = cont;
    }

    /**
     * 检测当前网络是否可用
     *
     * @return
     */
    public boolean isNetworkConnected() {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Both checks must pass. A network that is still connecting passes isConnectedOrConnecting
        // but fails the CONNECTED test, so it gives false. No active network gives null, and also
        // false.
        if (info != null && info.isConnectedOrConnecting()) {
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前网络类型
     *
     * @return 0：没有网络 1：WIFI网络 2：WAP网络 3：NET网络
     */
    public int getNetworkType() {
        // 0 means no active network; any other value is one of the NETTYPE_ constants.
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        // Mobile networks are split by their extra info: "cmnet" in any letter case gives
        // NETTYPE_CMNET (3), and any other text or none gives NETTYPE_CMWAP (2).
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (!StringUtils.isEmpty(extraInfo)) {
                if (extraInfo.toLowerCase(Locale.getDefault()).equals("cmnet")) {
                    netType = NETTYPE_CMNET;
                } else {
                    netType = NETTYPE_CMWAP;
                }
            } else {
                netType = NETTYPE_CMWAP;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NETTYPE_WIFI;
        }
        // Types other than mobile and wifi keep 0, the same value as no network.
        return netType;
    }

    /**
     * 获取设备唯一码
     *
     * @return
     */
    public String GetAndroidId(int bookid) {
        String android_id = Settings.Secure.getString(AppApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // With no ANDROID_ID from Settings, one is built from release, model and bookid, e.g.
        // release 9, model AB12 and bookid 5 give "9AB125".
        if (android_id == null || android_id.equals("")) {
            android_id = Build.VERSION.RELEASE + Build.MODEL + bookid;
        }
        if (StringUtils.isEmpty(android_id)) {
            android_id = "";
        }
        return android_id;
    }

    /**
     * 获取Android手机IMEI码
     *
     * @return
     */
    public String getAndroidIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) AppApplication.getInstance().getSystemService(
                Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission; a null or empty result becomes "".
        String imei = telephonyManager.getDeviceId();
        if (StringUtils.isEmpty(imei)) {
            imei = "";
        }
        return imei;
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public String GetMobileVersion()// 手机型号
    {
        return Build.MODEL;
    }

    /**
     * 获取系统版本号
     *
     * @return
     */
    public String GetAndroidVersion()// 版本号
    {
        String verion = Build.VERSION.RELEASE;
        return verion;
    }

    /**
     * 获取软件包信息
     *
     * @return
     */
    public PackageInfo getPackageInfo() {
        PackageInfo pi = null;

        try {
            PackageManager pm = AppApplication.getInstance().getPackageManager();
            pi = pm.getPackageInfo(AppApplication.getInstance().getPackageName(),
                    0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        // When the lookup fails, an empty PackageInfo is returned, so callers get default fields
        // such as versionCode 0 and versionName null instead of a null object.
        if (pi == null) {
            pi = new PackageInfo();
        }
        return pi;
    }

    /**
     * 判断SD卡是否存在
     *
     * @param cont
     * @return
     */
    public boolean isExistSD(Context cont) {
        // Only MEDIA_MOUNTED counts. A read-only mount or a missing card shows the download_no_sd
        // toast in cont and returns false.
        if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(cont, R.string.download_no_sd, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;

    }
}
