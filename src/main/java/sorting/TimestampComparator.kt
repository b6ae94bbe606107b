package sorting

import entity.AudioFileData

/** Orders clips by their length then their time; [order] 1 ascends, -1 descends. */
class TimestampComparator(private val order: Int) : Comparator<AudioFileData> {
    override fun compare(a: AudioFileData, b: AudioFileData): Int {
        val byDuration = a.duration.compareTo(b.duration)
        return order * if (byDuration != 0) byDuration else a.timestamp.compareTo(b.timestamp)
    }
}
