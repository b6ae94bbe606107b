/*
 * Reacts to page events in the WebView of either guide screen; each constructor sets one screen
 * field and leaves the other null. When a page finishes, it hides that screen's loading bar. For
 * the permission guide it also sets the content background to white or to no colour, depending on
 * the screen's whiteBackground flag. The other overrides only call through to WebViewClient, so
 * URL loading, resource loads and errors keep the framework's default handling.
 */
package guide;

import android.ab.cf.ac.AppGuideActivity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.pguide.PermissionGuideActivity;

import zalnoren.bratenia.cyritro.sleep.R;

public final class GuideWebViewClient extends WebViewClient {
    public final PermissionGuideActivity activity;
    public final AppGuideActivity appGuide;

    public GuideWebViewClient(PermissionGuideActivity activity) {
        this.activity = activity;
        this.appGuide = null;
    }

    public GuideWebViewClient(AppGuideActivity appGuide) {
        this.activity = null;
        this.appGuide = appGuide;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The keep-alive guide has no background to set: a finished page only hides its bar.
        if (appGuide != null) {
            if (appGuide.progressBar != null) {
                appGuide.progressBar.setVisibility(View.GONE);
            }
            return;
        }

        // Reached only when appGuide is null, so activity is the screen that built this client.
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }

        if (activity.whiteBackground) {
            activity.contentView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, R.color.pg_white));
        } else {
            activity.contentView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, R.color.no_color));
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning the default false lets the WebView load each link itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }
}
