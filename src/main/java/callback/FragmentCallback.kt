package callback

import androidx.fragment.app.Fragment

/** A list page's back action ([kind]: the caller's number): the screen goes back. */
class FragmentCallback(private val fragment: Fragment, private val kind: Int) : () -> Unit {
    override fun invoke() = fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
}
