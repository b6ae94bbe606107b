package zalnoren.bratenia.cyritro.sleep.music.vm

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads a list page's tracks of [type] ([byNotify]: opened from a notification). */
class LoadAudioCoroutine(
    private val byNotify: Boolean?,
    private val type: String,
    completion: Continuation<*>?,
    private val model: AudioViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.loadAudioFiles(type)
}
