package reporting

import logging.Logger

/** Reports a completed purchase; with no server here it is written to the log. */
object PurchaseReporter {
    fun report(purchaseId: String) = Logger.tag("PurchaseReporter").log(purchaseId)
}
