package navigation

import androidx.fragment.app.FragmentManager

object FragmentLocator {
    /** The page of this class that the manager already holds (after recreation), or null. */
    fun <T : TabPage> findFragment(fragmentManager: FragmentManager, cls: Class<T>): T? =
        cls.cast(fragmentManager.findFragmentByTag(cls.name))
}
