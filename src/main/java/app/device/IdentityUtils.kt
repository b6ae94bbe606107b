/*
 * Produces lowercase hex MD5 digests and an event user id that persists across launches. The id is
 * resolved once per process through a lazy property. Its supplier reads the id from the
 * "common_sp" preferences. When none is stored, it derives one as the MD5 of a dash-free random
 * UUID joined with the current time, then saves it so later launches reuse it.
 */
package app.device

import android.text.TextUtils
import com.google.common.collect.w1_2
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

object IdentityUtils {
    /**
     * A null input gives an empty string, as does an MD5 algorithm that is not available.
     */
    fun md5(string: String?): String {
        if (string == null) {
            return ""
        }
        return try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(string.toByteArray(), 0, string.toByteArray().size)
            val bytes = digest.digest()
            val buffer = StringBuffer(bytes.size * 2).apply {
                bytes.forEach {
                    // Each byte becomes two hex digits, high nibble first. For example, byte 0xA3
                    // (-93) gives index 10 and then 3, which is "a3", so the 16-byte digest yields
                    // 32 characters.
                    append("0123456789abcdef"[it.toInt().shr(4) and 0x0f])
                    append("0123456789abcdef"[it.toInt() and 0x0f])
                }
            }
            buffer.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        }
    }

    val eventUserIdLazy = lazy(UserIdSupplier.instance)

    private object UserIdSupplier : Function0<String> {
        val instance = UserIdSupplier

        override fun invoke(): String {
            val pref =
                AppContextHolder.appContextLazy.value.getSharedPreferences("common_sp", 0)
            var userId = pref.getString("event_user_id", null)
            if (userId == null) {
                // If hashing yields or leaves an empty id, that empty string is stored; because it
                // is not null, later reads return it as is.
                userId = ""
                try {
                    val uuid = UUID.randomUUID().toString().run {
                        if (!TextUtils.isEmpty(this)) replace("-".toRegex(), "") else this
                    }
                    userId = md5("$uuid-${System.currentTimeMillis()}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val cachePref =
                    AppContextHolder.appContextLazy.value.getSharedPreferences("common_sp", 0)
                cachePref.edit().putString("event_user_id", userId).apply()
            }
            return userId!!
        }
    }

    fun getEventUserId(): String {
        return eventUserIdLazy.value
    }
}
