/*
 * Activity base that holds an array of fragments and, after the parent's own handling, forwards
 * every activity result to each non-null one; the method is final, so subclasses cannot stop that
 * forwarding.
 */
package app.base

import android.content.Intent
import app.guide.BaseFragment
import base.BaseActivity

abstract class FragmentHostActivity : BaseActivity() {

    // ===== Fragments =====
    abstract val fragments: Array<BaseFragment?>

    abstract fun onHostInit()

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (f in fragments) {
            f?.onActivityResult(requestCode, resultCode, data)
        }
    }

    abstract fun setFragmentsVisible(visible: Boolean)

}
