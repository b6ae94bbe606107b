package util

object SpJsonCodec {
    /** True for a time in milliseconds since 1970 (13 digits today), false for one in seconds. */
    fun isTimeStampInMillis(time: Long): Boolean = time >= 100_000_000_000L
}
