/*
 * Renders one lazy-grid cell: it reads items[index] and draws MixSoundItem with the section type,
 * subscription, sound-mix and now-playing values captured at construction. It also passes a
 * MixItemClickLambda that binds onItemClick and onRemove to that item.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

class MixGridItemLambda(private val items: List<MixSoundModel>,
                        private val sectionType: Int,
                        private val isSubscribe: Boolean,
                        private val isSoundMix: Boolean,
                        private val currentPlayMusic: MixSoundModel?, private val onItemClick: (MixSoundModel) -> Unit,private val onRemove:(MixSoundModel)-> Unit
) : Function4<LazyGridItemScope,Int,Composer,Int, Unit>{
    override fun invoke(scope: LazyGridItemScope,index:Int,composer:Composer,changed:Int) {
        var dirty: Int
        // Change bits are filled in only where the caller left them unset: scope gives 4 or 2
        // depending on composer.K, and index gives 32 or 16 depending on composer.changed(index).
        if (changed and 6 == 0) {
            dirty = (if (composer.K(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The item is drawn when composer.o accepts the low dirty bit and the test that the masked
        // flags differ from 146; otherwise the group is skipped.
        if (composer.o(dirty and 1, dirty and 0x93 != 146)) {
            val item: MixSoundModel = items[index]
            val type: Int = sectionType
            val subscribed: Boolean = isSubscribe
            val soundMix: Boolean = isSoundMix
            val mixSoundModel: MixSoundModel? = this.currentPlayMusic
            composer.startReplaceGroup(-69127571)
            MixSoundItem(
                item,
                type,
                subscribed,
                soundMix,
                mixSoundModel,
                MixItemClickLambda(this.onItemClick,item,this.onRemove),
                composer,
                32776
            )
            composer.endReplaceGroup()
            return
        }
        composer.skipToGroupEnd()
    }
}
