package zalnoren.bratenia.cyritro.sleep.iap

object PurchaseState {
    /** Records that the paywall's purchase went through. */
    fun setPurchased(purchased: Boolean) {
        IapConstants.isPurchased = purchased
    }
}
