package zalnoren.bratenia.cyritro.sleep.iap.screen

import Af.o_2

class BooleanCallback(
    val action: (o_2) -> Unit,
) : (Boolean) -> Unit {
    /**
     * Wraps data in o_2.Switch, so true and false both reach action.
     */
    override fun invoke(data: Boolean) {
        action(o_2.Switch(data))
    }
}
