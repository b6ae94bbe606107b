/*
 * Guide step where the user toggles GuideTargetView children of llTargets, with the chosen view
 * ids kept in selectedTargets. A plan stored in GuideSettings can preselect one target. Each click
 * updates the list, logs the picks as 1-based indices and tells a GuideHost activity whether
 * anything is selected. Starting the fragment also launches intro music collection and logs the
 * step number.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import analytics.Analytics
import analytics.PlannerAnalytics
import android.view.ViewGroup
import androidx.appcompat.property.b
import androidx.appcompat.property.d
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import anim.ButtonAnimator
import databinding.Guide6ABBinding
import base.GuideHost
import kotlinx.coroutines.launch
import selection.SelectionUtils
import settings.GuideSettings
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.util.MusicStoryFlowCollector
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

class Guide6ABFragment : GuideStepFragment() {

    val binding by b { fragment: Fragment -> Guide6ABBinding.bind(fragment.requireView()) }

    /**
     * Holds view ids of selected targets in click order; the contains checks in the click listener
     * keep duplicates out.
     */
    private val selectedTargets = ArrayList<Int>()

    override fun getLayoutId() = R.layout.guide_6_a_b

    override fun initView() {
        // -1 means no stored plan; 1 to 3 map to v_l1 to v_l3, and any other value maps to v_s.
        if (GuideSettings.selectedPlan != -1) {
            val selectedViewId = when (GuideSettings.selectedPlan) {
                1 -> R.id.v_l1
                2 -> R.id.v_l2
                3 -> R.id.v_l3
                else -> R.id.v_s
            }

            selectedTargets.add(selectedViewId)
        }

        // Each id goes through indexOfTarget to pick the binding view. For example, plan 2 gives
        // v_l2, index 2, so vL2 is selected; the plan mapping never yields v_other.
        for (target in selectedTargets) {
            when (indexOfTarget(target)) {
                0 -> {
                    binding.vS.setSelect(true)
                }
                1 -> {
                    binding.vL1.setSelect(true)
                }
                2 -> {
                    binding.vL2.setSelect(true)
                }
                3 -> {
                    binding.vL3.setSelect(true)
                }
                4 -> {
                    binding.vOther.setSelect(true)
                }
            }
        }
    }

    override fun setupClickListeners() {
        val gridLayout: ViewGroup = binding.llTargets
        // Only GuideTargetView children get a listener; other children are skipped.
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i) ?: throw IndexOutOfBoundsException()
            if (child is GuideTargetView) {
                child.setOnClickListener {
                    child.changeSelection()
                    // changeSelection runs first, so isSelected already holds the new state here.
                    if (child.isSelected) {
                        if (!selectedTargets.contains(child.id)) {
                            selectedTargets.add(child.id)
                        }
                    } else {
                        if (selectedTargets.contains(child.id)) {
                            selectedTargets.remove(child.id)
                        }
                    }

                    // The result is ignored; this call is made only for its logging.
                    hasSelection()

                    submitSelection()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ButtonAnimator.stop(binding.ivAnimation)
    }

    /**
     * Logs the picks shifted by one, so [v_l2, v_s] is sent as [3, 1]. Any exception from logging
     * is swallowed, so the result is still returned.
     */
    override fun hasSelection(): Boolean {
        val isNotEmpty = SelectionUtils.isNotEmpty(selectedTargets)
        if (isNotEmpty && isAdded) {
            try {
                Analytics.logEvents(
                    requireActivity(),
                    d.b("YjE=", "tN7S4jgV"),
                    selectedTargets.map { indexOfTarget(it) + 1 })
            } catch (ignored: Exception) {
            }
        }
        return isNotEmpty
    }

    /**
     * Resubmits so the host gets the current selection state whenever this page becomes visible.
     */
    override fun onPageSelected() {
        if (!isAdded) return
        submitSelection()
    }

    override fun onFragmentStart() {
        super.onFragmentStart()
        if (!isAdded) return
        // The music collection runs in lifecycleScope, so it is cancelled when the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch {
            MusicPlayer.withAudio(R.raw.intro_music)
                .collect(
                    MusicStoryFlowCollector(
                        lifecycleScope = this@Guide6ABFragment,
                        activity = requireActivity(),
                        intro = true
                    )
                )
        }
        Analytics.logEvent(
            requireActivity(),
            d.b("NHUEZB9fFWgddw==", "StlXn9yJ"),
            PlannerAnalytics.stepNumber(requireActivity()).toString()
        )
    }

    /**
     * Reports only whether the list is non-empty, and only when attached to a GuideHost activity.
     */
    fun submitSelection() {
        if (!isAdded) return
        if (getHostActivity() is GuideHost) {
            (getHostActivity() as GuideHost).submit(SelectionUtils.isNotEmpty(selectedTargets))
        }
    }

    companion object {
        /**
         * Unknown ids, including v_s, fall to 0, which matches the index initView uses for vS.
         */
        fun indexOfTarget(viewId: Int) = when (viewId) {
            R.id.v_l1 -> 1
            R.id.v_l2 -> 2
            R.id.v_l3 -> 3
            R.id.v_other -> 4
            else -> 0
        }
    }
}
