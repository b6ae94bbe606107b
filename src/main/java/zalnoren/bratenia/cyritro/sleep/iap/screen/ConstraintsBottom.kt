/*
 * Constraint block that pins an item 15dp below the container's top and 8dp from its start, sized
 * to its content width. No end or bottom link is set.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstraintsBottom : (ConstrainScope) -> Unit {
    override fun invoke(data: ConstrainScope) {
        val parent = data.parent
        val parentAnchor = parent.top
        data.top.linkTo(parentAnchor, 15.dp)
        val parentStart = parent.start
        data.start.linkTo(parentStart, 8.dp)
        data.width = Dimension.wrapContent
    }
}
