// Stand-in for the Play ads SDK's interstitial load callback
// (com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback; not in the served play-services-ads 19.0.1).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
