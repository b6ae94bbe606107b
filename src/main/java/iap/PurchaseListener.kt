/*
 * Outcomes of makePurchase: failure carrying an IapException code, user cancel, or success.
 */
package iap

import com.android.billing.exception.IapException

interface PurchaseListener {
    fun onFailure(exception: IapException)

    fun onCancel()
    fun onSuccess()
}
