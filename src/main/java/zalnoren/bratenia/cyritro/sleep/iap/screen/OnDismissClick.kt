package zalnoren.bratenia.cyritro.sleep.iap.screen

import Af.o_2

class OnDismissClick(
    val action: (o_2) -> Unit,
) : () -> Unit {
    /**
     * Always emits o_2.Dismiss; it takes no input, so every click is identical.
     */
    override fun invoke() {
        action(o_2.Dismiss)
    }
}
