/*
 * Constraint block that stretches an item from parent's bottom down to the container's bottom, at
 * the container's full width.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainToParentLayer(
    val parent: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(data: ConstrainScope) {
        val anchor = data.parent.bottom
        // Pairs parent.bottom with this item's own data.parent.bottom, not with parent's.
        data.linkTo(parent.bottom, anchor)
        // fillToConstraints makes the height equal to the span between those two anchors, not the
        // content height.
        data.height = Dimension.fillToConstraints
        data.width = Dimension.matchParent
    }
}
