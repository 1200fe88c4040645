/*
 * Shows a single web page inside a fragment. initData calls initH5, which sets up the WebView,
 * installs a client that chooses which URLs stay inside the view, and loads a fixed page.
 * finishActivity lets the host use the page history for the back key before leaving.
 */
package com.quavorio.yueyubar.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.quavorio.yueyubar.R;
import com.quavorio.yueyubar.base.BaseNewFragment;

public class WebFragment extends BaseNewFragment {
    /**
     * Bound from the layout; initH5 dereferences it, so it must be bound before initData runs.
     */
    @BindView(R.id.wv_view)
    WebView webView;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        initH5();
    }
    private void initH5() {
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);//不显示默认的放大缩小工具
        // Overridden below by SINGLE_COLUMN, since the last call to setLayoutAlgorithm wins.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);//使用广泛的视图样式
        settings.setLoadWithOverviewMode(true);

        settings.setSaveFormData(true);

        settings.setJavaScriptEnabled(true);

        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);

        // Every load bypasses the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);//设置加载模式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//页面自适应屏幕大小
        settings.setLoadsImagesAutomatically(true);//是否加载图片，加载网络图片的设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, an https page can't pull in http content; older versions keep
            // the platform default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebChromeClient(new WebChromeClient() {
        });


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load http and https links itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Otherwise allow the OS to handle it
                try {
                    // Any other scheme is sent to whichever app handles it; if none does, the
                    // exception below is caught and nothing opens.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Catch the error
                    ex.getMessage();
                }

                // True tells the WebView not to load the non-web URL itself, whether or not an app
                // took it.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling drops any load that hits a certificate error, so such a page never
                // shows.
                handler.cancel();
            }
        });
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Fixed start page loaded over plain http.
        webView.loadUrl("http://www.content-host.example/cdds/toutiao.html");
    }
    public boolean finishActivity() {
        // Returns true when it used one step of the page history, and false when there is none
        // left, so the caller should handle back itself.
        if (webView.canGoBack()) {
            webView.goBack();// 返回
            return true;
        }
        return false;
    }
}
