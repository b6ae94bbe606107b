/*
 * Routes two unrelated callbacks through one object. As a LiveData observer, it pushes a new map
 * of week pages into a WeekFragment's pager adapter, sets the page arrows and jumps the ViewPager2
 * to the last page. As a Play services task continuation, it counts down a latch. The constructor
 * argument must match the role in use, because each method casts it unchecked and a mismatch
 * throws ClassCastException.
 */
package app.result

import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.journal.WeekFragment
import logging.Logger
import app.settings.AppSettings2
import strings.StringDecoder
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import zalnoren.bratenia.cyritro.sleep.R

/**
 * Shared callback: observes the week pages of a [WeekFragment], or, used as a task
 * continuation, releases a [CountDownLatch]. The target's type depends on the role.
 */
class ResultsObserver(private val target: Any) : Observer<Any?>, Continuation<Any?, Any?> {

    /**
     * Runs when the task completes, whether it succeeded or failed, so a thread waiting on the
     * latch is released either way; the task's result is ignored.
     */
    override fun then(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun onChanged(value: Any?) {
        val vboReferences = target as WeekFragment
        val fragmentReferences = value as LinkedHashMap<*, *>

        // The adapter may not exist yet; in that case the map is still used for the arrows and the
        // scroll below.
        if (vboReferences.pagerAdapter != null) {
            vboReferences.pagerAdapter!!.items = fragmentReferences
            vboReferences.pagerAdapter!!.notifyDataSetChanged()
        }
        // An empty map changes nothing beyond the adapter. In offline mode, a saved lastPageIndex
        // within 0 until size picks the arrow state, while null, -1, negative or out-of-range
        // values fall back to the last page. Example: with size 4, lastPageIndex 2 gives 2 and
        // lastPageIndex 7 gives 3.
        if (fragmentReferences.size > 0) {
            if (!AppSettings2.instance.offlineMode) {
                vboReferences.updatePageArrows(fragmentReferences.size - 1)
            } else {
                if (vboReferences.lastPageIndex == null || vboReferences.lastPageIndex != -1) {
                    if ((vboReferences.lastPageIndex ?: -1) >= 0) {
                        if ((vboReferences.lastPageIndex ?: -1) < fragmentReferences.size) {
                            vboReferences.updatePageArrows(vboReferences.lastPageIndex ?: fragmentReferences.size - 1)
                        } else {
                            vboReferences.updatePageArrows(fragmentReferences.size - 1)
                        }
                    } else {
                        vboReferences.updatePageArrows(fragmentReferences.size - 1)
                    }
                } else {
                    vboReferences.updatePageArrows(fragmentReferences.size - 1)
                }
            }
            (vboReferences.findCachedView(R.id.statistic_week_viewpager) as ViewPager2).setCurrentItem(fragmentReferences.size - 1, false)
            Logger.forTag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
        }
    }
}
