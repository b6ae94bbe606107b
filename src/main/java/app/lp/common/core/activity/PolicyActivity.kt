package app.lp.common.core.activity

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import strings.StringDecoder

/** Shows the privacy policy page whose address PrivacyConsentManager.openPolicyPage hands over. */
class PolicyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        intent.getStringExtra(StringDecoder.decode("", ""))?.let { webView.loadUrl(it) }
    }
}
