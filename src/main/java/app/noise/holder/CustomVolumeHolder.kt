package app.noise.holder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.common.collect.w1_2
import zalnoren.bratenia.cyritro.sleep.R

class CustomVolumeHolder(view : View) : RecyclerView.ViewHolder(view) {

    val seekBar =
        w1_2.g() { view.findViewById<AppCompatSeekBar>(R.id.seekbar_custom_volume_value) }
    val deleteIcon =
        w1_2.g() { view.findViewById<AppCompatImageView>(R.id.delete_item_sound) }
    val volumeEditText =
        w1_2.g() { view.findViewById<AppCompatTextView>(R.id.tv_custom_volume_edit) }
    val volumeIcon =
        w1_2.g() { view.findViewById<AppCompatImageView>(R.id.iv_volumeedit_icon) }

}
