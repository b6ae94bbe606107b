package zalnoren.bratenia.cyritro.sleep.music.vm

/** Where the playing track stands. */
enum class PlayState { LOADING, PLAYING, PAUSED }
