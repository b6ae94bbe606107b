/*
 * Shows a bottom-anchored dialog for editing the volumes of the sounds in a mix and pushing them
 * into the running sound service. The caller sets sounds, mixId, binder and wasPlaying; assigning
 * sounds also refills backupSounds. The adapter reports each volume change through volumeListener,
 * which writes straight into sounds. Save hands sounds to onSoundsEditedListener, while close and
 * outside taps cancel and run SoundRestoreCancelListener. isSoundEdited loads the saved mix once
 * on the IO dispatcher and caches it for later comparisons.
 */
package app.dialog2

import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView

import app.media2.SoundPlayer
import app.media2.SoundQueue
import app.viewutil.clickWithTrigger

import logging.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import cyritro.ui.adapter.SoundAdapter

import strings.StringDecoder

import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.discover.activity.CustomSoundActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.sound.SoundCatalog
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel
import zalnoren.bratenia.cyritro.sleep.service.SoundService

/**
 * hideResetButton is fixed at construction: when true the reset link is hidden and never gets a
 * click handler.
 */
class CustomVolumeEditDialog(mActivity: CustomSoundActivity, val hideResetButton: Boolean): AppCompatDialog(mActivity, R.style.PopUpDialog) {

    private val recyclerView: RecyclerView

    val resetButton: TextView

    // Receives volume changes made in the adapter
    private val volumeListener = object : ResultListener {
        override fun onResult(id: Int, target: Int, text: String) {
            // id is used as an index into sounds, so id 2 with target 70 sets the third sound's
            // volume to 70; a null list or an out-of-range id is ignored, and text is unused.
            sounds?.getOrNull(id)?.volume = target
        }
    }

    var mixId: Int = -1

    /**
     * Built on the first getAdapter call, so the callback is attached before the adapter is ever
     * used.
     */
    private val adapterLazy = lazy {
        SoundAdapter(mActivity).apply {
            callback = volumeListener
        }
    }

    // Sounds of the saved mix, loaded once for comparison
    private val currentSounds = lazy { mutableListOf<SoundModel>() }

    var sounds: MutableList<SoundModel>? = null
        set(value) {
            // Every assignment rebuilds backupSounds from the new list with SoundModel(it);
            // assigning null leaves the backup empty.
            field = value
            backupSounds.clear()
            value?.mapTo(backupSounds) { SoundModel(it) }
        }

    // Copies of the sounds as the dialog got them, restored on cancel
    val backupSounds = mutableListOf<SoundModel>()

    var onSoundsEditedListener: ((List<SoundModel>) -> Unit)? = null

    private var isLoading = false

