package com.velrorex.diandianbus.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.velrorex.diandianbus.R;
import com.velrorex.diandianbus.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void helpersOnRunningApp() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        AppContext appContext = new AppContext(activity);
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));

        assertTrue(appContext.isNetworkConnected());
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(AppContext.NETTYPE_WIFI, appContext.getNetworkType());
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        cm.setActiveNetworkInfo(mobile);
        shadowOf(mobile).setExtraInfo("CMNET");
        assertEquals(AppContext.NETTYPE_CMNET, appContext.getNetworkType());
        shadowOf(mobile).setExtraInfo("cmwap");
        assertEquals(AppContext.NETTYPE_CMWAP, appContext.getNetworkType());
        cm.setActiveNetworkInfo(null);
        assertFalse(appContext.isNetworkConnected());
        assertEquals(0, appContext.getNetworkType());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertEquals(Build.VERSION.RELEASE + Build.MODEL + 7, appContext.GetAndroidId(7));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", appContext.GetAndroidId(7));

        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals("", appContext.getAndroidIMEI());
        shadowOf(tm).setDeviceId("860000000000001");
        assertEquals("860000000000001", appContext.getAndroidIMEI());
        assertEquals(Build.MODEL, appContext.GetMobileVersion());
        assertEquals(Build.VERSION.RELEASE, appContext.GetAndroidVersion());
        assertEquals(1, appContext.getPackageInfo().versionCode);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(appContext.isExistSD(activity));
        assertEquals(activity.getString(R.string.download_no_sd), ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(appContext.isExistSD(activity));
    }
}
