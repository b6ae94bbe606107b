package zalnoren.bratenia.cyritro.sleep.hometracker.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.alarm.SleepUtils
import app.chips.WakeUpPickAdapter
import app.listener.WakeUpPageChangeListener
import app.listener.wakeUpInitCoroutine
import app.settings.AppSettings
import app.settings.AppSettings2
import app.settings.PlayerCallback
import app.settings.setFlag
import base.BaseActivity
import kotlinx.coroutines.launch
import utils.MusicPlayer
import zalnoren.bratenia.cyritro.sleep.R

/**
 * The wake-up sound picker; while it is open over the bedtime/alarm screen the app counts as in front.
 * Its pages (WakeUpPickAdapter) repeat the sounds endlessly; choosing one (WakeUpPageChangeListener)
 * keeps it in AppSettings2 (deviceToken, languageTag, maxRetries), which the wake-up screen reads.
 */
class WakeUpAnimationSettingActivity : BaseActivity() {

    val sounds = List(SOUND_COUNT) { index ->
        val key = SleepUtils.getDescriptionForIndex(index)
        PlayerCallback(key, key, index, key.isEmpty())
    }
    private val adapter by lazy { WakeUpPickAdapter(this, sounds) }
    private val musicPlayer by lazy { MusicPlayer() }
    val pager: ViewPager2 by lazy { findViewById(R.id.vp_wake_up) }

    val volume get() = AppSettings.ringtoneVolume
    var lastPosition = 0
    var isFirstSelect = true
    var canSave = false

    fun pageAdapter() = adapter

    fun player() = musicPlayer

    override fun getLayoutId() = R.layout.activity_wake_up_animation_setting

    override fun initView() {
        sounds.filter { it.builtIn }.forEach { setFlag(it.flagKey) }
        adapter.listener = WakeUpPickAdapter.OnItemClickListener { position, _ -> pager.currentItem = position }
        pager.adapter = adapter
        pager.offscreenPageLimit = 1
        pager.registerOnPageChangeCallback(WakeUpPageChangeListener(this))
        val start = Int.MAX_VALUE / 2 / SOUND_COUNT * SOUND_COUNT
        pager.setCurrentItem(start + AppSettings2.maxRetries.coerceIn(0, SOUND_COUNT - 1), false)
        findViewById<View>(R.id.click_btn_wake_save).setOnClickListener {
            if (canSave) {
                AppSettings2.themeName = AppSettings2.deviceToken
                finish()
            }
        }
        lifecycleScope.launch { wakeUpInitCoroutine(this@WakeUpAnimationSettingActivity) }
    }

    override fun onStop() {
        super.onStop()
        musicPlayer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        musicPlayer.release()
    }

    companion object {
        /** As many as WakeUpPickAdapter has thumbnails. */
        const val SOUND_COUNT = 14
    }
}
