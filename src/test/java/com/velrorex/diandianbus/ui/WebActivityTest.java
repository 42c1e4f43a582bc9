package com.velrorex.diandianbus.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.velrorex.diandianbus.R;
import com.velrorex.diandianbus.common.AppUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String DETAIL = "http://www.busapp.example/bus_mobile/index.php?c=mobile&a=line&id=1";

    private WebActivity activity;
    private ShadowWebView webView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        webView = shadowOf(activity.webView);
    }

    @Test
    public void launchShowsLineList() {
        assertEquals("线路列表", activity.tvTitle.getText().toString());
        assertEquals(AppUrls.list_line(), webView.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertEquals(View.GONE, activity.head.getVisibility());
    }

    @Test
    public void linkOpensInSameWebViewWithHeader() {
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, DETAIL));
        assertEquals(DETAIL, webView.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.head.getVisibility());
    }

    @Test
    public void loadErrorShowsErrorViewForNetworkState() {
        WebViewClient client = webView.getWebViewClient();
        client.onReceivedError(activity.webView, -2, "error", AppUrls.list_line());
        assertEquals(View.VISIBLE, activity.errMsgView.getVisibility());
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(activity.getString(R.string.refresh), activity.errMsgView.tv_msg.getText().toString());
        assertEquals(View.VISIBLE, activity.errMsgView.refreshBt.getVisibility());
        assertEquals(View.GONE, activity.errMsgView.netSetBt.getVisibility());

        activity.errMsgView.setVisibility(View.GONE);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        client.onReceivedError(activity.webView, -2, "offline", AppUrls.list_line());
        assertEquals(activity.getString(R.string.no_net), activity.errMsgView.tv_msg.getText().toString());
        assertEquals(View.VISIBLE, activity.errMsgView.netSetBt.getVisibility());
        assertEquals(View.GONE, activity.errMsgView.refreshBt.getVisibility());
    }

    @Test
    public void errorViewButtonsReloadAndOpenSettings() {
        activity.showMsg("error", true);
        activity.webView.setVisibility(View.GONE);
        activity.webView.loadUrl("about:blank");
        activity.errMsgView.refreshBt.performClick();
        assertEquals(View.GONE, activity.errMsgView.getVisibility());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(AppUrls.list_line(), webView.getLastLoadedUrl());

        activity.errMsgView.netSetBt.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backStepsThroughPagesThenExitsOnSecondPress() {
        webView.pushEntryToHistory(AppUrls.list_line());
        webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, DETAIL);
        webView.pushEntryToHistory(DETAIL);

        pressBackKey();
        assertEquals(AppUrls.list_line(), activity.webView.getUrl());
        assertEquals(View.GONE, activity.head.getVisibility());
        assertFalse(activity.isFinishing());

        pressBackKey();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.ivArrowBack.performClick();
        assertTrue(activity.isFinishing());
    }

    private void pressBackKey() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
