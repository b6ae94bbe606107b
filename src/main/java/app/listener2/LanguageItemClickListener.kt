/*
 * Switches the app language when a list item is tapped. It saves the chosen index, copies the
 * locale's language code into AppSettings, then requests SplashActivity and ends the current
 * process.
 */
package app.listener2

import android.content.Intent
import android.os.Process
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import itemclick.ItemClickListener
import app.locale.AppLocaleUtils
import app.parser.ParserUtils
import app.settings.AppSettings
import language.LocaleHolder
import lifecycle.AppRestarter
import zalnoren.bratenia.cyritro.sleep.guide.SplashActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.LanguageSetActivity
import strings.StringDecoder

class LanguageItemClickListener(private val activity: LanguageSetActivity) : ItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Tapping the language already in use returns at once, so no restart happens.
        if (position == ParserUtils.getLanguageIndex(activity)) return
        AppLocaleUtils.saveLanguageIndex(position, activity)
        val settings = AppSettings
        // This is read after saveLanguageIndex, so the stored code is whatever LocaleHolder holds
        // once the new index has been saved.
        val selectedLocale = LocaleHolder.locale.language
        settings.languageCode = selectedLocale
        AppRestarter.prepareRestart()
        // The splash screen is requested before the process is killed. Lines after killProcess are
        // not expected to run.
        activity.startActivity(Intent(activity, SplashActivity::class.java))
        Process.killProcess(Process.myPid())
        System.exit(0)
        throw RuntimeException(StringDecoder.decode("", ""))
    }
}
