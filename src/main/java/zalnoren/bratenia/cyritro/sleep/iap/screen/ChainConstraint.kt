/*
 * Constraint block that stretches an element across the parent's full width and down the vertical
 * gap from startRef's bottom to endRef's top.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ChainConstraint(val startRef: ConstrainedLayoutReference, val endRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Any? {
    override fun invoke(constrainScope: ConstrainScope): Any? {
        // This overload links this element's top to startRef.bottom and its bottom to endRef.top.
        constrainScope.linkTo(
            startRef.bottom,
            endRef.top
        )


        constrainScope.start.linkTo(
            constrainScope.parent.start
        )


        constrainScope.end.linkTo(
            constrainScope.parent.end
        )


        // Filling to constraints on both axes makes the links above set the size rather than just
        // place or centre the element.
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.fillToConstraints
        return Unit
    }
}
