package preload

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import storage.SoundFileHelper
import zalnoren.bratenia.cyritro.sleep.music.vm.MusicTracks
import kotlin.coroutines.Continuation

/** Makes the files of the tracks the app ships ready to play. */
class SoundPreloadTask(private val context: Context, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (track in MusicTracks.tracks) runCatching { SoundFileHelper.prepareFile(context, track.fileName) }
    }
}
