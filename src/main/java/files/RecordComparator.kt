package files

import entity.AudioFileData

/** Orders a night's clips by their loudness, the loudest last. */
class RecordComparator : Comparator<AudioFileData> {
    override fun compare(a: AudioFileData, b: AudioFileData): Int = a.meanAmplitude.compareTo(b.meanAmplitude)
}
