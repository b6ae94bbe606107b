/*
 * Reacts to ViewPager page changes by logging one of two analytics event names: one for page 0,
 * another for any other page. It then writes a log line. If the fragment still has an activity and
 * InterstitialManager reports an ad available for it, the ad is shown, and a fragment event is
 * logged when the ad callback reports true.
 */
package app.journal

import android.app.Activity
import android.content.Context
import androidx.viewpager.widget.ViewPager
import app.sound.analytics.SoundEventLogger
import logging.Logger
import ads.core.InterstitialManager
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import strings.StringDecoder

class StatisticsPageListener(activity: Activity, private val fragment: StatisticsFragment) :
    ViewPager.SimpleOnPageChangeListener() {
    /**
     * The activity passed in is kept as the context for the event logging.
     */
    private val context: Context = activity
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            SoundEventLogger.logEventName(
                context,
                StringDecoder.decode("", "")
            )
        } else {
            SoundEventLogger.logEventName(
                context,
                StringDecoder.decode("", "")
            )
        }
        Logger.log(StringDecoder.decode("", ""))
        // activity is null once the fragment is detached, and then the ad step is skipped.
        fragment.activity?.let {
            if (InterstitialManager.instance.isAdAvailable(it)) {
                InterstitialManager.instance.showAd(it) {
                    // Here it is the callback's Boolean, which shadows the outer activity; only a
                    // true result is logged.
                    if (it) {
                        SoundEventLogger.logFragmentEvent(
                            fragment.requireActivity(),
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                    }
                }
            }
        }
    }
}
