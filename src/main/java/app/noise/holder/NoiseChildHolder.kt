/*
 * Concrete row holder that stores the context it is given and binds a mix sound to the name, the
 * custom icon and the edit view. The edit view shows a lock badge for locked mixes, a download
 * icon for unlocked mixes in state 0, and nothing otherwise. The selection animation resumes only
 * for the start-page mix.
 */
package app.noise.holder

import android.content.Context
import android.view.View
import app.alarm.MixSoundNameResolver
import app.settings.AppSettings2
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.widget.CustomPicLayout
import strings.StringDecoder

class NoiseChildHolder(
    view: View,
    context: Context
) :
    NoiseChildBaseHolder(view) {

    init {
        StringDecoder.decode("", "")
        this.context = context
    }

     private val customPicLayout by lazy {
        itemView.findViewById<CustomPicLayout>(R.id.constraint_custom_icon)
    }

    override fun bind(data: MixSoundModel) {
        StringDecoder.decode("", "")
        nameView.text = MixSoundNameResolver.getDisplayName(this.context, data)
        when (data.level) {
            1 -> {
                customPicLayout.setData(data)
            }
            else -> {
                customPicLayout.setData(data)
            }
        }
        if (data.unlockState == 0) {
            if (data.state == 0) {
                editView.visibility = View.VISIBLE
                editView.setBackgroundResource(R.drawable.ic_icon_general_download_a)
            } else {

                editView.visibility = View.INVISIBLE
            }
        } else {
            editView.visibility = View.VISIBLE
            editView.setBackgroundResource(R.drawable.bg_sound_lock)
        }

        // A new listener is set on every bind, because a reused holder must report clicks for the
        // mix it now shows.
        itemView.setOnClickListener(MixSoundClickListener(this, data))
        if (data.mixSoundId == AppSettings2.instance.startPage) {
            refreshAnimation(data)
        }
    }

}
