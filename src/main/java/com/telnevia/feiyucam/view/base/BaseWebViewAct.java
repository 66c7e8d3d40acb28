/*
 * Web page screen. It reads a URL and title from the intent, configures and loads the WebView, and
 * wires pull-to-refresh. The back button steps back through WebView history before it finishes the
 * activity. Loading progress and page events are handled by WebClient and ProgressChromeClient,
 * each of which receives this activity.
 */
package com.telnevia.feiyucam.view.base;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telnevia.feiyucam.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.WebBase;
import app.base.WebClient;
import app.base.ProgressChromeClient;
import app.base.RefreshListener;

public class BaseWebViewAct extends BaseAct {
    @BindView(R.id.webview_base)
    public WebView webview_base;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.txt_loadfaild)
    public TextView txtLoadfaild;
    @BindView(R.id.srl_webview_parent)
    public SmartRefreshLayout srlWebviewParent;

    @Override
    public int getLayoutId() {
        return R.layout.ac_base_webview;
    }

    @Override
    public WebBase createPresenter() {
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
    }

    @Override
    public void initData() {
        // The caller passes the page in extra "intent_web_url" and its heading in
        // "intent_web_title".
        String url = getIntent().getStringExtra("intent_web_url");
        String title = getIntent().getStringExtra("intent_web_title");
        findViewById(R.id.back).setOnClickListener(v -> {
            // If the page has history the button goes back one page; only with no history does it
            // close the screen.
            if (webview_base.canGoBack()) {
                webview_base.goBack();
            } else {
                finish();
            }
        });

        TextView tvTitle = findViewById(R.id.title);
        // A missing or empty title shows as blank text.
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);

        WebSettings webSettings = webview_base.getSettings();
        // Wide viewport plus overview mode lays the page out at its full width, scaled to fit the
        // screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        // LOAD_NO_CACHE makes each load, including a refresh, fetch the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);// 启用js
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAppCacheEnabled(true);
        // These three settings block file access and file-URL cross-origin access from within the
        // WebView.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webview_base.setWebViewClient(new WebClient(this));
        webview_base.setWebChromeClient(new ProgressChromeClient(this));

        // Loads only after both clients are attached, so they see the first page load.
        webview_base.loadUrl(url);

        srlWebviewParent.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        // RefreshListener receives this activity for both refresh and load-more events.
        srlWebviewParent.setOnRefreshLoadMoreListener(new RefreshListener(this));

        // 设置下拉刷新 和 上拉加载 是否可用
        srlWebviewParent.setEnableRefresh(true);
        // Pull-down refresh is turned on and load-more is turned off.
        srlWebviewParent.setEnableLoadMore(false);

    }
}
