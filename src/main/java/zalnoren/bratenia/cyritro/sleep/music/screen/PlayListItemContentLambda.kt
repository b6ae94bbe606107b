/*
 * Composes one row of a playlist: it looks up the sound at the row index and wraps the row in a
 * reorderable item keyed by the sound's soundId. Change flags for the scope and the index are
 * folded into i before the row is composed or skipped. The row content is a remembered
 * DetailUpdateAction that carries the playing state, the edit mode and the callbacks.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import composition.ComposableLambdas
import kotlin.jvm.internal.Lambda
import reorder.ReorderItems
import reorder.ReorderState
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

/** Content of one playlist row: wraps the sound at the index in a reorderable item. */
class PlayListItemContentLambda(
    private val items:             List<Any?>,
    private val reorderableState:  ReorderState,
    private val currentId:         Long?,
    private val isMusicPlaying:    Boolean,
    private val onExposure:        Function1<*, *>,
    private val isEditModeDelegate: MutableState<Boolean>,
    private val onItemClick:       Function1<*, *>
) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(
        p1:  LazyItemScope,
        p2:  Int,
        p3:  Composer,
        changed: Int
    ) {
        // If changed has no bits under 0x6, then 4 or 2 is added depending on p3.K(p1); for
        // example, changed = 0 with K true gives i = 4.
        var i = changed or (
            if ((changed and 0x6) == 0)
                (if (p3.K(p1)) 4 else 2) or changed
            else changed
        )
        // Continuing the example, a changed index adds 0x20 and gives 0x24, while an unchanged
        // index adds 0x10.
        if ((changed and 0x30) == 0) i = i or (if (p3.changed(p2)) 0x20 else 0x10)

        if (p3.o(i and 0x1, (i and 0x93) != 0x92)) {
            // Throws if p2 is outside items or if the element is not a SoundModel.
            val model = items[p2] as SoundModel
            p3.L(2060667938)

            ReorderItems.reorderableItem(
                p1,
                reorderableState,
                model.soundId,
                null,
                false,
                null,
                ComposableLambdas.rememberLambda(
                    1825539946,
                    DetailUpdateAction(
                        model,
                        currentId,
                        isMusicPlaying,
                        onExposure,
                        isEditModeDelegate,
                        onItemClick
                    ),
                    p3
                ),
                p3,
                (i and 0xe) or 0x180000
            )
            p3.F()

        } else {
            p3.D()
        }
    }
}
