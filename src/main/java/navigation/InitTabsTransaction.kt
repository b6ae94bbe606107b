package navigation

import androidx.fragment.app.FragmentManager

/** Adds every tab page, tagged by its class name, and leaves only the first one shown. */
class InitTabsTransaction(
    private val helper: TransactionHelper,
    private val fragmentManager: FragmentManager,
    private val pages: Array<TabPage>
) : Runnable {
    override fun run() {
        val transaction = fragmentManager.beginTransaction()
        pages.forEachIndexed { index, page ->
            transaction.add(helper.containerId, page, page.javaClass.name)
            if (index != 0) transaction.hide(page)
        }
        transaction.commitNow()
    }
}
