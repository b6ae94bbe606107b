/*
 * Keeps at most one interstitial AdSession for the app and moves it through load, show and
 * teardown. loadAd creates the session, fills its request through AdRequestConfig.loadAds and
 * records lastLoadTime. canShowAd checks that the platform is ready and that the ad is not older
 * than a remote-configured interval. showAd sets showPending and hands a callback wrapper to the
 * platform; the next loadAd destroys that shown session before loading a new one. All three
 * methods do nothing, or report false, when ads are removed, the exact alarm is enabled or
 * fullscreen-back priority is on.
 */
package ads.core

import android.app.Activity
import app.premium.PremiumBilling
import callbacks.AdCallbackWrapper
import com.google.ads.ADRequestList
import com.google.common.collect.w1_2
import config.ConfigPrefs
import app.sound.analytics.SoundEventLogger
import prefs.AlarmPrefs
import app.settings.StatusPrefs
import request.AdRequestOption
import session.AdSession
import strings.StringDecoder

class InterstitialManager {

    companion object {
        // Singleton
        val instance = w1_2.g { InterstitialManager() }
    }

    // Track current ad request
    var adRequestInfo: AdRequestOption? = null
    /**
     * A null value means no session exists, and loadAd will create one.
     */
    var interstitialAd: AdSession? = null
    var lastShowTime: Long = 0
    var lastLoadTime: Long = 0
    var showPending = false

    /**
     * With a null activity this returns without clearing interstitialAd, so the old session
     * survives.
     */
    fun destroyAd(activity: Activity?) {
        if (activity == null) {
            return
        }
        val ad = interstitialAd
        if (ad != null) {
            val ad2 = ad.platform
            ad2?.login(activity)
            ad.listener = null
            ad.request = null
        }
        interstitialAd = null
    }

    fun canShowAd(activity: Activity): Boolean {
        if (!PremiumBilling.adRemoved && !AlarmPrefs.instance.isExactAlarmEnabled()) {
            val tag = AdRequestConfig.adTag
            if (StatusPrefs.instance.isFullscreenBackPriorityEnabled()) {
                return false
            }
            val ad = interstitialAd
            if (ad?.platform?.isEnabled() != true) {
                return false
            }
            val lastShowInterval = System.currentTimeMillis() - lastShowTime
            StringDecoder.decode("", "")
            val defaultInterval = StringDecoder.decode("", "")
            val lastShowIntervalStr = ConfigPrefs.getRemoteValue(StringDecoder.decode("", ""), defaultInterval)
            // The age check is skipped while lastShowTime is 0. A non-numeric interval string
            // throws NumberFormatException. Example: a show 1000 ms ago against an interval of
            // "500" destroys the ad and returns false.
            if (lastShowTime != 0L && lastShowInterval > (if (!lastShowIntervalStr.isNullOrEmpty()) lastShowIntervalStr.toLong() else defaultInterval.toLong())) {
                destroyAd(activity)
                return false
            }
            return true
        }
        return false
    }

    /**
     * Locks on the manager instance; canShowAd and showAd take no lock.
     */
    @Synchronized
    fun loadAd(activity: Activity?) {
        val tag = AdRequestConfig.adTag
        if (StatusPrefs.instance.isFullscreenBackPriorityEnabled()) {
            return
        }
        if (!PremiumBilling.adRemoved && !AlarmPrefs.instance.isExactAlarmEnabled()) {
            if (activity == null) {
                return
            }
            val defaultKey = AdKeys.defaultKey
            if (showPending) {
                destroyAd(activity)
                showPending = false
            }
            // canShowAd may itself destroy a stale ad before returning false, which lets the code
            // below replace it.
            if (canShowAd(activity)) {
                return
            }
            // A session older than the load interval is dropped, so the null check below then
            // starts a fresh load.
            if (lastLoadTime != 0L) {
                val lastLoadInterval = System.currentTimeMillis() - lastLoadTime
                StringDecoder.decode("", "")
                val defaultInterval = StringDecoder.decode("", "")
                val lastLoadIntervalStr = ConfigPrefs.getRemoteValue(StringDecoder.decode("", ""), defaultInterval)
                if (lastLoadInterval > (if (!lastLoadIntervalStr.isNullOrEmpty()) lastLoadIntervalStr.toLong() else defaultInterval.toLong())) {
                    destroyAd(activity)
                }
            }
            // A session that is still loading and within the load interval is kept, so no
            // duplicate load starts.
            if (interstitialAd != null) {
                return
            }
            val adRequestList = ADRequestList(adRequestInfo)
            val session = AdSession()
            interstitialAd = session
            // The request list must be filled before session.load uses it; the load time is
            // stamped only after the load has been started.
            AdRequestConfig.loadAds(activity, adRequestList)
            session.load(activity, adRequestList)
            lastLoadTime = System.currentTimeMillis()
            SoundEventLogger.logEventName(
                SoundEventLogger.instance,
                activity,
                StringDecoder.decode("", "")
            )
        }
    }

    /**
     * Every early exit calls callback(false). If an exception is caught below, the callback is not
     * called at all.
     */
    fun showAd(activity: Activity?, callback: (Boolean) -> Unit) {
        if (!PremiumBilling.adRemoved && !AlarmPrefs.instance.isExactAlarmEnabled()) {
            val tag = AdRequestConfig.adTag
            if (StatusPrefs.instance.isFullscreenBackPriorityEnabled()) {
                callback(false)
                return
            }
            if (activity == null) {
                callback(false)
                return
            }
            try {
                val ad = interstitialAd
                if (ad != null) {
                    if (ad.platform?.isEnabled() == true) {
                        showPending = true
                        val current = interstitialAd
                        if (current != null) {
                            val callbackWrapper =
                                AdCallbackWrapper(callback, this)
                            val bidAd = current.platform
                            // The platform is checked again on the current session; if it is no
                            // longer enabled, the wrapper delivers false instead of showing.
                            if (bidAd != null && bidAd.isEnabled()) {
                                bidAd.loginWithParams(activity, callbackWrapper)
                            } else {
                                callbackWrapper.deliver(false)
                            }
                        }
                    } else {
                        callback(false)
                    }
                } else {
                    callback(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            callback(false)
        }
    }

    object Provider {
        fun getInstance(): InterstitialManager {
            return instance.value
        }
    }
}
