package zalnoren.bratenia.cyritro.sleep.iap.screen

import Af.o_2

class OnAcceptClick(
    val action: (o_2) -> Unit,
) : () -> Unit {
    /**
     * Emits o_2.Accept on every call, with no argument to vary it.
     */
    override fun invoke() {
        action(o_2.Accept)
    }
}
