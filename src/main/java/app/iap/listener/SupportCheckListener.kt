/*
 * Reports a support check's result, or its error.
 */
package app.iap.listener

interface SupportCheckListener {
    fun onError(error: String)

    fun onSupportChecked(isSupport: Boolean)
}
