/*
 * Runs a single-choice guide step with three GuideTargetView tiles inside tvObjectiveHost.
 * setupViews preselects a tile from GuideSettings.guide4Target, and bindEvents attaches a
 * Guide4ClickListener, which receives the tile and this fragment, to each tile. cancelChecked
 * refuses to go on until SelectionUtils reports a selection and logs the chosen tiles. jumpNext
 * then reports the result to a GuideHost activity.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import analytics.Analytics
import anim.ButtonAnimator
import androidx.appcompat.property.b_2
import androidx.lifecycle.lifecycleScope
import settings.GuideSettings
import base.GuideHost
import kotlinx.coroutines.launch
import selection.SelectionUtils
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

class Guide4ABFragment : GuideStepFragment() {
    private val binding by b_2(Guide4ABBindingFactory())

    val selectedIds = mutableListOf<Int>()

    override fun getLayoutId(): Int = R.layout.fragment_guide4ab

    /**
     * The event is logged only while the fragment is attached, since requireActivity would throw
     * otherwise; its value is the string "10".
     */
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        if (!isAdded) return
        lifecycleScope.launch {
        }
        Analytics.logEvent(
            requireActivity(),
            androidx.appcompat.property.d.b(
                "JnVcZFZfHmgadw==",
                "mKfLUAwB"
            ), 10.toString()
        )
    }

    override fun setupViews() {
        val target = GuideSettings
        // A value of -1 means no stored choice. The value 1 maps to tvObjective1 and 2 to
        // tvObjective2, and any other value, such as 0 or 5, maps to tvObjective0.
        if (target.guide4Target != -1) {
            when(target.guide4Target){
                1 -> selectedIds.add(R.id.tvObjective1)
                2 -> selectedIds.add(R.id.tvObjective2)
                else -> selectedIds.add(R.id.tvObjective0)
            }
        }
        selectedIds.forEach {
            when (idToIndex(it)) {
                0 -> binding.tvObjective0.setSelect(true)
                1 -> binding.tvObjective1.setSelect(true)
                2 -> binding.tvObjective2.setSelect(true)
            }
        }
    }

    override fun bindEvents() {
        val tagHost = binding.tvObjectiveHost
        (0 until tagHost.childCount).forEach {
            // Non-tile children of the host get no listener.
            val view = tagHost.getChildAt(it) ?: throw IndexOutOfBoundsException()
            if (view is GuideTargetView) {
                view.setOnClickListener(
                    Guide4ClickListener(
                        view,
                        this
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButtonAnimator held for the background image when the view is torn down.
        ButtonAnimator.release(binding.ivGuideBg)
    }

    override fun cancelChecked(): Boolean {
        // Logs tiles as 1-based positions, so selecting tvObjective0 and tvObjective2 logs [1, 3].
        // Exceptions from logging are swallowed so the result stays true.
        return if (!SelectionUtils.hasSelection(selectedIds)) {
            false
        } else {
            if (isAdded) {
                try {
                    Analytics.logEventList(
                        requireActivity(),
                        androidx.appcompat.property.d.b(
                            "YjA=",
                            "RU4SOqcN"
                        ),
                        selectedIds.map { idToIndex(it) + 1 })
                } catch (e: Exception) {
                }
            }
            true
        }
    }

    override fun jumpNext() {
        if (!isAdded) return

        // Once attached, moving on just reports the selection outcome to the host.
        finishGuide()
    }

    private fun finishGuide() {
        if (!isAdded) return

        val activity = mActivity
        if (activity is GuideHost) {
            // Passes whether selectedIds has a selection, as decided by SelectionUtils, so the
            // host learns the result even when nothing was chosen.
            activity.onSelectionDone(SelectionUtils.hasSelection(selectedIds))
        }
    }

    companion object {
        /**
         * Returns index 0 for any id other than the three tiles, so it always yields 0, 1 or 2.
         */
        private fun idToIndex(viewId: Int): Int {
            return when (viewId) {
                R.id.tvObjective0 -> 0
                R.id.tvObjective1 -> 1
                R.id.tvObjective2 -> 2
                else -> 0
            }
        }
    }
}
