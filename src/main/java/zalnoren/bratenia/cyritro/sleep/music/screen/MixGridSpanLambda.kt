/*
 * Adapts a per-item span function to the index-based form a lazy grid expects: invoke delegates to
 * spanValue, which applies span to items[index].
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

class MixGridSpanLambda(private val span:Function2<LazyGridItemSpanScope, MixSoundModel, GridItemSpan>, private val items: List<MixSoundModel>) :
    Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = spanValue(scope, index)


    /**
     * Public, so callers can get the same span without invoke; an index outside items throws.
     */
    fun spanValue(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span.invoke(scope, items[index])
}
