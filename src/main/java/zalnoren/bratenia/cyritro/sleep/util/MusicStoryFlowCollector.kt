package zalnoren.bratenia.cyritro.sleep.util

import android.app.Activity
import android.media.MediaPlayer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.FlowCollector

/**
 * Plays each sound it is handed while its owner is shown: once for an intro, looping otherwise;
 * the sound stops when the owner pauses.
 */
class MusicStoryFlowCollector(
    val lifecycleScope: LifecycleOwner,
    val activity: Activity,
    val intro: Boolean
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val player = try {
            MediaPlayer.create(activity, value)
        } catch (e: Exception) {
            null
        } ?: return
        player.isLooping = !intro
        player.setOnCompletionListener { it.release() }
        lifecycleScope.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                try {
                    player.release()
                } catch (e: Exception) {
                }
            }
        })
        player.start()
    }
}
