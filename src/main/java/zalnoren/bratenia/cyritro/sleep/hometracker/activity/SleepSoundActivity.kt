package zalnoren.bratenia.cyritro.sleep.hometracker.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import app.settings.AppSettings2
import base.BaseActivity
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.discover.adapter.DiscoverNoiseAdapter
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SleepSoundViewModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.TypeMixSoundModel
import zalnoren.bratenia.cyritro.sleep.service.SoundService

/** The player of the playing mix: its name, play / pause, and the sleep timer. */
class SleepSoundActivity : BaseActivity() {

    companion object {
        const val TAG = "SleepSoundActivity"

        /** Hands the sound rows (mixSounds) to the rows' adapter. */
        fun refreshSoundList(activity: SleepSoundActivity) {
            activity.noiseAdapter?.setData(activity.mixSounds)
        }
    }

    /** The sound rows by type, and the adapter that shows them (none while the layout holds no pager). */
    var mixSounds: MutableList<TypeMixSoundModel> = ArrayList()
    var noiseAdapter: DiscoverNoiseAdapter? = null

    fun soundViewModel(): SleepSoundViewModel = ViewModelProvider(this)[SleepSoundViewModel::class.java]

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
