/*
 * Runs one of two jobs by tag. Tag 0 forwards a period event built from a pair's index and id, and
 * any other tag refreshes two adjacent rows of a wake-up picker list.
 */
package com.google.android.exoplayer2

import android.util.Pair
import app.chips.WakeUpPickAdapter
import kotlin.jvm.internal.Ref
import w7.MediaSourceApi

class w1_2(@JvmField val tag: Int, @JvmField val arg0: Any?, @JvmField val arg1: Any?) : Runnable {
    override fun run() {
        when (tag) {
            0 -> {
                val holder = arg0 as g2_2.a_2
                val pair = arg1 as Pair<Int, MediaSourceApi.PeriodId>
                holder.`this$0`.h
                    .onPeriodEvent(pair.first, pair.second)
            }
            else -> {
                val adapter = arg0 as WakeUpPickAdapter
                val checkedItemPosition = arg1 as Ref.IntRef
                // Refreshes the row before the checked position and the checked row itself. For
                // example, element 3 refreshes positions 2 and 3.
                adapter.notifyItemRangeChanged(checkedItemPosition.element - 1, 2)
            }
        }
    }
}
