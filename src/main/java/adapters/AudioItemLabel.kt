package adapters

import recording.AudioFileData

/** A recording's line in the log: its time. */
class AudioItemLabel : (AudioFileData) -> CharSequence {
    override fun invoke(item: AudioFileData): CharSequence = item.createdAt.toString()

    companion object {
        @JvmField
        val INSTANCE = AudioItemLabel()
    }
}
