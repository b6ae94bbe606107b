package zalnoren.bratenia.cyritro.sleep.music.vm

/** What the tracker's favourites page tells its view model. */
sealed class FavoriteMusicAction {
    /** Playback started or stopped. */
    object PlaybackEvent : FavoriteMusicAction()
}
