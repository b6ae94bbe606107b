/*
 * Opens the privacy policy page from the Me tab's activity, titled with the app's privacy policy
 * string.
 */
package app.me.listeners

import android.view.View
import app.consent.PrivacyConsentManager
import app.me.profile.FqaView
import zalnoren.bratenia.cyritro.sleep.R

/** The Me tab's privacy-policy row: opens the policy page. */
class PolicyClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The target must be an FqaView; its activity hosts the page.
        val activity = (target as FqaView).mActivity
        PrivacyConsentManager.openPolicyPage(activity, activity.getString(R.string.privacy_policy), 0, "")
    }
}