    init {
        window!!.setGravity(Gravity.BOTTOM)
        val contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_custom_volume_edit, null)
        val title = contentView.findViewById<TextView>(R.id.tv_title)
        val close = contentView.findViewById<FrameLayout>(R.id.click_id_about_smart_alarm_close)
        val saveButton = contentView.findViewById<AppCompatButton>(R.id.click_save_name)
        recyclerView = contentView.findViewById(R.id.rv_custom_volume)
        saveButton.setOnClickListener {
            // The listener runs only when sounds is set, but the dialog is dismissed either way.
            sounds?.let { onSoundsEditedListener?.invoke(it) }
            dismiss()
        }
        // cancel() rather than dismiss() so the cancel listener registered below gets to run.
        close.setOnClickListener { cancel() }
        resetButton = contentView.findViewById(R.id.btn_reset)
        if (!hideResetButton) {
            resetButton.paint
                .apply {
                    flags = Paint.UNDERLINE_TEXT_FLAG
                    isAntiAlias = true
                }
            resetButton.clickWithTrigger(time = 600) {
                // Reset only forwards the current sounds to onSoundsChanged; the dialog changes no
                // volumes itself.
                sounds?.let { onSoundsChanged?.invoke(it) }
            }
        } else {
            resetButton.isGone = true
        }
        setOnCancelListener(SoundRestoreCancelListener(this))
        setContentView(contentView)
        val titleText = mActivity.getString(R.string.edit)
        // An empty string keeps whatever title the layout already has.
        if (!TextUtils.isEmpty(titleText)) {
            title.text = titleText
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    fun getAdapter(): SoundAdapter {
        return adapterLazy.value
    }

    // Rebuilds the service's players from the edited sounds
    fun applyToService(dismiss: Boolean) {
        // With dismiss false the call does nothing.
        if (dismiss) {
            // Without a binder nothing is rebuilt, the queue is not updated and playback is not
            // restarted.
            val soundBinder: SoundService.SoundBinder = binder ?: return
            val s = sounds
            val wasPlaying = wasPlaying
            val service = soundBinder.service
            val manager = SoundService.getSoundManager()
            // A null or empty list leaves the manager's sounds and players untouched, yet the
            // queue update and the playAll below still run.
            if (s != null && s.size != 0) {
                manager.stopAll()
                val sounds = manager.sounds
                sounds.clear()
                val players = manager.players
                players.clear()
                for (i in s.indices) {
                    sounds.addLast(SoundModel(s[i]))
                    val player = SoundPlayer(service, s[i])
                    val volume = s[i].volume
                    player.audio.setVolume(volume)
                    // Volumes are kept on a 0–100 scale; a volume of 40 becomes 0.4f on the
                    // player, while audio gets the raw 40.
                    player.player.volume = volume / 100.0f
                    players.addLast(player)
                }
            }
            val instance = SoundQueue.getInstance()
            // The queue receives a new ArrayList built from the manager's current sounds.
            instance.update(ArrayList(SoundService.getSoundManager().sounds))

            if (wasPlaying) {
                SoundService.getSoundManager().playAll()
            }
        }
    }

    // Puts every sound back to its volume in the saved mix
    suspend fun resetPreset() {
        // Returns when no saved mix has this mixId or sounds is null.
        val preset = SoundCatalog.loadMixSoundModels(context).firstOrNull { it.mixSoundId == mixId }?.soundList ?: return
        val s = sounds ?: return
        // Sounds are matched by fileName; sounds missing from the saved mix keep their current
        // volume.
        s.forEach { sound -> preset.firstOrNull { it.fileName == sound.fileName }?.let { sound.volume = it.volume } }
        // The service rebuild runs on the main dispatcher, so callers may invoke this from a
        // background coroutine.
        withContext(Dispatchers.Main) { applyToService(true) }
    }

    fun isSoundEdited(sounds: List<SoundModel>, l: (Boolean) -> Unit) {
        if (currentSounds.value.isEmpty()) {
            // While a load is running, further calls return without ever calling l.
            if (isLoading) return
            isLoading = true
            CoroutineScope(Dispatchers.IO).launch {
                val loadMixSoundModels = SoundCatalog.loadMixSoundModels(context).firstOrNull {
                    it.mixSoundId == mixId
                }
                val result: List<SoundModel>? = loadMixSoundModels?.soundList
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + mixId + "" + "" + result?.size)
                if (result != null) {
                    // If the saved mix is not found, the cache stays empty and the next call loads
                    // again.
                    currentSounds.value.addAll(result)
                }
                // The comparison runs on the IO thread; isLoading is reset and the result
                // delivered on Main.
                val hasChanged = soundsChanged(sounds)
                withContext(Dispatchers.Main) {
                    isLoading = false
                    l.invoke(hasChanged)
                }
            }
        } else {
            l.invoke(soundsChanged(sounds))
        }
    }

    private fun soundsChanged(sounds: List<SoundModel>): Boolean {
        val current = currentSounds.value
        Log.d(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + current.joinToString { it.toString() } +
                StringDecoder.decode("", "") + sounds.joinToString { it.toString() }
        )
        // Lists of different sizes always count as changed. Otherwise, with saved [rain 50, wind
        // 30] and edited [rain 50, wind 40], rain matches and wind gives 30 ≠ 40, so true is
        // returned at wind.
        return if (sounds.size == current.size) {
            var hasChanged = false
            sounds.forEach {
                current.firstOrNull { curr ->
                    curr.fileName == it.fileName
                }?.let { sound ->
                    Logger.d(StringDecoder.decode("", "")).log(
                        StringDecoder.decode("", "") + sound + StringDecoder.decode("", "") +
                            sound.volume + StringDecoder.decode("", "") + it.volume
                    )
                    hasChanged = sound.volume != it.volume
                } ?: run {
                    Logger.d(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
                    hasChanged = true
                }
                Logger.d(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + hasChanged)
                // Returns at the first sound whose volume differs or whose fileName is absent from
                // the saved mix.
                if (hasChanged) return hasChanged
            }
            hasChanged
        } else true
    }

    fun addSound(sound: SoundModel) {
        // Ignored when the sound was already added or is not in sounds; both checks use contains.
        if (addedSounds.contains(sound)) {
            return
        }
        if (sounds?.contains(sound) != true) {
            return
        }
        selectedSounds.add(sound)
        addedSounds.add(sound)
        // The whole list is redrawn after the sound is added to both lists.
        getAdapter().notifyDataSetChanged()
    }

    fun interface ResultListener {
        fun onResult(id: Int, target: Int, text: String)
    }

    var onSoundsChanged : ((MutableList<SoundModel>)-> Unit)? = null

    /**
     * Read by applyToService to decide whether to call playAll after rebuilding the players.
     */
    var wasPlaying = false

    private var addedSounds = mutableListOf<SoundModel>()
    val selectedSounds = mutableListOf<SoundModel>()

    var binder: SoundService.SoundBinder? = null
}
