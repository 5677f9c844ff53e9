/*
 * Shows a web page, passed in the "url" extra, inside a WebView, with a thin progress bar over its
 * top edge and the page title in the header. initWidget binds the views and configures the
 * settings. It installs a chrome client that drives the progress bar and a view client that keeps
 * http(s) links in this WebView and sends other schemes to outside apps. It then appends token and
 * deviceType query parameters to the URL before the first load. The back control hides the
 * keyboard and closes the screen.
 */
package com.brilalio.distribution.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilalio.distribution.R;
import com.brilalio.distribution.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_add_record_root)
    LinearLayout rlAddRecordRoot;
    public ImmersionBar mImmersionBar;
    private String url;
    private InputMethodManager imm;
    private ProgressBar progressBar;
    private int buttonHeight = 0;



    /**
     * Drives the progress bar, which is created in initWidget; the client is installed after that,
     * so progressBar is never null here.
     */
    private android.webkit.WebChromeClient webChromeClient = new android.webkit.WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar disappears; any lower value makes it visible if needed and updates
            // its value.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    };



    /**
     * Every resource lookup resets the configuration to defaults, including a font scale of 1, so
     * the system font size setting does not change text sizes on this screen.
     */
    @Override
    public Resources getResources() {
        Resources originalResources = super.getResources();
        Configuration originalConfiguration = new Configuration();
        originalConfiguration.setToDefaults();
        originalResources.updateConfiguration(originalConfiguration, originalResources.getDisplayMetrics());
        return originalResources;
    }

    private void initWebViewSettings(WebView webView){
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // setAppCacheEnabled is called through reflection, so the call does not need that method
        // at compile time; any failure is ignored and the remaining settings still apply.
        try {
            WebSettings.class.getMethod("setAppCacheEnabled", boolean.class).invoke(settings, true);
        } catch (Throwable e) {
        }
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // No cache is used, so each load fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Text zoom stays at 100 percent, matching the default font scale forced in getResources.
        settings.setTextZoom(100);

    }

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The horizontal bar is built in code and added as a child of the WebView, full width and
        // 10 pixels tall, so it sits over the top of the page.
        progressBar = new ProgressBar(WebViewActivity.this, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
        progressBar.setLayoutParams(layoutParams);
        mWebView.addView(progressBar);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);// 设置图片格式，效果为背景透明
        url = getIntent().getStringExtra("url");
        initWebViewSettings(mWebView);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url2, Bitmap favicon) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url2) {
                try {
                    // Returning true for every URL means the WebView never navigates by itself.
                    // http(s) links are loaded into this same view. Other schemes open through
                    // ACTION_VIEW, and if that throws, for example when no app handles the scheme,
                    // the exception is swallowed and nothing happens.
                    if (url2.startsWith("http://") || url2.startsWith("https://")) {
                        view.loadUrl(url2);
                    } else {
                        // 非 http(s) 链接交给外部应用处理
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url2) {
                super.onPageFinished(view, url2);
                String title = view.getTitle();
                // The header is cleared first, so a page without a title does not keep the
                // previous page's title.
                mTitle.setText("");
                if (!TextUtils.isEmpty(title)) {
                    mTitle.setText(title);
                }
            }
        });

        // The query parameters are added once, before the first load; links followed later inside
        // the page are loaded as they are.
        url = appendDefaultWebQuery(url);
        mWebView.loadUrl(url);
    }

    /**
     * 为链接追加 token 与 deviceType 参数（已有 token 时只补 deviceType）。
     */
    private String appendDefaultWebQuery(String loadUrl) {
        // A null or empty URL is returned unchanged.
        if (TextUtils.isEmpty(loadUrl)) {
            return loadUrl;
        }
        String token = sharePreferenceUtil.getToken();
        if (loadUrl.contains("token=")) {
            if (!loadUrl.contains("deviceType=")) {
                String join = loadUrl.contains("?") ? "&" : "?";
                loadUrl += join + "deviceType=android";
            }
            return loadUrl;
        }
        String join = loadUrl.contains("?") ? "&" : "?";
        return loadUrl + join + "token=" + Uri.encode(token == null ? "" : token) + "&" + "deviceType=android";
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.ll_left)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                // The soft keyboard is hidden before finishing, so it does not stay open over the
                // previous screen.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void widgetClick(View v) {

    }


    class JS {

    }
}
