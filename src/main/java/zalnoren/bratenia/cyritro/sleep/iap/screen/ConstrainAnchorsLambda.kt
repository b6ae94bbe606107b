package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.constraintlayout.compose.F_2
import androidx.constraintlayout.compose.d
import androidx.constraintlayout.compose.x_2
import androidx.constraintlayout.compose.y_2

object ConstrainAnchorsLambda :
    yd.l_2<d, Any?> {
    override fun invoke(constrainScope: d): Any? {
        // The offsets 15 and 8 are fixed. The object holds no state, so every layout gets
        // identical constraints.
        y_2.a_2.a(
            constrainScope.e,
            constrainScope.c.c,
            15f,
            4
        )
        F_2.a_2.a(
            constrainScope.d,
            constrainScope.c.b,
            8f,
            4
        )
        constrainScope.f(Bd.a_2(x_2.d))
        return kd.q.a
    }
}
