package app.alarm

object SoundFlags {
    /** Set once a mix has started playing in this process. */
    @JvmField
    var soundPlayed = false

    /** The kind of sound now chosen for playing (1, 2 or another), as the timer dialog reports it. */
    @JvmField
    var current = 0
}
