// Stand-in for the Play ads SDK's interstitial load callback (InterstitialAdLoadCallback, renamed; not in the served
// play-services-ads 19.0.1).
package c9;

public abstract class b_2 {
    public void onAdLoaded(a_2 ad) {
    }

    public void onAdFailedToLoad(q8.l_2 error) {
    }
}
