package app.ads2;

import android.content.Context;

import strings.StringDecoder;

public final class PaidEventListener implements q8.p_2 {
   public final AdLoadListener loadListener;

   public PaidEventListener(AdLoadListener loadListener) {
      this.loadListener = loadListener;
   }

   @Override
   public final void a(q8.g_2 adValue) {
      AdLoadListener listener = this.loadListener;
      Context context = listener.context;
      AdLoadState state = listener.owner;
      AdsManager.logAdRevenue(context, adValue, state.adUnitId, state.loadedAd.getResponseInfo() != null ? state.loadedAd.getResponseInfo().a() : "", StringDecoder.decode("", ""), state.valueKey);
   }
}
