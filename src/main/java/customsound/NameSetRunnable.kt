package customsound

import android.widget.EditText
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.discover.activity.CustomSoundActivity

/** Posted once the mix's new name is shown: the editor's name field takes it, so that a save keeps it. */
class NameSetRunnable(private val activity: CustomSoundActivity) : Runnable {
    override fun run() {
        val name = activity.mixSound?.name ?: return
        activity.findViewById<EditText>(R.id.et_mix_name)?.setText(name)
    }
}
