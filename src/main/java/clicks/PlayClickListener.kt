package clicks

import android.view.View
import zalnoren.bratenia.cyritro.sleep.music.activity.TrackerSoundMusicActivity

/** The player bar's play button ([kind]: the caller's number): pauses what plays, or plays it again. */
class PlayClickListener(private val activity: TrackerSoundMusicActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val binder = activity.soundBinder ?: return
        val model = binder.currentModel() ?: return
        if (binder.isPlaying()) binder.pauseSounds() else binder.playMix(model)
        activity.updateMixUi(model, binder.isPlaying())
    }
}
