/*
 * Hosts the app's main WebView screen. It picks a page from the intent extras or from WebViewPage,
 * loads it (from the disk cache when allowed) and keeps followed links inside the same view. When
 * loading fails it shows ErrMsgView with retry or network-settings buttons. loadHistoryUrls
 * mirrors navigation so the header can be hidden on list pages and restored on back; on list pages
 * two back presses within two seconds exit the app.
 */
package com.velrorex.diandianbus.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrorex.diandianbus.R;
import com.velrorex.diandianbus.bean.PageInfo;
import com.velrorex.diandianbus.common.AppContext;
import com.velrorex.diandianbus.common.AppManager;
import com.velrorex.diandianbus.common.StringUtils;
import com.velrorex.diandianbus.common.ToastUtils;
import com.velrorex.diandianbus.common.UpdateAppManager;
import com.velrorex.diandianbus.common.WebViewCache;
import com.velrorex.diandianbus.constant.WebViewPage;
import com.velrorex.diandianbus.widget.ErrMsgView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_arrow_back)
    ImageView ivArrowBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.errMsgView)
    ErrMsgView errMsgView;
    @BindView(R.id.head)
    RelativeLayout head;

    /**
     * Page shown when no extras name one; initUI can overwrite it.
     */
    private int pageid = WebViewPage.LIST_LINE;
    private String strUrl;
    private String from;
    private String title;
    private WebViewCache webViewCache = new WebViewCache();
    private boolean cacheExist = false;
    private Handler handler;

    /**
     * True during the two seconds after a first exit press; cleared on a timer thread.
     */
    boolean isExit = false;

    /**
     * URLs in load order; the last entry is the current page, popped on back.
     */
    private ArrayList<String> loadHistoryUrls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Views must be bound before initUI uses them, and initUI must read the extras before
        // initData uses pageid and strUrl; listeners are set before the first load.
        ButterKnife.bind(this);
        initUI();
        regist_webview_Listener();
        initData();
        new UpdateAppManager(this).checkUpdateInfo();
    }

    /**
     * 初始化布局UI
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initUI() {
        webView.getSettings().setJavaScriptEnabled(true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageid = bundle.getInt("pageid", WebViewPage.LIST_LINE);
            strUrl = bundle.getString("url");
            from = bundle.getString("from");
            title = bundle.getString("title");
        }
        errMsgView.setBackgroundColor(getResources().getColor(R.color.app_bg));
        errMsgView.refreshBt.setOnClickListener(this);
        errMsgView.netSetBt.setOnClickListener(this);
    }

    private void initData() {
        PageInfo pageInfo = WebViewPage.getPage(pageid);
        if (pageInfo == null) return;
        tvTitle.setText(pageInfo.getTitle());
        if (StringUtils.isEmpty(strUrl))
            strUrl = pageInfo.getUrl();
        String pageUrl = strUrl;
        loadHistoryUrls.add(strUrl);
        if (pageInfo.isCache()) {
            String strUrlNoParam = strUrl;
            // Cache files are keyed without the query, so list?page=2 checks the file for list.
            if (strUrl.contains("?"))
                strUrlNoParam = strUrl.substring(0, strUrl.indexOf("?"));
            // 24 * 60 minutes is a one-day freshness limit; offline, any saved copy is accepted.
            cacheExist = webViewCache.isCacheDataExist(strUrlNoParam, 24 * 60, new AppContext(this).isNetworkConnected());
            if (cacheExist) {
                strUrl = webViewCache.getCachePath(strUrlNoParam);
            }
        }
        // Load first, then refresh the cache in the background with the original URL, query
        // included, so a cached page shows now and the new download serves the next visit.
        loadurl(webView, strUrl);
        if (pageInfo.isCache()) {
            webViewCache.setDiskCache(pageUrl);
        }
    }

    /**
     * 载入网页并在tool区域显示相应的按钮区
     *
     * @param view webview
     * @param url  要访问的地址
     */
    public void loadurl(final WebView view, String url) {
        // Header visibility is set from the URL before loading; loadUrl exceptions are printed and
        // swallowed.
        changeVisable(url);
        try {
            //执行URL
            view.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.read_errmsg_refresh://刷新，重新载入一下
                // Undo what onReceivedError did before retrying strUrl, which may be the cache
                // path.
                if (errMsgView.getVisibility() == View.VISIBLE) {
                    errMsgView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
                loadurl(webView, strUrl);
                break;
            case R.id.read_net_setting://转到网络设置
                intent = new Intent();
                // API 11 and later open the wireless settings action; older releases name the
                // settings component directly.
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(
                            Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    ComponentName comp = new ComponentName(
                            "com.android.settings",
                            "com.android.settings.WirelessSettings");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.VIEW");
                }
                startActivity(intent);
                break;
        }
    }

    // 初始化WebView的一些事件
    @SuppressLint("SetJavaScriptEnabled")
    private void regist_webview_Listener() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted() && msg.what >= 40) {
                }
                super.handleMessage(msg);
            }
        };

        // 处理WebView的位置在框内
        webView.setWebViewClient(new WebViewClient() {
            // 在当前WebView中打开链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Record each followed link for back navigation; returning true keeps it in this
                // WebView instead of an outside browser.
                loadHistoryUrls.add(url);
                changeVisable(url);

                view.loadUrl(url);
                return true;
            }

            // 处理网页加载失败时
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Offline shows no_net without a refresh button; otherwise the refresh message
                // comes with a retry button. The WebView is hidden either way.
                if (!new AppContext(WebActivity.this).isNetworkConnected()) {
                    showMsg(getString(R.string.no_net), false);
                } else
                    showMsg(getString(R.string.refresh), true);
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslhandler, SslError error) {
                // Any certificate error cancels that load rather than proceeding.
                sslhandler.cancel();
            }
        });
        // 显示网页加载的进度条,在handleMessage中接受
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Progress from 0 to 100 goes to handler as the message's what value.
                handler.sendEmptyMessage(progress);
                super.onProgressChanged(view, progress);
            }
        });
        webView.addJavascriptInterface(new WebViewPageJavaScriptInterface(),
                "pay");
    }

    public void showMsg(String msg, boolean isRefreshBt) {
        // The error view takes new text only while it is hidden, so the first message stays until
        // refresh hides it again.
        if (errMsgView.getVisibility() == View.GONE) {
            errMsgView.SetMsgText(msg, isRefreshBt);
            errMsgView.setVisibility(View.VISIBLE);
        }
    }

    // 供JS或View的事件调用的方法
    final class WebViewPageJavaScriptInterface {

    }

    @OnClick(R.id.iv_arrow_back)
    public void headBack(View v) {
        onBackPressed();
    }

    private void changeVisable(String url) {
        // Any URL containing list, in any letter case, hides the header, e.g. the line-list
        // address from AppUrls; every other URL shows it.
        if (url.toLowerCase().contains("list")) {
            head.setVisibility(View.GONE);
        } else {
            head.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (loadHistoryUrls.size() > 0) {
            // Pop the page being left, then apply the header state of the one beneath; if a single
            // entry was left, the header is not changed.
            loadHistoryUrls.remove(loadHistoryUrls.size() - 1);
        }
        if (loadHistoryUrls.size() > 0) {
            changeVisable(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
            Log.i("bus", loadHistoryUrls.get(loadHistoryUrls.size() - 1));
        }

        // On a non-list page with WebView history, back goes back; otherwise it follows the
        // double-press exit. Example: history [list, detail] with detail showing pops detail,
        // hides the header and goes back.
        if (webView.canGoBack() && !webView.getUrl().toLowerCase().contains("list")) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else {
            exitBy2Click();
        }
    }

    private void exitBy2Click() {
        Timer tExit;
        // The first press sets isExit and warns; the timer clears it after 2000 ms, and only a
        // second press within that time calls App_Exit.
        if (!isExit) {
            isExit = true;
            ToastUtils.message(this, "再按一次退出程序");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    tExit.cancel();
                }
            }, 2000);
        } else {
            AppManager.getAppManager().App_Exit();
        }
    }
}
