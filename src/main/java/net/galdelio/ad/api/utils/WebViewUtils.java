package net.galdelio.ad.api.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebViewUtils {
    /** Lets the web view run an HTML creative's scripts and fit it to the view. */
    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }
}
