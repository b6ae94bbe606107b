// Stand-in for an R8-merged lambda class (renamed into androidx.room) that no artifact holds: it collects a
// screen's one-shot view-model effects. Each effect is an action on the host, run as it arrives. As a list
// page's item action (the tracker's music lists), it opens a meditation on its own page.
package androidx.room

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.FlowCollector
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.music.activity.MeditationDetailActivity

class x_2(private val host: Any, @Suppress("UNUSED_PARAMETER") index: Int) : FlowCollector<Any?>, (MixSoundModel) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        (value as? (Any) -> Unit)?.invoke(host)
    }

    override fun invoke(item: MixSoundModel) =
        MeditationDetailActivity.start((host as Fragment).requireActivity(), item.mixSoundId.toLong())
}
