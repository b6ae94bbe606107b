package navigation

import androidx.fragment.app.FragmentActivity

/** An activity's host for its tab pages: the activity and the helper that runs the page transactions. */
class FragmentHost(val activity: FragmentActivity, containerId: Int) {
    val transactionHelper = TransactionHelper(containerId)
}
