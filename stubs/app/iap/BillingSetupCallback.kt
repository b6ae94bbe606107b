/*
 * An OK setup result counts as supported; any other code, or a disconnect, goes to onError as
 * text.
 */
package app.iap

import android.content.Context
import app.iap.listener.SupportCheckListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * Part of the billing stand-in (see BillingManager): hears the stand-in store's connection and
 * reports whether purchases are supported.
 */
class BillingSetupCallback(
    private val billing: BillingManager,
    private val listener: SupportCheckListener,
    private val context: Context
) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            listener.onSupportChecked(true)
        } else {
            listener.onError("${result.responseCode} # ${result.debugMessage}")
        }
    }

    override fun onBillingServiceDisconnected() {
        listener.onError("billing service disconnected")
    }
}
