/*
 * Looks up the delete-button ConstraintLayout under the given root view anew on each invoke.
 */
package app.sleep.audio

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import zalnoren.bratenia.cyritro.sleep.R

class DeleteButtonLookup(private val root: View) : () -> ConstraintLayout {
    override fun invoke(): ConstraintLayout {
        return root.findViewById<ConstraintLayout>(R.id.rl_sleep_delete_button)
    }
}
