package zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel

import zalnoren.bratenia.cyritro.sleep.R
import java.io.Serializable

/** The picture a mix shows, small in lists and big on the player. */
class MixSoundCover(
    var id: Int = 0,
    var coverResId: Int = R.drawable.img_sound_s1,
    var bigCoverResId: Int = R.drawable.img_sound_s1
) : Serializable
