package lookup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Finds the page of a class that the fragment manager already holds (after recreation). */
object FragmentFinder {
    fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? =
        manager.fragments.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }

    fun <T : Fragment> findFragment(manager: FragmentManager, type: Class<T>): T? = find(manager, type)
}
