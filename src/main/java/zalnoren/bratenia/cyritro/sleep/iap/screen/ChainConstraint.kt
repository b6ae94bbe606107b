package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.constraintlayout.compose.F_2
import androidx.constraintlayout.compose.d
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.t_2

class ChainConstraint(val startRef: f_2, val endRef: f_2) :
    yd.l_2<d, Any?> {
    override fun invoke(constrainScope: d): Any? {
        // Places this element between startRef and endRef. The two links below use zero offsets,
        // so position comes only from the references.
        d.d(
            constrainScope,
            startRef.e,
            endRef.c,
            0.0f,
            124
        )


        F_2.a_2.a(
            constrainScope.d,
            constrainScope.c.b,
            0.0f,
            6
        )


        F_2.a_2.a(
            constrainScope.f,
            constrainScope.c.d,
            0.0f,
            6
        )


        constrainScope.f(Bd.a_2(t_2.d))
        constrainScope.e(Bd.a_2(t_2.d))
        return kd.q.a
    }
}
