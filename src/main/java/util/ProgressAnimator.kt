package util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.widget.ProgressBar
import android.widget.TextView

/** Counts a percentage and its bar up through the given stops, one stop after the other. */
class ProgressAnimator(
    val percentText: TextView,
    val progressBar: ProgressBar,
    val stops: List<Int>,
    val callback: ProgressCallback
) {
    interface ProgressCallback {
        fun onUpdate(progress: Int)
        fun onFinish()
    }

    fun start() = animate(0, 0)

    private fun animate(from: Int, index: Int) {
        if (index >= stops.size) {
            callback.onFinish()
            return
        }
        ValueAnimator.ofInt(from, stops[index]).apply {
            duration = 1000L
            addUpdateListener {
                val value = it.animatedValue as Int
                percentText.text = "$value%"
                progressBar.progress = value
                callback.onUpdate(value)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = animate(stops[index], index + 1)
            })
            start()
        }
    }
}
