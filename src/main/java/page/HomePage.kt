package page

import android.content.Context
import android.content.Intent
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

/** The main screen with its tabs. */
class HomePage {
    fun intent(context: Context): Intent = Intent(context, MainActivity::class.java)
}
