/*
 * Shows a guide step with eight selectable options and keeps the chosen target view ids in
 * selectedIds. onCreate restores that list from saved state. When nothing was restored,
 * applySelection seeds the list from GuideSettings.savedSteps(), then marks each listed view as
 * selected. Click listeners on the option views are given this fragment. saveSelection reports
 * whether anything is chosen and logs the option numbers, and sendSelection passes the same yes/no
 * state to a GuideHost activity. onResume keeps a collectGuideActionBinding collector running
 * while the view is at least STARTED.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import android.os.Bundle
import androidx.appcompat.property.viewBindingFragment
import androidx.core.view.iterator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.Analytics
import anim.stopBreathing
import databinding.Guide2Binding
import base.GuideHost
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import settings.GuideSettings
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView
import util.hasSelection

class Guide2ABFragment : GuideStepFragment() {

    private val binding: Guide2Binding by viewBindingFragment(Guide2Binding::bind)

    companion object {
        private val KEY_SELECTED_IDS = androidx.appcompat.property.d.b("AEUhRTlUOVQzUhJFI18fSTZU", "U9qbphA5")

        // Maps a target view id to its option number (1..8).
        private fun toIndex(id: Int): Int = when (id) {
            R.id.guide_qa_layout_1 -> 1
            R.id.guide_qa_layout_2 -> 2
            R.id.guide_qa_layout_3 -> 3
            R.id.guide_qa_layout_4 -> 4
            R.id.guide_qa_layout_5 -> 5
            R.id.guide_qa_layout_6 -> 6
            R.id.guide_qa_layout_7 -> 7
            R.id.guide_qa_layout_8 -> 8
            else -> 1
        }
    }

    /**
     * Holds view ids, not option numbers, and toIndex converts between them. Because it is an
     * ArrayList<Int>, it can go straight into the Bundle on save.
     */
    val selectedIds = ArrayList<Int>()
    private var actionCollectJob: Job? = null
    /**
     * True only when onCreate found a saved list, even an empty one. In that case applySelection
     * does not refill the list from settings, so a restored empty choice stays empty.
     */
    private var hasSavedState = false

    override fun getLayoutId(): Int = R.layout.step2_a_b

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasSavedState = false
        savedInstanceState?.getIntegerArrayList(KEY_SELECTED_IDS)?.let {
            selectedIds.clear()
            selectedIds.addAll(it)
            hasSavedState = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putIntegerArrayList(KEY_SELECTED_IDS, selectedIds)
    }

    override fun applySelection() {
        // Settings seed the list only on a first display, when nothing is chosen and nothing was
        // restored. Entries 1 to 7 map to their own views and any other number maps to option 8;
        // for example, 0 or 9 both select option 8. Ids already in the list are skipped.
        if (selectedIds.isEmpty() && !hasSavedState && GuideSettings.savedSteps().isNotEmpty()) {
            GuideSettings.savedSteps().forEach {
                try {
                    val targetId = when (it.toInt()) {
                        1 -> R.id.guide_qa_layout_1
                        2 -> R.id.guide_qa_layout_2
                        3 -> R.id.guide_qa_layout_3
                        4 -> R.id.guide_qa_layout_4
                        5 -> R.id.guide_qa_layout_5
                        6 -> R.id.guide_qa_layout_6
                        7 -> R.id.guide_qa_layout_7
                        else -> R.id.guide_qa_layout_8
                    }
                    if (!selectedIds.contains(targetId)) {
                        selectedIds.add(targetId)
                    }
                } catch (e: Exception) {
                    if (!selectedIds.contains(R.id.guide_qa_layout_1)) {
                        selectedIds.add(R.id.guide_qa_layout_1)
                    }
                }
            }
        }

        // Each id goes through toIndex, so an unrecognised id marks option 1.
        selectedIds.forEach {
            when (toIndex(it)) {
                1 -> binding.guideQaLayout1.setSelect(true)
                2 -> binding.guideQaLayout2.setSelect(true)
                3 -> binding.guideQaLayout3.setSelect(true)
                4 -> binding.guideQaLayout4.setSelect(true)
                5 -> binding.guideQaLayout5.setSelect(true)
                6 -> binding.guideQaLayout6.setSelect(true)
                7 -> binding.guideQaLayout7.setSelect(true)
                8 -> binding.guideQaLayout8.setSelect(true)
            }
        }
    }

    override fun setClickListeners() {
        val container = binding.needHelpLayout
        // Only direct children of needHelpLayout are visited, so options nested deeper get no
        // listener.
        for (child in container) {
            if (child is GuideTargetView) {
                child.setOnClickListener(Guide2TargetClickListener(child, this))
            }
        }
    }

    override fun saveSelection(): Boolean {
        val hasSelection = hasSelection(selectedIds)
        // Logging needs both a selection and an attached fragment, since requireActivity throws
        // when the fragment is detached. For example, the ids for options 3 and 7 are sent as [3,
        // 7]. Logging errors are swallowed, so the returned value is unaffected.
        if (hasSelection && isAdded) {
            try {
                Analytics.sendList(
                    requireActivity(),
                    androidx.appcompat.property.d.b("Nw==", "vi574Au3"),
                    selectedIds.map { toIndex(it) }
                )
            } catch (e: Exception) {}
        }
        return hasSelection
    }

    override fun onResume() {
        super.onResume()
        if (!isAdded) return
        // The previous job is cancelled before a new one is launched, so each resume leaves a
        // single collector.
        actionCollectJob?.cancel()
        actionCollectJob = lifecycleScope.launch {
            val owner = viewLifecycleOwner
            // Collection runs while the view lifecycle is at least STARTED and is cancelled below
            // that. UNDISPATCHED starts the collector immediately, up to its first suspension.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch(start = CoroutineStart.UNDISPATCHED) {
                    collectGuideActionBinding(owner)
                }
            }
        }
        // Reports the current selection state to the host on every resume.
        sendSelection()
        Analytics.sendEvent(requireActivity(), androidx.appcompat.property.d.b("NHUEZB9fFWgddw==", "Vu1SegmG"), 7.toString())
    }

    // Tells the hosting activity whether an option is selected.
    fun sendSelection() {
        if (isAdded && activity is GuideHost) {
            (activity as GuideHost).onSelectionChanged(hasSelection(selectedIds))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the continue button's breathing animation when the view is torn down.
        binding.guideContinue.stopBreathing()
    }
}
