package image

import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.music.util.MUSICTYPE

/** The image shown while a catalogue entry's picture loads or when it fails. */
object MusicImageUtil {
    fun getFallbackResId(id: Long, type: MUSICTYPE): Int = R.drawable.music_fallback

    fun getMixFallbackResId(id: Long, type: MUSICTYPE): Int = R.drawable.music_fallback
}
