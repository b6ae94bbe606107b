/*
 * Acts both as a value observer and as a listener event, and the tag picks the branch in each
 * role. As an observer, tag 2 dispatches the value to a result callback, and any other tag loads
 * tag ids into a sleep quality adapter. As an event, tag 0 passes stored info to the listener, and
 * any other tag signals a playback update.
 */
package com.google.android.exoplayer2

import n8.ListenerList
import app.download.CallbackHelper
import oi.ResultCallback
import y6.AnalyticsCallback
import app.sleep.audio.SleepQualityNoteAdapter
import zalnoren.bratenia.cyritro.sleep.statistics.activity.SleepQualityActivity

class z(@JvmField val arg0: Any?, @JvmField val tag: Int) : ListenerList.Event<Any?>, androidx.lifecycle.a0_2<Any?> {
    override fun d(value: Any?) {
        when (tag) {
            2 -> {
                val callback = arg0 as ResultCallback
                CallbackHelper.dispatch("", "", callback, value)
            }
            else -> {
                val activity = arg0 as SleepQualityActivity
                val tags = value as List<Int>
                val adapter: SleepQualityNoteAdapter = activity.adapter
                adapter.items = tags
                // The items and update mode are set before row 0 is notified with payload 1, so
                // the adapter has both when that row rebinds.
                adapter.updateMode = 1
                adapter.notifyItemChanged(0, 1)
            }
        }
    }

    override fun invoke(listener: Any?) {
        when (tag) {
            0 -> {
                val info = arg0 as n1_2
                (listener as k2_2.b_2).S(info)
            }
            else -> (listener as AnalyticsCallback).onPlaybackUpdate()
        }
    }
}
