/*
 * Implements a reusable ConstrainScope block as a class that pins an element's bottom and start to
 * the given anchors.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor

class ConstrainAnchorsBlock(
    val bottomAnchor: HorizontalAnchor,
    val startAnchor: VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(cancellationAnimation: ConstrainScope) {
        with(cancellationAnimation) {
            // Top and end stay unlinked, so only bottom and start anchor the element.
            bottom.linkTo(bottomAnchor)
            start.linkTo(startAnchor)
        }
    }
}
