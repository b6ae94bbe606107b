/*
 * Shows a web page from the "extra_url" intent extra and falls back to "extra_url2" when the main
 * url is empty or fails to load. The WebView stays hidden behind a progress bar until a load
 * finishes. The page client and the chrome client share the urlMatched flag: once the main url has
 * failed, only the fallback page may reveal the view. loadFallback sets that flag and loads the
 * fallback at most once, using urlLoaded. The close button finishes the activity, and onDestroy
 * tears down the WebView.
 */
package com.cylalor.explore.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import zalnoren.bratenia.cyritro.sleep.R;

import androidx.appcompat.app.AppCompatActivity;

public class DetailWebActivity extends AppCompatActivity implements View.OnClickListener {

    public String url;

    public String fallbackUrl;
    public static final int DEFAULT_CODE = 0;

    public WebView webView;

    public ProgressBar progressBar;
    public ImageView closeButton;

    /**
     * Set when an error's failing url contains the main url; for example, main "/p" with failing
     * "/p?x=1" sets it.
     */
    public boolean urlMatched;
    /**
     * Guards the fallback load so that repeated errors, including errors from the fallback page
     * itself, cannot reload it.
     */
    public boolean urlLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_web);
        progressBar = findViewById(R.id.detail_web_progress_bar);
        closeButton = findViewById(R.id.detail_web_btn_close);
        closeButton.setOnClickListener(this);

        webView = findViewById(R.id.web_view);

        // Kept hidden so that a broken main page is not shown before the fallback takes over.
        webView.setVisibility(View.INVISIBLE);

        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d("DetailWebActivity", "onProgressChanged: " + newProgress);
                // Reaching 100 reveals the view, unless the main url has already failed and the
                // current page is not the fallback.
                if (newProgress == 100) {
                    if (urlMatched && !view.getUrl().contains(fallbackUrl)) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);

        url = getIntent().getStringExtra("extra_url");
        fallbackUrl = getIntent().getStringExtra("extra_url2");
        if (TextUtils.isEmpty(url)) {
            // An empty main url goes straight to the fallback without setting urlMatched, so the
            // fallback's first finished load reveals the view.
            loadFallback(null);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.setTag(null);
                webView.clearCache(true);
                webView.clearHistory();
                webView.destroy();
                // Set to null after destroy so that onPause and onResume skip it; an exception
                // during teardown is printed and does not stop super.onDestroy.
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    public class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("DetailWebActivity", "onPageFinished: " + urlMatched + ", " + url);
            // Same reveal rule as the progress callback; whichever of the two fires first shows
            // the view.
            if (!urlMatched || url.contains(fallbackUrl)) {
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("DetailWebActivity", "onReceivedError: ");
            // Called for any load error, not only the main page's; after the first call, the
            // fallback is not loaded again.
            loadFallback(failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each navigated url in this same WebView instead of handing it to another app.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    // Remembers whether the main url failed and loads the fallback url only once
    public final void loadFallback(String failingUrl) {
        if (failingUrl != null && url != null && failingUrl.contains(url)) {
            urlMatched = true;
        }
        if (!urlLoaded) {
            urlLoaded = true;
            webView.loadUrl(fallbackUrl);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.detail_web_btn_close) {
            finish();
        }
    }
}
