/*
 * When the LoadingDialog delay elapses, asks the owning AdLoadState to show its ad in the stored
 * activity and passes the stored listener on.
 */
package app.ads2;

import android.app.Activity;

import callback.AdCallbackWrapper;
import app.ad.dialog.LoadingDialog;
import app.platform.ConfigPlatform;

public final class ShowAdCallback implements LoadingDialog.Callback {

    public final AdLoadState owner;
    public final Activity activity;
    /**
     * Because of this field type, the AdCallbackWrapper given to the constructor must also be a
     * ConfigPlatform.ConfigListener.
     */
    public final ConfigPlatform.ConfigListener listener;

    public ShowAdCallback(AdLoadState owner, Activity activity, AdCallbackWrapper listener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onDelayElapsed() {
        owner.showAd(activity, listener);
    }
}
