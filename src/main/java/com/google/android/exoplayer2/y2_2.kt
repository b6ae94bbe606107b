/*
 * Runs a job chosen by tag on one untyped argument. Tag 1 reports a loading period as ready, tag 3
 * pushes a guide fragment's current value into its view, and every tag other than 0, 1 and 3 shows
 * the purchase error tip.
 */
package com.google.android.exoplayer2

import aj.ToastHelper
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.guide.Guide9ABFragment
import zalnoren.bratenia.cyritro.sleep.iap.IapActivity
import w7.LoadingMediaPeriod

class y2_2(@JvmField val arg0: Any?, @JvmField val tag: Int) : Runnable {
    override fun run() {
        when (tag) {
            0 -> {
                androidx.fragment.app.c_2.b(arg0)
                throw NullPointerException()
            }
            1 -> {
                val activity = arg0 as LoadingMediaPeriod
                // A released period never gets the ready callback.
                if (!activity.released) {
                    activity.callback.onReady(activity)
                }
            }
            3 -> {
                val fragment = arg0 as Guide9ABFragment
                fragment.valueView().setValue(fragment.currentValue)
                // postInvalidate only queues a redraw, so it can be called from a thread other
                // than the UI thread.
                fragment.valueView().postInvalidate()
            }
            else -> {
                val activity = arg0 as IapActivity
                ToastHelper.showText(activity, R.string.purchase_error_tip)
            }
        }
    }
}
