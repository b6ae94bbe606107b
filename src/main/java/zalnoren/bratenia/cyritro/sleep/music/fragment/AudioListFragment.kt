package zalnoren.bratenia.cyritro.sleep.music.fragment

import androidx.appcompat.property.d
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.room.x_2
import base.BaseComposeFragment
import callback.FragmentCallback
import effect.EffectCollector
import compose.ComposeHost
import kotlinx.coroutines.launch
import pagemodel.AudioPageViewModel
import reducer.MixModelUpdate
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.music.screen.AudioListScreen
import zalnoren.bratenia.cyritro.sleep.music.vm.AudioAction
import zalnoren.bratenia.cyritro.sleep.music.vm.AudioItemState
import zalnoren.bratenia.cyritro.sleep.music.vm.AudioViewModel
import zalnoren.bratenia.cyritro.sleep.music.vm.LoadAudioCoroutine
import zalnoren.bratenia.cyritro.sleep.music.vm.TrackerMusicModel

open class AudioListFragment : BaseComposeFragment<AudioPageViewModel>() {

    val audioListModel: AudioViewModel by viewModels()
    private val trackerMusicModel: TrackerMusicModel by activityViewModels()

    final override fun Z() {
        // Only flags the lifecycle callback as handled
        F_3 = true
    }

    final override fun getLayoutId() = R.layout.activity_notification_setting

    final override fun getViewModelClass() = AudioPageViewModel::class.java

    final override fun getEventNames(): Array<String> {
        return arrayOf(d.b("", ""))
    }

    final override fun onEvent(event: String, vararg args: Any?) {
        if (C()) {
            when (event) {
                d.b("", "") -> {
                    val isPlay = args.firstOrNull() as? Boolean ?: false
                    getSoundController()?.currentModel()?.let {
                        if (it.isPlay != isPlay) {
                            it.isPlay = isPlay
                        }
                    }
                    audioListModel.h(MixModelUpdate(getSoundController()?.currentModel(), 7))
                }
            }
        }
    }

    final override fun setupComposeContent() {
        // 从 Bundle / Intent 读取参数
        val type = arguments?.getString(ARGUMENT_KEY) ?: ""
        val byNotify = requireActivity().intent?.getBooleanExtra(
            d.b("", ""), false
        )
        val vm = audioListModel
        vm.hasMusic = true
        vm.viewModelScope.launch(block = LoadAudioCoroutine(byNotify, type, null, vm))

        ComposeHost.setContent(this) {
            val viewState: AudioItemState = audioListModel.viewState.collectAsState().value

            // Compose UI
            AudioListScreen(
                viewState,
                FragmentCallback(this@AudioListFragment, 7),
                x_2(this@AudioListFragment, 8),
                audioListModel::onItemClick,
                audioListModel::onItemChanged
            )
        }
    }

    final override fun observeFlows() {
        lifecycleScope.launch {
            trackerMusicModel.playing.collect {
                if (C()) {
                    audioListModel.onEvent(AudioAction.PlayingChanged)
                }
            }
        }
        lifecycleScope.launch {
            trackerMusicModel.selectedMusic.collect {
                if (C() && !D()) {
                    audioListModel.h(MixModelUpdate(null, 7))
                }
            }
        }
        lifecycleScope.launch {
            audioListModel.g.collect(EffectCollector(this@AudioListFragment, 4))
        }
    }

    companion object {
        /** 接收入口 type 参数 */
        @JvmField
        val ARGUMENT_KEY: String = d.b("", "")
    }
}
