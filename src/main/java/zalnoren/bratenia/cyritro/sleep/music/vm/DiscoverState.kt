package zalnoren.bratenia.cyritro.sleep.music.vm

/** The Discover list's state: while [isLoading], the favourites' row maps to the Favorite tab. */
data class DiscoverState(val isLoading: Boolean = false)
