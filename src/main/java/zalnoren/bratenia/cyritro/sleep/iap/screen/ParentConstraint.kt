package zalnoren.bratenia.cyritro.sleep.iap.screen

/**
 * Single shared instance, so the same constraint object is passed on every recomposition. It
 * attaches anchor e to the parent's c anchor with no margin.
 */
object ParentConstraint : (androidx.constraintlayout.compose.d) -> Unit {
    override fun invoke(constrainAs: androidx.constraintlayout.compose.d) {
        val parentTop = constrainAs.c.c
        androidx.constraintlayout.compose.y_2.a_2.a(constrainAs.e, parentTop, 0.0f, 6)
    }
}
