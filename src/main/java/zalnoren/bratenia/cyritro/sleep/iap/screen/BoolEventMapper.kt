package zalnoren.bratenia.cyritro.sleep.iap.screen

/**
 * Turns each switch value into an effect and forwards it every time, including repeated values.
 */
class BoolEventMapper(
    val onEffect: (Af.d) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val effect = Af.d.b_2(checked)
        onEffect.invoke(effect)
    }
}
