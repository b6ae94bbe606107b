// Stand-in: interstitial ads are not served here, so no ad is ever ready and showing one reports that none showed.
package ads.core

import android.app.Activity

class InterstitialManager {

    companion object {
        val instance: InterstitialManager by lazy { InterstitialManager() }
    }

    fun isAdAvailable(activity: Activity?): Boolean = false

    fun showAd(activity: Activity?, callback: (Boolean) -> Unit) = callback(false)
}
