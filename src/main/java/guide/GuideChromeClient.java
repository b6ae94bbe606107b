package guide;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.pguide.PermissionGuideActivity;

public final class GuideChromeClient extends WebChromeClient {
    public final PermissionGuideActivity activity;

    public GuideChromeClient(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The bar shows for progress 0 to 99 and hides at 100, so every update leaves it in the
        // right state.
        activity.progressBar.setProgress(newProgress);
        if (newProgress < 100) {
            activity.progressBar.setVisibility(View.VISIBLE);
        } else {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
