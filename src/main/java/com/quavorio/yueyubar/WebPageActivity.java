/*
 * Shows one web page in a WebView under a toolbar titled from the launching intent. startActivity
 * packs the url and title as extras, and initView reads them, configures the WebView and loads the
 * url. Back press and the toolbar's navigation icon share one path that walks back through the
 * page history before closing. onDestroy detaches and destroys the WebView.
 */
package com.quavorio.yueyubar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.quavorio.yueyubar.base.BaseNewActivity;

public class WebPageActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * Read from the intent extras in initView; a missing extra leaves the value null.
     */
    private String title, url;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.center_title)
    public TextView center_title;
    @BindView(R.id.webV)
    public WebView webView;

    /**
     * The extra keys "title" and "url" must match the ones initView reads.
     */
    public static void startActivity(Context context, String url, String title) {
        final Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(toolbar,false).statusBarDarkFont(true).init();
        toolbar.setNavigationIcon(R.mipmap.ico_back);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        center_title.setText(title);
        center_title.setTextColor(Color.BLACK);
        toolbar.setNavigationOnClickListener(this);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);

        // Overridden further down: SINGLE_COLUMN is the algorithm finally in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);

        //支持js
        settings.setJavaScriptEnabled(true);
        //设置支持地理定位
        settings.setGeolocationEnabled(true);
        //设置支持缓存
        settings.setDomStorageEnabled(true);
        // With LOAD_NO_CACHE every load goes to the network, even though DOM storage and the
        // database are enabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);

        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, http resources inside an https page are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebChromeClient(new WebChromeClient() {
        });
        webView.setWebViewClient(new WebViewClient() {
            //返回 false 说明希望在当前的webView加载url
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //判断url是否以http或https 开头，是就加载相应内容
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false keeps http and https links inside this WebView.
                    return false;
                } else {//如果不是http或https，交给别的应用程序打开。
                    try {
                        // Any other scheme is handed to the system, for example a tel: or a custom
                        // app link. If no app handles it, the exception is swallowed, and the link
                        // is still reported as handled so the WebView does not try to load it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.getMessage();
                    }
                    return true;
                }
            }

            // SSL证书错误时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // The base WebViewClient implementation cancels the load on an SSL error.
                super.onReceivedSslError(view, handler, error);
            }


        });
        webView.requestFocus();  //获取焦点
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条在WebView内侧显示

        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public void onClick(View view) {
        finishActivity();
    }

    private void finishActivity(){
        // Each back press or navigation tap goes back one history entry while there is one, and
        // closes the screen only from the first page.
        if(webView.canGoBack()){
            webView.goBack();
            toolbar.setVisibility(View.VISIBLE);
        }else{
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is detached from its parent before destroy(); getParent must still be a
            // ViewGroup at this point, or the cast fails.
            webView.removeAllViews();

            ((ViewGroup)webView.getParent()).removeView(webView);

            webView.setTag(null);

            // 清除WebView的历史纪录
            webView.clearHistory();

            // 释放WebView并存储占用的资源
            webView.destroy();

            // 置空
            webView = null;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_webpage;
    }
}
