package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentLocator {
    /** The page of this class that the manager already holds (after recreation), or null. */
    fun <T : TabPage> findFragment(fragmentManager: FragmentManager, cls: Class<T>): T? =
        cls.cast(fragmentManager.findFragmentByTag(cls.name))

    /** The fragment of this class that the manager already holds (after recreation), or null. */
    fun <T : Fragment> find(fragmentManager: FragmentManager, cls: Class<T>): T? =
        fragmentManager.fragments.firstOrNull { cls.isInstance(it) }?.let { cls.cast(it) }
}
