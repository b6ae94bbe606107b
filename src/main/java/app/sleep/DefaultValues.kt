package app.sleep

/** The registered flag readers that the flag suppliers touch before reading; none are registered here. */
object DefaultValues {
    val values: List<ValueSupplier> = FlagRegistry.allFlags
}
