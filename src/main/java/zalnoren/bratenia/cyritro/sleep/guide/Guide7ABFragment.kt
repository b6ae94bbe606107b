package zalnoren.bratenia.cyritro.sleep.guide

import analytics.Analytics
import anim.ButtonAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.property.d
import androidx.appcompat.property.viewBindingFragment
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.GuideHost
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import databinding.FragmentGuide7abBinding
import databinding.LayoutGuideTitleBinding
import java.util.Calendar
import kotlinx.coroutines.launch
import picker.PickerScrollListener
import settings.GuideSettings
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView
import zalnoren.bratenia.cyritro.sleep.widget.PickerLayoutManager
import views.ChildViews

class Guide7ABFragment : GuideStepFragment() {

    private val binding by viewBindingFragment({ view: View ->
        // Every required child is looked up in turn; the first missing id is reported.
        var id = 2131362065
        run lookup@{
            if ((ChildViews.find(2131362065, view) as ConstraintLayout?) == null) return@lookup
            id = 2131362085
            val thirdOption = ChildViews.find(2131362085, view) as ConstraintLayout? ?: return@lookup
            id = 2131362175
            val titleView = ChildViews.find(2131362175, view) ?: return@lookup
            val titleBar = LayoutGuideTitleBinding.bind(titleView)
            id = 2131362571
            val optionsLayout = ChildViews.find(2131362571, view) as ConstraintLayout? ?: return@lookup
            id = 2131362587
            val secondTarget = ChildViews.find(2131362587, view) as GuideTargetView? ?: return@lookup
            id = 2131362588
            val firstTarget = ChildViews.find(2131362588, view) as GuideTargetView? ?: return@lookup
            id = 2131362646
            if ((ChildViews.find(2131362646, view) as AppCompatImageView?) == null) return@lookup
            id = 2131362709
            val guideImage = ChildViews.find(2131362709, view) as ImageView? ?: return@lookup
            id = 2131362737
            if ((ChildViews.find(2131362737, view) as ImageView?) == null) return@lookup
            id = 2131362738
            if ((ChildViews.find(2131362738, view) as ImageView?) == null) return@lookup
            id = 2131362763
            val thirdOptionCheck = ChildViews.find(2131362763, view) as AppCompatImageView? ?: return@lookup
            id = 2131362889
            val targetContainer = ChildViews.find(2131362889, view) as LinearLayoutCompat? ?: return@lookup
            id = 2131363259
            val picker = ChildViews.find(2131363259, view) as RecyclerView? ?: return@lookup
            id = 2131363569
            if ((ChildViews.find(2131363569, view) as AppCompatTextView?) == null) return@lookup
            id = 2131363674
            if ((ChildViews.find(2131363674, view) as TextView?) == null) return@lookup
            id = 2131363771
            if ((ChildViews.find(2131363771, view) as AppCompatTextView?) == null) return@lookup
            return@viewBindingFragment FragmentGuide7abBinding(
                view as ConstraintLayout, thirdOption, titleBar, optionsLayout, secondTarget,
                firstTarget, guideImage, thirdOptionCheck, targetContainer, picker
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(
            d.b("", "") + resourceName
        )
    })

    private val selectedIds = ArrayList<Int>()

    override fun getLayoutId(): Int = 2131558584

    override fun initViews() {
        binding.titleBar.titleText.setText(x(2132018392))

        val initialSelection = GuideSettings.guideTargetChoice
        when (initialSelection) {
            0 -> selectedIds.add(2131362588)
            1 -> selectedIds.add(2131362587)
            2 -> selectedIds.add(2131362763)
        }
        if (selectedIds.contains(binding.thirdOptionCheck.id)) {
            binding.thirdOptionCheck.isSelected = true
        }

        val container = binding.targetContainer
        for (view in container.children) {
            if (view is GuideTargetView) {
                if (selectedIds.contains(view.id)) {
                    view.setSelect(true)
                }
                view.setOnClickListener {
                    selectedIds.clear()
                    selectedIds.add(view.id)
                    for (other in container.children) {
                        if (other is GuideTargetView) {
                            other.setSelect(other.id == view.id)
                        }
                    }
                    binding.thirdOptionCheck.isSelected = false
                    submitSelection()
                }
            }
        }

        val rv = binding.picker
        val layoutManager = PickerLayoutManager(rv.context, 0, false).apply {
            scaleFactor = 0.66f
            scaleDistance = 0.9f
        }
        layoutManager.changeAlpha = true
        layoutManager.changeAlpha = true
        layoutManager.scaleFactor = 0.4f
        layoutManager.scaleDistance = 0.8f
        layoutManager.scrollListener = PickerScrollListener()

        rv.layoutManager = layoutManager

        // Add Adapter with Data
        val data = (2..100).toMutableList()
        rv.adapter = NumberAdapter(2131558558, data)

        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(rv)
        rv.postDelayed({
            rv.smoothScrollToPosition(30)
        }, 500)

        binding.thirdOptionCheck.isSelected = GuideSettings.guideTargetChoice == 2

        binding.thirdOption.setOnClickListener {
            selectedIds.clear()
            selectedIds.add(binding.thirdOptionCheck.id)
            binding.thirdOptionCheck.isSelected = true
            for (other in binding.targetContainer.children) {
                if (other is GuideTargetView) {
                    other.setSelect(false)
                }
            }
            submitSelection()
        }
    }

    fun submitSelection() {
        if (C() && hostActivity is GuideHost) {
            (hostActivity as GuideHost).onSelectionChanged(selectedIds.any())
        }
    }

    override fun onPageShown() {
        super.onPageShown()
        if (!C()) return
        lifecycleScope.launch {
            binding.picker.scrollToPosition(GuideSettings.pickerIndex)
        }
        Analytics.logEvent(e0(), d.b("", ""), "12")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ButtonAnimator.cancel(binding.guideImage)
    }

    override fun saveSelection(): Boolean {
        val isValid = selectedIds.any()
        if (isValid) {
            val selectedId = selectedIds[0]
            val index = when (selectedId) {
                2131362588 -> 0
                2131362587 -> 1
                2131362763 -> 2
                else -> 0
            }
            GuideSettings.guideTargetChoice = index
            GuideSettings.targetType = if (index < 2) index else 1
            GuideSettings.targetIndex = index

            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            GuideSettings.pickerValue = GuideSettings.pickerIndex + 2
            calendar.set(Calendar.YEAR, year - GuideSettings.currentAge())
            val birthYear = calendar.get(Calendar.YEAR)
            val parts = GuideSettings.birthDateOrDefault().split(d.b("", ""))
            if (parts.size > 2) {
                GuideSettings.birthDate = birthYear.toString() + "-" + parts[1] + "-" + parts[2]
            }

            if (C()) {
                try {
                    Analytics.logValues(
                        e0(),
                        d.b("", ""),
                        listOf(index + 1)
                    )
                    val age = GuideSettings.currentAge()
                    Analytics.logValues(
                        e0(),
                        d.b("", ""),
                        when {
                            age < 18 -> listOf(1)
                            age in 18 until 25 -> listOf(2)
                            age in 25 until 35 -> listOf(3)
                            age in 35 until 45 -> listOf(4)
                            age in 45 until 55 -> listOf(5)
                            age in 55 until 65 -> listOf(6)
                            else -> listOf(7)
                        }
                    )
                } catch (e: Exception) {
                    // analytics failures do not block saving the selection
                }
            }
        }
        return isValid
    }

    override fun onFinish() {
        if (!C()) return
        submitSelection()
    }

    // --- Adapter: Simple Text ---
    inner class NumberAdapter(layoutId: Int, data: MutableList<Int>) :
        BaseQuickAdapter<Int, BaseViewHolder>(layoutId, data) {
        override fun convert(holder: BaseViewHolder, item: Int) {
            holder.setText(2131363530, item.toString())
        }
    }

    companion object
}
