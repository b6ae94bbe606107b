/*
 * Shows an in-app purchase guide screen from a fixed layout and, when a feature gate is on, moves
 * a guideline with an animated constraint change. Views are found once in the root view and kept
 * in a map, which onDestroyView empties so later lookups search the new view. Each resume starts a
 * guide-loading coroutine in the fragment's lifecycle scope and logs a one-time analytics event.
 */
package app.iap

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.alarm.FeatureGate
import app.guide.BaseFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.sound.analytics.SoundEventLogger
import strings.StringDecoder
import transition.TransitionHelper
import zalnoren.bratenia.cyritro.sleep.R

class IapGuideFragment : BaseFragment() {
    // Views already looked up in the fragment's root view, by id
    @JvmField
    val findViewCache = LinkedHashMap<Int, View>()

    /**
     * Returns null when the fragment has no view yet or the id is absent; misses are not stored,
     * so a later call searches again.
     */
    fun findCachedViewById(id: Int): View? {
        var cached = findViewCache[id]
        if (cached == null) {
            val rootView = this.view ?: return null
            cached = rootView.findViewById<View>(id) ?: return null
            findViewCache[id] = cached
        }
        return cached
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        if (!isAdded) return
        if (isAdded) {
            // The coroutine runs in lifecycleScope, so it is cancelled when the fragment is
            // destroyed.
            lifecycleScope.launch(block = LoadGuideCoroutine(this, null))
        }
        val activity = requireActivity()
        StringDecoder.decode("", "")
        val eventName = StringDecoder.decode("", "")
        val eventValue = StringDecoder.decode("", "")
        SoundEventLogger.logOnceEvent(activity, eventName, eventValue)
    }

    override fun clearFindViewByIdCache() {
        findViewCache.clear()
    }

    override fun getLayoutId(): Int  = R.layout.layout_iap_guide_4

    override fun applyGuideConstraints() {
        if (!isAdded) return
        val hostContext = getHostContext()
        if (FeatureGate.isEnabled(hostContext)) {
            val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
            constraintSet.clone(findCachedViewById(R.id.root_view) as ConstraintLayout?)
            TransitionHelper.beginDelayedTransition(findCachedViewById(R.id.root_view) as ConstraintLayout?, null)
            // Places the guideline at 36.6% of the parent, e.g. 366 px down a 1000 px tall root.
            constraintSet.setGuidelinePercent(R.id.space, 0.366F)
            constraintSet.applyTo(findCachedViewById(R.id.root_view) as ConstraintLayout?)
        }
    }
}
