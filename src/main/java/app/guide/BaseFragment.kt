/*
 * Adapts GuideStepFragment to the guide pages. Each base hook it overrides forwards to an open
 * method of its own, so subclasses override those names instead. Layout runs from bindEvents
 * through applyGuideConstraints, and onViewCreated(view, state) calls the no-argument
 * onViewCreated after the base setup. The context and view getters throw when the fragment is
 * detached or has no view.
 */
package app.guide

import android.content.Context
import android.os.Bundle
import android.view.View
import zalnoren.bratenia.cyritro.sleep.guide.GuideStepFragment

/** A guide page that lays itself out after its views are set up (applyGuideConstraints). */
abstract class BaseFragment : GuideStepFragment() {
    fun getRootView(): View = requireView()

    fun getFragmentContext(): Context = requireContext()

    fun getHostContext(): Context = requireContext()

    open fun clearFindViewByIdCache() {}

    open fun applyGuideConstraints() {}

    override fun bindEvents() {
        applyGuideConstraints()
    }

    // the hooks of the remote guide's pages, run at the base's moments
    open fun onViewCreated() {}
    open fun setupTargets() {}
    open fun bindTargetClicks() {}
    open fun onTargetsChanged() {}
    open fun startProgressAnimation() {}
    /**
     * Pages without targets keep these defaults of true.
     */
    open fun hasSelectedTargets(): Boolean = true
    open fun saveSelectedTargets(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated()
    }

    override fun applySelection() = setupTargets()
    override fun setClickListeners() = bindTargetClicks()
    override fun onShown() = onTargetsChanged()
    override fun onPageShown() = startProgressAnimation()
    override fun hasSelection(): Boolean = hasSelectedTargets()
    override fun saveSelection(): Boolean = saveSelectedTargets()
}
