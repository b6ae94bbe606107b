package support

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Stand-in for the fragment-stack library's loadMultipleRootFragment: adds the pages to the container and shows the one at [showIndex]. */
class LoadRootsAction(
    private val queue: SupportDelegate.TransactionQueue,
    private val manager: FragmentManager,
    private val fragments: Array<RootFragment>,
    private val containerId: Int,
    private val showIndex: Int
) : Runnable {
    override fun run() {
        val transaction = manager.beginTransaction()
        fragments.forEachIndexed { index, root ->
            val fragment = root as Fragment
            transaction.add(containerId, fragment, fragment.javaClass.name)
            if (index != showIndex) transaction.hide(fragment)
        }
        transaction.commitNow()
    }
}
