package app.settings

/**
 * One wake-up sound of the picker: [key] names its picture (a bundled drawable when [builtIn], else a
 * remote one), [flagKey] its sound, [loopCount] its place in the list (kept in AppSettings2.maxRetries).
 * [state] is 1 once its sound is there; [playing] marks the pages beside the chosen one, whose
 * pictures stand still.
 */
class PlayerCallback(
    @JvmField val key: String,
    @JvmField val flagKey: String,
    val loopCount: Int,
    @JvmField val builtIn: Boolean
) {
    @JvmField
    var state = 0

    @JvmField
    var playing = false

    val name get() = key
    val soundPath get() = flagKey
    val isLocal get() = builtIn

    var downloadState: Int
        get() = state
        set(value) {
            state = value
        }

    var isSideItem: Boolean
        get() = playing
        set(value) {
            playing = value
        }

    /** 1 while its sound downloads; downloads are not served here, so it is 0. */
    fun getDownloadStatus() = 0

    fun status() = getDownloadStatus()
}
