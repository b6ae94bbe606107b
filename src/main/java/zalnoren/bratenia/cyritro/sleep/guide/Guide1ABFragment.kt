/*
 * Runs a multiple-choice guide step whose selectedIds list holds the view ids of the chosen
 * options. Each GuideTargetView in the container gets a GuideTargetClickListener that holds this
 * fragment. The list tells a GuideHost whether anything is chosen. On save it stores whether
 * option0 was picked and logs each choice's 1-based position. When the list is empty at view
 * setup, it is rebuilt from values stored in GuideSettings and the matching views are marked
 * selected.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import androidx.appcompat.property.viewBindingFragment
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import anim.stop
import base.GuideHost
import databinding.Guide1ABBinding
import kotlinx.coroutines.launch
import settings.GuideSettings
import selection.hasSelection
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

class Guide1ABFragment : GuideStepFragment() {

    val binding: Guide1ABBinding by viewBindingFragment()

    /**
     * Holds R.id values, not positions. initView avoids adding duplicates when restoring.
     */
    val selectedIds = arrayListOf<Int>()

    override fun getLayoutId(): Int {
        return R.layout.guide_1_ab
    }

    /**
     * Returns false and saves nothing when there is no selection. Otherwise it logs positions, so
     * ids [option2, option0] are sent as [3, 1].
     */
    override fun saveSelection(): Boolean {
        val result = selectedIds.hasSelection
        if (result) {
            GuideSettings.hasFirstOption = selectedIds.contains(R.id.option0)
            if (isAdded) {
                // A logging failure is ignored, so the returned result depends only on the
                // selection.
                try {
                    Analytics.logEvents(
                        requireActivity(),
                        androidx.appcompat.property.d.b("Ng==", "9BJr5U5T"),
                        selectedIds.map {
                            indexOfViewId(it) + 1
                        }
                    )
                } catch (e: Exception) {
                }
            }
        }
        return result
    }

    fun sendSelectedIds() {
        // Only a GuideHost activity is told, and nothing is sent when the fragment is detached.
        if (isAdded && mActivity is GuideHost) {
            (mActivity as GuideHost).setHasSelection(selectedIds.hasSelection)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isAdded) return

        sendSelectedIds()

        // This second call runs in the fragment's lifecycle scope, so it is cancelled if the
        // fragment is destroyed first.
        lifecycleScope.launch {
            sendSelectedIds()
        }

        Analytics.logEvent(
            requireActivity(),
            androidx.appcompat.property.d.b("NHUEZB9fFWgddw==", "E9GtPeS7"),
            6.toString()
        )

    }

    override fun initView() {
        // ids aliases selectedIds, so adding to it fills the fragment's own list.
        var ids = selectedIds

        // Stored choices are loaded only when the list is empty, so picks already in memory are
        // kept.
        if (ids.isEmpty()) {

            if (GuideSettings.selectedIds().isNotEmpty()) {

                GuideSettings.selectedIds().forEach {
                    try {
                        // Values 1 to 5 pick option1 to option5, while 0, 9 or any other number
                        // give option0. A value whose conversion throws also falls back to
                        // option0.
                        val id = when (it.toInt()) {
                            1 -> R.id.option1
                            2 -> R.id.option2
                            3 -> R.id.option3
                            4 -> R.id.option4
                            5 -> R.id.option5
                            else -> R.id.option0
                        }
                        if (!ids.contains(id)) {
                            ids.add(id)
                        }
                    } catch (e: Exception) {
                        if (!ids.contains(R.id.option0)) {
                            ids.add(R.id.option0)
                        }
                    }
                }
            }
        }

        ids?.forEach {
            // Positions 0 to 5 select the six option views. indexOfViewId returns 0 for unknown
            // ids, so any other id marks option0.
            when (indexOfViewId(it)) {
                0 -> {
                    binding.option0.setSelect(true)
                }
                1 -> {
                    binding.option1.setSelect(true)
                }
                2 -> {
                    binding.option2.setSelect(true)
                }
                3 -> {
                    binding.option3.setSelect(true)
                }
                4 -> {
                    binding.option4.setSelect(true)
                }
                5 -> {
                    binding.option5.setSelect(true)
                }
            }
        }
    }

    override fun setClickListeners() {
        // Only direct children of the container that are GuideTargetView get a listener. Other
        // children and nested views are left alone.
        binding.container.children.forEach {
            if (it is GuideTargetView) {
                it.setOnClickListener(GuideTargetClickListener(it, this))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.icon.stop()
    }

    companion object {

        // Position of an option view within the option list.
        fun indexOfViewId(id: Int): Int {
            // This reverses the restore mapping in initView. option3 gives 3, and option0 and any
            // unknown id both give 0, which is why saveSelection adds 1 before logging.
            return when (id) {
                R.id.option1 -> 1
                R.id.option2 -> 2
                R.id.option3 -> 3
                R.id.option4 -> 4
                R.id.option5 -> 5
                else -> 0
            }
        }

    }
}
