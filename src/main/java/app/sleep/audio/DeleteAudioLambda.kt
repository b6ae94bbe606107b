package app.sleep.audio

import files.FileUtils
import recording.AudioFileData
import java.io.File

/** "Delete" in a recording's menu: the clip leaves the database, its file goes, and the list drops its row. */
class DeleteAudioLambda(
    private val item: AudioFileData,
    private val adapter: AudioListAdapter,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        if (adapter.currentIndex == position) {
            adapter.player?.stop()
            adapter.currentIndex = -1
            adapter.currentPath = null
        }
        FileUtils.deleteRecord(item.id)
        if (item.path.isNotEmpty()) File(item.path).delete()
        adapter.items.remove(item)
        adapter.allData.remove(item)
        adapter.notifyDataSetChanged()
    }
}
