package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.constraintlayout.compose.d
import androidx.constraintlayout.compose.x_2
import Bd.a_2

/**
 * Stateless object, so one shared instance with fixed margins of 15 and 8.
 */
object ConstraintsBottom : (d) -> Unit {
    override fun invoke(data: d) {
        val parent = data.c
        val parentAnchor = parent.c
        data.e.a(parentAnchor, 15f)
        val parentStart = parent.b
        data.d.a(parentStart, 8f)
        data.f(a_2(x_2.d))
    }
}
