package support

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Stand-in for the fragment-stack library's lookup: the page of that class that the manager holds. */
object FragmentLookup {
    fun findFragment(manager: FragmentManager, type: Class<*>): Fragment? = manager.fragments.firstOrNull { type.isInstance(it) }
}
