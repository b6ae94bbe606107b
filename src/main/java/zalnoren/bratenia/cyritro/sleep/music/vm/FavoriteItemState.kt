package zalnoren.bratenia.cyritro.sleep.music.vm

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

/** The favourites under their type's title (in the order of the music list's tabs), and the sound playing. */
data class FavoriteItemState(
    val favoriteMap: Map<String, List<MixSoundModel>> = emptyMap(),
    val currentSound: MixSoundModel? = null,
    val playState: PlayState = PlayState.LOADING,
    val isSubscribe: Boolean = false,
    val selectedPosition: Int = -1,
    /** The sound that the service plays, as the tracker's favourites page copies it in. */
    val playingSound: MixSoundModel? = null,
)
