/*
 * Holds Purchase objects by string key in one shared concurrent map.
 */
package app.alarm

import com.android.billingclient.api.Purchase
import java.util.concurrent.ConcurrentHashMap

object PurchaseCache {
    val purchaseMap = ConcurrentHashMap<String, Purchase>()
}
