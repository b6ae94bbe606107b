package net.galdelio.ad.api.listener;

/** Hears a tap on a Soma interstitial and its closing. */
public interface InterstitialAdListener {
    void onInterstitialClicked();

    void onInterstitialDismissed();
}
