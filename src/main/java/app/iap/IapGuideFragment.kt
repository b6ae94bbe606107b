package app.iap

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.alarm.FeatureGate
import app.guide.BaseFragment
import app.parcel.ParcelWriter
import app.sound.analytics.SoundEventLogger
import strings.StringDecoder
import app.transition.TransitionHelper
import zalnoren.bratenia.cyritro.sleep.R

class IapGuideFragment : BaseFragment() {
    // Views already looked up in the fragment's root view, by id
    @JvmField
    val findViewCache = LinkedHashMap<Int, View>()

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
        if (!A()) return
        if (A()) {
            com.google.gson.internal.j_2.k(ParcelWriter.getLifecycleScope(this), null, LoadGuideCoroutine(this, null), 3)
        }
        val activity = j0()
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
        if (!A()) return
        val hostContext = getHostContext()
        if (FeatureGate.isEnabled(hostContext)) {
            val constraintSet = androidx.constraintlayout.widget.e_2()
            constraintSet.c(findCachedViewById(R.id.root_view) as ConstraintLayout?)
            TransitionHelper.beginDelayedTransition(findCachedViewById(R.id.root_view) as ConstraintLayout?, null)
            constraintSet.h(0.366F, R.id.space)
            constraintSet.a(findCachedViewById(R.id.root_view) as ConstraintLayout?)
        }
    }
}
