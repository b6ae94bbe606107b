/*
 * Inflates activity_sound_mixes and keeps only its root view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.R

class SoundMixesBinding(private val root: View) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * With no parent, the root's XML layout params are dropped until the view is added to a
         * parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = SoundMixesBinding(inflater.inflate(R.layout.activity_sound_mixes, null, false))
    }
}
