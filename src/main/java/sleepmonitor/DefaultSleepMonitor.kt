/*
 * Runs one lazily made SleepAudioRecorder on the caller's thread. The isRunning setter passes each
 * change on to the recorder, so another thread can stop the loop.
 */
package sleepmonitor

import android.content.Context
import bratenia.audio.BaseAudioRecorder
import bratenia.audio.SleepAudioRecorder

/** Runs SleepAudioRecorder's loop for the night; clearing [isRunning] ends the loop. */
class DefaultSleepMonitor(private val context: Context) : SleepMonitor() {
    private var recorder: SleepAudioRecorder? = null

    @Volatile
    override var isRunning = false
        set(value) {
            field = value
            recorder?.running = value
        }

    @Synchronized
    override fun getRecorder(): BaseAudioRecorder {
        // Synchronized, so threads that call at the same time share one recorder.
        recorder?.let { return it }
        val created = SleepAudioRecorder(context)
        recorder = created
        return created
    }

    override fun run() {
        val current = getRecorder()
        // A recorder made just now missed any earlier setter calls, so it gets the flag here.
        current.running = isRunning
        try {
            current.run()
        } finally {
            // Runs whether the loop ends or throws, and the setter also clears the recorder's
            // flag.
            isRunning = false
        }
    }
}
