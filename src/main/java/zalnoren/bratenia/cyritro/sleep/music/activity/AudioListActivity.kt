package zalnoren.bratenia.cyritro.sleep.music.activity

import actions.ActivityAction
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.property.d
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import common.RiskColorInitializer
import dialog.DialogFactory
import effect.EffectCollector
import kotlinx.coroutines.launch
import player.PlayerViewModel
import settings.GuideSettings
import reducers.StateReducer
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.music.screen.AudioListScreen
import zalnoren.bratenia.cyritro.sleep.music.vm.AudioAction
import zalnoren.bratenia.cyritro.sleep.music.vm.AudioItemState
import zalnoren.bratenia.cyritro.sleep.music.vm.AudioViewModel

class AudioListActivity : BaseActivity() {


    val audioViewModel by viewModels<AudioViewModel>()

    companion object {
        @JvmField
        val EXTRA_KEY = d.b("", "")

        init {
            d.b("", "")
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_audio_list
    }

    override fun getViewModelClass(): Class<PlayerViewModel> {
        return PlayerViewModel::class.java
    }

    override fun onInit() {
    }

    override fun setupContent() {
        val filePath = intent?.getStringExtra(EXTRA_KEY) ?: ""
        val viewModel = audioViewModel
        viewModel.isLoaded = false
        viewModel.viewModelScope.launch {
            viewModel.loadAudioFiles(filePath)
        }
        setContent {
            val audioState: AudioItemState = audioViewModel.e.collectAsState().value
            AudioListScreen(
                audioState,
                RiskColorInitializer(this, 8),
                ActivityAction(this, 3),
                audioViewModel::k,
                audioViewModel::h,
            )
        }
    }

    override fun observe() {
        lifecycleScope.launch {
            audioViewModel.g.collect(EffectCollector(this@AudioListActivity, 5))
        }
    }

    override fun handleEvent(event: String, vararg args: Any?) {
        when (event) {
            d.b("", "") -> {
                finish()
            }
            d.b("", "") -> {
                val index = args.getOrNull(0) as? Int
                onSoundSelected(index ?: GuideSettings.selectedSoundIndex)
            }
            d.b("", "") -> {
                val isPlaying = (args.getOrNull(0) as? Boolean) ?: false
                soundBinder?.currentMix()?.let { mixSound ->
                    if (mixSound.getIsPlay() != isPlaying) {
                        mixSound.setIsPlay(isPlaying)
                    }
                }

                audioViewModel.h(StateReducer(soundBinder?.currentMix(), 7))
            }
            d.b("", "") -> {
                audioViewModel.k(AudioAction.ShowDialog)
                DialogFactory.create(false, this)?.show()
            }
            d.b("", "") -> {
                val index = args[0] as? Int
                onSoundSelected(index ?: 0)
            }
            d.b("", "") -> {
                if (GuideSettings.selectedSoundIndex == 0) {
                    onSoundSelected(-1)
                } else {
                    onSoundSelected(GuideSettings.selectedSoundIndex)
                }
            }
        }
    }

    override fun syncPlayback() {
        soundBinder?.let { binder ->
            binder.currentMix()?.let { mixSound ->
                audioViewModel.k(AudioAction.UpdateMixSound(mixSound))
                if (binder.isPlaying()) {
                    onSoundSelected(binder.service.selectedIndex)
                } else {
                    onSoundSelected(-1)
                }
            }
        }
    }

    override fun restorePlayback(): Boolean {
        val newIndex = GuideSettings.selectedSoundIndex
        soundBinder?.let { binder ->
            binder.service.selectedIndex = newIndex
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 241) {
            audioViewModel.h(StateReducer(soundBinder?.currentMix(), 7))
        }
    }

    override fun finish() {
        setResult(0x3eb)
        super.finish()
    }

    override fun getPermissions(): Array<String> {
        return arrayOf(
            d.b(
                "",
                ""
            ),
            d.b(
                "",
                ""
            ),
            d.b(
                "",
                ""
            ),
            d.b(
                "",
                ""
            ),
            d.b(
                "",
                ""
            ),
            d.b(
                "",
                ""
            ),
            d.b(
                "",
                ""
            )
        )
    }

    override fun onSoundSelected(index: Int) {
        audioViewModel.k(AudioAction.SelectSound(index))
    }
}
