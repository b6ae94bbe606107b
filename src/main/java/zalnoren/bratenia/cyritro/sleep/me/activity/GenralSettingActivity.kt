package zalnoren.bratenia.cyritro.sleep.me.activity

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.listener2.RestartAppTask
import app.me.profile.TimeSplitDialog
import app.settings.AppSettings
import app.settings.AppSettings2
import base.BaseActivity
import cache.SleepCache
import java.util.Locale
import zalnoren.bratenia.cyritro.sleep.R

/**
 * General settings: the time at which one sleep day ends and the next begins, and the app's
 * language, whose change restarts the app.
 */
class GenralSettingActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_genral_setting

    /** The loading dialog while the account is being signed out, if one is shown. */
    var loadingDialog: Dialog? = null

    override fun initView() {
        refreshViews(this)
        findViewById<View>(R.id.rl_time_split).setOnClickListener {
            val dialog = TimeSplitDialog(this)
            dialog.clickListener = View.OnClickListener {
                AppSettings2.historyLimit = (dialog.hourPicker?.value ?: 0) * 60 + (dialog.minutePicker?.value ?: 0) * 30
                showTimeSplit()
            }
            TimeSplitDialog.instance = dialog
            dialog.show()
        }
        findViewById<View>(R.id.rl_language).setOnClickListener { showLanguageChooser() }
    }

    /** Reads the saved nights into SleepCache, whose day the time split then sets. */
    fun loadUserData() {
        SleepCache.load()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /** Shows the current day split and language. */
    fun refreshViews(activity: Activity) {
        showTimeSplit()
        activity.findViewById<TextView>(R.id.tv_language).text = Locale.getDefault().displayLanguage
    }

    private fun showTimeSplit() {
        val minutes = AppSettings2.historyLimit
        findViewById<TextView>(R.id.tv_time_split).text =
            String.format(Locale.ENGLISH, "%02d:%02d", minutes / 60, minutes % 60)
    }

    /** The languages the app's resources come in; picking another one restarts the app in it. */
    private fun showLanguageChooser() {
        val tags = assets.locales.filter { it.isNotEmpty() }.sorted()
        val names = tags.map { Locale.forLanguageTag(it).displayName }.toTypedArray()
        AlertDialog.Builder(this)
            .setSingleChoiceItems(names, tags.indexOf(AppSettings.languageCode)) { dialog, which ->
                dialog.dismiss()
                if (tags[which] != AppSettings.languageCode) {
                    AppSettings.languageCode = tags[which]
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(tags[which]))
                    Handler(Looper.getMainLooper()).post(RestartAppTask(this, this))
                }
            }
            .show()
    }
}
