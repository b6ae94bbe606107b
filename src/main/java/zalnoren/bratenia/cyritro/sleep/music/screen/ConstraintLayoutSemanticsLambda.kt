/*
 * Sets up semantics for a ConstraintLayout: each invoke passes the semantics receiver and the
 * stored measurer on to E_2.a.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutSemanticsLambda(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        androidx.constraintlayout.compose.E_2.a(semantics, measurer)
    }
}
