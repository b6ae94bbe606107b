/*
 * Turns a Boolean into IapEffect.OpenWeb with that value and passes it to onEffect.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import contract.IapEffect

class BoolEventMapper(
    val onEffect: (IapEffect) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val effect = IapEffect.OpenWeb(checked)
        onEffect.invoke(effect)
    }
}
