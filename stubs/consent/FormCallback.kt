package consent

/** Stand-in for the consent SDK's form callback (ads consent is an outside service). */
interface FormCallback {
    fun onFormDismissed()
    fun onFormLoaded()
    fun onFormLoadFailed(error: String)
    fun onFormError(error: Int)
}
