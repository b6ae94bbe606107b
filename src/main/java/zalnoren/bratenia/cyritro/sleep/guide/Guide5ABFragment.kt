/*
 * Runs the multi-select step 5AB of the guide, where each of six GuideTargetView items toggles in
 * and out of a list of selected view ids. The list survives recreation through the saved-state
 * bundle. When nothing was restored and the list is empty, applySelection fills it from positions
 * stored in GuideSettings and marks the matching views. Each toggle and each showing tells a
 * GuideHost activity whether anything is selected, and trackSelection logs the chosen items as
 * positions 1 to 6.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import zalnoren.bratenia.cyritro.sleep.R
import analytics.Analytics
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.property.b_2
import androidx.lifecycle.lifecycleScope
import settings.GuideSettings
import image.releaseImage
import kotlinx.coroutines.launch
import base.GuideHost
import selection.SelectionUtils
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

/**
 * Step 5 AB - multi-select guide step built from GuideTargetView items
 */
class Guide5ABFragment : GuideStepFragment() {
    private val binding by b_2(Guide5ABBinding())

    // Selected set (GuideTargetView ids)
    private val selected = ArrayList<Int>()
    
    // Track if we restored from state to prevent overwriting
    private var hasRestoredState = false

    /**
     * Save selected items to bundle
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putIntegerArrayList(selectedIdsKey, selected)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasRestoredState = false
        if (savedInstanceState != null) {
            val list = savedInstanceState.getIntegerArrayList(selectedIdsKey)
            if (list != null) {
                selected.clear()
                selected.addAll(list)
                hasRestoredState = true
            }
        }
    }
    
    /**
     * Notify selection changes to parent activity
     */
    private fun notifySelection() {
        // Returns early when detached or when the host activity is not a GuideHost; otherwise it
        // passes on SelectionUtils.hasSelection of the current list.
        if(!isAdded || getHostActivity() !is GuideHost) return
        (getHostActivity() as GuideHost).onSelectionChanged(SelectionUtils.hasSelection(selected))
    }

    override fun onStart() {
        super.onStart()
        if (!isAdded) return

        lifecycleScope.launch {
        }

        Analytics.logEvent(requireActivity(), androidx.appcompat.property.d.b("U3UiZCxfJWghdw==", "eY4KIVq1"), 9.toString())
    }

    override fun applySelection() {
        // If selected is empty but we have stored data, restore from settings
        // But only if we didn't just restore from state
        if (selected.isEmpty() && !hasRestoredState) {
            if (GuideSettings.selectedTargets.isNotEmpty()) {
                for (idStr in GuideSettings.selectedTargets) {
                    // Stored entries are strings, and one that does not parse counts as position
                    // 1. Example: ["2", "x", "9"] selects targetSnoring, then targetBedtime, then
                    // targetOthers, since 9 falls outside 1 to 6.
                    val pos = try { idStr.toInt() } catch (e: Exception) { 1 }
                    val viewId = when (pos) {
                        1 -> R.id.targetBedtime
                        2 -> R.id.targetSnoring
                        3 -> R.id.targetLaughing
                        4 -> R.id.targetWhining
                        5 -> R.id.targetConversation
                        6 -> R.id.targetOthers
                        else -> R.id.targetOthers
                    }
                    // Duplicates are skipped, so ["1", "1"] adds targetBedtime once.
                    if (!selected.contains(viewId)) selected.add(viewId)
                }
            }
        }
        
        // Only turns views on; a view whose id is absent from the list keeps whatever state it
        // already has.
        for (id in selected) {
            when (idToPosition(id)) {
                1 -> binding.targetBedtime.setSelect(true)
                2 -> binding.targetSnoring.setSelect(true)
                3 -> binding.targetLaughing.setSelect(true)
                4 -> binding.targetWhining.setSelect(true)
                5 -> binding.targetConversation.setSelect(true)
                6 -> binding.targetOthers.setSelect(true)
            }
        }
    }

    override fun initViews() {
        // 遍历容器的直接子视图，只处理 GuideTargetView
        val container: ViewGroup = binding.layoutTargets
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i) ?: throw IndexOutOfBoundsException()
            if (child is GuideTargetView) {
                child.setOnClickListener {
                    val id = child.id
                    // Toggle selection
                    if (selected.contains(id)) {
                        selected.remove(id)
                        child.setSelect(false)
                    } else {
                        selected.add(id)
                        child.setSelect(true)
                    }
                    notifySelection()
                }
            }
        }
    }

    override fun onHidden() {
        super.onHidden()
        binding.ivPreview.releaseImage()
    }

    override fun trackSelection(): Boolean {
        val isSelected = SelectionUtils.hasSelection(selected)
        // Logs only when something is selected and the fragment is attached; for example, tapping
        // targetSnoring and then targetOthers logs [2, 6], in tap order.
        if (isSelected && isAdded) {
            // Any logging failure is swallowed, so the returned value depends only on the
            // selection.
            try {
                Analytics.logList(requireActivity(), androidx.appcompat.property.d.b("OQ==", "giM2UqoU"),
                    selected.map { id -> idToPosition(id) })
            } catch (e: Exception) {
            }
        }
        return isSelected
    }
    
    override fun onShown() {
        if (!isAdded) return
        notifySelection()
    }

    /**
     * idToPosition maps the six target ids to 1 through 6 and any other id to 1, the same position
     * as targetBedtime; selectedIdsKey names the bundle entry for the saved list.
     */
    private companion object {
        // Map view id to position
        private fun idToPosition(id: Int): Int = when (id) {
            R.id.targetBedtime -> 1
            R.id.targetSnoring -> 2
            R.id.targetLaughing -> 3
            R.id.targetWhining -> 4
            R.id.targetConversation -> 5
            R.id.targetOthers -> 6
            else -> 1
        }
        
        val selectedIdsKey = androidx.appcompat.property.d.b(
            "AEUhRTlUOVQzUhJFI18fSTZU",
            "dyaEQnNB"
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_guide_5ab
}
