package zalnoren.bratenia.cyritro.sleep.guide

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.consent.PrivacyConsentManager
import app.guide.GdprFormCallback
import consent.FormManager
import logging.Logger
import settings.GuideSettings
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/**
 * The launcher: runs the consent step, then opens the onboarding guide on a first launch and
 * MainActivity afterwards, handing on an intent that a notification forwarded through it.
 */
class SplashActivity : AppCompatActivity() {

    val tag = "SplashActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // where consent is required, its form loads while the app goes on; MainActivity shows it once GdprState says so
        Logger.get(tag).d(StringDecoder.decode("", ""))
        if (PrivacyConsentManager.isConsentRequired(this)) {
            FormManager.get().load(this, GdprFormCallback(this))
        }
        routeOn()
    }

    private fun routeOn() {
        (application as? SleepApplication)?.isColdStart = false
        val next = if (GuideSettings.guideShown) Intent(this, MainActivity::class.java) else Intent(this, GuideActivity::class.java)
        val forwarded = intent.getStringExtra(KEY_BACK_INTENT)
        val back = if (forwarded.isNullOrEmpty()) null else parseBackIntent(forwarded)
        if (GuideSettings.guideShown && back != null) {
            startActivities(arrayOf(next, back))
        } else {
            startActivity(next)
        }
        finish()
    }

    private fun parseBackIntent(uri: String): Intent? {
        val parsed = try { Intent.parseUri(uri, Intent.URI_INTENT_SCHEME) } catch (e: Exception) { return null }
        if (parsed.component?.packageName != packageName) return null
        parsed.selector = null
        parsed.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
        return parsed
    }

    companion object {
        /** The extra under which FcmNotificationRouteActivity forwards its target intent's URI. */
        val KEY_BACK_INTENT = StringDecoder.decode("", "")
    }
}
