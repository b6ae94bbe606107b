package app.guide

import android.content.Context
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
}
