package preload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Where the sound files are made ready, apart from any screen's life. */
object SoundPreloader {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
