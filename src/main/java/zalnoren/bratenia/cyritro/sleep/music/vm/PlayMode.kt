package zalnoren.bratenia.cyritro.sleep.music.vm

/** How the player goes on after a track: the list over and over. */
enum class PlayMode { CYCLE }
