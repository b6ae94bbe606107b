package zalnoren.bratenia.cyritro.sleep.guide

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The guide's music: withAudio names the sound that a step plays, for a collector to play it. */
object MusicPlayer {
    fun withAudio(rawRes: Int): Flow<Int> = flowOf(rawRes)
}
