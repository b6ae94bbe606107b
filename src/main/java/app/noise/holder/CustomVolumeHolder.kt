/*
 * Holds the views of one custom-volume row: seek bar, delete icon, volume text and volume icon.
 */
package app.noise.holder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import zalnoren.bratenia.cyritro.sleep.R

class CustomVolumeHolder(view : View) : RecyclerView.ViewHolder(view) {

    /**
     * Each field is a Lazy, so its findViewById lookup runs once, on first access of value, and
     * the result is reused after that.
     */
    val seekBar =
        lazy { view.findViewById<AppCompatSeekBar>(R.id.seekbar_custom_volume_value) }
    val deleteIcon =
        lazy { view.findViewById<AppCompatImageView>(R.id.delete_item_sound) }
    val volumeEditText =
        lazy { view.findViewById<AppCompatTextView>(R.id.tv_custom_volume_edit) }
    val volumeIcon =
        lazy { view.findViewById<AppCompatImageView>(R.id.iv_volumeedit_icon) }

}
