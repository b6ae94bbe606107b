package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.constraintlayout.compose.d
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.t_2
import Bd.a_2

class ConstrainChainLayer(
    val parent: f_2,
    val other: f_2,
) : (d) -> Unit {
    override fun invoke(data: d) {
        // Pairs parent.e with other.c; start and end then follow the container.
        data.d(parent.e, other.c)
        val container = data.c
        val containerStart = container.b
        data.d.a(containerStart)
        val containerEnd = container.d
        data.f.a(containerEnd)
        // One dimension value feeds both data.f and data.e.
        val dimension = t_2.d
        data.f(a_2(dimension))
        data.e(a_2(dimension))
    }
}
