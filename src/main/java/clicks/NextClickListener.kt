package clicks

import android.view.View
import zalnoren.bratenia.cyritro.sleep.music.activity.TrackerSoundMusicActivity
import zalnoren.bratenia.cyritro.sleep.music.fragment.AudioListFragment

/** The player bar's next button ([kind]: the caller's number): plays the shown list's track after the one playing. */
class NextClickListener(private val activity: TrackerSoundMusicActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val binder = activity.soundBinder ?: return
        val items = (activity.currentFragment as? AudioListFragment)?.audioListModel?.e?.value?.items ?: return
        if (items.isEmpty()) return
        val index = items.indexOfFirst { it.mixSoundId == binder.currentModel()?.mixSoundId }
        val next = items[(index + 1) % items.size]
        binder.playMix(next)
        activity.updateMixUi(next, true)
    }
}
