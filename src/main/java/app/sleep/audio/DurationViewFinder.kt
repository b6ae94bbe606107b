/*
 * Looks up the ll_duration_avg ConstraintLayout inside rootView afresh on every invocation.
 */
package app.sleep.audio

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import zalnoren.bratenia.cyritro.sleep.R

class DurationViewFinder(val rootView: View) : () -> ConstraintLayout {

    override operator fun invoke(): ConstraintLayout {
        return rootView.findViewById(R.id.ll_duration_avg)
    }

}
