package support

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** Stand-in for the fragment-stack library's activity delegate: its host and its transaction queue. */
class SupportDelegate(val hostActivity: FragmentActivity) {
    val transactionQueue = TransactionQueue()

    /** Runs the queued transactions in order, each once its manager can take it. */
    class TransactionQueue {
        fun enqueue(manager: FragmentManager, action: Runnable) {
            if (manager.isStateSaved) return
            action.run()
        }
    }
}
