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
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView
import zalnoren.bratenia.cyritro.sleep.widget.PickerLayoutManager
import views.ChildViews

class Guide7ABFragment : GuideStepFragment() {

    private val binding by viewBindingFragment({ view: View ->
        // Every required child is looked up in turn; the first missing id is reported.
        var id = R.id.cl_guide7_header
        run lookup@{
            if ((ChildViews.find(R.id.cl_guide7_header, view) as ConstraintLayout?) == null) return@lookup
            id = R.id.cl_guide7_third_option
            val thirdOption = ChildViews.find(R.id.cl_guide7_third_option, view) as ConstraintLayout? ?: return@lookup
            id = R.id.guide7_title_bar
            val titleView = ChildViews.find(R.id.guide7_title_bar, view) ?: return@lookup
            val titleBar = LayoutGuideTitleBinding.bind(titleView)
            id = R.id.cl_guide7_options
            val optionsLayout = ChildViews.find(R.id.cl_guide7_options, view) as ConstraintLayout? ?: return@lookup
            id = R.id.guide7_target_second
            val secondTarget = ChildViews.find(R.id.guide7_target_second, view) as GuideTargetView? ?: return@lookup
            id = R.id.guide7_target_first
            val firstTarget = ChildViews.find(R.id.guide7_target_first, view) as GuideTargetView? ?: return@lookup
            id = R.id.iv_guide7_icon
            if ((ChildViews.find(R.id.iv_guide7_icon, view) as AppCompatImageView?) == null) return@lookup
            id = R.id.iv_guide7_image
            val guideImage = ChildViews.find(R.id.iv_guide7_image, view) as ImageView? ?: return@lookup
            id = R.id.iv_guide7_arrow_start
            if ((ChildViews.find(R.id.iv_guide7_arrow_start, view) as ImageView?) == null) return@lookup
            id = R.id.iv_guide7_arrow_end
            if ((ChildViews.find(R.id.iv_guide7_arrow_end, view) as ImageView?) == null) return@lookup
            id = R.id.iv_guide7_third_check
            val thirdOptionCheck = ChildViews.find(R.id.iv_guide7_third_check, view) as AppCompatImageView? ?: return@lookup
            id = R.id.ll_guide7_targets
            val targetContainer = ChildViews.find(R.id.ll_guide7_targets, view) as LinearLayoutCompat? ?: return@lookup
            id = R.id.rv_guide7_picker
            val picker = ChildViews.find(R.id.rv_guide7_picker, view) as RecyclerView? ?: return@lookup
            id = R.id.tv_guide7_third_option
            if ((ChildViews.find(R.id.tv_guide7_third_option, view) as AppCompatTextView?) == null) return@lookup
            id = R.id.tv_guide7_age
            if ((ChildViews.find(R.id.tv_guide7_age, view) as TextView?) == null) return@lookup
            id = R.id.tv_guide7_subtitle
            if ((ChildViews.find(R.id.tv_guide7_subtitle, view) as AppCompatTextView?) == null) return@lookup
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

    override fun getLayoutId(): Int = R.layout.fragment_guide7ab

    override fun initViews() {
        binding.titleBar.titleText.setText(x(R.string.guide7_title))

        val initialSelection = GuideSettings.guideTargetChoice
        when (initialSelection) {
            0 -> selectedIds.add(R.id.guide7_target_first)
            1 -> selectedIds.add(R.id.guide7_target_second)
            2 -> selectedIds.add(R.id.iv_guide7_third_check)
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
        rv.adapter = NumberAdapter(R.layout.item_guide7_number, data)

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
                R.id.guide7_target_first -> 0
                R.id.guide7_target_second -> 1
                R.id.iv_guide7_third_check -> 2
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
            holder.setText(R.id.tv_guide7_number, item.toString())
        }
    }

    companion object
}
