/*
 * Constraint block that places an element below startRef and spans it across the parent with equal
 * side insets.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConditionalConstraint(
    val startRef: ConstrainedLayoutReference,
    val flag: Boolean
) : (ConstrainScope) -> Any? {
    override fun invoke(constrainScope: ConstrainScope): Any? {
        // Smaller gap to the reference when the flag is set
        val margin = if (flag) 1f else 23f


        // For example, flag true puts the top 1 dp under startRef, and flag false puts it 23 dp
        // under.
        constrainScope.top.linkTo(startRef.bottom, margin.dp)


        // The arguments are the start and end margins of 41 dp each, then the gone margins of 0 dp
        // each.
        constrainScope.linkTo(
            constrainScope.parent.start,
            constrainScope.parent.end,
            41.dp,
            41.dp,
            0.dp,
            0.dp
        )


        // Width becomes the parent's width minus 82 dp, set by the two 41 dp insets.
        constrainScope.width = Dimension.fillToConstraints
        return Unit
    }
}
