/*
 * Encrypts one file into another with a Cipher built from the fixed algorithm, transformation, key
 * and IV strings, streaming the input in 1 KB chunks; any failure yields null.
 */
package app.alarm

import strings.StringDecoder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object FileEncryptor {
    @JvmField
    val ALGORITHM: String = StringDecoder.decode("", "")

    @JvmField
    val TRANSFORMATION: String = StringDecoder.decode("", "")

    @JvmField
    val KEY: String = StringDecoder.decode("", "")

    @JvmField
    val IV: String = StringDecoder.decode("", "")

    @JvmStatic
    fun encryptFile(inputFile: File, outputFile: File): File? {
        try {
            // Key and IV bytes come from String.toByteArray in UTF-8; lengths that the algorithm
            // or transformation rejects make init throw, so the method returns null.
            val key = SecretKeySpec(KEY.toByteArray(), ALGORITHM)
            val iv = IvParameterSpec(IV.toByteArray())

            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, key, iv)

            val fis = FileInputStream(inputFile)
            val fos = FileOutputStream(outputFile)
            val cos = CipherOutputStream(fos, cipher)
            val buffer = ByteArray(1024)
            var bytesRead: Int

            while ((fis.read(buffer).also { bytesRead = it }) >= 0) {
                cos.write(buffer, 0, bytesRead)
            }

            fis.close()
            // Closing the CipherOutputStream finishes the cipher, writing any final padded block,
            // and closes the file stream beneath it.
            cos.close()

            return outputFile
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
