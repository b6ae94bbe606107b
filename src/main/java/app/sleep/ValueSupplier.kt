package app.sleep

/** Hands out one value on each call (the flag readers implement it). */
interface ValueSupplier {
    fun get(): Any?
}
