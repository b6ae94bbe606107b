package zalnoren.bratenia.cyritro.sleep.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

/**
 * A step of the onboarding guide. Its host pager resumes only the step on screen, so resuming is
 * the step being shown and pausing is it being left. The steps name their hooks differently; the
 * base runs each of them at its moment.
 */
abstract class GuideStepFragment : Fragment() {

    open fun getLayoutId(): Int = 0

    val mActivity: FragmentActivity get() = requireActivity()
    val hostActivity: FragmentActivity @JvmName("hostActivity") get() = requireActivity()
    fun getHostActivity(): FragmentActivity = requireActivity()
    fun C(): Boolean = isAdded
    fun e0(): FragmentActivity = requireActivity()
    fun x(id: Int): String = getString(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViews()
        setupViews()
        applySelection()
        setClickListeners()
        setupClickListeners()
        bindEvents()
    }

    override fun onStart() {
        super.onStart()
        onFragmentStart()
    }

    override fun onResume() {
        super.onResume()
        onShown()
        onPageSelected()
        jumpNext()
        onPageShown()
        onFinish()
        onEnterAnimationComplete()
        setupProgress()
    }

    override fun onPause() {
        super.onPause()
        onHidden()
    }

    // the step's views
    open fun initView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun applySelection() {}
    open fun setClickListeners() {}
    open fun setupClickListeners() {}
    open fun bindEvents() {}

    // the step is shown, started, left
    open fun onShown() {}
    open fun onPageSelected() {}
    open fun jumpNext() {}
    open fun onPageShown() {}
    open fun onFinish() {}
    open fun onEnterAnimationComplete() {}
    open fun setupProgress() {}
    open fun onFragmentStart() {}
    open fun onHidden() {}

    /** The host's pager has come to this step. */
    open fun onStepSelected() {}

    // the answer: each hook saves what the step asks and says whether the guide may go on
    open fun saveSelection(): Boolean = true
    open fun cancelChecked(): Boolean = true
    open fun trackSelection(): Boolean = true
    open fun hasSelection(): Boolean = true

    /** Next was pressed: the step saves its answer; false keeps the guide on it. */
    fun canGoNext(): Boolean = saveSelection() && cancelChecked() && trackSelection() && hasSelection()

    open fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

    /** Follows the host's pager while the step's view is started: onStepSelected when it comes here. */
    suspend fun collectGuideActionBinding(owner: LifecycleOwner) {
        val host = activity as? GuideActivity ?: return
        host.pageFlow.collect { page ->
            if (owner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED) &&
                host.steps.getOrNull(page) === this
            ) onStepSelected()
        }
    }
}

fun GuideTargetView.setSelect(selected: Boolean) {
    select = selected
}

fun GuideTargetView.changeSelection() {
    select = !select
    isSelected = select
}
