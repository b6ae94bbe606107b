package clicks

import android.content.Intent
import android.view.View
import zalnoren.bratenia.cyritro.sleep.discover.activity.CustomSoundActivity
import zalnoren.bratenia.cyritro.sleep.music.activity.AudioPlayActivity
import zalnoren.bratenia.cyritro.sleep.music.activity.TrackerSoundMusicActivity

/** The player bar ([kind]: the caller's number): opens the player of what plays, a track's or the mix editor. */
class PlayerClickListener(private val activity: TrackerSoundMusicActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val model = activity.soundBinder?.currentModel() ?: return
        if (model.hasMusicStory()) AudioPlayActivity.start(activity, model.typeKey, model.mixSoundId)
        else activity.startActivity(Intent(activity, CustomSoundActivity::class.java))
    }
}
