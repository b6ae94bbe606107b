package base

import app.language.LanguageCallback
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

/** When the prompt that replaced the start-up dialogs closes, MainActivity shows them after all. */
class LanguageChooserCallback(private val activity: MainActivity) : LanguageCallback {
    override fun onDismiss() {
        activity.initDialogs()
    }
}
