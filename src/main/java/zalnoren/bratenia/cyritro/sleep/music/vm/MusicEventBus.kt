package zalnoren.bratenia.cyritro.sleep.music.vm

import kotlinx.coroutines.flow.MutableSharedFlow

/** Tells the music screens that what plays changed (true: read it from the service again). */
object MusicEventBus {
    val refreshFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
}
