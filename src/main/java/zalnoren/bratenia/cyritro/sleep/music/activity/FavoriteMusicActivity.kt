package zalnoren.bratenia.cyritro.sleep.music.activity

import analytics.EventTracker
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.property.d
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import base.BaseSoundActivity
import databinding.LyComposeBinding
import dialog.DialogFactory
import effect.EffectCollector
import kotlinx.coroutines.launch
import logging.Logger
import prefs.SoundPrefs
import theme.AppColors
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.music.vm.FavoriteAction
import zalnoren.bratenia.cyritro.sleep.music.vm.FavoriteMusicVm

class FavoriteMusicActivity : BaseSoundActivity<LyComposeBinding>() {

    val viewModel: FavoriteMusicVm by viewModels()

    override fun getBindingClass(): Class<LyComposeBinding> {
        return LyComposeBinding::class.java
    }

    override fun selectItem(position: Int) {
        viewModel.k(FavoriteAction.SelectPosition(position))
    }

    override fun syncCurrentSound() {
        val binder = serviceBinder
        if (binder != null) {
            val model = binder.currentMix()
            if (model != null && SoundPrefs.getCurrentMixId() != -1L) {
                Logger.d(d.b("", "") + model.isFavorite)
                viewModel.k(FavoriteAction.SyncSound(model))

                if (!binder.isPlaying()) {
                    selectItem(-1)
                    return
                }
                selectItem(binder.service.selectedIndex)
            }
        }
    }

    override fun saveCurrentPosition(): Boolean {
        val position = SoundPrefs.getCurrentPosition()
        serviceBinder?.let { binder ->
            val service = binder.service
            service.selectedIndex = position
        }

        return false
    }

    override fun shouldShowNavBar(): Boolean {
        return false
    }

    override fun observe() {
        lifecycleScope.launch {
            viewModel.g.collect(EffectCollector(this@FavoriteMusicActivity, 8))
        }
    }

    override fun getEventKeys(): Array<String> {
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
            )
        )
    }

    override fun handleEvent(event: String, vararg args: Any?) {
        when (event) {
            d.b(
                "",
                ""
            ) -> {
                val position =
                    args.firstOrNull() as? Int ?: SoundPrefs.getCurrentPosition()
                selectItem(position)
            }

            d.b(
                "",
                ""
            ) -> {
                val position =
                    args[0] as? Int ?: 0
                selectItem(position)
            }

            d.b(
                "",
                ""
            ) -> {
                val isPlaying = (args.firstOrNull() as? Boolean) ?: false
                serviceBinder?.currentMix()?.let { sound ->
                    if (sound.isPlay != isPlaying) {
                        sound.isPlay = isPlaying
                    }
                }

                // Publish a copy of the service's current sound into the screen state
                val currentSound = serviceBinder?.currentMix()
                val stateFlow = viewModel.d_3.value
                val state = viewModel.e.value
                stateFlow.value = state.copy(currentSound = currentSound?.let { MixSoundModel(it) })
            }

            d.b(
                "",
                ""
            ) -> {
                val dialog = DialogFactory.create(false, this)
                dialog?.show()
                Logger.d(
                    d.b(
                        "",
                        ""
                    )
                )
                viewModel.k(FavoriteAction.Refresh)
            }

            d.b(
                "",
                ""
            ) -> {
                finish()
            }

            else -> {

            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 241) {
            val currentSound = serviceBinder?.currentMix()
            val stateFlow = viewModel.d_3.value
            val state = viewModel.e.value
            stateFlow.value = state.copy(currentSound = currentSound?.let { MixSoundModel(it) })
        }
    }
    override fun onStart() {
        super.onStart()
        EventTracker.track(
            this,
            d.b(
                "",
                ""
            ),
            ""
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.ly_compose
    }

    override fun initView() {
        viewModel.loadFavorites(false, null)
        setContent {
            val state = viewModel.e.collectAsState().value
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = AppColors.Bg
            ) {
                FavoriteMusicScreen(this@FavoriteMusicActivity, state)
            }
        }
    }
}
