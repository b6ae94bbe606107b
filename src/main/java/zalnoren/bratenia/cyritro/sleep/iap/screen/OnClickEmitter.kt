package zalnoren.bratenia.cyritro.sleep.iap.screen

import Af.o_2

class OnClickEmitter(
    val action: (o_2) -> Unit,
) : () -> Unit {
    /**
     * Emits o_2.OtherClick, distinct from Accept and Dismiss.
     */
    override fun invoke() {
        action(o_2.OtherClick)
    }
}
