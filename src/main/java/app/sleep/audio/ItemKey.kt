package app.sleep.audio

import recording.AudioFileData

/** A recording as the log lines name it: its file path. */
object ItemKey : (AudioFileData) -> CharSequence {
    override fun invoke(item: AudioFileData): CharSequence = item.path
}
