package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Single shared instance, so the same constraint object is passed on every recomposition. It
 * attaches the top to the parent's top with no margin.
 */
object ParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        val parentTop = constrainAs.parent.top
        constrainAs.top.linkTo(parentTop, 0.dp)
    }
}
