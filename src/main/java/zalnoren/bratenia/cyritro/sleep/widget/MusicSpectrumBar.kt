package zalnoren.bratenia.cyritro.sleep.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The level bar of a recording: its levels, and how far the clip has played. */
class MusicSpectrumBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    var levels: List<Int> = emptyList()
        private set
    var duration = 0
        private set
    var current = 0
        private set

    /** The levels that the bar draws; the list clears them before it hands new levels. */
    var points: MutableList<Int> = ArrayList()

    /** The levels, as the recording's row keeps them ("12,30,8"). */
    fun setDatas(waveform: String?) {
        levels = waveform?.split(',')?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
        points.clear()
        points.addAll(levels)
        invalidate()
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun setCurrent(position: Int) {
        current = position
        invalidate()
    }
}
