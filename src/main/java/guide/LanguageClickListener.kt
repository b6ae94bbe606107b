package guide

import android.view.View
import aj.ActivityLauncher
import app.me.profile.SettingView
import zalnoren.bratenia.cyritro.sleep.me.activity.GenralSettingActivity

/** The Me tab's language row: the language is chosen in the general settings. */
class LanguageClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val settingView = target as SettingView
        ActivityLauncher.start(settingView.mActivity, GenralSettingActivity::class.java, arrayOf())
    }
}
