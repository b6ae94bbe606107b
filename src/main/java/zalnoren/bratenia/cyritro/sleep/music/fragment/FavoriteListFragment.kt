package zalnoren.bratenia.cyritro.sleep.music.fragment

import android.content.Intent
import androidx.appcompat.property.d
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import collector.SoundCollector
import databinding.FavoriteListBinding
import settings.GuideSettings
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.discover.activity.CustomSoundActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.music.activity.AudioPlayActivity
import zalnoren.bratenia.cyritro.sleep.music.vm.FavoriteMusicAction
import zalnoren.bratenia.cyritro.sleep.music.vm.FavoriteMusicViewModel
import zalnoren.bratenia.cyritro.sleep.music.vm.TrackerMusicModel
import theme.PageBackground
import ui.setContent

class FavoriteListFragment : BaseFragment<FavoriteListBinding>() {
    val favoriteViewModel: FavoriteMusicViewModel by viewModels()
    private val trackerViewModel: TrackerMusicModel by activityViewModels()

    override fun getBindingClass(): Class<FavoriteListBinding> = FavoriteListBinding::class.java
    override fun getLayoutId(): Int = R.layout.favorite_list

    override fun getPermissions(): Array<String>? {
        return arrayOf(d.b("", ""))
    }

    override fun initViews() {

        if (!isAdded) return

        val shouldPlay = requireActivity().intent.getBooleanExtra(d.b("", ""), false)

        favoriteViewModel.loadFavorites(true, shouldPlay)

        setContent {
            val uiState = favoriteViewModel.e.collectAsState().value

            Surface(modifier = Modifier.fillMaxSize(), color = PageBackground) {
                FavoriteItemComposable(this@FavoriteListFragment, uiState)
            }
        }
    }

    override fun observe() {
        lifecycleScope.launch {
            trackerViewModel.playing.collect {
                if (isAdded) favoriteViewModel.send(FavoriteMusicAction.PlaybackEvent)
            }
        }
        lifecycleScope.launch {
            trackerViewModel.mixSoundState.collect {
                if (isAdded) {
                    // Copy the service's current sound into the list state
                    val current = getSoundBinder()?.currentModel()
                    favoriteViewModel.d_3.value.value = favoriteViewModel.e.value.copy(
                        playingSound = if (current != null) MixSoundModel(current) else null
                    )
                }
            }
        }
        lifecycleScope.launch {
            favoriteViewModel.g.collect { (sound, isClick) ->
                handleMixSoundResult(sound, isClick)
            }
        }
    }

    override fun onEvent(event: String, vararg args: Any?) {
        if (isAdded) {
            if (event == d.b("", "")) {
                val play = args.firstOrNull() as? Boolean ?: false
                val service = getSoundBinder()
                service?.currentModel()?.let { model ->
                    if (model.isPlay != play) {
                        model.isPlay = play
                    }
                }
                // Copy the service's current sound into the list state
                val current = getSoundBinder()?.currentModel()
                favoriteViewModel.d_3.value.value = favoriteViewModel.e.value.copy(
                    playingSound = if (current != null) MixSoundModel(current) else null
                )
            }
        }
    }

    private fun handleMixSoundResult(sound: MixSoundModel?, isloading: Boolean) {
        val s = sound ?: return
        if (!isAdded) return
        if (!isloading && isAdded) super.onSoundSelected(s)
        if (s.hasMusicStory()) {
            AudioPlayActivity.start(requireActivity(), s.typeKey, s.mixSoundId)
            SoundCollector.collect(requireActivity(), s)
        } else if (isAdded) {
            if (isAdded) {
                val intent = Intent(requireActivity(), CustomSoundActivity::class.java)
                intent.putExtra(d.b("", ""), 1)
                s.isPlay = true
                intent.putExtra(d.b("", ""), s)
                if (GuideSettings.count() > 0) GuideSettings.show(getPlaySource())
                startActivityForResult(intent, 241, null)
            }
        }
        trackerViewModel.clickCardItem(1, s)
    }

    companion object {
        private val TAG = d.b("", "")
    }
}
