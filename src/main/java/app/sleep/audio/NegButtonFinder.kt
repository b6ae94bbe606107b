/*
 * Returns the view with id btn_neg, looked up inside the wrapped view.
 */
package app.sleep.audio

import android.view.View
import zalnoren.bratenia.cyritro.sleep.R

class NegButtonFinder(val view: View) : (() -> View) {
    override fun invoke(): View = view.findViewById<View>(R.id.btn_neg)
}
