package sleepmonitor

import bratenia.audio.BaseAudioRecorder

/** What the monitor service runs for a night: a recorder loop on a pool thread. */
abstract class SleepMonitor : Runnable {
    abstract var isRunning: Boolean

    abstract fun getRecorder(): BaseAudioRecorder
}
