/*
 * Reports the loaded product details, a query error, or a failed setup.
 */
package app.listener

import com.android.billingclient.api.ProductDetails

interface SkuDetailsCallback {
    fun onError(error: String?)

    fun onSkuDetails(skuDetails: ArrayList<ProductDetails>)

    fun onInitFailed(error: String?)
}
