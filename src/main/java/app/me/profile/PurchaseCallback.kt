/*
 * Sends every billing outcome for a RemoveAdDialog (failure, error or updated purchases) to
 * RemoveAdDialog.finishPurchase, ignoring the message and the purchase list.
 */
package app.me.profile

import com.android.billingclient.api.Purchase
import app.listener.PurchaseListener
import java.util.ArrayList

class PurchaseCallback(val dialog: RemoveAdDialog) : PurchaseListener {

    override fun onFailure(message: String) {
        RemoveAdDialog.finishPurchase(dialog)
    }

    override fun onError(message: String) {
        RemoveAdDialog.finishPurchase(dialog)
    }

    override fun onPurchasesUpdated(purchases: ArrayList<Purchase>) {
        RemoveAdDialog.finishPurchase(dialog)
    }

}
