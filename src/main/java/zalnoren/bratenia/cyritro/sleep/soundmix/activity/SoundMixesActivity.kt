package zalnoren.bratenia.cyritro.sleep.soundmix.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.property.d
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import databinding.SoundMixesBinding
import delegate.Args
import dialog.DialogFactory
import kotlinx.coroutines.launch
import logging.Logger
import observer.ObserveStateCollector1
import settings.GuideSettings
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.music.screen.SoundMixScreen
import zalnoren.bratenia.cyritro.sleep.soundmix.vm.SoundmixesState
import viewmodel.ObserveEvent
import viewmodel.ObserveStateCollector2

class SoundMixesActivity : BaseActivity() {
    private val viewModel by viewModels<ObserveStateCollector2>()
    private val extra: String by Args(d.b("", ""), d.b("", ""))
    companion object {
        fun start(from: String?, context: Activity) {
            context.startActivityForResult(Intent(context, SoundMixesActivity::class.java).apply {
                putExtra(d.b("", ""), from)
            }, 1)
        }
    }

    override fun bindingClass(): Class<SoundMixesBinding> {
        return SoundMixesBinding::class.java
    }

    override fun onSelect(pageNumber: Int) {
        viewModel.sendEvent(ObserveEvent.SelectMix(pageNumber))
    }

    override fun observe() {
        lifecycleScope.launch {
            viewModel.g.collect(ObserveStateCollector1(this@SoundMixesActivity, 8))
        }
    }

    override fun initViews() {}

    // Names of the events this activity listens for
    override fun listenEvents(): Array<String> =
        arrayOf(
            d.b("", ""),
            d.b("", ""),
            d.b("", ""),
            d.b("", ""),
            d.b("", ""),
            d.b("", "")
        )

    override fun syncState() {
        soundBinder?.let { VM ->
            viewModel.updatePlayingMix(VM.currentMix())
            if (VM.currentMix() != null) {
                if (!VM.isPlaying()) {
                    onSelect(-1)
                    return
                }
                onSelect(VM.service.selectedIndex)
            }
        }
    }

    override fun finish() {
        setResult(10002)
        super.finish()
    }

    override fun hasToolbar() = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 241) {
            val result = data?.getBooleanExtra(d.b("", ""), false) ?: false
            Logger.log(d.b("", "") + result)
            soundBinder?.currentMix()?.let {
                it.isPlay = result
            }
            viewModel.updatePlayingMix(soundBinder?.currentMix())
            viewModel.sendEvent(ObserveEvent.Resume)
        }
    }

    override fun onEvent(event: String, vararg args: Any) {
        when (event) {
            d.b("", "") -> {
                onSelect(args.firstOrNull() as? Int ?: GuideSettings.currentMixIndex)
            }
            d.b("", "") -> {
                val isPlaying = args.firstOrNull() as? Boolean ?: false
                soundBinder?.let {
                    it.currentMix()?.let {
                        if (it.isPlay != isPlaying) {
                            it.isPlay = isPlaying
                        }
                    }
                }
                viewModel.updatePlayingMix(soundBinder?.currentMix())
            }
            d.b("", "") -> {
                DialogFactory.create(false, this@SoundMixesActivity)?.show()
                viewModel.sendEvent(ObserveEvent.Refresh)
            }
            d.b("", "") -> {
                var index = 0
                try {
                    (args.firstOrNull() as? Int)?.let {
                        index = it
                    }
                } catch (e: Exception) {
                    Logger.error(e, d.b("", ""))
                }
                onSelect(index)
            }
            d.b("", "") -> {
                if (GuideSettings.currentMixIndex == 0) {
                    onSelect(-1)
                } else {
                    onSelect(GuideSettings.currentMixIndex)
                }
            }
        }
    }
    override fun getLayoutId() = R.layout.activity_sound_mixes
    override fun initCompose() {
        viewModel.loadMixes(extra)
        setContent {
            val state: SoundmixesState = viewModel.state.collectAsState().value
            SoundMixScreen(
                state,
                extra == d.b("", ""),
                false,
                { finish() },
                viewModel::sendEvent,
                viewModel::install
            )
        }
    }
}
