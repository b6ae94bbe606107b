package zalnoren.bratenia.cyritro.sleep.music.vm

import ad.AdLoader
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Reads the catalogue again for the music page's tabs. */
class MusicReloadTask(private val model: TrackerMusicModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LanguageFilterCollector(model).emit(AdLoader.languageSettings.value)
    }
}
