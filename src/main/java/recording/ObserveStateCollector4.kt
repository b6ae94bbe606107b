package recording

import zalnoren.bratenia.cyritro.sleep.widget.RecordVoiceProgress2

/** Hears a clip's progress bar being moved: the new progress, and whether the user drags it. */
interface ObserveStateCollector4 : RecordVoiceProgress2.ProgressListener {
    fun onProgressChanged(progress: Float, fromUser: Boolean)
}
