package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

class HelperConstraint(
    val helperRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * Attaches the top of the constrained element to the bottom of helperRef with zero margin.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        val reference = helperRef
        constrainAs.top.linkTo(reference.bottom, 0.dp)
    }
}
