/*
 * Forwards each paid event of a loaded interstitial to AdsManager.logAdRevenue. The context, ad
 * unit id and value key come from the AdLoadListener that attached it. The response id comes from
 * the loaded ad, or is an empty string when the ad has no response info.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import strings.StringDecoder;

public final class PaidEventListener implements OnPaidEventListener {
   public final AdLoadListener loadListener;

   public PaidEventListener(AdLoadListener loadListener) {
      this.loadListener = loadListener;
   }

   @Override
   public final void onPaidEvent(AdValue adValue) {
      AdLoadListener listener = this.loadListener;
      Context context = listener.context;
      AdLoadState state = listener.owner;
      AdsManager.logAdRevenue(context, adValue, state.adUnitId, state.loadedAd.getResponseInfo() != null ? state.loadedAd.getResponseInfo().getResponseId() : "", StringDecoder.decode("", ""), state.valueKey);
   }
}
