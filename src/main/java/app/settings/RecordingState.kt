package app.settings

/** How long the microphone has stayed under a level, timed from [startedAt]. */
class RecordingState {
    var startedAt = 0L
    var elapsed = 0L

    /** True once the level has stayed under [threshold] for a minute; a louder read starts over. */
    fun hasBeenQuiet(level: Float, threshold: Float): Boolean {
        val now = System.currentTimeMillis()
        if (startedAt == 0L || level >= threshold) {
            startedAt = now
            elapsed = 0L
            return false
        }
        elapsed = now - startedAt
        return elapsed >= 60000L
    }
}
