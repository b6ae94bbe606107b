/*
 * Copies stream data: copyTo pumps an input into an output through one buffer and counts the
 * bytes, and readBytes builds on it to load a whole stream into memory. Neither method closes any
 * stream.
 */
package app.stream

import b9.g0_2
import app.stream.c_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object StreamCopier : f4.a_2, c_2 {

    var store: g0_2? = null

    override fun a(r: b4.b_2, resp: d4.g_2) = Unit

    override fun b(r: b4.b_2): File? = null

    @Throws(IOException::class)
    fun InputStream.copyTo(out: OutputStream, bufferSize: Int): Long {
        var bytesCopied: Long = 0
        val buffer = ByteArray(bufferSize)
        var bytes = read(buffer)

        // The loop runs until read returns -1, and a read of 0 bytes writes nothing and continues.
        while (bytes >= 0) {
            out.write(buffer, 0, bytes)
            bytesCopied += bytes
            bytes = read(buffer)
        }
        return bytesCopied
    }

    @Throws(IOException::class)
    fun InputStream.readBytes(): ByteArray {
        val buffer = ByteArrayOutputStream(maxOf(8192, this.available()))
        copyTo(buffer, 8192)
        return buffer.toByteArray()
    }
}
