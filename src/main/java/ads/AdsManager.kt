package ads

import android.app.Activity

/**
 * The interstitial ad shown between tab switches. No ad network is reached here, so no ad loads:
 * canShowAd stays false and showAd reports that nothing was shown.
 */
class AdsManager private constructor() {

    fun canShowAd(activity: Activity): Boolean = false

    /** Shows the loaded ad; onResult hears whether it was shown. */
    fun showAd(activity: Activity, onResult: (Boolean) -> Unit) = onResult(false)

    fun destroyAd(activity: Activity) {}

    companion object {
        private val instance = AdsManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
