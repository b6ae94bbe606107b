package zalnoren.bratenia.cyritro.sleep.discover.activity

import analytics.AnalyticsManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.TimerPickerDialog
import app.dialog2.CustomVolumeEditDialog
import base.BaseActivity
import database.AudioDatabaseHolder
import kotlinx.coroutines.launch
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.discover.adapter.ComposeNoiseAdapter
import zalnoren.bratenia.cyritro.sleep.hometracker.sound.SoundCatalog
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel
import zalnoren.bratenia.cyritro.sleep.service.SoundService

/**
 * The mix editor: tapping sounds adds them to the mix (or takes them out), which plays at once;
 * the volumes are set in CustomVolumeEditDialog, and the mix is saved under a name.
 */
class CustomSoundActivity : BaseActivity() {

    companion object {
        private const val EXTRA_MIX_ID = "mixSoundId"

        /** Opens the editor on a new mix, or on the saved mix mixSoundId (for a result when requestCode >= 0). */
        fun start(context: Context, mixSoundId: Int = -1, requestCode: Int = -1) {
            val intent = Intent(context, CustomSoundActivity::class.java).putExtra(EXTRA_MIX_ID, mixSoundId)
            if (context is Activity && requestCode >= 0) context.startActivityForResult(intent, requestCode)
            else context.startActivity(intent)
        }

        /** Opens the editor on the mix mixSoundId; with replace, the editor that asks closes. */
        fun startMix(context: Context, mixSoundId: Int, replace: Boolean) {
            start(context, mixSoundId)
            if (replace && context is Activity) context.finish()
        }

        /** The mix's sounds and their volumes. */
        fun showMixDetail(activity: CustomSoundActivity) = activity.editVolumes()
    }

    /** The saved mix being edited; null for a new mix. */
    private var savedMix: MixSoundModel? = null

    /** The mix as the editor's handlers name it (savedMix). */
    val mixSound: MixSoundModel? get() = savedMix

    /** Whether the mix changed since it was last played or saved. */
    var dirty = false

    /** The store that keeps this editor's mixes. */
    fun presenter() = AudioDatabaseHolder

    fun findCachedViewById(id: Int): View? = findViewById(id)

    /** The sounds of the mix, in the order they were added. */
    val selectedSounds = ArrayList<SoundModel>()
    private val undownloaded = ArrayList<SoundModel>()

    private val soundTapped: (Any) -> Unit = { value -> if (value is SoundModel) playSelection() }

    override fun getLayoutId() = R.layout.activity_custom_sound

    override fun hasToolbar() = false

    override fun initView() {
        startService(Intent(this, SoundService::class.java))
        AnalyticsManager.instance.observe(StringDecoder.decode("", ""), soundTapped)
        findViewById<RecyclerView>(R.id.rv_custom_sounds).apply {
            layoutManager = LinearLayoutManager(this@CustomSoundActivity)
            adapter = ComposeNoiseAdapter(this@CustomSoundActivity, SoundCatalog.soundRows(this@CustomSoundActivity), selectedSounds)
                .also { it.unDownloadQueueList = undownloaded }
        }
        findViewById<AppCompatImageView>(R.id.iv_play_state).setOnClickListener { togglePlay() }
        findViewById<AppCompatImageView>(R.id.iv_edit_volume).setOnClickListener { editVolumes() }
        findViewById<TextView>(R.id.btn_save_mix).setOnClickListener { save() }
        val mixId = intent.getIntExtra(EXTRA_MIX_ID, -1)
        lifecycleScope.launch {
            savedMix = AudioDatabaseHolder.mixes().firstOrNull { it.mixSoundId == mixId }
            val name = savedMix?.name ?: AudioDatabaseHolder.generateMixName(getString(R.string.new_mix_1))
            findViewById<EditText>(R.id.et_mix_name).setText(name)
            savedMix?.let { mix ->
                selectedSounds.addAll(mix.soundList)
                findViewById<RecyclerView>(R.id.rv_custom_sounds).adapter?.notifyDataSetChanged()
                showState()
            }
        }
    }

    private fun currentMix() =
        MixSoundModel(MixSoundModel.TYPE_CUSTOM, findViewById<EditText>(R.id.et_mix_name).text.toString(), selectedSounds.map(::SoundModel))

    /** Plays the sounds now in the mix; a mix without sounds stops. */
    fun playSelection() {
        soundBinder?.playMix(currentMix())
        showState()
    }

    /** Plays the mix, or pauses it. */
    fun setPlaying(playing: Boolean) {
        if (playing) playSelection() else soundBinder?.pauseSounds()
        showState()
    }

    /** The sleep timer of the sounds: the picked time is handed to the sound service. */
    fun showSleepTimer() {
        TimerPickerDialog(this) { seconds -> soundBinder?.setTimer(seconds) }.show()
    }

    private fun togglePlay() {
        val binder = soundBinder ?: return
        if (binder.isPlaying) binder.pauseSounds() else playSelection()
        showState()
    }

    private fun showState() {
        findViewById<AppCompatImageView>(R.id.iv_play_state).isSelected = soundBinder?.isPlaying == true
        findViewById<TextView>(R.id.tv_custom_mix_sounds_name).text = selectedSounds.joinToString { it.name.orEmpty() }
    }

    private fun editVolumes() {
        if (selectedSounds.isEmpty()) return
        CustomVolumeEditDialog(this, false).apply {
            sounds = this@CustomSoundActivity.selectedSounds
            binder = soundBinder
            wasPlaying = soundBinder?.isPlaying == true
            val volumes = getAdapter().also { it.sounds = this@CustomSoundActivity.selectedSounds }
            findViewById<RecyclerView>(R.id.rv_custom_volume)?.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = volumes
            }
            onSoundsEditedListener = { playSelection() }
            // reset: every sound back to the volume a sound starts at
            onSoundsChanged = { sounds ->
                sounds.forEach { it.volume = SoundModel().volume }
                volumes.notifyDataSetChanged()
                playSelection()
            }
        }.show()
    }

    /** Saves the mix under its name; a blank name, or one another mix has, is refused. */
    private fun save() {
        if (selectedSounds.isEmpty()) return
        lifecycleScope.launch {
            val mix = currentMix()
            val edited = savedMix
            val saved = if (edited == null) AudioDatabaseHolder.saveMix(mix)
            else AudioDatabaseHolder.rename(edited.mixSoundId, mix.name.orEmpty()) &&
                AudioDatabaseHolder.updateSounds(mix.apply { mixSoundId = edited.mixSoundId })
            val message = if (saved) R.string.mix_saved else R.string.mix_name_refused
            Toast.makeText(this@CustomSoundActivity, message, Toast.LENGTH_SHORT).show()
            if (saved) finish()
        }
    }

    override fun onDestroySafely() {
        AnalyticsManager.instance.removeObserver(soundTapped)
    }
}
