package zalnoren.bratenia.cyritro.sleep.music.util

/** The size of a track's image: the card of the favourites grid and the catalogue's other images. */
enum class MUSICTYPE { CARD, BANNER, DETAIL, MEDITATION, SMALL, SMALL_CARD, COVER, STORIES, LONG_COVER }
