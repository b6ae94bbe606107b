/*
 * ScrollDelegate adapts one host to picker, nested-scroll, observer and row-factory callbacks.
 * Each override casts target to its own host type, so the object must be built with a target that
 * matches the interface it is registered for. The scroll callback advances the result view's step
 * animation. The picker callback flips the second picker when the index moves between 10 and 11.
 * The row factory builds a SettingView from the MeFragment and its view model.
 */
package app.callbacks

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import lambdas.LambdaInvoker

import app.settings.rows.RowGroupConfig
import rows.RowItem
import rows.RowView

import zalnoren.bratenia.cyritro.sleep.guide.Guide9ABFragment
import zalnoren.bratenia.cyritro.sleep.me.MeFragment
import zalnoren.bratenia.cyritro.sleep.widget.GuideResultScrollView
import zalnoren.bratenia.cyritro.sleep.widget.weekview.MyNumberPickerView

import viewmodel.MeViewModel
import app.me.profile.SettingView

/**
 * Callback object shared by several hosts. Each implemented interface casts [target]
 * to the host type it belongs to.
 */
class ScrollDelegate(@JvmField val target: Any) :
    MyNumberPickerView.PickerListener,
    NestedScrollView.c_2,
    Observer<Any?>,
    RowGroupConfig.RowFactory {

    override fun onChanged(p0: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as (Any?) -> Any?
        LambdaInvoker.invokeWith("", "", callback, p0)
    }

    override fun a(view: NestedScrollView?) {
        val host = target as GuideResultScrollView
        // Animations are reset only while the cycle is at -1.
        if (host.cycleStep == -1) {
            host.resetAnimations()
        }
        // The step checks are separate ifs rather than else-if, so if animateStep moves cycleStep
        // to the next value, the following check sees the new value within the same call.
        if (host.scrolling && host.cycleStep != -1) {
            if (host.cycleStep == 0) {
                host.animateStep()
            }
            if (host.cycleStep == 1) {
                host.animateStep()
            }
            if (host.cycleStep == 2) {
                host.animateStep()
            }
            if (host.cycleStep == 3) {
                host.animateStep()
            }
            // Clearing the flag means each time scrolling is set, at most one pass of steps runs.
            host.scrolling = false
        }
    }

    override fun onPairMatched() {
        val host = target as Guide9ABFragment
        val prev = host.previousIndex
        // Moving between values 10 and 11 flips the second picker between 0 and 1.
        if (prev == 10 && host.currentIndex == 11) {
            if (host.amPmPicker().value == 0) {
                host.amPmPicker().value = 1
            } else {
                host.amPmPicker().value = 0
            }
            // All three indices return to -1, so the same move cannot trigger a second flip on the
            // next callback.
            host.previousIndex = -1
            host.currentIndex = -1
            host.pendingIndex = -1
        } else if (prev == 11 && host.currentIndex == 10) {
            if (host.amPmPicker().value == 0) {
                host.amPmPicker().value = 1
            } else {
                host.amPmPicker().value = 0
            }
            host.previousIndex = -1
            host.currentIndex = -1
            host.pendingIndex = -1
        }
        // The selection is refreshed on every callback, whether or not a flip happened.
        host.refreshSelection()
    }

    override fun createRowView(item: RowItem): RowView {
        val host = target as MeFragment
        val ctx = host.t0()
        // The lazily created view model is cast to MeViewModel and passed to the row along with
        // the fragment as host.
        val op = host.viewModelLazy.value as MeViewModel
        return SettingView(ctx, host, op)
    }
}
