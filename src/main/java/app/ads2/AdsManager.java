/*
 * Coordinates one-time Mobile Ads SDK initialization, ad revenue logging and the app's
 * interstitial. While initialization runs, callers of initialize queue a ResultCallback in
 * pendingCallbacks. The SDK completion listener, or a thrown error, updates the initializing and
 * initialized flags, and notifyCallbacks then answers and clears the queue. logAdRevenue reads an
 * analytics switch from ConfigPrefs once and keeps it in analyticsStatus. The singleton holds an
 * AdLoadState for the interstitial, and a loading flag stops canShowAd from starting a second load
 * while one is pending.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.analytics.RevenueTracker;
import app.config.ConfigPrefs;
import app.consent.PrivacyConsentManager;
import strings.StringDecoder;
import app.alarm.DebugLogger;
import app.premium.PremiumBilling;
import app.result.PayloadHolder;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import feed.SearchItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import mediation.AdLoadCallback;
import model.AdError;
import model.AdLoadedInfo;

import java.util.ArrayList;

public final class AdsManager {
   /**
    * Each of these holds the runtime name of the matching class, read from its class literal in
    * the static block.
    */
   public static final String requestTagClassName;
   public static final String bannerClassName;
   public static final String nativeClassName;
   public static final String adLoadStateClassName;
   public static final String rewardedClassName;
   public static final String openClassName;
   public static boolean initializing;
   public static boolean initialized;
   public static final ArrayList<ResultCallback> pendingCallbacks;
   /**
    * The value -1 means not yet read. The first logAdRevenue call replaces it with the stored int,
    * and only 0 enables event logging.
    */
   public static int analyticsStatus;

   static {
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      requestTagClassName = AdRequestTag.class.getName();
      bannerClassName = BannerAdLoader.class.getName();
      nativeClassName = NativeAdLoader.class.getName();
      adLoadStateClassName = AdLoadState.class.getName();
      rewardedClassName = RewardedAdLoader.class.getName();
      openClassName = OpenAdLoader.class.getName();
      initializing = false;
      initialized = false;
      pendingCallbacks = new ArrayList<>();
      analyticsStatus = -1;
   }

   // Keeps at most five waiting callbacks; the oldest one is failed when the queue is full
   public static synchronized void enqueueCallback(ResultCallback callback) {
      ArrayList<ResultCallback> callbacks = pendingCallbacks;
      if (callbacks != null) {
         // Example: with five callbacks queued, a sixth call answers the first with false, removes
         // it and appends the new one, so the size stays at five.
         if (callbacks.size() >= 5) {
            callbacks.get(0).onResult(false);
            callbacks.remove(0);
         }

         callbacks.add(callback);
      }
   }

   public static void initialize(Context context, boolean requireConsent, ResultCallback callback) {
      // Returns true at once when the SDK is already initialized. It also does so when consent
      // gating was requested and PrivacyConsentManager reports that consent is not required.
      if (requireConsent && !PrivacyConsentManager.isConsentRequired(context) || initialized) {
         callback.onResult(true);
         return;
      }

      // Only the first caller starts MobileAds.initialize. Later callers during that run are just
      // queued and are answered together by notifyCallbacks.
      if (!initializing) {
         initializing = true;
         // The caller is queued before initialize is called, so the completion listener's
         // notifyCallbacks includes it.
         enqueueCallback(callback);
         try {
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
               @Override
               public final void onInitializationComplete(InitializationStatus status) {
                  AdsManager.initializing = false;
                  AdsManager.initialized = true;
                  AdsManager.notifyCallbacks(true);
               }
            });
         } catch (Throwable e) {
            e.printStackTrace();
            // Clearing the flag lets a later call try again; initialized stays false, and every
            // queued callback gets false.
            initializing = false;
            notifyCallbacks(false);
         }
      } else {
         enqueueCallback(callback);
      }
   }

   /**
    * This shares a lock with enqueueCallback, so a queue change from another thread waits until
    * delivery and the clear have finished.
    */
   public static synchronized void notifyCallbacks(boolean success) {
      try {
         ArrayList<ResultCallback> callbacks = pendingCallbacks;
         if (callbacks != null) {
            for (ResultCallback callback : callbacks) {
               if (callback != null) {
                  callback.onResult(success);
               }
            }

            pendingCallbacks.clear();
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   public static void logAdRevenue(Context context, AdValue adValue, String unitId, String responseId, String format, String valueKey) {
      try {
         // valueKey picks the key passed to ConfigPrefs. An empty or null valueKey passes null
         // instead.
         if (analyticsStatus == -1) {
            if (TextUtils.isEmpty(valueKey)) {
               analyticsStatus = ConfigPrefs.getInt(0, context, null, StringDecoder.decode("", ""));
            } else {
               analyticsStatus = ConfigPrefs.getInt(0, context, valueKey, StringDecoder.decode("", ""));
            }
         }

         if (analyticsStatus == 0) {
            Bundle bundle = new Bundle();
            // Micros are converted to currency units; for example, 2,500,000 micros becomes 2.5.
            bundle.putDouble(StringDecoder.decode("", ""), adValue.getValueMicros() / 1E06);
            bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            bundle.putString(StringDecoder.decode("", ""), unitId);
            bundle.putString(StringDecoder.decode("", ""), format);
            // String.valueOf turns a null currency code into the text "null" instead of failing.
            bundle.putString(StringDecoder.decode("", ""), String.valueOf(adValue.getCurrencyCode()));
            bundle.putString(StringDecoder.decode("", ""), responseId);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            String eventName = StringDecoder.decode("", "");
            analytics.logEvent(eventName, bundle);
            // The same bundle goes to both FirebaseAnalytics and RevenueTracker.
            RevenueTracker.trackRevenue(context, bundle);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   public static void setMuted(boolean muted) {
      try {
         DebugLogger.getInstance().log(StringDecoder.decode("", "") + muted);
         // Muting reaches the SDK only after initialization; calls made earlier are only logged.
         if (initialized) {
            MobileAds.setAppMuted(muted);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   public static void applyRequestConfiguration() {
      RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
      // 1 is RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE.
      builder.setTagForChildDirectedTreatment(1);
      builder.setMaxAdContentRating(StringDecoder.decode("", ""));
      ArrayList<String> list = new ArrayList<>();
      // Passing an empty list leaves the configuration with no test device ids.
      builder.setTestDeviceIds(list);
      MobileAds.setRequestConfiguration(builder.build());
   }

   // The interstitial that MainActivity shows between tabs (getInstance, canShowAd, showAd, destroyAd)
   private static final AdsManager instance = new AdsManager();
   public final AdLoadState interstitial = new AdLoadState();
   /**
    * This is true while a load started by canShowAd is pending, and both load callbacks reset it.
    */
   public boolean loading;

   public static AdsManager getInstance() {
      return instance;
   }

   /** Whether an ad is ready; a user who removed ads gets none. With none ready, one starts loading (not from a closing screen). */
   public boolean canShowAd(Activity activity) {
      if (PremiumBilling.INSTANCE.getAdRemoved()) {
         return false;
      }
      if (interstitial.isEnabled()) {
         return true;
      }
      // A finishing activity never starts a load, and the loading flag blocks a second request
      // until the first one answers.
      if (!loading && !activity.isFinishing()) {
         loading = true;
         // The ad unit ids stand in AdRequestConfig, which the first commit hides
         interstitial.authorize(activity, new SearchItem(new PayloadHolder("")), new AdLoadCallback() {
            @Override
            public void onSuccess(Context context, AdLoadedInfo info) {
               loading = false;
            }

            @Override
            public void onFailure(Context context, AdError error) {
               loading = false;
               DebugLogger.getInstance().log(error.getMessage());
            }
         });
      }
      return false;
   }

   public void showAd(Activity activity, final Function1<Boolean, Unit> callback) {
      // Wraps the Kotlin callback in callback.AdCallbackWrapper before handing it to the
      // interstitial state.
      interstitial.loginWithParams(activity, new callback.AdCallbackWrapper(callback));
   }

   public void destroyAd(Activity activity) {
      interstitial.login(activity);
   }
}
