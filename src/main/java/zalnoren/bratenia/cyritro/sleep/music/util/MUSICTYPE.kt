package zalnoren.bratenia.cyritro.sleep.music.util

/** The size of a track's image: the card of the favourites grid. */
enum class MUSICTYPE { CARD }
