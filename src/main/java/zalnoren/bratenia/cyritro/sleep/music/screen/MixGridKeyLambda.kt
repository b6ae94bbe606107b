/*
 * Maps a grid index to a key by applying key to items[index]; an out-of-range index throws.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

class MixGridKeyLambda(private val key:Function1<MixSoundModel, Any?>, private val items: List<MixSoundModel>) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
