package zalnoren.bratenia.cyritro.sleep.music.fragment

import androidx.compose.runtime.Composable
import zalnoren.bratenia.cyritro.sleep.music.screen.FavoriteListScreen
import zalnoren.bratenia.cyritro.sleep.music.vm.FavoriteItemState

/** The favourites page's list (FavoriteListScreen): a tap plays one; the playing one is the service's. */
@Composable
fun FavoriteItemComposable(fragment: FavoriteListFragment, state: FavoriteItemState) {
    FavoriteListScreen(
        state.copy(currentSound = state.playingSound),
        isSubscribe = state.isSubscribe,
        onBack = { fragment.requireActivity().finish() },
        onExposure = {},
        onItemClick = { fragment.favoriteViewModel.play(it) },
        onRemove = { fragment.favoriteViewModel.remove(it) },
    )
}
