/*
 * Records that a mix's track was played by handing its type key and id to MusicTracks.markPlayed,
 * on a coroutine off the main thread.
 */
package collector

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.room.data.db.MusicDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.music.vm.MusicTracks

/** Notes a track that was opened as played, for its list's order. */
object SoundCollector {
    fun collect(activity: FragmentActivity, model: MixSoundModel) {
        val dao = MusicDatabase.getDatabase(activity).musicDao
        // The coroutine belongs to the activity's lifecycle scope, so a write that has not begun
        // is dropped if the activity is destroyed first; the Int id is widened to Long for the
        // DAO.
        activity.lifecycleScope.launch(Dispatchers.IO) { MusicTracks.markPlayed(dao, model.typeKey, model.mixSoundId.toLong()) }
    }
}
