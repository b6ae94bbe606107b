package prefs

import android.content.Context
import util.FormatUtils

/** The alarm sounds that were downloaded. */
object SoundFiles {
    fun isDownloaded(context: Context, name: String): Boolean = name.isNotEmpty() && FormatUtils.soundFile(name).exists()
}
