package app.ads2;

import android.app.Activity;

import app.ad.dialog.LoadingDialog;
import app.platform.ConfigPlatform;
import app.platform.PlatformBase;
import app.result.PayloadHolder;
import callback.AdCallbackWrapper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import feed.SearchItem;
import mediation.AdLoadCallback;

/** The interstitial ad network: it loads one ad for an ad unit, shows it once and then drops it. */
public final class AdLoadState extends ConfigPlatform {
    public PlatformBase.Listener listener;
    public InterstitialAd loadedAd;
    public String adUnitId;
    public PayloadHolder adUnitHolder;
    public boolean muted;
    public String valueKey;

    /** Drops the loaded ad. */
    @Override
    public void login(Activity activity) {
        loadedAd = null;
        listener = null;
    }

    /** Loads an ad for the item's ad unit once the ad SDK has started; the callback hears how it went. */
    @Override
    public void authorize(Activity activity, SearchItem item, AdLoadCallback callback) {
        listener = callback;
        adUnitHolder = item.payload;
        AdsManager.initialize(activity, true, new InitCallback(this, activity, callback));
    }

    @Override
    public String getPlatformName() {
        return PlatformBase.lastFive(adUnitId);
    }

    @Override
    public boolean isEnabled() {
        return loadedAd != null;
    }

    /** Shows the ad, after the loading dialog when the config asks for one. */
    @Override
    public void loginWithParams(Activity activity, AdCallbackWrapper callback) {
        LoadingDialog dialog = ConfigPlatform.createFromConfig(activity, valueKey, "", "");
        if (dialog == null) {
            showAd(activity, callback);
            return;
        }
        dialog.listener = new ShowAdCallback(this, activity, callback);
        dialog.show();
    }

    public void showAd(Activity activity, ConfigPlatform.ConfigListener listener) {
        final AdCallbackWrapper callback = (AdCallbackWrapper) listener;
        InterstitialAd ad = loadedAd;
        loadedAd = null;
        if (ad == null) {
            callback.deliver(false);
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.deliver(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                callback.deliver(false);
            }
        });
        ad.show(activity);
    }
}
