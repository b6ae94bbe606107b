/*
 * Shows a guide step with five options whose choice is read from and written back to
 * GuideSettings. applySelection maps GuideSettings.selectedSignAIndex to a target view id, adds it
 * to selectedIds and marks each listed view as selected. saveSelection turns the list into
 * GuideSettings.selectedSignA and operationSourceA and logs the choice. onStepSelected passes the
 * selected/not-selected state to a GuideHost activity. onResume starts a collectGuideActionBinding
 * collector only when none is active.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import androidx.appcompat.property.viewBindingFragment
import androidx.core.view.iterator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.Analytics
import anim.stopBreathing
import databinding.Guide3Binding2
import base.GuideHost
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import settings.GuideSettings
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView
import util.hasSelection

class Guide3ABFragment : GuideStepFragment() {

    private val binding: Guide3Binding2 by viewBindingFragment(Guide3Binding2::bind)

    companion object {
        // Maps a target view id to its zero-based option index.
        private fun toIndex(id: Int): Int = when (id) {
            R.id.guide_qa_layout_2 -> 1
            R.id.guide_qa_layout_3 -> 2
            R.id.guide_qa_layout_4 -> 3
            R.id.guide_qa_layout_5 -> 4
            else -> 0
        }
    }

    override fun getLayoutId(): Int = R.layout.step3_a_b

    /**
     * View ids of chosen options. applySelection fills it from settings and saveSelection reads
     * it.
     */
    val selectedIds = ArrayList<Int>()

    private var collectJob: Job? = null

    override fun applySelection() {
        // A value of -1 means no stored choice, so nothing is added. Values 1 to 4 map to options
        // 2 to 5, and any other value, 0 included, maps to option 1.
        val selectedId = if (GuideSettings.selectedSignAIndex == -1) {
            null
        } else {
            when (GuideSettings.selectedSignAIndex) {
                1 -> R.id.guide_qa_layout_2
                2 -> R.id.guide_qa_layout_3
                3 -> R.id.guide_qa_layout_4
                4 -> R.id.guide_qa_layout_5
                else -> R.id.guide_qa_layout_1
            }
        }
        if (selectedId != null) {
            selectedIds.add(selectedId)
        }

        // toIndex sends unrecognised ids to 0, so they mark option 1.
        selectedIds.forEach {
            when (toIndex(it)) {
                0 -> binding.guideQaLayout1.setSelect(true)
                1 -> binding.guideQaLayout2.setSelect(true)
                2 -> binding.guideQaLayout3.setSelect(true)
                3 -> binding.guideQaLayout4.setSelect(true)
                4 -> binding.guideQaLayout5.setSelect(true)
            }
        }
    }

    override fun setClickListeners() {
        val container = binding.guideQaLayout
        // Only direct children of guideQaLayout receive a listener.
        for (child in container) {
            if (child is GuideTargetView) {
                child.setOnClickListener(Guide3TargetClickListener(child, this))
            }
        }
    }

    override fun saveSelection(): Boolean {
        val hasSelection = hasSelection(selectedIds)
        // With nothing chosen, the method returns before touching settings or logging.
        if (!hasSelection) return false

        // Choosing option 1 sets selectedSignA to false and stores the first operationSourceA
        // value. Any other choice sets selectedSignA to true and stores the second value.
        val sign = selectedIds.contains(R.id.guide_qa_layout_1)
        GuideSettings.selectedSignA = !sign
        GuideSettings.operationSourceA = if (sign) {
            androidx.appcompat.property.d.b("MA==", "Fmb71CFB")
        } else {
            androidx.appcompat.property.d.b("MQ==", "OeHYsOI6")
        }

        if (isAdded) {
            try {
                // Logged indexes are shifted to one-based; for example, option 3 (index 2) is sent
                // as 3.
                Analytics.sendList(
                    requireActivity(),
                    androidx.appcompat.property.d.b("OA==", "z9N2lFhb"),
                    selectedIds.map { toIndex(it) + 1 }
                )
            } catch (e: Exception) {}
        }
        return hasSelection
    }

    // Tells the hosting activity whether an option is selected.
    fun sendSelection() {
        if (isAdded && activity is GuideHost) {
            (activity as GuideHost).onSelectionChanged(hasSelection(selectedIds))
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isAdded) return
        // A collector is launched only when no job is active, so repeated resumes reuse the
        // running one.
        if (collectJob?.isActive != true) collectJob = lifecycleScope.launch {
            val owner = viewLifecycleOwner
            // Collection follows the view lifecycle: it runs while the view is STARTED and is
            // cancelled below that. It starts immediately, up to its first suspension.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch(start = CoroutineStart.UNDISPATCHED) {
                    collectGuideActionBinding(owner)
                }
            }
        }
        Analytics.sendEvent(requireActivity(), androidx.appcompat.property.d.b("JnVcZFZfHmgadw==", "doWNsk8U"), 8.toString())
    }

    override fun onStepSelected() {
        if (!isAdded) return
        // In this step the host is told about the selection state when the step is selected, not
        // on resume.
        sendSelection()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the continue button's breathing animation when the view is torn down.
        binding.guideQaContinue.stopBreathing()
    }
}
