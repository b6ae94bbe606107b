package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainChainLayer(
    val parent: ConstrainedLayoutReference,
    val other: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(data: ConstrainScope) {
        // Pairs parent.bottom with other.top; start and end then follow the container.
        data.linkTo(parent.bottom, other.top)
        val container = data.parent
        val containerStart = container.start
        data.start.linkTo(containerStart)
        val containerEnd = container.end
        data.end.linkTo(containerEnd)
        // One dimension value feeds both width and height.
        val dimension = Dimension.fillToConstraints
        data.width = dimension
        data.height = dimension
    }
}
