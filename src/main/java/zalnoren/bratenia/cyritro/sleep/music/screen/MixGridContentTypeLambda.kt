/*
 * Maps a grid index to a content type by applying contentType to items[index]; an out-of-range
 * index throws.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

class MixGridContentTypeLambda(private val contentType: Function1<MixSoundModel, Any?>, private val items: List<MixSoundModel>):Function1<Int,Any?> {
    override fun invoke(index:Int) = contentType(items[index])
}
