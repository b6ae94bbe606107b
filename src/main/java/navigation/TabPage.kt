package navigation

import androidx.fragment.app.Fragment

/**
 * A page that its host adds once and then shows or hides (InitTabsTransaction, SwitchTabTransaction).
 * onPageShown runs each time the page comes to the front.
 */
abstract class TabPage : Fragment() {

    open fun onPageShown() {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) onPageShown()
    }
}
