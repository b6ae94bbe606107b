/*
 * Chains ValueAnimators, each reporting its frames to the label, bar and callback; after the last
 * stop, or at once when the list is empty, onFinish runs.
 */
package util

import android.animation.ValueAnimator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.animation.doOnEnd

/** Counts a percent text and its bar up through the given stops, one second a stop. */
class ProgressAnimator(
    private val percentText: TextView,
    private val progressBar: ProgressBar,
    private val stops: List<Int>,
    private val callback: ProgressCallback
) {
    interface ProgressCallback {
        fun onUpdate(progress: Int)
        fun onFinish()
    }

    fun start() = animate(0, 0)

    private fun animate(from: Int, index: Int) {
        if (index >= stops.size) return callback.onFinish()
        ValueAnimator.ofInt(from, stops[index]).apply {
            duration = 1000
            addUpdateListener {
                val value = it.animatedValue as Int
                percentText.text = "$value%"
                progressBar.progress = value
                callback.onUpdate(value)
            }
            // Each end starts the next leg from the stop just reached: stops [40, 100] animate 0
            // to 40, then 40 to 100, then finish.
            doOnEnd { animate(stops[index], index + 1) }
            start()
        }
    }
}
