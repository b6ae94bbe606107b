/*
 * Keeps a running total of revenue amounts across calls, stored as a float in SharedPreferences
 * held in RevenuePrefs, and sends the total to Firebase Analytics only once it reaches a
 * threshold. Each call to trackRevenue reads one amount from the given Bundle, adds it to the
 * stored total, and then either logs an event with the total and resets it to zero, or saves the
 * larger total for the next call. Debug messages go to DebugLogger only while
 * PrivacyConsentManager reports consent.
 */
package app.analytics

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import app.alarm.DebugLogger

import app.consent.PrivacyConsentManager

import app.sleep.DefaultValues
import app.sleep.ValueSupplier

import com.google.android.gms.internal.measurement.zzoj
import com.google.firebase.analytics.FirebaseAnalytics

import prefs.RevenuePrefs

import strings.StringDecoder

import zalnoren.bratenia.cyritro.sleep.R

object RevenueTracker : ValueSupplier {

    /**
     * Four attribute resource ids, one framework attribute followed by three app attributes.
     */
    @JvmField
    val expandableLayoutAttrs = intArrayOf(
        android.R.attr.orientation, R.attr.el_duration, R.attr.el_expanded,
        R.attr.el_parallax
    )

    /**
     * Fifteen property names; userPropertyShortNames is read by position against this array.
     */
    @JvmField
    val userPropertyNames = arrayOf(
        "firebase_last_notification", "first_open_time", "first_visit_time",
        "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install",
        "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number",
        "ga_session_id", "last_gclid", "session_number", "session_id"
    )

    /**
     * Same length and order as userPropertyNames; only three positions carry a short form.
     */
    @JvmField
    val userPropertyShortNames = arrayOf(
        "", "", "", "", "", "_lair", "", "_lte", "", "",
        "", "", "_lgclid", "", ""
    )

    @JvmStatic
    fun trackRevenue(context: Context, params: Bundle) {
        // The amount arrives as a Double but is narrowed to Float, because the stored total is a
        // float preference.
        val revenue = params.getDouble(StringDecoder.decode("", "")).toFloat()
        StringDecoder.decode("", "")
        // Creates the preferences once with mode 0 (private) and caches them, so later calls reuse
        // the same instance.
        if (RevenuePrefs.prefs == null) {
            RevenuePrefs.prefs = context.getSharedPreferences(StringDecoder.decode("", ""), 0)
        }
        val prefs: SharedPreferences = RevenuePrefs.prefs!!
        val stored = prefs.getFloat(StringDecoder.decode("", ""), 0.0f)
        val accumulated = stored + revenue
        val logMsg = StringDecoder.decode("", "") + stored +
                StringDecoder.decode("", "") + revenue + StringDecoder.decode("", "") + accumulated
        if (PrivacyConsentManager.consentAccepted) {
            DebugLogger.getInstance()
            DebugLogger.logMessage(logMsg)
        }
        // Small amounts are held back until the sum reaches 0.01, e.g. stored 0.004 plus 0.003
        // gives 0.007 and is saved, then a further 0.005 gives 0.012, which is sent.
        if (accumulated.toDouble() >= 0.01) {
            val roundedRev = Bundle()
            roundedRev.putDouble(StringDecoder.decode("", ""), accumulated.toDouble())
            roundedRev.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))

            val eventName = StringDecoder.decode("", "")
            FirebaseAnalytics.getInstance(context).logEvent(eventName, roundedRev)
            val flushMsg =
                StringDecoder.decode("", "") + eventName +
                        StringDecoder.decode("", "") + roundedRev
            if (PrivacyConsentManager.consentAccepted) {
                DebugLogger.getInstance()
                DebugLogger.logMessage(flushMsg)
            }
            // Resets the total only after logEvent returns, so the amount that was just sent is
            // not counted again.
            RevenuePrefs.save(context, 0.0f)
        } else {
            RevenuePrefs.save(context, accumulated)
        }
    }

    /**
     * Satisfies ValueSupplier by returning whatever zzoj.zzt() gives.
     */
    override fun get(): Any? {
        DefaultValues.values
        return zzoj.zzt()
    }

}
