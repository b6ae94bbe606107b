/*
 * Stores login data in the private "login_sp" preferences, reached through a lazily obtained
 * application Context. It writes the sync status as JSON under a key suffixed by u_2.l(). It also
 * generates a random tag id, saves it and returns it.
 */
package app.login

import android.content.Context
import android.content.SharedPreferences
import androidx.core.lg.sync.SyncStatus
import com.airbnb.lottie.u_2
import com.bumptech.glide.e_2
import com.google.common.collect.w1_2
import org.json.JSONObject
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Random

object LoginPrefs {
    val appContextLazy = w1_2.g(AppContextSupplier.instance)

    fun getPreferences(): SharedPreferences {
        return appContextLazy.value.getSharedPreferences("login_sp", Context.MODE_PRIVATE)
    }

    /**
     * commit writes synchronously, unlike the apply in generateTagId. Any exception, including one
     * from JSON building, is printed and nothing is saved.
     */
    fun saveSyncStatus(syncStatus: SyncStatus) {
        try {
            val obj = JSONObject().apply {
                put("status", syncStatus.status)
                put("time", syncStatus.time)
            }
            getPreferences().edit()
                .putString("sync_status_${u_2.l()}", obj.toString())
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun generateTagId(): String {
        // The input is a random number in 0..99999, an "@" and the current millis, for example
        // "4217@" followed by the time. It is hashed into 32 hex characters.
        val str = Random().nextInt(100000).toString() + "@" + System.currentTimeMillis()
        val tagId = try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(str.toByteArray(), 0, str.toByteArray().size)
            digest?.digest()?.let {
                val stringBuffer = StringBuffer(it.size * 2)
                for (i in it.indices) {
                    stringBuffer.append("0123456789abcdef"[((it[i].toInt() shr 4) and 0x0f)])
                    stringBuffer.append("0123456789abcdef"[((it[i].toInt()) and 0x0f)])
                }
                stringBuffer.toString()
            } ?: ""
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        }
        // Each call creates a new id and overwrites the stored tag_id. An empty id is stored too
        // if MD5 is unavailable.
        getPreferences().edit().putString("tag_id", tagId).apply()
        return tagId
    }

    private object AppContextSupplier : Function0<Context> {
        val instance: Function0<Context> = AppContextSupplier
        override fun invoke(): Context {
            return e_2.appContext()
        }
    }
}
