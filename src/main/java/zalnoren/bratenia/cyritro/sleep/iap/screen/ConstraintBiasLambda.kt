/*
 * Constraint block that centres a composable vertically within its parent, using a bias that
 * depends on orientation.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.constraintlayout.compose.ConstrainScope

internal class ConstraintBiasLambda(private val isPortrait: Boolean) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // A bias of 0.6 leaves 60% of the spare vertical space above the item in portrait;
            // landscape sits slightly lower.
            linkTo(
                top = parent.top,
                bottom = parent.bottom,
                bias = if (isPortrait) 0.6f else 0.6469f
            )
        }
    }
}
