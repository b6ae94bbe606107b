/*
 * Guide step where the user picks targets from six GuideTargetView items, with selectedTargets
 * holding the chosen view ids. initViews restores the selection from AppSettings2.recentFiles when
 * the list is empty and marks the matching views selected. bindTargetClicks attaches a
 * TargetClickListener to each target view, and notifySelectionChanged tells a FragmentHostActivity
 * host whether anything is selected. onResume refreshes that state, launches syncTargets in the
 * lifecycle scope and logs a one-time event. saveSelectedTargets stores whether target1 is chosen
 * and reports whether the selection is non-empty.
 */
package app.guide

import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import strings.StringDecoder
import util.AppUtils
import app.base.FragmentHostActivity
import app.settings.AppSettings2
import app.sound.analytics.SoundEventLogger
import app.ui.WindowUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView
import zalnoren.bratenia.cyritro.sleep.guide.setSelect

class GuideRemoteFragment : BaseFragment() {
    /**
     * Holds view ids, not positions; restoring skips duplicates, and mapTargetToIndex turns an id
     * back into a position from 0 to 5.
     */
    val selectedTargets = arrayListOf<Int>()

    override fun getLayoutId(): Int {
        return R.layout.layout_guide_remote_1
    }

    override fun onViewCreated() {
        super.onViewCreated()
        WindowUtils.applyStatusBarPadding(
            requireView().findViewById<ImageView>(R.id.iv_guide1_top),
            false
        )
    }

    override fun initViews() {
        // Restore the previously saved targets when nothing is selected yet
        if (selectedTargets.isEmpty()) {
            if (AppSettings2.recentFiles.isNotEmpty()) {
                for (selectedTarget in AppSettings2.recentFiles) {
                    try {
                        // Saved entries are parsed as numbers: 1 to 5 map to target2 to target6,
                        // and 0 or any other number falls back to target1, so "3" gives target4.
                        val i = when (selectedTarget.toInt()) {
                            1 -> R.id.target2
                            2 -> R.id.target3
                            3 -> R.id.target4
                            4 -> R.id.target5
                            5 -> R.id.target6
                            else -> R.id.target1
                        }
                        if (!selectedTargets.contains(i)) {
                            selectedTargets.add(i)
                        }
                    } catch (e: Exception) {
                        if (!selectedTargets.contains(R.id.target1)) {
                            selectedTargets.add(R.id.target1)
                        }
                    }

                }
            }
        }
        // Each id is resolved through its index, and an unknown id maps to 0, which selects
        // target1.
        for (id in selectedTargets) {
            when (mapTargetToIndex(id)) {
                0 -> requireView().findViewById<GuideTargetView>(R.id.target1).setSelect(true)
                1 -> requireView().findViewById<GuideTargetView>(R.id.target2).setSelect(true)
                2 -> requireView().findViewById<GuideTargetView>(R.id.target3).setSelect(true)
                3 -> requireView().findViewById<GuideTargetView>(R.id.target4).setSelect(true)
                4 -> requireView().findViewById<GuideTargetView>(R.id.target5).setSelect(true)
                5 -> requireView().findViewById<GuideTargetView>(R.id.target6).setSelect(true)
            }
        }
    }

    /**
     * Turns a target view id into its position 0 to 5; any other id yields 0, the same as target1.
     */
    fun mapTargetToIndex(targetId: Int): Int {
        return when (targetId) {
            R.id.target1 -> 0
            R.id.target2 -> 1
            R.id.target3 -> 2
            R.id.target4 -> 3
            R.id.target5 -> 4
            R.id.target6 -> 5
            else -> 0
        }
    }

    override fun bindTargetClicks() {
        val targets = requireView().findViewById<LinearLayoutCompat>(R.id.avglike_layout)
        // Only direct children of avglike_layout that are GuideTargetView get a listener; other
        // children are skipped.
        for (index in 0 until targets.childCount) {
            val view = targets.getChildAt(index)
            if (view is GuideTargetView) {
                view.setOnClickListener(TargetClickListener(view, this))
            }
        }
    }

    fun notifySelectionChanged() {
        if (!isAdded) return
        // A host of any other type is not notified.
        if (requireActivity() is FragmentHostActivity) {
            (requireActivity() as FragmentHostActivity).setFragmentsVisible(AppUtils.isNotEmpty(selectedTargets))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (!isAdded) return
        notifySelectionChanged()
        lifecycleScope
            .launch {
                syncTargets(this@GuideRemoteFragment)
            }
        SoundEventLogger.logOnceEvent(
            requireActivity(),
            StringDecoder.decode(
                "",
                ""
            ),
            StringDecoder.decode(
                "",
                ""
            )
        )
    }

    override fun saveSelectedTargets(): Boolean {
        val isNotEmpty = AppUtils.isNotEmpty(selectedTargets)
        if (isNotEmpty) {
            // Written only when something is selected; an empty selection leaves the stored flag
            // unchanged and returns false.
            AppSettings2.gestureNavigation = selectedTargets.contains(R.id.target1)
        }
        return isNotEmpty
    }
}
