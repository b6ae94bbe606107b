package app.lp.decode

/** The native audio decoder; SleepUtils runs it only when its library has been loaded. */
object Decoder {
    @JvmStatic
    var libraryLoaded: Boolean = false

    @JvmStatic
    external fun decodeAudioNative(buffer: ByteArray, offset: Int, length: Int, position: Long)
}
