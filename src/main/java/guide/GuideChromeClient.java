/*
 * Drives the loading bar of whichever guide screen built this client while its WebView loads. Each
 * constructor fills one screen field from its argument and leaves the other null.
 * onProgressChanged reads the bar from whichever screen is set.
 */
package guide;

import android.ab.cf.ac.AppGuideActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.pguide.PermissionGuideActivity;

public final class GuideChromeClient extends WebChromeClient {
    public final PermissionGuideActivity activity;
    public final AppGuideActivity appGuide;

    public GuideChromeClient(PermissionGuideActivity activity) {
        this.activity = activity;
        this.appGuide = null;
    }

    public GuideChromeClient(AppGuideActivity appGuide) {
        this.activity = null;
        this.appGuide = appGuide;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ProgressBar progressBar = activity != null ? activity.progressBar : appGuide.progressBar;
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(newProgress);
        // For example, progress 40 shows the bar at 40, while 100 sets 100 and hides the bar.
        if (newProgress < 100) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
}
