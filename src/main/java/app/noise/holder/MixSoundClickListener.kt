/*
 * Forwards a click on a row to its holder's onItemClicked, passing the mix that was bound when the
 * listener was created.
 */
package app.noise.holder

import android.view.View
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

class MixSoundClickListener(private val holder: NoiseChildHolder, private val model: MixSoundModel) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        holder.onItemClicked(model)
    }

}
