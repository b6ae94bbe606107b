/*
 * Constraint block that pins an element near the parent's top-start corner, 15 dp down and 8 dp
 * in.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstrainAnchorsLambda :
    (ConstrainScope) -> Any? {
    override fun invoke(constrainScope: ConstrainScope): Any? {
        constrainScope.top.linkTo(
            constrainScope.parent.top,
            15.dp
        )
        constrainScope.start.linkTo(
            constrainScope.parent.start,
            8.dp
        )
        // Only the start edge is linked, so a content-sized element grows toward the end edge from
        // the 8 dp inset.
        constrainScope.width = Dimension.wrapContent
        return Unit
    }
}
