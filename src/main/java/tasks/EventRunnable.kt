package tasks

import zalnoren.bratenia.cyritro.sleep.statistics.activity.TestActivity

/** An event handed to a screen's list on its thread; kind 3: the statistics test screen redraws its rows. */
class EventRunnable(private val kind: Int, private val args: Array<out Any>, private val target: Any) : Runnable {
    override fun run() {
        if (kind == 3) (target as TestActivity).adapter.notifyDataSetChanged()
    }
}
