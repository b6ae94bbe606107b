package zalnoren.bratenia.cyritro.sleep.hometracker.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.settings.AppSettings2
import base.BaseActivity
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.service.SoundService

/** The player of the playing mix: its name, play / pause, and the sleep timer. */
class SleepSoundActivity : BaseActivity() {

    companion object {
        const val TAG = "SleepSoundActivity"
    }

    override fun getLayoutId() = R.layout.activity_sleep_sound

    override fun hasToolbar() = false

    override fun initView() {
        bindService(Intent(this, SoundService::class.java), soundConnection, BIND_AUTO_CREATE)
        findViewById<AppCompatImageView>(R.id.iv_click_state).setOnClickListener {
            val binder = soundBinder ?: return@setOnClickListener
            if (binder.isPlaying) {
                binder.pauseSounds()
            } else {
                binder.playMix(binder.currentMix ?: return@setOnClickListener)
            }
            showState()
        }
        findViewById<AppCompatImageView>(R.id.iv_sleep_timer).setOnClickListener {
            soundBinder?.startFadeTimer(AppSettings2.pageSize)
        }
    }

    override fun syncState() = showState()

    private fun showState() {
        val binder = soundBinder
        findViewById<TextView>(R.id.tv_custom_mix_sounds_name).text = binder?.currentMix?.name.orEmpty()
        findViewById<AppCompatImageView>(R.id.iv_click_state).isSelected = binder?.isPlaying == true
    }

    override fun syncPlayback() = showState()

    fun findCachedViewById(id: Int): View? = findViewById(id)
}
