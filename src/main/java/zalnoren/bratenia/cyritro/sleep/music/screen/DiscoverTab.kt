package zalnoren.bratenia.cyritro.sleep.music.screen

/** The Discover list's tabs; the list's scroll position selects one (DiscoverTabMapCollector). */
enum class DiscoverTab { Favorite, Sounds, Music, Mixes, Stories, Meditation }
