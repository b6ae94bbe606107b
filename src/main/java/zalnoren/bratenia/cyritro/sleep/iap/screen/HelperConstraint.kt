package zalnoren.bratenia.cyritro.sleep.iap.screen

class HelperConstraint(
    val helperRef: androidx.constraintlayout.compose.f_2,
) : (androidx.constraintlayout.compose.d) -> Unit {
    /**
     * Attaches anchor e of the constrained element to anchor e of helperRef with zero margin.
     */
    override fun invoke(constrainAs: androidx.constraintlayout.compose.d) {
        val reference = helperRef
        androidx.constraintlayout.compose.y_2.a_2.a(constrainAs.e, reference.e, 0.0f, 6)
    }
}
