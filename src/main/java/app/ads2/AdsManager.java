package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import app.analytics.RevenueTracker;
import app.config.ConfigPrefs;
import app.consent.PrivacyConsentManager;
import strings.StringDecoder;
import app.alarm.DebugLogger;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.internal.ads.zzcat;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import z8.r2_2;

public final class AdsManager {
   public static final String requestTagClassName;
   public static final String bannerClassName;
   public static final String nativeClassName;
   public static final String adLoadStateClassName;
   public static final String rewardedClassName;
   public static final String openClassName;
   public static boolean initializing;
   public static boolean initialized;
   public static final ArrayList<ResultCallback> pendingCallbacks;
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
         if (callbacks.size() >= 5) {
            callbacks.get(0).onResult(false);
            callbacks.remove(0);
         }

         callbacks.add(callback);
      }
   }

   public static void initialize(Context context, boolean requireConsent, ResultCallback callback) {
      if (requireConsent && !PrivacyConsentManager.isConsentRequired(context) || initialized) {
         callback.onResult(true);
         return;
      }

      if (!initializing) {
         initializing = true;
         enqueueCallback(callback);
         try {
            MobileAds.a(context, new x8.b_2() {
               @Override
               public final void a() {
                  AdsManager.initializing = false;
                  AdsManager.initialized = true;
                  AdsManager.notifyCallbacks(true);
               }
            });
         } catch (Throwable e) {
            e.printStackTrace();
            initializing = false;
            notifyCallbacks(false);
         }
      } else {
         enqueueCallback(callback);
      }
   }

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

   public static void logAdRevenue(Context context, q8.g_2 adValue, String unitId, String responseId, String format, String valueKey) {
      try {
         if (analyticsStatus == -1) {
            if (TextUtils.isEmpty(valueKey)) {
               analyticsStatus = ConfigPrefs.getInt(0, context, null, StringDecoder.decode("", ""));
            } else {
               analyticsStatus = ConfigPrefs.getInt(0, context, valueKey, StringDecoder.decode("", ""));
            }
         }

         if (analyticsStatus == 0) {
            Bundle bundle = new Bundle();
            bundle.putDouble(StringDecoder.decode("", ""), adValue.b / 1E06);
            bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            bundle.putString(StringDecoder.decode("", ""), unitId);
            bundle.putString(StringDecoder.decode("", ""), format);
            bundle.putString(StringDecoder.decode("", ""), String.valueOf(adValue.a));
            bundle.putString(StringDecoder.decode("", ""), responseId);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            String eventName = StringDecoder.decode("", "");
            analytics.a.zzy(eventName, bundle);
            RevenueTracker.trackRevenue(context, bundle);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   public static void setMuted(boolean muted) {
      try {
         DebugLogger.getInstance().log(StringDecoder.decode("", "") + muted);
         if (initialized) {
            r2_2 mobileAds = r2_2.c();
            synchronized (mobileAds.e) {
               com.google.android.gms.common.internal.m_2.j("MobileAds.initialize() must be called prior to setting app muted state.",
                       mobileAds.f != null);
               try {
                  mobileAds.f.zzp(muted);
               } catch (RemoteException e) {
                  zzcat.zzh("Unable to set app mute state.", e);
               }
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   public static void applyRequestConfiguration() {
      RequestConfiguration.a_2 builder = r2_2.c().g.a();
      builder.b(1);
      builder.a(StringDecoder.decode("", ""));
      ArrayList list = new ArrayList<>();
      ArrayList testDeviceIds = builder.d;
      testDeviceIds.clear();
      testDeviceIds.addAll(list);
      MobileAds.b(new RequestConfiguration(builder.a, builder.b, builder.c, testDeviceIds, builder.e));
   }
}
