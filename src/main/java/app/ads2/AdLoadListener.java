/*
 * Receives the outcome of an interstitial load and reports it to the listener held by the owning
 * AdLoadState. On failure it builds an AdError from a decoded prefix, the error code and the error
 * message. On success it stores the ad in the state and calls the listener. Only then does it
 * attach a PaidEventListener, so paid events reach revenue logging. Both paths write a debug log
 * line at the end.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import strings.StringDecoder;
import app.alarm.DebugLogger;
import mediation.AdLoadCallback;
import model.AdError;
import model.AdLoadedInfo;
import app.platform.PlatformBase;
import util.StringBuilderHelper;

public final class AdLoadListener extends InterstitialAdLoadCallback {
   public final AdLoadState owner;
   public final Context context;

   public AdLoadListener(AdLoadState owner, Context context) {
      super();
      this.owner = owner;
      this.context = context;
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      super.onAdFailedToLoad(error);
      PlatformBase.Listener listener = this.owner.listener;
      if (listener != null) {
         StringBuilder builder = new StringBuilder();
         builder.append(StringDecoder.decode("", ""));
         StringBuilderHelper.appendAll(builder, error.getCode(), "", "");
         String message = builder.append(error.getMessage()).toString();
         AdError adError = new AdError(message);
         ((AdLoadCallback)listener).onFailure(this.context, adError);
      }

      DebugLogger.getInstance().log(StringDecoder.decode("", ""));
   }

   @Override
   public final void onAdLoaded(InterstitialAd ad) {
      super.onAdLoaded(ad);
      AdLoadState state = this.owner;
      // The ad is stored before the listener runs, because the paid-event listener reads it back
      // from state.loadedAd.
      state.loadedAd = ad;
      PlatformBase.Listener listener = state.listener;
      if (listener != null) {
         AdLoadedInfo info = new AdLoadedInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), state.adUnitId);
         ((AdLoadCallback)listener).onSuccess(this.context, info);
         InterstitialAd loadedAd = state.loadedAd;
         if (loadedAd != null) {
            // This is attached only when a listener exists, so an ad loaded without one logs no
            // paid events.
            loadedAd.setOnPaidEventListener(new PaidEventListener(this));
         }
      }

      DebugLogger.getInstance().log(StringDecoder.decode("", ""));
   }
}
