/*
 * Constraint block that places an item below parent and spans it across the container, inset 41dp
 * on each side. The gap above it depends on visible.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBranchLayer(
    val parent: ConstrainedLayoutReference,
    val visible: Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(data: ConstrainScope) {
        // When visible, the margin is 1; otherwise it is 23, which is 22 more from parent.bottom.
        val margin = if (visible) 1f else 23f
        data.top.linkTo(parent.bottom, margin.dp)
        val container = data.parent
        val containerStart = container.start
        val size = 41.dp
        val goneMargin = 0.dp
        // The two 41dp values are the start and end margins, and the zeros are the gone margins.
        // With fillToConstraints below, the width becomes the container width minus 82dp.
        data.linkTo(containerStart, container.end, size, size, goneMargin, goneMargin)
        data.width = Dimension.fillToConstraints
    }
}
