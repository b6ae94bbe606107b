/*
 * Wraps a caller's purchase listener: each event is logged and forwarded first. A purchase result
 * then replaces the stored list of owned product ids when that list differs. Only purchases in the
 * PURCHASED state contribute, and every product id of each one is kept, in query order.
 */
package iap

import android.util.Log
import app.billing.PurchaseStore
import com.android.billing.data.PurchaseData
import com.android.billingclient.api.Purchase

internal class QueryPurchaseCallback(private val delegate: app.listener.PurchaseListener?): app.listener.PurchaseListener {
    override fun onError(error: String?) {
        Log.e(TAG,"error: $error")
        delegate?.onError(error)
    }

    override fun onQueryPurchaseResult(purchaseList: ArrayList<Purchase>?) {
        Log.w(TAG, "onQueryPurchaseResult: $purchaseList")
        delegate?.onQueryPurchaseResult(purchaseList)

        // A null list leaves the store untouched, while an empty list replaces a non-empty stored
        // list with an empty one.
        if (purchaseList != null) {
            val curPurchaseDataList = PurchaseStore.loadPurchaseData().getPurchaseList()

            Log.w(TAG, "onQueryPurchaseResult curPurchaseDataList: $curPurchaseDataList")

            val acknowledgedPurchaseList: MutableList<Purchase> = ArrayList()
            for (purchase in purchaseList) {
                // only purchases in the purchased state are kept
                if (purchase == null || purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                    continue
                }
                acknowledgedPurchaseList.add(purchase)
            }


            val newPurchaseDataList = ArrayList<String>()
            for (purchase in acknowledgedPurchaseList) {
                // Every product of a purchase is added; an id present in two purchases appears
                // twice.
                newPurchaseDataList.addAll(purchase.products)
            }

            Log.w(TAG, "onQueryPurchaseResult newPurchaseDataList: $newPurchaseDataList")
            // The lists are compared as text, so the same ids in another order count as a change;
            // e.g. stored [a, b] against queried [b, a] saves again.
            if (curPurchaseDataList.toString() != newPurchaseDataList.toString()) {
                Log.w(TAG, "updateIapPurchaseList")
                PurchaseStore.savePurchaseData(PurchaseData(newPurchaseDataList))
            }
        }
    }

    override fun onInitFailed(error: String?) {
        Log.e(TAG,"initFailed: $error");
        delegate?.onInitFailed(error)
    }

}
