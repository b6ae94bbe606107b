package app.alarm

object SoundFlags {
    /** Set once a mix has started playing in this process. */
    @JvmField
    var soundPlayed = false
}
