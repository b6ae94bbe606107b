/*
 * Binds each SoundModel in sounds to a row that shows its name and a 0..100 bar at its volume. The
 * caller replaces sounds and sets callback, which hears only moves the user makes.
 */
package cyritro.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.CustomVolumeEditDialog
import app.noise.holder.CustomVolumeHolder
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

/**
 * The sounds of a mix, each with its volume bar (0..100). A moved bar reports
 * callback.onResult(position, volume, fileName).
 */
class SoundAdapter(private val context: Context) : RecyclerView.Adapter<CustomVolumeHolder>() {
    var callback: CustomVolumeEditDialog.ResultListener? = null
    var sounds: MutableList<SoundModel> = ArrayList()

    override fun getItemCount() = sounds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CustomVolumeHolder(LayoutInflater.from(context).inflate(R.layout.item_custom_volume, parent, false))

    override fun onBindViewHolder(holder: CustomVolumeHolder, position: Int) {
        val sound = sounds[position]
        holder.volumeEditText.value.text = sound.name
        // The old listener is removed before max and progress are set, so resetting a recycled
        // row's bar does not report a change for the previous sound.
        holder.seekBar.value.setOnSeekBarChangeListener(null)
        holder.seekBar.value.max = 100
        holder.seekBar.value.progress = sound.volume
        holder.seekBar.value.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // The position is read when the bar moves, not at bind time, so a row that has
                // shifted reports its current index. NO_POSITION means the row is on its way out.
                val at = holder.bindingAdapterPosition
                if (fromUser && at != RecyclerView.NO_POSITION) {
                    callback?.onResult(at, progress, sounds[at].fileName.orEmpty())
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }
}
