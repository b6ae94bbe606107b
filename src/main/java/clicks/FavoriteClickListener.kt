/*
 * Adds the playing track to the music database's favourites, or removes it, on the IO dispatcher.
 * Back on the main thread, it then flips the model's favourite flag and the heart's selected
 * state.
 */
package clicks

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.room.data.db.MusicDatabase
import androidx.room.data.model.AudioFavoriteData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zalnoren.bratenia.cyritro.sleep.music.activity.TrackerSoundMusicActivity

/** The player bar's heart ([kind]: the caller's number): the playing track goes into or out of the favourites. */
class FavoriteClickListener(private val activity: TrackerSoundMusicActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // With no bound service or no current track, the tap does nothing.
        val model = activity.soundBinder?.currentModel() ?: return
        val dao = MusicDatabase.getDatabase(activity).musicDao
        // The coroutine belongs to the activity's lifecycle, so it is cancelled if the screen goes
        // away.
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The row is keyed by mixSoundId as a Long; the model's current flag decides
                // whether to remove or add.
                if (model.isFavorite) dao.removeFavorite(model.mixSoundId.toLong())
                else dao.addFavorite(AudioFavoriteData(model.mixSoundId.toLong(), model.name.orEmpty(), typeKey = model.typeKey))
            }
            // The flag is flipped only after the write returns, so the flag and the heart match
            // what was stored.
            model.isFavorite = !model.isFavorite
            v.isSelected = model.isFavorite
        }
    }
}
