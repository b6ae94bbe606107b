package app.sleep

/** The registered flag readers that the flag suppliers touch before reading; none are registered here. */
object q0_2 {
    @JvmField
    val a_5: List<ValueSupplier> = FlagRegistry.allFlags
}
