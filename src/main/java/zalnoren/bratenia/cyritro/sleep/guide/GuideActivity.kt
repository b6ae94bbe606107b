package zalnoren.bratenia.cyritro.sleep.guide

import android.view.View
import androidx.appcompat.property.viewBindingActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import base.BaseActivity
import base.GuideHost
import databinding.ActivityGuideBinding
import kotlinx.coroutines.flow.MutableStateFlow
import settings.GuideSettings
import zalnoren.bratenia.cyritro.sleep.R

/** The remote config's B guide is this guide: one host for the questionnaire steps. */
typealias GuideRemoteBActivity = GuideActivity

/**
 * The onboarding guide that the splash opens on a first launch: the questionnaire's steps in a
 * pager. Next saves the step's answer and goes on; after the last step come the loading and the
 * result screens.
 */
class GuideActivity : BaseActivity(), GuideHost {

    val binding by viewBindingActivity(ActivityGuideBinding::bind)

    var currentPage = 0

    /** The page on screen, for the steps that follow it. */
    val pageFlow = MutableStateFlow(0)

    /** The steps, reusing those that the fragment manager kept over a recreation. */
    val steps: List<GuideStepFragment> by lazy {
        val kept = supportFragmentManager.fragments.filterIsInstance<GuideStepFragment>()
        listOf(
            Guide1ABFragment::class.java, Guide2ABFragment::class.java, Guide3ABFragment::class.java,
            Guide5ABFragment::class.java, Guide4ABFragment::class.java, Guide3Fragment::class.java,
            Guide5Fragment::class.java, Guide4BFragment::class.java
        ).map { type -> kept.firstOrNull { type.isInstance(it) } ?: type.getDeclaredConstructor().newInstance() }
    }

    override fun getLayoutId(): Int = R.layout.activity_guide

    override fun hasToolbar() = false

    override fun initView() {
        binding.progressBar.max = steps.size
        binding.viewPager.adapter = object : FragmentPagerAdapter(
            supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount() = steps.size
            override fun getItem(position: Int): Fragment = steps[position]
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                updateProgress(position, true)
                pageFlow.value = position
            }
        })
        binding.nextButton.setOnClickListener {
            if (steps[currentPage].canGoNext()) toNextPage()
        }
        binding.skipButton.setOnClickListener { toNextPage() }
        binding.viewPager.currentItem = currentPage
        updateProgress(currentPage, false)
    }

    /** Goes to a step with the bottom bar as a step finds it; the step may change it when shown. */
    private fun showPage(position: Int) {
        binding.layoutBottom.visibility = View.VISIBLE
        binding.llLayout.visibility = View.GONE
        binding.viewPager.currentItem = position
    }

    /** Shows how far the guide has come: step of steps. */
    fun updateProgress(step: Int, animate: Boolean) {
        binding.progressBar.setProgress(step + 1, animate)
    }

    fun toNextPage() {
        if (currentPage + 1 < steps.size) {
            showPage(currentPage + 1)
        } else {
            completeGuide()
        }
    }

    /** The guide has been answered: it is not shown again, and the loading screen takes over. */
    fun completeGuide() {
        GuideSettings.markGuideShown()
        GuideLoadingActivity.Starter.start(this)
        finish()
    }

    override fun onSelectionChanged(hasSelection: Boolean) {
        binding.nextButton.alpha = if (hasSelection) 1f else 0.5f
    }

    override fun nextStep() = toNextPage()

    override fun onBack() {
        if (currentPage == 0) {
            finish()
        } else {
            showPage(currentPage - 1)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val step = steps[currentPage]
        @Suppress("DEPRECATION")
        step.onRequestPermissionsResult(requestCode, permissions, grantResults)
        step.onPermissionsResult(requestCode, permissions, grantResults)
    }
}
