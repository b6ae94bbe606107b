/*
 * Actions that the favourites screen passes to its view model: a position, a sound to sync, a
 * refresh, and a track to play or remove.
 */
package zalnoren.bratenia.cyritro.sleep.music.vm

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

/** What the favourites screen asks of its view model. */
sealed class FavoriteAction {
    class SelectPosition(val position: Int) : FavoriteAction()
    class SyncSound(val sound: MixSoundModel) : FavoriteAction()
    object Refresh : FavoriteAction()
    class Play(val item: MixSoundModel) : FavoriteAction()
    class Remove(val item: MixSoundModel) : FavoriteAction()
}
