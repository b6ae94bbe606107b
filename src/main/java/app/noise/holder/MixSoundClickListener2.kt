/*
 * Click listener that hands its bound mix sound model back to the view holder's onItemClicked.
 */
package app.noise.holder

import android.view.View
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

class MixSoundClickListener2(private val holder: MixSoundViewHolder, private val model: MixSoundModel) :
    View.OnClickListener {

    override fun onClick(v: View) {
        holder.onItemClicked(model)
    }
}
