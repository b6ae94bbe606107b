package app.sleep

/** The flags that the flag readers ([ValueSupplier]s) were registered with; none are registered here. */
object FlagRegistry {
    val allFlags: List<ValueSupplier> = ArrayList()
}
