// Stand-in for the androidlame MP3 encoder (native LAME), which no served artifact holds: it
// encodes nothing, so no clip of the night is written.
package com.naman14.androidlame

class AndroidLame(val inSampleRate: Int, val outChannels: Int, val outSampleRate: Int, val outBitrate: Int) {

    fun encode(left: ShortArray, right: ShortArray, samples: Int, mp3Buffer: ByteArray): Int = 0

    fun flush(mp3Buffer: ByteArray): Int = 0

    fun close() {}
}
