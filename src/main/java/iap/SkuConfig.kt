/*
 * Process-wide mutable product-id lists: prepare fills them, and queries and purchase checks read
 * them.
 */
package iap

internal object SkuConfig {
    val inAppSkus = ArrayList<String>()
    val subsSkus = ArrayList<String>()
}
