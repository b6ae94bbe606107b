package navigation

import androidx.fragment.app.FragmentManager

/** Shows one tab page and hides the other. */
class SwitchTabTransaction(
    private val helper: TransactionHelper,
    private val fragmentManager: FragmentManager,
    private val showPage: TabPage,
    private val hidePage: TabPage
) : Runnable {
    override fun run() {
        fragmentManager.beginTransaction().show(showPage).hide(hidePage).commitNow()
    }
}
