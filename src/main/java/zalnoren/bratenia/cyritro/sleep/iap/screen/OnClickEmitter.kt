package zalnoren.bratenia.cyritro.sleep.iap.screen

import Af.o_2

class OnClickEmitter(
    val action: (o_2) -> Unit,
) : () -> Unit {
    /**
     * Emits o_2.c_2, distinct from accept (a_2) and dismiss (d).
     */
    override fun invoke() {
        action(o_2.c_2)
    }
}
