/*
 * Builds the settings block of the profile screen as a RowView. initLayout inflates the title
 * layout into this view before initView runs. bind then attaches click handlers to each settings
 * row and schedules an update of the language label. The activity and fragment are kept in fields.
 */
package app.me.profile

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import strings.StringDecoder
import app.dialog.DialogClickHandler
import app.dialog.SleepSettingClickHandler
import guide.LanguageClickListener
import guide.RecordSettingClickListener
import language.LanguageTextUpdater
import aj.ActivityLauncher
import locale.LocaleHolder
import logging.Logger
import app.settings.base.RowItem
import app.settings.base.RowView
import sleepsetting.SleepSettings
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.MeFragment
import zalnoren.bratenia.cyritro.sleep.me.activity.PermissionSettingActivity
import app.viewutil.clickWithTrigger

class SettingView(
    activity: Activity, fragment: MeFragment, settings: SleepSettings
) : RowView(activity, null, 0) {
    val mActivity: Activity = activity
    val mFragment: Fragment = fragment

    override fun initLayout() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_setting_title, this, true)
        initView()
    }

    /**
     * Each call re-creates the row listeners, passing each handler this view and an integer code,
     * and posts another delayed language update.
     */
    override fun bind(rowItem: RowItem?) {
        item = rowItem
        val myProfileClick: RelativeLayout = findViewById(R.id.me_click_myprofile)
        myProfileClick.setOnClickListener(DialogClickHandler(this, 1))

        val sleepSetting: RelativeLayout = findViewById(R.id.sleep_setting)
        sleepSetting.setOnClickListener(SleepSettingClickHandler(this, 1))

        val recordSettingView: RelativeLayout = findViewById(R.id.rl_genral_settings)
        recordSettingView.setOnClickListener(RecordSettingClickListener(this, 2))

        val languageView: RelativeLayout = findViewById(R.id.me_language)
        languageView.setOnClickListener(LanguageClickListener(this, 2))

        val rlPermissionsAssistant: RelativeLayout = findViewById(R.id.rl_permissions_assistant)
        // Opens PermissionSettingActivity with no extras; 600 is passed to clickWithTrigger.
        rlPermissionsAssistant.clickWithTrigger(600) {
            ActivityLauncher.start(mContext, PermissionSettingActivity::class.java, arrayOf())
        }

        val tvLanguage: TextView = findViewById(R.id.tv_language)
        try {
            val handler = Handler(Looper.getMainLooper())
            // postDelayed runs LanguageTextUpdater on the main thread after 1000 ms, so the label
            // keeps its layout text until then.
            handler.postDelayed(LanguageTextUpdater(tvLanguage, 4), 1000)
        } catch (e: Exception) {
            // If scheduling throws, the error is logged and the current locale's display language
            // is shown at once.
            Logger.tag(StringDecoder.decode("", "")).error(StringDecoder.decode("", "") + e)
            tvLanguage.text = LocaleHolder.locale.displayLanguage
        }
    }
}
