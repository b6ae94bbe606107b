package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.constraintlayout.compose.d
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.t_2
import androidx.constraintlayout.compose.y_2

class ConditionalConstraint(
    val startRef: f_2,
    val flag: Boolean
) : yd.l_2<d, Any?> {
    override fun invoke(constrainScope: d): Any? {
        // Smaller gap to the reference when the flag is set
        val margin = if (flag) 1f else 23f


        y_2.a_2.a(constrainScope.e, startRef.e, margin, 4)


        // These 41 offsets are fixed on both sides. Only the margin above depends on flag: true
        // gives 1, false gives 23.
        constrainScope.c(
            constrainScope.c.b,
            constrainScope.c.d,
            41f,
            41f,
            0f,
            0f
        )


        constrainScope.f(Bd.a_2(t_2.d))
        return kd.q.a
    }
}
