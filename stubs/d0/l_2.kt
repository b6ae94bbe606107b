// Stand-in for d0.l_2, a renamed helper that no served artifact holds: a() hands back the app's
// context.
package d0

import android.content.Context
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

object l_2 {
    @JvmStatic
    fun a(): Context = SleepApplication.appContext!!
}
