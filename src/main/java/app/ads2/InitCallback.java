/*
 * Continues an interstitial load once SDK initialization reports its result, and moves the work to
 * the activity's UI thread first. On success it reads the ad unit from the owner's adUnitHolder
 * and records it as adUnitId. It sets the owner's muted flag from consent and telemetry checks,
 * applies that flag through AdsManager.setMuted and starts InterstitialAd.load with an
 * AdLoadListener. If initialization failed, or if any of these steps throws, a listener receives
 * an AdError.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.consent.PrivacyConsentManager;
import strings.StringDecoder;
import app.alarm.DebugLogger;
import mediation.AdLoadCallback;
import model.AdError;
import app.result.PayloadHolder;
import app.platform.PlatformBase;
import telemetry.TelemetryHelper;

public final class InitCallback implements ResultCallback {

    public final AdLoadState owner;
    public final Activity activity;
    public final PlatformBase.Listener listener;

    public InitCallback(AdLoadState owner, Activity activity, AdLoadCallback listener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onResult(final boolean result) {
        // The work is posted to the UI thread whatever thread onResult is called on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (result) {
                    AdLoadState state = owner;
                    PayloadHolder adUnitHolder = state.adUnitHolder;
                    Context applicationContext = activity.getApplicationContext();
                    try {
                        // The cast expects a String. A wrong type or a null holder throws into the
                        // catch below and is reported as a load failure.
                        String adUnit = (String) adUnitHolder.value;
                        if (PrivacyConsentManager.consentAccepted) {
                            Log.e(StringDecoder.decode("LGQHbDZn", "OG8PWv4T"),
                                    StringDecoder.decode("d2QLbxZJV3QIciF0K3QAYR06A2Qg", "Bw6ft9Of") + adUnit);
                        }
                        state.adUnitId = adUnit;
                        AdRequest.Builder builder = new AdRequest.Builder();
                        // Ads are muted when consent is required or telemetry is enabled;
                        // otherwise they are unmuted.
                        if (PrivacyConsentManager.isConsentRequired(applicationContext) || TelemetryHelper.isEnabled(applicationContext)) {
                            state.muted = true;
                        } else {
                            state.muted = false;
                        }
                        AdsManager.setMuted(state.muted);
                        InterstitialAd.load(applicationContext.getApplicationContext(), adUnit, builder.build(),
                                new AdLoadListener(state, applicationContext));
                    } catch (Throwable ex) {
                        // The catch reports through the owner's current listener, while the
                        // failed-initialization branch below uses the listener given to this
                        // callback.
                        PlatformBase.Listener stateListener = state.listener;
                        if (stateListener != null) {
                            AdError error = new AdError(
                                    StringDecoder.decode("cWQUb1JJC3QgchZ0GHQjYSU6BG8xZHJlMWMAcEBpX24cIAlsVWEWZWVjDWUSa2psJmc=",
                                    "Ie40a19b"));
                            ((AdLoadCallback) stateListener).onFailure(applicationContext, error);
                        }
                        DebugLogger.getInstance().logError(ex);
                    }
                } else if (listener != null) {
                    AdError error = new AdError(
                            StringDecoder.decode("cWQUb1JJC3QgchZ0GHQjYSU6KWQ9bzAgPmEKIC9vQyBSZRxuEGkLaTFlASAecmppOiABbjl0O25n",
                            "VyA7fanK"));
                    ((AdLoadCallback) listener).onFailure(activity, error);
                }
            }
        });
    }
}
