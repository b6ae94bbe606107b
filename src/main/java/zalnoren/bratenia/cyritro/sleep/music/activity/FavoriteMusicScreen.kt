package zalnoren.bratenia.cyritro.sleep.music.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.AppColors
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.music.vm.FavoriteAction
import zalnoren.bratenia.cyritro.sleep.music.vm.FavoriteItemState
import zalnoren.bratenia.cyritro.sleep.music.vm.MusicTracks

/** The favourites by type; a tap plays one, Remove takes it out of the favourites. */
@Composable
fun FavoriteMusicScreen(activity: FavoriteMusicActivity, state: FavoriteItemState) {
    Column(Modifier.fillMaxSize()) {
        TextButton(onClick = { activity.finish() }) { Text(stringResource(R.string.music_back), color = Color.White) }
        if (state.favoriteMap.isEmpty()) {
            Text(stringResource(R.string.music_no_favorites), Modifier.padding(16.dp), color = Color.White)
        }
        LazyColumn(Modifier.fillMaxSize()) {
            state.favoriteMap.forEach { (typeKey, items) ->
                item(typeKey) {
                    val title = MusicTracks.types.first { it.first == typeKey }.second
                    Text(stringResource(title), Modifier.padding(16.dp), color = AppColors.TipsText)
                }
                items(items, key = { it.mixSoundId }) { item ->
                    val playing = state.currentSound?.mixSoundId == item.mixSoundId
                    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            item.name.orEmpty(),
                            Modifier.weight(1f).clickable { activity.viewModel.k(FavoriteAction.Play(item)) },
                            color = if (playing) AppColors.Accent else Color.White
                        )
                        TextButton(onClick = { activity.viewModel.k(FavoriteAction.Remove(item)) }) {
                            Text(stringResource(R.string.music_remove), color = AppColors.Gold)
                        }
                    }
                }
            }
        }
    }
}
