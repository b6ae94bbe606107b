package zalnoren.bratenia.cyritro.sleep.music.activity

import androidx.compose.runtime.Composable
import zalnoren.bratenia.cyritro.sleep.music.screen.FavoriteListScreen
import zalnoren.bratenia.cyritro.sleep.music.vm.FavoriteAction
import zalnoren.bratenia.cyritro.sleep.music.vm.FavoriteItemState

/** The favourites (FavoriteListScreen): a tap plays one; the player bar takes the playing one out. */
@Composable
fun FavoriteMusicScreen(activity: FavoriteMusicActivity, state: FavoriteItemState) {
    FavoriteListScreen(
        state,
        isSubscribe = state.isSubscribe,
        onBack = { activity.finish() },
        onExposure = {},
        onItemClick = { activity.viewModel.k(FavoriteAction.Play(it)) },
        onRemove = { activity.viewModel.k(FavoriteAction.Remove(it)) },
    )
}
