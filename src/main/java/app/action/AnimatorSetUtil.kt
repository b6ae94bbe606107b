/*
 * Holds static helpers for arrays and for AnimatorSet, and implements o0. playTogetherWithTail
 * pads a list of animators so the set runs as long as its longest child, measured as start delay
 * plus duration.
 */
package app.action

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import com.google.android.gms.internal.measurement.zzoj
import app.sleep.o0
import app.sleep.q0_2

object AnimatorSetUtil : o0 {
    @JvmStatic
    fun newArray(i: Int): Array<Any?> {
        // A negative size is rejected; zero gives an empty array.
        if (i >= 0) {
            return arrayOfNulls<Any>(i)
        } else {
            throw IllegalArgumentException("capacity must be non-negative.")
        }
    }

    @JvmStatic
    fun playTogetherWithTail(set: AnimatorSet, list: ArrayList<Animator>) {
        // For example, children with (delay 100, duration 300) and (delay 0, duration 200) give
        // 400. An empty list gives 0.
        var longest = 0L
        list.forEach {
            longest = Math.max(longest, it.startDelay + it.duration)
        }
        // an empty animator spanning the longest child keeps the set's total duration
        val lastA = ValueAnimator.ofInt(0, 0)
        lastA.duration = longest
        // The caller's list is changed: the padding animator is inserted at index 0.
        list.add(0, lastA)
        set.playTogether(list)
    }

    @JvmStatic
    fun fillNulls(from: Int, to: Int, os: Array<Any?>) {
        // Clears indices from `from` (inclusive) to `to` (exclusive); when from >= to, nothing
        // changes.
        for (i in from until to) {
            os[i] = null
        }
    }

    override fun zza(): Any {
        val values = q0_2.a_5
        return zzoj.zzC().toInt()
    }


}
