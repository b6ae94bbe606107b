/*
 * Passes the layout's semantics receiver, together with the captured Measurer, to a single library
 * call.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda
import semantics.SemanticsReceiver

/** Semantics block of the mixes section's constraint layout. */
class MixesSectionSemanticsLambda(
    private val measurer: Measurer
) : Lambda<Unit>(1), (SemanticsReceiver) -> Unit {
    override fun invoke(semanticsReceiver: SemanticsReceiver) {
        androidx.constraintlayout.compose.E_2.a(semanticsReceiver, measurer)
    }
}
