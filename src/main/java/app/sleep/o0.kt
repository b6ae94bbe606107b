package app.sleep

/** A supplier of one value, read through zza(). */
interface o0 {
    fun zza(): Any?
}
