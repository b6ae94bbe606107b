package navigation

import androidx.fragment.app.FragmentManager

/** Runs page transactions into one container; once the state is saved a transaction is dropped. */
class TransactionHelper(val containerId: Int) {

    fun transition(fragmentManager: FragmentManager, transaction: Runnable) {
        if (!fragmentManager.isStateSaved) transaction.run()
    }
}
