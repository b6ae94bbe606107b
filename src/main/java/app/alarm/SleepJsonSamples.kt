package app.alarm

import android.content.Context
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

/**
 * The sample nights that the statistics pages show before any night is saved. They sit in the app's
 * encrypted assets, which only the native decoder (app.lp.decode.Decoder) reads; without it loaded
 * there are none.
 */
object SleepJsonHelper {
    @JvmStatic
    fun loadUserDataSources(context: Context, fileName: String): ArrayList<UserDataSource> = ArrayList()
}
