/*
 * Guide page that shows three selectable targets in a row, preselects one from the saved play
 * mode, and tells its host activity whether any target is chosen. Views are looked up through a
 * per-id cache that is emptied when the view or fragment is destroyed. selectedTargets holds the
 * chosen view ids, which drive both the highlighted state and the host's fragment visibility.
 */
package app.guide

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.lifecycleScope

import util.AppUtils
import app.sound.analytics.SoundEventLogger
import app.ui.WindowUtils
import app.base.FragmentHostActivity
import app.settings.AppSettings2
import strings.StringDecoder
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView
import zalnoren.bratenia.cyritro.sleep.guide.setSelect
import app.view.ViewAnimationHelper

class Guide4Fragment : BaseFragment() {

    /**
     * Maps each view id to its found view. It must be cleared when the view hierarchy goes away,
     * or it would hand back views from the destroyed layout.
     */
    private val viewCache = mutableMapOf<Int, View>()

    val selectedTargets = mutableListOf<Int>()
    override fun getLayoutId(): Int = R.layout.layout_guide_remote_4

    override fun onDestroyView() {
        super.onDestroyView()
        val imageView = findCachedView(R.id.iv_guide4_top) as ImageView
        WindowUtils.applyStatusBarPadding(imageView, false)
        viewCache.clear()
    }

    override fun hasSelectedTargets(): Boolean {
        return AppUtils.isNotEmpty(selectedTargets)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewCache.clear()
    }

    override fun setupTargets() {
        val mode = AppSettings2.playCustomMode

        // -1 adds nothing; 1 picks target2, 2 picks target3, and any other value picks target1.
        // Example: mode 2 adds R.id.target3, and the loop below selects index 2.
        if (mode != -1) {
            selectedTargets.add(
                when (mode) {
                    1 -> R.id.target2
                    2 -> R.id.target3
                    else -> R.id.target1
                }
            )
        }

        for (target in selectedTargets) {
            when (targetIndex(target)) {
                0 -> (findCachedView(R.id.target1) as GuideTargetView).setSelect(true)
                1 -> (findCachedView(R.id.target2) as GuideTargetView).setSelect(true)
                2 -> (findCachedView(R.id.target3) as GuideTargetView).setSelect(true)
            }
        }
    }

    override fun setupClickListeners() {
        val row1 = findCachedView(R.id.avglike_layout) as LinearLayoutCompat
        var j = 0
        while (j < row1.childCount) {
            val view = row1.getChildAt(j) ?: throw IndexOutOfBoundsException()
            // Only GuideTargetView children get a listener; other children in the row stay inert.
            if (view is GuideTargetView) {
                view.setOnClickListener(WeekStatisticsFragment(view, this))
            }
            j++
        }
    }

    private fun findCachedView(id: Int): View? {
        // Returns null when the fragment has no view yet or the id is absent. Misses are not
        // cached, so they are retried on the next call.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    private fun targetIndex(id: Int): Int {
        return when (id) {
            R.id.target2 -> 1
            R.id.target3 -> 2
            else -> 0
        }
    }

    override fun onTargetsChanged() {
        if (!isAdded)  return
        notifyTargetsSelected()
    }

    /**
     * Any selected id shows the host's fragments and an empty list hides them; hosts of other
     * types are left alone.
     */
    private fun notifyTargetsSelected() {
        if (!isAdded) return
        val hasSelection = AppUtils.isNotEmpty(selectedTargets)

        val parent = getHostActivity()

        if (parent is FragmentHostActivity) {
            parent.setFragmentsVisible(hasSelection)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isAdded) return

        lifecycleScope.launch {
            if (!isAdded) return@launch
            val topRow = findCachedView(R.id.avglike_layout) as androidx.appcompat.widget.LinearLayoutCompat
            ViewAnimationHelper.animateLayoutIn(
                topRow,
                getHostActivity(),
                0.1f
            )
        }

        SoundEventLogger.logOnceEvent(requireActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    }
}
