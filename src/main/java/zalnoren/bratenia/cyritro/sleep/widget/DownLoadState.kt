package zalnoren.bratenia.cyritro.sleep.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The mark on a wake-up picture: its sound is to fetch (idle), coming (downloading) or there (ready). */
class DownLoadState(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var state = IDLE
        private set

    fun reset() {
        state = IDLE
        visibility = GONE
    }

    fun showIdle() = show(IDLE)

    fun showDownloading() = show(DOWNLOADING)

    fun showReady() = show(READY)

    fun complete() = show(READY)

    private fun show(value: Int) {
        state = value
        visibility = VISIBLE
        isActivated = value == READY
        isSelected = value == DOWNLOADING
    }

    companion object {
        const val IDLE = 0
        const val DOWNLOADING = 1
        const val READY = 2
    }
}
