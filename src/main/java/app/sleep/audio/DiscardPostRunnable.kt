package app.sleep.audio

import android.graphics.Paint

/** Runs once a broken night's card is laid out: underlines its "discard record" link. */
class DiscardPostRunnable(
    private val holder: SleepGeneralAdapter.GeneralViewHolder,
    private val adapter: SleepGeneralAdapter
) : Runnable {
    override fun run() {
        if (adapter.dataSource?.isErrorDataType == 0) return
        holder.iv_delte.paintFlags = holder.iv_delte.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
