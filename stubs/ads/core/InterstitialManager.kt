// Stand-in for the first commit's ads/core/InterstitialManager.kt, which stays out of the build (its request list,
// AdRequestConfig, needs classes that no file holds). The statistics pager's interstitial is the one MainActivity
// shows: app.ads2.AdsManager's.
package ads.core

import android.app.Activity
import app.ads2.AdsManager

class InterstitialManager {

    companion object {
        val instance: InterstitialManager by lazy { InterstitialManager() }
    }

    fun isAdAvailable(activity: Activity?): Boolean = activity != null && AdsManager.getInstance().canShowAd(activity)

    fun showAd(activity: Activity?, callback: (Boolean) -> Unit) = AdsManager.getInstance().showAd(activity, callback)
}
