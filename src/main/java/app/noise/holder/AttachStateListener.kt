/*
 * Re-shows the download spinner when a row's view reattaches to the window while its mix is in
 * state 3, hiding the edit view of the other holder.
 */
package app.noise.holder

import android.view.View
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

class AttachStateListener(
    private val model: MixSoundModel,
    private val holder: NoiseChildBaseHolder,
    private val editHolder: NoiseChildBaseHolder
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        if (model.state == 3) {
            holder.startLoadingAnimation(editHolder.editView)
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
    }

}
